/*
 * Encodes bytes or strings into Base64 text with the standard 64-character alphabet and '='
 * padding, and decodes such text back. The String methods turn text into bytes with the given
 * charset (UTF-8 by default), run the byte-array coders, and carry the Base64 text as US-ASCII. A
 * static table maps each byte value to its 6-bit digit or to -1, and decode skips every byte that
 * maps to -1.
 */
package oracle.apps.fnd.security;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Utility to Base-64 encode and decode strings and byte-arrays.
 */

public class Base64
{
  public final static String RCS_ID="$Header: Base64.java 115.3 2002/09/09 16:51:19 devuser1 noship $";
  /**
   * This assigns cachedBase64Class as a side effect. That works only because the field, declared
   * further down, has no initializer of its own that would later reset it.
   */
  private final static String _self = (Base64.cachedBase64Class != null ? Base64.cachedBase64Class : (Base64.cachedBase64Class = loadClass("oracle.apps.fnd.security.Base64"))).getName();
  public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, _self.substring(0,_self.lastIndexOf(".")));



  /**
   * Index 64 holds '=', which encode writes where input bytes are missing.
   */
  private static byte[] base = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".getBytes();
  private static byte[] codes = new byte[256];


  private Base64(){}

  static {
    // Every byte value starts at -1, so '=', whitespace and any other byte outside the alphabet
    // are ignored by decode.
    for (int i = 0; i < 256; i++) codes[i] = -1;
    for (int i = 'A'; i <= 'Z'; i++) codes[i] = (byte)(i - 'A');
    for (int i = 'a'; i <= 'z'; i++) codes[i] = (byte)(26 + i - 'a');
    for (int i = '0'; i <= '9'; i++) codes[i] = (byte)(52 + i - '0');
    codes['+'] = 62;
    codes['/'] = 63;
  }

  /*
   *  Encodes data using Base-64
   */
  public final static String encode ( String p_data )
    throws Exception {
       return encode(p_data,"UTF-8");
  }

  /*
   *  Encodes data using Base-64
   */
  public final static String encode ( String p_data, String p_charset )
    throws Exception {
        return new String(encode(p_data.getBytes(p_charset)),"US-ASCII");
  }


  /**
    *      Encodes data using Base64.
    */
  public final static byte[] encode ( byte[] p_data )
  {

     // Four output bytes are produced for each started group of three input bytes; 4 input bytes
     // give (4+2)/3*4 = 8.
     int len =  (p_data.length + 2) / 3 * 4;
     byte[] out = new byte[len];
     for (int i = 0, index = 0; i < p_data.length; i += 3, index += 4) {
          boolean quad = false;
          boolean trip = false;

          // For example, with "Ma" (77, 97), val becomes 77<<8|97 = 19809, then 5071104 after the
          // last shift, with trip true and quad false; the output is 19, 22, 4 and padding, which
          // is "TWE=".
          int val = (0xff & (int) p_data[i]);
          val <<= 8;
          if ((i+1) < p_data.length) {
                  val |= (0xff & (int)p_data[i+1]);
                  trip = true;
          }
          val <<= 8;
          if ((i+2) < p_data.length) {
                  val |= (0xff & (int)p_data[i+2]);
                  quad = true;
          }
              out[index+3] = base[quad ? (val & 0x3F) : 64];
          val >>= 6;
              out[index+2] = base[trip ? (val & 0x3F) : 64];
          val >>= 6;
              out[index+1] = base[val & 0x3F];
          val >>= 6;
              out[index+0] = base[val & 0x3F];
      }

     return out;

  }

  /*
   *  Decodes data using Base-64
   */
  public final static String decode ( String p_data )
    throws Exception {
       return decode(p_data,"UTF-8");
  }


  /*
   *  Decodes data using Base-64
   */
  public final static String decode ( String p_data, String p_charset )
    throws Exception {
        return new String(decode(p_data.getBytes("US-ASCII")), p_charset);
  }


  /**
    *      Decodes Base64 data.
    */
  public final static byte[] decode ( byte[] p_data )
  {
      int len = p_data.length;
      if (p_data.length > 0) {
          while (len > 0 && p_data[len - 1]=='=')
              len--;
      }
      int shift = 0;
      int excss = 0;
      int index = 0;

      // Decoded bytes are written back into p_data from the front, so the caller's array is
      // overwritten. This is possible because each output byte needs more than one input digit,
      // which keeps index behind ix.
      for (int ix = 0; ix < p_data.length; ix++) {
          int value = codes[p_data[ix] & 0xFF];
              if (value >= 0) {
                  if (excss != 0)
                    excss <<= 6;
                  shift += 6;
                  excss = excss | value;
                  // For example, with "TWFu" (19, 22, 5, 46), excss grows to 1238, 79237 and
                  // 5071214 while shift drops to 4, 2 and 0, giving the bytes 77, 97 and 110,
                  // which is "Man".
                  if (shift >= 8) {
                      shift -= 8;
                      p_data[index++] = (byte) ((excss >> shift) & 0xff);
                  }
              }
        }

        // Only the first index bytes hold decoded output; copying them out sets the result length.
        byte[] nout = new byte[index];
        System.arraycopy(p_data, 0, nout, 0, index);
        return nout;
  }




  static Class cachedBase64Class;

  static
  Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as an Error during the static initialization of _self.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
