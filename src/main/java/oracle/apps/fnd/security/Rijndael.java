package oracle.apps.fnd.security;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.apps.fnd.common.VersionInfo;

/**
 * AES (Rijndael) block cipher in CBC mode under a key derived from a key
 * string; each result begins with its random initialization vector. Data is
 * padded with zero bytes to whole blocks, so decrypt gives back the data
 * followed only by zero bytes.
 */
class Rijndael
{
  public static final String RCS_ID = "$Header: Rijndael.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

  private static final int BLOCK = 16;
  private static final SecureRandom RANDOM = new SecureRandom();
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
    byte[] out = new byte[BLOCK + padded.length];
    RANDOM.nextBytes(out);
    cipher(Cipher.ENCRYPT_MODE, Arrays.copyOf(out, BLOCK)).doFinal(padded, 0, padded.length, out, BLOCK);
    return out;
  }

  byte[] decrypt(byte[] data) throws Exception
  {
    return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, BLOCK)).doFinal(data, BLOCK, data.length - BLOCK);
  }

  private Cipher cipher(int mode, byte[] iv) throws Exception
  {
    Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
    c.init(mode, mKey, new IvParameterSpec(iv));
    return c;
  }
}
