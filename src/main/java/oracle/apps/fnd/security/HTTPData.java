package oracle.apps.fnd.security;

import java.util.zip.CRC32;

import oracle.apps.fnd.common.VersionInfo;

/**
 * <P>This class encrypts and decrypts strings using Rijndael (AES),
 * protected by a CRC check.</p>
 *
 * Sample Usage:
 * <p>
 * <code>
 * String data = "your string to be encrypted";
 * String data_encrypted = HTTPData.encrypt("101010", data);</br>
 * String data_descrypted = HTTPData.decrypt("101010",data_encrypted);
 * </code>
 * <p>
 *
 * In addition to this following methods have been added:
 * <code>
 * encrypt(String Key, String data, String Charset);
 * decrypt(String Key, String data, String Charset);
 * </code>
 * Charset is the character set to use in the String data passed.
 * If this is null, UTF-8 will be used.
 * <br>
 *
 *
 */
public final class HTTPData
{
  public static final String RCS_ID="$Header: HTTPData.java 115.6 2002/09/05 15:20:59 dev3 noship $";
  private static final String _self =
    (( HTTPData.classHTTPData != null ) ?
      HTTPData.classHTTPData :
      ( ( HTTPData.classHTTPData = classForName(
        "oracle.apps.fnd.security.HTTPData"))) ).getName();

  public static final boolean RCS_ID_RECORDED =
  VersionInfo.recordClassVersion(RCS_ID, _self.substring( 0, _self.lastIndexOf( "." ) ) );

  private static final String DEFAULT_CHARACTER_SET = "UTF-8";
  private static CRC32 crc = new CRC32();

  /**
   * Encrypt a string.
   * @param        p_key       a key.
   * @param        p_string    a string.
   * @exception    Exception   thrown on any exception.
   */
  public static final String encrypt(String p_key, String p_string)
    throws Exception {
    return encrypt( p_key, p_string, DEFAULT_CHARACTER_SET );
  }

  /**
   * Encrypt a string.
   * @param        p_key       a key.
   * @param        p_string    a string.
   * @param        p_charset   a character set for encoding/decoding string
   * @exception    Exception   thrown on any exception.
   */
  public static final String encrypt(String p_key, String p_string, String p_charset)
    throws Exception {
      return encryptRaw( p_key, p_string, p_charset );
  }

  /**
   * Encrypt a string.
   */
  public static final String encryptRaw(String p_key, String p_string, String p_charset)
  throws Exception {
    if ( (p_key != null) && (p_string != null) ) {
      if ( p_charset == null ) {
        p_charset = DEFAULT_CHARACTER_SET;
      }

      byte[] data = p_string.getBytes( p_charset );

      // CRC Generation
      CRC32 crc = new CRC32();
      crc.update(data);
      long crcl = crc.getValue();
      byte crclen = 0;
      byte[] crcval = new byte[8];
      for (int i=0;i<8;i++) {
        byte b = (byte)((int)((crcl >> ((7-i)*8)) & 0xFF));
        if ( (b != 0) || (crclen != 0) ) {
          crcval[i] = b;
          crclen++;
        }
      }
      // CRC Generation Ends
      // assemble data with CRC Length, CRC and Data
      byte[] to_secure = new byte[data.length + crclen + 1];
      to_secure[0] = crclen;
      System.arraycopy(crcval,8-crclen,to_secure,1,crclen);
      System.arraycopy(data,0,to_secure,crclen+1,data.length);

      data = Rijndael.getInstance(p_key).encryptB(to_secure);
      data = Base64.encode(data);
      StringBuffer b = new StringBuffer(data.length+20);
      for (int i=0;i<data.length;i++)
      {
        if ( Character.isLetterOrDigit( (char) (data[i]) ))
        {
          b.append((char)data[i]);
          continue;
        }
        b.append("%").append(Integer.toHexString(data[i]));
      }
      return b.toString();
    }
    else
    {
      return null;
    }
  } // encryptRaw()

  /**
   * Decrypts a string
   * @param        p_key       key
   * @param        p_string    string to be decrypted
   * @exception    Exception   thrown on any Exception
   */
  public static final String decrypt(String p_key, String p_string)
    throws Exception {
    return decrypt( p_key, p_string, DEFAULT_CHARACTER_SET );
  }

  /**
   * Decrypts a string
   * @param        p_key       key
   * @param        p_string    string to be decrypted
   * @param        p_charset   a character set to encode/decode string
   * @exception    Exception   thrown on any Exception
   */
  public static final String decrypt(String p_key, String p_string, String p_charset)
    throws Exception {
      return decryptRaw(p_key, p_string, p_charset);
  }

  /**
   * Decrypts a string
   */
  public static final String decryptRaw(String p_key, String p_string, String p_charset)
  throws Exception
  {
    if ( (p_key != null) && (p_string != null) )
    {
      if ( p_charset == null )
      {
        p_charset = DEFAULT_CHARACTER_SET;
      }

      byte[] data = p_string.getBytes("US-ASCII");
      byte[] bytes = new byte[data.length];

      int j = 0;
      for (int i=0;i<data.length;i++)
      {
        if (data[i]!='%')
        {
          bytes[j++]=data[i];
          continue;
        }
        bytes[j++] = (byte) (Short.parseShort(p_string.substring(i+1,i+3),16));
        // Also moves past two characters which we already used.
        i++;
        i++;
      }

      data = Base64.decode(bytes);

      try {
        data = Rijndael.getInstance(p_key).decrypt(data);
      } catch (Exception e) {
        throw new Exception("Invalid data");
      }

      // CRC CHECK BEGIN
      byte crclen = data[0];
      if ( (crclen < 0) || (crclen > 8) ) {
        throw new Exception("Invalid CRC length : " + crclen);
      }
      crclen++;
      int zpad = data.length-1;
      while ( (zpad >= crclen) && (data[zpad]==0)) zpad--;
      byte[] plaintext = new byte[zpad - crclen + 1];
      System.arraycopy(data,crclen,plaintext,0,zpad - crclen + 1);
      CRC32 crc = new CRC32();
      crc.update(plaintext);
      long secure1 = crc.getValue();
      long secure2 = 0;
      try {
        for (int i=1;i<crclen;i++) {
          secure2 <<= 8;
          secure2 |= ( ((long)data[i]) & 0xFF);
        }
      } catch (NumberFormatException ne) {
        throw new Exception("Invalid CRC value : "+ne.getMessage());
      }
      // CRC CHECK END
      if (secure1 != secure2) {
        throw new Exception("CRC Mismatch. "+Long.toHexString(secure1)+" != "+Long.toHexString(secure2));
      }

      // Return the Results.
      return new String(plaintext, p_charset);
    }
    else
    {
      return null;
    }
  } // decryptRaw()

  /**
   * Gets a class object.
   * @param        s           Class name
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  static Class classHTTPData;
}
