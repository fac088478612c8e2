package oracle.apps.fnd.security;

import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import oracle.apps.fnd.common.VersionInfo;

/**
 * AES (Rijndael) block cipher under a key derived from a key string. Data is
 * padded with zero bytes to whole blocks, so decrypt gives back the data
 * followed only by zero bytes.
 */
class Rijndael
{
  public static final String RCS_ID = "$Header: Rijndael.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

  private static final int BLOCK = 16;
  private final SecretKeySpec mKey;

  private Rijndael(SecretKeySpec key)
  {
    mKey = key;
  }

  static Rijndael getInstance(String key) throws Exception
  {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
    return new Rijndael(new SecretKeySpec(digest, 0, BLOCK, "AES"));
  }

  byte[] encryptB(byte[] data) throws Exception
  {
    byte[] padded = new byte[(data.length + BLOCK - 1) / BLOCK * BLOCK];
    System.arraycopy(data, 0, padded, 0, data.length);
    return cipher(Cipher.ENCRYPT_MODE).doFinal(padded);
  }

  byte[] decrypt(byte[] data) throws Exception
  {
    return cipher(Cipher.DECRYPT_MODE).doFinal(data);
  }

  private Cipher cipher(int mode) throws Exception
  {
    Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
    c.init(mode, mKey);
    return c;
  }
}
