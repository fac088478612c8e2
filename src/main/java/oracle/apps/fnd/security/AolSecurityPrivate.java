package oracle.apps.fnd.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import oracle.apps.fnd.common.VersionInfo;

class AolSecurityPrivate
{
  public static final String RCS_ID="$Header: AolSecurityPrivate.java 115.18 2002/07/11 17:43:33 devuser ship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

  private static final boolean SEC_DEBUG = false;

  private static void debugMsg(String pMsg)
  {
    if( !SEC_DEBUG ) return;
    
    System.out.println(pMsg);
  }
  
  //******************************************************************//
  //*** The start of the methods used for the SHA key derivation  ***//
  //*** function and the Triple DES encryption/decryption         ***//
  //***/////////////////////////////////////////////////////////////***//
  
  private static final int BITS_PER_NIBBLE  =  4;
  private static final int NIBBLE_MASK      = 0x0F;
  private static final int H_SIZE           = 32;
  private static final int UNIT_SIZE        =  8;
  private static final int DES_KEYLEN       =  8;

  private static byte[] deriveKeyMaterial(byte[] first, byte[] second)
  {
    byte[] retval = new byte[H_SIZE];
    MessageDigest sha;
	
    try {
      sha = MessageDigest.getInstance("SHA");
    }
    catch(NoSuchAlgorithmException noAlg) {
      return null;
    }

    sha.reset();
    // SHA-1 digest length
    int diglen = 20;
    if(first != null && first.length > 0)
      sha.update(first);
    if(second != null && second.length > 0)
      sha.update(second);
    sha.update((byte) 1);
    byte[] temp = sha.digest();
    System.arraycopy(temp, 0, retval, 0, diglen);

    sha.reset();
    if(first != null && first.length > 0)
      sha.update(first);
    if(second != null && second.length > 0)
      sha.update(second);
    sha.update((byte) 2);
    temp = sha.digest();
    System.arraycopy(temp, 0, retval, diglen, H_SIZE - diglen);
    
    return retval;
  }
  
  private static byte[] encryptWithDerivedKey(byte[] keyPart, byte[] saltedKey,
                                              byte[] plain)
  {
    return tripleDesCbcEncrypt(deriveKeyMaterial(keyPart, saltedKey), plain);
  }
  
  private static byte[] tripleDesCbcEncrypt(byte[] keyMaterial, byte[] plain)
  {
    if(keyMaterial.length < H_SIZE)
      return null;

    byte[] k1 = new byte[DES_KEYLEN];
    byte[] k2 = new byte[DES_KEYLEN];
    byte[] k3 = new byte[DES_KEYLEN];
    byte[] fbreg = new byte[DES_KEYLEN];
    System.arraycopy(keyMaterial, 0,  k1, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 8,  k2, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 16, k3, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 24, fbreg, 0, DES_KEYLEN);
    int[] _keys1 = generateKey(k1, true);
    int[] _keys2 = generateKey(k2, false);
    int[] _keys3 = generateKey(k3, true);

    int leftover = plain.length % UNIT_SIZE;
    byte padlen = (byte) (UNIT_SIZE - leftover);
    byte[] retval = new byte[plain.length + padlen];
    int normalblocks = retval.length/UNIT_SIZE - 1;
    int normallen = normalblocks * UNIT_SIZE;
    byte[] lastblock = new byte[UNIT_SIZE];
    System.arraycopy(plain, normallen, lastblock, 0, leftover);
    for(int i = leftover; i < UNIT_SIZE; i++)
      lastblock[i] = padlen;
    
    for(int i = 0, j = 0; i < normalblocks; i++, j += UNIT_SIZE)
    {
      processBlk(plain, j, retval, j, _keys1, _keys2, _keys3, fbreg, true);
    }
    processBlk(lastblock, 0, retval, normallen, _keys1, _keys2, _keys3, fbreg,
               true);

    return retval;
  }
  
  private static byte[] decryptWithDerivedKey(byte[] keyPart, byte[] saltedKey,
                                              byte[] cipher)
  {
    return tripleDesCbcDecrypt(deriveKeyMaterial(keyPart, saltedKey), cipher);
  }
  
  private static byte[] tripleDesCbcDecrypt(byte[] keyMaterial, byte[] cipher)
  {
    if(keyMaterial.length < H_SIZE)
      return null;

    if(cipher.length % UNIT_SIZE != 0)
      return null;

    int numblocks = cipher.length / UNIT_SIZE;
    byte[] k1 = new byte[DES_KEYLEN];
    byte[] k2 = new byte[DES_KEYLEN];
    byte[] k3 = new byte[DES_KEYLEN];
    byte[] fbreg = new byte[DES_KEYLEN];
    System.arraycopy(keyMaterial, 0,  k1, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 8,  k2, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 16, k3, 0, DES_KEYLEN);
    System.arraycopy(keyMaterial, 24, fbreg, 0, DES_KEYLEN);
    int[] _keys1 = generateKey(k1, false);
    int[] _keys2 = generateKey(k2, true);
    int[] _keys3 = generateKey(k3, false);

    byte[] padded = new byte[cipher.length];
    
    for(int i = 0, j = 0; i < numblocks; i++, j += UNIT_SIZE)
    {
      processBlk(cipher, j, padded, j, _keys1, _keys2, _keys3, fbreg, false);
    }

    int padblocks = padded[cipher.length - 1];
    if(((padblocks < 1) || (padblocks > UNIT_SIZE)))
      return null;
    for(int i = cipher.length - padblocks; i < cipher.length; i++)
      if(padded[i] != padblocks)
        return null;

    byte[] retval = new byte[cipher.length - padblocks];
    System.arraycopy(padded, 0, retval, 0, cipher.length - padblocks);
    
    return retval;
  }
  
  private static void processBlk(byte[] inBytes, int iofs, byte[] outBytes, int oofs,
                                 int[] _keys1, int[] _keys2, int[] _keys3, byte[] fbreg,
                                 boolean enc)
  {
    byte[] tempBuf = new byte[UNIT_SIZE];
    System.arraycopy(inBytes, iofs, tempBuf, 0, UNIT_SIZE);

    if(!enc)
    {
      des_blk(tempBuf, _keys3);
      des_blk(tempBuf, _keys2);
      des_blk(tempBuf, _keys1);
      byteXOR(tempBuf, fbreg, outBytes, oofs);
      System.arraycopy(inBytes, iofs, fbreg, 0, UNIT_SIZE);
    }
    else
    {
      byteXOR(tempBuf, fbreg, tempBuf, 0);
      des_blk(tempBuf, _keys1);
      des_blk(tempBuf, _keys2);
      des_blk(tempBuf, _keys3);
      System.arraycopy(tempBuf, 0, fbreg, 0, UNIT_SIZE);
      System.arraycopy(tempBuf, 0, outBytes, oofs, UNIT_SIZE);
    }
  }

  private static void des_blk(byte[] data, int[] ks)
  {
    int[] work = new int[2];
    bytesToInts(data, work);
    desfunc(work, ks);
    intsToBytes(work, data);
  }

  private static void byteXOR(byte[] in1, byte[] in2, byte[] output, int offset)
  {
    for(int i = 0; i < 8; i++)
    {
      output[i+offset] = (byte) (in1[i] ^ in2[i]);
    }
    return;
  }

  private static void bytesToInts(byte[] outof, int[] into)
  {
    int i = 0;
    into[0] = (outof[i]&0xFF) << 24; i++;
    into[0] |=(outof[i]&0xFF) << 16; i++;
    into[0] |=(outof[i]&0xFF) <<  8; i++;
    into[0] |=(outof[i]&0xFF);       i++;
 
    into[1]  = (outof[i]&0xFF) << 24; i++;
    into[1] |=(outof[i]&0xFF) << 16; i++;
    into[1] |=(outof[i]&0xFF) <<  8; i++;
    into[1] |=(outof[i]&0xFF);
  }

  private static void intsToBytes(int[] outof, byte[] into)
  {
    int i=0;
    into[i] = (byte)((outof[0] >> 24) & 0xff); i++;
    into[i] = (byte)((outof[0] >> 16) & 0xff); i++;
    into[i] = (byte)((outof[0] >> 8 ) & 0xff); i++;
    into[i] = (byte)( outof[0]        & 0xff); i++;
 
    into[i] = (byte)((outof[1] >> 24) & 0xff); i++;
    into[i] = (byte)((outof[1] >> 16) & 0xff); i++;
    into[i] = (byte)((outof[1] >> 8 ) & 0xff); i++;
    into[i] = (byte)( outof[1]        & 0xff);
  }

  private static int[] generateKey(byte[] deskey, boolean enc)
  {
    byte[]  pc1m = new byte[56];   /* place to modify pc1 into */
    byte[]  pcr = new byte[56];    /* place to rotate pc1 into */
    int     i,j,l,m,n;

    int[]   kn = new int[32];
 
    for (j=0; j<56; j++)
    {
      l = PC1[j];
      m = l & 07;
      pc1m[j] = (byte)(((deskey[l >>> 3] & bytebit[m]) != 0)?1:0);
    }

    for( i=0; i<16; i++)
    {
      if (enc)
      {
        m = i << 1;
      }
      else
      {
        m = (15 - i) << 1;
      }
      n = m + 1;
      kn[n] = kn[m] = 0;
      for (j=0; j<28; j++)
      {
        l = j + totrot[i];
        if (l < 28)
        {
          pcr[j] = pc1m[l];
        }
        else
        {
          pcr[j] = pc1m[l - 28];
        }
      }
      for (j=28; j<56; j++)
      {
        l = j + totrot[i];
        if (l < 56)
        {
          pcr[j] = pc1m[l];
        }
        else
        {
          pcr[j] = pc1m[l - 28];
        }
      }
      for (j=0; j<24; j++)
      {
        if( pcr[PC2[j]] != 0)
        {
          kn[m] |= bigbyte[j];
        }
        if( pcr[PC2[j+24]] != 0)
        {
          kn[n] |= bigbyte[j];
        }
      }
    }
    return cookey(kn);
  }

  private static byte bytebit[] = { (byte) 0200, 0100, 040, 020, 010, 04, 02, 01 };

  private static int bigbyte[] = { 0x800000, 0x400000, 0x200000, 0x100000,  /*  0 - 3 */
                                   0x080000, 0x040000, 0x020000, 0x010000,  /*  4 - 7 */
                                   0x008000, 0x004000, 0x002000, 0x001000,  /*  8 - 11 */
                                   0x000800, 0x000400, 0x000200, 0x000100,  /* 12 - 15 */
                                   0x000080, 0x000040, 0x000020, 0x000010,  /* 16 - 19 */
                                   0x000008, 0x000004, 0x000002, 0x000001   /* 20 - 23 */
  };

  private static byte PC1[] = { 56, 48, 40, 32, 24, 16,  8,  0, 57, 49, 41, 33, 25, 17,
                                 9,  1, 58, 50, 42, 34, 26, 18, 10,  2, 59, 51, 43, 35,
                                62, 54, 46, 38, 30, 22, 14,  6, 61, 53, 45, 37, 29, 21,
                                13,  5, 60, 52, 44, 36, 28, 20, 12,  4, 27, 19, 11,  3
  };

  private static int totrot[] = { 1,2,4,6,8,10,12,14,15,17,19,21,23,25,27,28};

  private static byte PC2[] = {13, 16, 10, 23,  0,  4,  2, 27, 14,  5, 20,  9,
                               22, 18, 11,  3, 25,  7, 15,  6, 26, 19, 12,  1,
                               40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47,
                               43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31
  };

  private static void desfunc(int[] block, int[] keys)
  {

    int work, right, leftt, fval;
    
    int i, k = 0;
    leftt  = block[0];
    right  = block [1];

    work = ((leftt >>> 4) ^ right) & 0x0f0f0f0f;
    right ^= work;
    leftt ^= work << 4;

    work = ((leftt >>> 16) ^ right) & 0xffff;
    right ^= work;
    leftt ^= work << 16;

    work = ((right >>> 2) ^ leftt) & 0x33333333;
    leftt ^= work;
    right ^= (work << 2);

    work = ((right >>> 8) ^ leftt) & 0xff00ff;
    leftt ^= work;
    right ^= (work << 8);

    right = ((right << 1) | ((right >>> 31) & 1)) & 0xffffffff;
    work = (leftt ^ right) & 0xaaaaaaaa;
    leftt ^= work;
    right ^= work;
    leftt = ((leftt << 1) | ((leftt >>> 31) & 1)) & 0xffffffff;
  
    for (i = 0; i < 8; i++)
    {
      work  = (right << 28) | (right >>> 4);
      long tempkeys = 0;
      tempkeys = keys[k];
      work ^= keys[k++];
      fval = SP7[work & 0x3f];
      fval |= SP5[(work >>> 8) & 0x3f];
      fval |= SP3[(work >>> 16) & 0x3f];
      fval |= SP1[(work >>> 24) & 0x3f];
      work = right ^ keys[k++];
      fval |= SP8[work & 0x3f];
      fval |= SP6[(work >>> 8) & 0x3f];
      fval |= SP4[(work >>> 16) & 0x3f];
      fval |= SP2[(work >>> 24) & 0x3f];
      leftt ^= fval;
      work  = (leftt << 28) | (leftt >>> 4);
      work ^= keys[k++];
      fval = SP7[work & 0x3f];
      fval |= SP5[(work >>> 8) & 0x3f];
      fval |= SP3[(work >>> 16) & 0x3f];
      fval |= SP1[(work >>> 24) & 0x3f];
      work = leftt ^ keys[k++];
      fval |= SP8[work & 0x3f];
      fval |= SP6[(work >>> 8) & 0x3f];
      fval |= SP4[(work >>> 16) & 0x3f];
      fval |= SP2[(work >>> 24) & 0x3f];
      right ^= fval;
    }

    right = (right << 31) | (right >>> 1);
    work = (leftt ^ right) & 0xaaaaaaaa;
    leftt ^= work;
    right ^= work;
    leftt = (leftt << 31) | (leftt >>> 1);
    work = ((leftt >>> 8) ^ right) & 0xff00ff;
    right ^= work;
    leftt ^= (work << 8);
    work = ((leftt >>> 2) ^ right) & 0x33333333;
    right ^= work;
    leftt ^= (work << 2);
    work = ((right >>> 16) ^ leftt) & 0x0000ffff;
    leftt ^= work;
    right ^= (work << 16);
    work = ((right >>> 4) ^ leftt) & 0x0f0f0f0f;
    leftt ^= work;
    right ^= (work << 4);

    block[0] = right;
    block[1] = leftt;
  }

  private static int[] cookey(int[] raw)
  {
    int[] cook = new int[32];
    int r0 = 0;

    for( int i=0, c = 0, d = 0; i < 16; i++)
    {
      r0 =  d++;
      cook[c]  = (raw[r0] & 0x00fc0000) << 6;
      cook[c] |= (raw[r0] & 0x00000fc0) << 10;
      cook[c] |= (raw[d]  & 0x00fc0000) >> 10;
      cook[c] |= (raw[d]  & 0x00000fc0) >> 6;
      c++;
      cook[c]  = (raw[r0] & 0x0003f000) << 12;
      cook[c] |= (raw[r0] & 0x0000003f) << 16;
      cook[c] |= (raw[d]  & 0x0003f000) >> 4;
      cook[c] |= (raw[d]  & 0x0000003f);
      c++;
      d++;
    }
    return cook;
  }

  private static final int[] SP1 = {
            0x01010400, 0x00000000, 0x00010000, 0x01010404,
            0x01010004, 0x00010404, 0x00000004, 0x00010000,
            0x00000400, 0x01010400, 0x01010404, 0x00000400,
            0x01000404, 0x01010004, 0x01000000, 0x00000004,
            0x00000404, 0x01000400, 0x01000400, 0x00010400,
            0x00010400, 0x01010000, 0x01010000, 0x01000404,
            0x00010004, 0x01000004, 0x01000004, 0x00010004,
            0x00000000, 0x00000404, 0x00010404, 0x01000000,
            0x00010000, 0x01010404, 0x00000004, 0x01010000,
            0x01010400, 0x01000000, 0x01000000, 0x00000400,
            0x01010004, 0x00010000, 0x00010400, 0x01000004,
            0x00000400, 0x00000004, 0x01000404, 0x00010404,
            0x01010404, 0x00010004, 0x01010000, 0x01000404,
            0x01000004, 0x00000404, 0x00010404, 0x01010400,
            0x00000404, 0x01000400, 0x01000400, 0x00000000,
            0x00010004, 0x00010400, 0x00000000, 0x01010004
  };

  private static final int[] SP2 = {
            0x80108020, 0x80008000, 0x00008000, 0x00108020,
            0x00100000, 0x00000020, 0x80100020, 0x80008020,
            0x80000020, 0x80108020, 0x80108000, 0x80000000,
            0x80008000, 0x00100000, 0x00000020, 0x80100020,
            0x00108000, 0x00100020, 0x80008020, 0x00000000,
            0x80000000, 0x00008000, 0x00108020, 0x80100000,
            0x00100020, 0x80000020, 0x00000000, 0x00108000,
            0x00008020, 0x80108000, 0x80100000, 0x00008020,
            0x00000000, 0x00108020, 0x80100020, 0x00100000,
            0x80008020, 0x80100000, 0x80108000, 0x00008000,
            0x80100000, 0x80008000, 0x00000020, 0x80108020,
            0x00108020, 0x00000020, 0x00008000, 0x80000000,
            0x00008020, 0x80108000, 0x00100000, 0x80000020,
            0x00100020, 0x80008020, 0x80000020, 0x00100020,
            0x00108000, 0x00000000, 0x80008000, 0x00008020,
            0x80000000, 0x80100020, 0x80108020, 0x00108000
  };

  private static final int[] SP3 = {
            0x00000208, 0x08020200, 0x00000000, 0x08020008,
            0x08000200, 0x00000000, 0x00020208, 0x08000200,
            0x00020008, 0x08000008, 0x08000008, 0x00020000,
            0x08020208, 0x00020008, 0x08020000, 0x00000208,
            0x08000000, 0x00000008, 0x08020200, 0x00000200,
            0x00020200, 0x08020000, 0x08020008, 0x00020208,
            0x08000208, 0x00020200, 0x00020000, 0x08000208,
            0x00000008, 0x08020208, 0x00000200, 0x08000000,
            0x08020200, 0x08000000, 0x00020008, 0x00000208,
            0x00020000, 0x08020200, 0x08000200, 0x00000000,
            0x00000200, 0x00020008, 0x08020208, 0x08000200,
            0x08000008, 0x00000200, 0x00000000, 0x08020008,
            0x08000208, 0x00020000, 0x08000000, 0x08020208,
            0x00000008, 0x00020208, 0x00020200, 0x08000008,
            0x08020000, 0x08000208, 0x00000208, 0x08020000,
            0x00020208, 0x00000008, 0x08020008, 0x00020200
  };

  private static final int[] SP4 = {
            0x00802001, 0x00002081, 0x00002081, 0x00000080,
            0x00802080, 0x00800081, 0x00800001, 0x00002001,
            0x00000000, 0x00802000, 0x00802000, 0x00802081,
            0x00000081, 0x00000000, 0x00800080, 0x00800001,
            0x00000001, 0x00002000, 0x00800000, 0x00802001,
            0x00000080, 0x00800000, 0x00002001, 0x00002080,
            0x00800081, 0x00000001, 0x00002080, 0x00800080,
            0x00002000, 0x00802080, 0x00802081, 0x00000081,
            0x00800080, 0x00800001, 0x00802000, 0x00802081,
            0x00000081, 0x00000000, 0x00000000, 0x00802000,
            0x00002080, 0x00800080, 0x00800081, 0x00000001,
            0x00802001, 0x00002081, 0x00002081, 0x00000080,
            0x00802081, 0x00000081, 0x00000001, 0x00002000,
            0x00800001, 0x00002001, 0x00802080, 0x00800081,
            0x00002001, 0x00002080, 0x00800000, 0x00802001,
            0x00000080, 0x00800000, 0x00002000, 0x00802080
  };

  private static final int[] SP5 = {
            0x00000100, 0x02080100, 0x02080000, 0x42000100,
            0x00080000, 0x00000100, 0x40000000, 0x02080000,
            0x40080100, 0x00080000, 0x02000100, 0x40080100,
            0x42000100, 0x42080000, 0x00080100, 0x40000000,
            0x02000000, 0x40080000, 0x40080000, 0x00000000,
            0x40000100, 0x42080100, 0x42080100, 0x02000100,
            0x42080000, 0x40000100, 0x00000000, 0x42000000,
            0x02080100, 0x02000000, 0x42000000, 0x00080100,
            0x00080000, 0x42000100, 0x00000100, 0x02000000,
            0x40000000, 0x02080000, 0x42000100, 0x40080100,
            0x02000100, 0x40000000, 0x42080000, 0x02080100,
            0x40080100, 0x00000100, 0x02000000, 0x42080000,
            0x42080100, 0x00080100, 0x42000000, 0x42080100,
            0x02080000, 0x00000000, 0x40080000, 0x42000000,
            0x00080100, 0x02000100, 0x40000100, 0x00080000,
            0x00000000, 0x40080000, 0x02080100, 0x40000100
  };

  private static final int[] SP6 = {
            0x20000010, 0x20400000, 0x00004000, 0x20404010,
            0x20400000, 0x00000010, 0x20404010, 0x00400000,
            0x20004000, 0x00404010, 0x00400000, 0x20000010,
            0x00400010, 0x20004000, 0x20000000, 0x00004010,
            0x00000000, 0x00400010, 0x20004010, 0x00004000,
            0x00404000, 0x20004010, 0x00000010, 0x20400010,
            0x20400010, 0x00000000, 0x00404010, 0x20404000,
            0x00004010, 0x00404000, 0x20404000, 0x20000000,
            0x20004000, 0x00000010, 0x20400010, 0x00404000,
            0x20404010, 0x00400000, 0x00004010, 0x20000010,
            0x00400000, 0x20004000, 0x20000000, 0x00004010,
            0x20000010, 0x20404010, 0x00404000, 0x20400000,
            0x00404010, 0x20404000, 0x00000000, 0x20400010,
            0x00000010, 0x00004000, 0x20400000, 0x00404010,
            0x00004000, 0x00400010, 0x20004010, 0x00000000,
            0x20404000, 0x20000000, 0x00400010, 0x20004010
  };

  private static final int[] SP7 = {
            0x00200000, 0x04200002, 0x04000802, 0x00000000,
            0x00000800, 0x04000802, 0x00200802, 0x04200800,
            0x04200802, 0x00200000, 0x00000000, 0x04000002,
            0x00000002, 0x04000000, 0x04200002, 0x00000802,
            0x04000800, 0x00200802, 0x00200002, 0x04000800,
            0x04000002, 0x04200000, 0x04200800, 0x00200002,
            0x04200000, 0x00000800, 0x00000802, 0x04200802,
            0x00200800, 0x00000002, 0x04000000, 0x00200800,
            0x04000000, 0x00200800, 0x00200000, 0x04000802,
            0x04000802, 0x04200002, 0x04200002, 0x00000002,
            0x00200002, 0x04000000, 0x04000800, 0x00200000,
            0x04200800, 0x00000802, 0x00200802, 0x04200800,
            0x00000802, 0x04000002, 0x04200802, 0x04200000,
            0x00200800, 0x00000000, 0x00000002, 0x04200802,
            0x00000000, 0x00200802, 0x04200000, 0x00000800,
            0x04000002, 0x04000800, 0x00000800, 0x00200002
  };

  private static final int[] SP8 = {

            0x10001040, 0x00001000, 0x00040000, 0x10041040,
            0x10000000, 0x10001040, 0x00000040, 0x10000000,
            0x00040040, 0x10040000, 0x10041040, 0x00041000,
            0x10041000, 0x00041040, 0x00001000, 0x00000040,
            0x10040000, 0x10000040, 0x10001000, 0x00001040,
            0x00041000, 0x00040040, 0x10040040, 0x10041000,
            0x00001040, 0x00000000, 0x00000000, 0x10040040,
            0x10000040, 0x10001000, 0x00041040, 0x00040000,
            0x00041040, 0x00040000, 0x10041000, 0x00001000,
            0x00000040, 0x10040040, 0x00001000, 0x00041040,
            0x10001000, 0x00000040, 0x10000040, 0x10040000,
            0x10040040, 0x10000000, 0x00040000, 0x10001040,
            0x00000000, 0x10041040, 0x00040040, 0x10000040,
            0x10040000, 0x10001000, 0x10001040, 0x00000000,
            0x10041040, 0x00041000, 0x00041000, 0x00001040,
            0x00001040, 0x00040040, 0x10000000, 0x10041000
  };

  //******************************************************************//
  //*** End of the methods used for the SHA key derivation        ***//
  //*** function and the Triple DES encryption/decryption         ***//
  //***/////////////////////////////////////////////////////////////***//
  
  //******************************************************************//
  //*** The start of the methods used for the initial key hashing ****//
  //***/////////////////////////////////////////////////////////////***//

  /*
  ** MIN_SALT_BYTES is the minimum number of salt bytes appended to the
  ** ciphertext, MIN_NONCE_BYTES the number of random bytes placed in front
  ** of the cleartext, and VERS_BYTES the length of the version prefix of
  ** an encrypted value.
  */
  private static final int MIN_SALT_BYTES                = 1;
  private static final int MIN_NONCE_BYTES              = 2;
  private static final int VERS_BYTES            = 2;

  /* Prefix identifying values encrypted with the current algorithm. */
  private static final String VERSION1 = "ZG";
  /* The encryption error message, for passing back as needed. */
  private static final String ENC_ERR1 = "ZG_ENCRYPT_FAILED_";
  /* The decryption error message, for passing back as needed. */
  private static final String DEC_ERR1 = "DECRYPT_FAILED_";


  /*
  ** DB_COL_BYTES is the default length of the encrypted output.
  */
  private static final int VALUE_BYTES                   =   30;
  private static final int DB_COL_BYTES                  =  100;

  /**
   *  Method: copy
   *
   *  Description:  Copies the characters of the input string up to the first
   *                NUL character, at most pMaxChars of them when pMaxChars is
   *                positive, into a new string, and returns the new string.
   *                The result may be upper-cased depending on boolean value.
   *  Parameters: 
   *              pSrc       - the source string
   *              pMaxChars  - max number of characters to copy from src
   *              pUpper     - whether or not to convert to uppercase
   *
   *  Returns:    String
   */
  private static String copy(String pSrc, int pMaxChars, boolean pUpper)
  {
    if (pSrc == null)
    {
      return "";
    }

    int len = pSrc.length();
    int ind = pSrc.indexOf('\u0000');
    if (ind > -1)
    {
      len = ind;
    }
    // Copy the maximum # of characters, assuming it is not greater than the
    // length of the source string.
    int max = (len > pMaxChars && pMaxChars > 0) ? pMaxChars : len;

    // Now, copy it to new string, and return after possible uppercasing
    if (pUpper)
    {
      return new String( pSrc.substring(0, max).toUpperCase());
    }
    else
    {
      return new String( pSrc.substring(0, max));
    }
  }
  /**
   * Method: AB_SHA_F1
   * Description: returns ((x & y) | (~x & z))
   */
  private static int AB_SHA_F1(int x,int y,int z) { return ((x & y) | (~x & z));}

  /**
   * Method: AB_SHA_F2
   * Description: returns (x ^ y ^ z)
   */
  private static int AB_SHA_F2(int x, int y , int z) { return (x ^ y ^ z);}

  /**
   * Method: AB_SHA_F3
   * Description: returns (x & y) |(x & z) |(y & z)
   */
   private static int AB_SHA_F3(int x, int y, int z) { return ((x & y) | (x & z) |(y & z));}

  /**
   * Method: AB_SHA_F4
   * Description: returns (x ^ y ^ z)
   */
  private static int AB_SHA_F4(int x, int y , int z) { return (x ^ y ^ z);}

  /**
   *  Method: AB_SHA_ROTATE_LEFT
   *
   *  Description: Rotates (circular bit shift) 32 bit x to the left
   *               n times
   *
   *  Parameters:  int x, int n
   *
   *  Returns: int
   */
  private static int AB_SHA_ROTATE_LEFT(int x, int n) {
    return ( (x << n) | (x >>> (32 - n)) );
  }

  /**
   * Method: AB_SHA_X1
   * Description: SHA step for rounds 0-19.
   */
  private static void AB_SHA_X1(int[] vals)
  {
    vals[4] = AB_SHA_ROTATE_LEFT(vals[0],5) + AB_SHA_F1(vals[1],vals[2],vals[3]) + vals[4] + vals[5] + AB_SHA_K1;
    vals[2] = AB_SHA_ROTATE_LEFT(vals[1],30);
    return;
  }
  /**
   * Method: AB_SHA_X2
   * Description: SHA step for rounds 20-39.
   */
  private static void AB_SHA_X2(int[] vals)
  {
    vals[4] = AB_SHA_ROTATE_LEFT(vals[0],5) + AB_SHA_F2(vals[1],vals[2],vals[3]) + vals[4] + vals[5] + AB_SHA_K2;
    vals[2] = AB_SHA_ROTATE_LEFT(vals[1],30);
    return;
  }
  /**
   * Method: AB_SHA_X3
   * Description: SHA step for rounds 40-59.
   */
  private static void AB_SHA_X3(int[] vals)
  {
    vals[4] = AB_SHA_ROTATE_LEFT(vals[0],5) + AB_SHA_F3(vals[1],vals[2],vals[3]) + vals[4] + vals[5] + AB_SHA_K3;
    vals[2] = AB_SHA_ROTATE_LEFT(vals[1],30);
    return;
  }
  /**
   * Method: AB_SHA_X4
   * Description: SHA step for rounds 60-79.
   */
  private static void AB_SHA_X4(int[] vals)
  {
    vals[4] = AB_SHA_ROTATE_LEFT(vals[0],5) + AB_SHA_F4(vals[1],vals[2],vals[3]) + vals[4] + vals[5] + AB_SHA_K4;
    vals[2] = AB_SHA_ROTATE_LEFT(vals[1],30);
    return;
  }

  /**
   *  Method: computeSHA
   *
   *  Description: Used to provide an internal hashing method
   *
   *  Parameters:
   *      pState  -   the five-word hash state, updated in place
   *      pBlock  -   the 16-word input block, or null to only reset pState
   */
  private static int computeSHA(int[] pState,int[] pBlock)
  {
    int t = 0;
    int xsize  = 0;//allocation value for input array x. default for pBlock == null
    int[] x = new int[80];
    int retval = 0;
    int[] vals = new int[5];
    int[] rounds = new int[6];
    int[] prevRd = new int[5];

    vals[0] = 0x67452301;
    vals[1] = 0xEFCDAB89;
    vals[2] = 0x98BADCFE;
    vals[3] = 0x10325476;
    vals[4] = 0xC3D2E1F0;

    if(pBlock != null)
    {
      if(pState != null)
      {
        System.arraycopy(pState,0,rounds,0,5);
      }
      xsize = 80;//dimension the array if pBlock has been added

      for(t = 0;t< 16;t++) {
        x[t] = pBlock[t];
      }

      for(;t < xsize;t++) {
        x[t] = x[t-3]^x[t-8]^x[t-14]^x[t-16];
      }

      t = 0;
      int count = 0;

      for(;t < 80;t++)
      {
        // Rotate the working values by one slot instead of keeping a
        // separate set of round variables.
        if(t != 0)
        {
          System.arraycopy(rounds,0,prevRd,0,5);
          rounds[0] = prevRd[4];
          rounds[1] = prevRd[0];
          rounds[2] = prevRd[1];
          rounds[3] = prevRd[2];
          rounds[4] = prevRd[3];
        }

        rounds[5] = x[t];

        if(t < 20) {
          AB_SHA_X1(rounds);
        }
        else if(t < 40) {
          AB_SHA_X2(rounds);
        }
        else if(t < 60) {
          AB_SHA_X3(rounds);
        }
        else if(t < 80){
          AB_SHA_X4(rounds);
        }
      }
      vals[0] = rounds[4];
      vals[1] = rounds[0];
      vals[2] = rounds[1];
      vals[3] = rounds[2];
      vals[4] = rounds[3];

      for(t = 0;t < xsize;t++)//clear the x buffer
      {
        x[t] = 0;
      }
    }
    if(pState != null)
    {
      pState[0] = vals[0];
      pState[1] = vals[1];
      pState[2] = vals[2];
      pState[3] = vals[3];
      pState[4] = vals[4];
    }

    retval = vals[0]^vals[1]^vals[2]^vals[3]^vals[4];
    return retval;
  }

  /*
   * bytes2Hex:  takes a buffer of bytes, and returns a string of hex digits.
   */
  private static String bytes2Hex(byte[] pBytes)
  {
    if (pBytes == null) return null;

    String c2Hex = "0123456789ABCDEF";
    StringBuffer hexbuf = new StringBuffer(2*pBytes.length);
    byte c;
    for (int i = 0, n = pBytes.length; n > 0; n--)
    {
      c = pBytes[i++];
      hexbuf.append(c2Hex.charAt( (c >> 4) & 0xF));
      hexbuf.append(c2Hex.charAt(  c & 0xF));
    }
    return (hexbuf.toString());
  }

  /*
   * fromHex: returns the value of the argument hex digit.
   */
  private static byte fromHex(int c)
  {
    byte res = 0;

    int temp = (char) c & 0x40;
    if(temp >= 1)
    {
      res =  (byte) (((char) c) - 55);
    }
    else
    {
      res =  (byte) (((char) c) & 0xF);
    }
    return res;
  }

  /*
   * hex2Bytes: returns a byte array of length one-half the length of the
   * argument string.  Each consecutive grouping of two hex digits becomes
   * one byte in the byte array (big-endian).
   */
  private static byte[] hex2Bytes(String pHex)
  {
    int c0      = 0;
    int c1      = 0;
    int i       = 0;
    int ct      = 0;
    byte[] bytebuf = null;

    if (pHex == null) return null;

    int n = pHex.length()/2;
    if(n > 0)
    {
      bytebuf = new byte[n];
      while (n > 0)
      {
        c0 = pHex.charAt(i++);
        c1 = pHex.charAt(i++);
        bytebuf[ct++] = (byte) (fromHex(c0) << 4 | fromHex(c1));
        n--;
      }
    }
    return (bytebuf);
  }

  /*
   * ints2Hex: returns a string of hex digits for the array of int values
   * provided as an argument
   */
  private static String ints2Hex(int[] ints) {
    String result = "";
    for(int i = 0; i < ints.length; i++)
      result += Integer.toHexString(ints[i]);
    return result.toUpperCase();
  }

  /*
   * ints2Bytes: returns a byte array the length of the int array argument.
   * Each int is folded into a single byte by XOR-ing its four bytes.
   */
  private static byte[] ints2Bytes(int[] pInts) {
    byte[] fourBytes = new byte[4];
    byte[] retval = null;

    if(pInts != null)
    {
      retval = new byte[pInts.length];
      for(int i = 0; i < pInts.length; i++)
      {
        // write the fourBytes byte array with the int bitwise
        // breakdown so that each byte can be added to the return byte
        // buffer
        fourBytes[3] = (byte) (pInts[i] & 0xFF);
        fourBytes[2] = (byte) ((pInts[i] & 0xFF00) >> 8);
        fourBytes[1] = (byte) ((pInts[i] & 0xFF0000) >> 16);
        fourBytes[0] = (byte) ((pInts[i] & 0xFF000000) >> 24);
        // XOR the bytes into a single byte result and store in retval
        // array
        retval[i] = (byte) (fourBytes[0] ^ fourBytes[1] ^
                           fourBytes[2] ^ fourBytes[3]);
      }
    }
    return retval;
  }

  /*
   *  rc4Encrypt:
   *
   *  Parameters:
   *      pRcTable: 258-byte state table; entries 256 and 257 hold the
   *        stream indexes between calls.  If it is null, pInbuf is copied
   *        to pOutbuf unchanged.
   *      pInbuf:  the key when pOutbuf is null, otherwise the text to be
   *        encrypted/decrypted.
   *      pOutbuf: output text; if null, pRcTable is initialized from the
   *        key in pInbuf.
   *      pNBytes: the number of key bytes, or the number of text bytes.
   */
  private static void rc4Encrypt(byte[] pRcTable, byte[] pInbuf,
                     byte[] pOutbuf, int pNBytes)
  {
    int i, j, n, temp;

    if (pRcTable == null)
    {
      if (!((pNBytes <= 0 || pInbuf == null) || pOutbuf == null))
      {
        for (i = 0; i < pNBytes; i++)
        {
          /* Copy text directly. */
          pOutbuf[i] = pInbuf[i];
        }
      }
    }
    else
    {
      if (pOutbuf == null)
      {
        for (i = 0; i < 256; i++)
        {
          pRcTable[i] = (byte) i;
        }

        j = n = 0;
        if (pInbuf != null && pNBytes > 0)
        {
          for (i = 0; i < 256; i++)
          {
            temp = (new Byte(pRcTable[i])).intValue() & 0xff;       // byte &

            j = (j + temp + ((new Byte(pInbuf[n])).intValue() & 0xFF)) & 0xFF;
            pRcTable[i] = pRcTable[j];
            pRcTable[j] = (new Integer(temp & 0xff)).byteValue();   // byte &
            n = (n + 1) % pNBytes;
          }
        }

        pRcTable[256] = 0;
        pRcTable[257] = 0;
      }
      else
      {
        i = (new Byte(pRcTable[256])).intValue() & 0xFF;
        j = (new Byte(pRcTable[257])).intValue() & 0xFF;

        for (n = 0; n < pNBytes; n++)
        {
          i = (i + 1) & 0xff;
          temp = (new Byte(pRcTable[i])).intValue() & 0xFF;
          j = (j + temp) & 0xFF;
          pRcTable[i] = pRcTable[j];
          pRcTable[j] = (new Integer(temp & 0xff)).byteValue();
          temp += (new Byte(pRcTable[i])).intValue() & 0xFF;

          pOutbuf[n] = (byte) (pInbuf[n] ^ pRcTable[temp & 0xFF]);
          String nPrint = new String("");
        }

        pRcTable[256] = (byte) (i & 0xFF);
        pRcTable[257] = (byte) (j & 0xFF);
      }
    }
    return;
  }

  /**
   *  Method: makeShaKey
   *
   *  Description: creates the key from the buffer provided.
   *
   *  Parameters:
   *        pData,   the data array of bytes that should hashed
   *        pNBytes  the number of bytes to hash.
   *  Returns:  the seed digest
   */
  private static int[] makeShaKey(byte[] pData,int pNBytes)
  {
    int dp = 0;
    int[] x;
    int[] retval = new int[5];
    int temp = 0;

    computeSHA(retval,null);
    x = new int[16];
    int size = x.length;
    int j = 0;
    int i;

    for(i = 0; i < (pNBytes & ~3); i +=4)
    {
      x[j] = (pData[dp]    | (pData[dp + 1] << 8) | (pData[dp + 2] << 16) | (pData[dp + 3] << 24));
      j++;
      if(j == size)
      {
        computeSHA(retval,x);
        j = 0;
      }
      dp+=4;
    }

    // number of trailing bytes that do not fill a whole word
    i = pNBytes - i;
    if(i == 1)
    {
      x[j] = ((0x80 << 8) | (pData[dp] & 0xFF));
    }
    else if(i == 2)
    {
      x[j] =(pData[dp] | (pData[dp + 1] << 8) | (0x80 << 16));
    }
    else if(i == 3)
    {
      x[j] = (pData[dp] | (pData[dp + 1] << 8) | (pData[dp + 2] << 16) | (0x80 << 24));
    }
    else
    {
      x[j] = 0x80;
    }

    j++;
    if(j >= size - 2)
    {
      for(;j < size;j++)
      {
        x[j] = 0;
      }
      computeSHA(retval,x);
      j = 0;
    }
    for(;j < size - 2;j++)
    {
      x[j] = 0;
    }

    temp = pNBytes;
    x[j++] = (( temp >> 29)& 7);
    x[j] = temp << 3;

    computeSHA(retval,x);
    x = retval;
    return x;
  }

  /**
   *  Method:
   *     encrypt
   *
   *  Description:
   *     Given the passed-in key and value, return the encrypted value.
   *
   *  Parameters:
   *     pKey       - the encryption key
   *     pValue     - the value to be encrypted
   *     pMaxLength - maximum length of the value
   *
   *  Returns:  String
   *
   */
  static String encrypt(String pKey, String pValue, int pMaxLength)
  {
    return AolSecurityPrivate.newEncrypt(pKey, pValue, 0, pMaxLength);
  }
  
  /**
   *  Method:
   *     oldEncrypt
   *
   *  Description:
   *     Given the passed-in key and value, return the encrypted value.
   *
   *  Parameters:
   *     pKey       - the encryption key
   *     pValue     - the value to be encrypted
   *     pMaxLength - maximum length the encrypted result can become
   *
   *  Returns:  String
   *
   */
  static String oldEncrypt(String pKey, String pValue, int pMaxLength)
  {
    if( pKey == null || pValue == null )
      return null;

    // Convert the key string into a byte buffer
    byte[] keyBytes = UnicodeToUTF8(pKey.toCharArray());
    int valLength = pValue.length();
    
    if( valLength > (pMaxLength-1) )
      valLength = pMaxLength-1;

    //Generate some random data
    Random aRnd = new SecureRandom();
    int rLen = (pMaxLength-valLength-1);
    int[] randomIntDt = new int[rLen];
    for( int i=0; i< rLen; i++ )
      randomIntDt[i] = aRnd.nextInt();

    byte[] randDt =ints2Bytes(randomIntDt);
    byte[] valBytes = UnicodeToUTF8(new String(pValue+'\0').toCharArray());
    byte[] totBytes = new byte[rLen + valBytes.length];
    System.arraycopy(valBytes, 0, totBytes, 0, valBytes.length);
    System.arraycopy(randDt, 0, totBytes, valBytes.length, rLen);

    // after hashing and xoring with the key, return a byte array 
    // of pMaxLength bytes
    byte[] res = hashBuf(keyBytes, totBytes, pMaxLength);
    return bytes2Hex(res);
  }

  /**
   * Method:
   *     oldDecrypt
   *
   * Description:
   *     Given the passed-in key and value, return the decrypted value.
   *
   * Parameters:
   *     pKey       - the encryption key
   *     pValue     - the hex string representation of the value to be decrypted
   *     pUpperCase - whether or not to uppercase the value
   *
   * Returns:  String
   *
   */
  static String oldDecrypt(String pKey, String pValue, boolean pUpperCase)
  {
    byte[] keyBytes;
    char[] uniChs;
    String dVal;

        keyBytes = UnicodeToUTF8(pKey.toCharArray());
        byte[] valBytes = hex2Bytes(pValue);
        byte[] retBuf = hashBuf(keyBytes, valBytes, valBytes.length);
        if ((uniChs = UTF8ToUnicode(retBuf)) != null)
        {
          dVal = new String(uniChs);
          return copy(dVal, 0, pUpperCase);
        }
        return null;
  }

  /**
   * Method:
   *     encrypt
   *
   * Description:
   *     Given the passed-in key and value, return the encrypted value.
   *
   * Parameters:
   *     pKey          - the encryption key
   *     pOutputLength - length of the encrypted result
   *     pValue        - the value to be encrypted
   *
   * Returns:  String
   *
   */
  static String encrypt(String pKey, int pOutputLength, String pValue )
  {
    return AolSecurityPrivate.newEncrypt(pKey, pValue, pOutputLength, 0);
  }

  static String decrypt(String pKey, String pValue, boolean pUpperCase)
  {
    if( pValue == null || pValue.length() < VERS_BYTES)
      return DEC_ERR1 + "BADINPUT";
    
    // If the value begins with the version prefix, decrypt using
    // the new algorithm; otherwise, decrypt using the old one
    if( pValue.substring(0, 2).equals(VERSION1) ) 
      return AolSecurityPrivate.newDecrypt(pKey, pValue, pUpperCase);
    else
      return AolSecurityPrivate.oldDecrypt(pKey, pValue, pUpperCase);
  }

  /**
   *  Method:
   *     hashBuf
   *
   *  Description:
   *     Given a key value pair, derive an RC4 key from the key and
   *     xor the value with the resulting key stream.
   *
   *  Parameters:
   *     pKey       - the hashing key
   *     pValue     - the value to be hashed
   *     pValLength - the length of pValue
   *
   *  Returns:  byte[]
   */
  private static byte[] hashBuf(byte[] pKey, byte[] pValue, int pValLength)
  {

    if (pKey != null && pValue != null)
    {
        int[] longKey = makeShaKey(pKey,pKey.length);
        byte[] reducedKey = ints2Bytes(longKey);
        byte[] rctab = new byte[258];
        //initialize the RC4 table with the reduced key
        rc4Encrypt(rctab, reducedKey,null,5);
        byte[] outbuf = new byte[pValLength];
        rc4Encrypt(rctab, pValue,outbuf,pValLength);
        return outbuf;

    } else return null;
  }


  /*
  ** SHA round constants.
  */
  private static final int AB_SHA_K1                     =    0x5A827999;
  private static final int AB_SHA_K2                     =    0x6ED9EBA1;
  private static final int AB_SHA_K3                     =    0x8F1BBCDC;
  private static final int AB_SHA_K4                     =    0xCA62C1D6;

  /*
   * hash:  A one-way hash of the UTF-8 bytes of pValue, returned as hex.
   */
  static String hash(String pValue)
  {
    if(pValue == null) return null;
    byte[] utf8_bytes;
  
    try {
      utf8_bytes = pValue.getBytes("UTF8");
    }
    catch(UnsupportedEncodingException e) {
      return null;
    }
 
    byte[] hashed_bytes = deriveKeyMaterial(null, (utf8_bytes));
    return bytes2Hex(hashed_bytes);
  }
  
  /**
   * Method:  UnicodeToUTF8
   *
   * Description: Converts an array of unicode characters into an array of UTF8
   * bytes, and returns the array.
   *
   * Parameters:
   *   pChars:  the characters to convert
   *
   * Return: array of bytes
   *
   */
  private static byte[] UnicodeToUTF8(char[] pChars)
  {
    byte[] utfBytes = new byte[pChars.length * 3];
    int ct = 0;
    char tempC = 0;
    byte tempB = 0;

    for (int i = 0; i < pChars.length; i++)
    {
      tempC = pChars[i];
      if( tempC >= 0x0000 && tempC <= 0x007F )
      {
        // Load the Java char value into the resulting byte array
        utfBytes[ct++] = (byte) (tempC & 0x7F);
      }
      else if( tempC >= 0x0080 && tempC <= 0x07FF )
      {
        utfBytes[ct++] = (byte) (((tempC & 0x07C0) >> 6) | 0xC0);
        utfBytes[ct++] = (byte) ((tempC & 0x003F) | 0x80 );
      }
      else if( tempC >= 0x0800 && tempC <= 0xFFFF )
      {
        utfBytes[ct++] = (byte) (((tempC & 0xF000) >> 12) | 0x0E0);
        utfBytes[ct++] = (byte) (((tempC & 0x0FC0) >> 6)  | 0x80);
        utfBytes[ct++] = (byte) ((tempC & 0x003F) | 0x80 );
      }
    }

    // Now, copy the valid bytes from utfBytes into a new byte array
    // of exactly the right size
    byte[] resBytes = new byte[ct];
    System.arraycopy(utfBytes, 0, resBytes, 0, ct);
    return resBytes;
  }

  /**
   * Method:  UTF8ToUnicode
   *
   * Description: Converts an array of padded UTF8 bytes, up to the first NUL,
   *              into an array of unicode characters, and returns the array.
   *              Returns null for an illegal or truncated sequence.
   *
   * Parameters:
   *   pBytes:  the UTF8 bytes to convert
   *
   * Return: array of chars
   *
   */
  private static char[] UTF8ToUnicode(byte[] pBytes)
  {
    if( pBytes == null)
      return null;

    char[] uniChs = new char[pBytes.length];
    int ct = 0;
    byte tempB = 0;
    char tempCh = 0;
    char[] retChs = null;

    try
    {
        for (int i = 0; i < pBytes.length; i++)
        {
           tempB = pBytes[i];
           if((tempB & 0x80) == 0)
           {
               uniChs[ct++] = (char) tempB;

               // The character is a 1-byte UTF8 code-point, therefore
               // check for end of array value, and quit processing

               if((char) tempB == 0) break;
           }
           else if((tempB & 0xE0) == 0xC0)
           {
              tempCh = (char) (((tempB & 0x1F) << 6) & 0x07C0);
              tempB = pBytes[++i];
              // Test for illegal utf8 character
              if((tempB & 0x80) != 0x80) return retChs;
                 tempCh |= (tempB & 0x3F);
              uniChs[ct++] = tempCh;
           }
           else if((tempB & 0xF0) == 0xE0)
           {
              tempCh = (char) (((tempB &  0xF) << 12) & 0xF000);
              tempB = pBytes[++i];
              // Test for illegal utf8 character
              if((tempB & 0x80) != 0x80) return retChs;
                 tempCh |= ((tempB & 0x3F) << 6) & 0x0FC0;
              tempB = pBytes[++i];
              // Test for illegal utf8 character
              if((tempB & 0x80) != 0x80) return retChs;
                 tempCh |= (tempB & 0x3F);
              uniChs[ct++] = tempCh;
           }
        }
        retChs = new char[ct];
        System.arraycopy(uniChs, 0, retChs, 0, ct);
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
       retChs = null;
    }
    return retChs;
  }

  /**
   * Method: newEncrypt
   *
   * Description:
   *    Salted Triple DES encryption; the result is the version prefix
   *    followed by the hex of the ciphertext and the salt.
   *
   * Parameters:
   *    pKey          - the encryption key
   *    pValue        - the value to be encrypted
   *    pOutputLength - length of the encrypted result, if positive
   *    pMaxLength    - maximum length of the value
   *
   * Return:
   *    the encrypted value, or an error string starting with ZG_ENCRYPT_FAILED_
   */
  static String newEncrypt
    (String pKey, String pValue, int pOutputLength, int pMaxLength)
  {
    int actual_out_max;

    // Reject a null key or value, and values that are decryption error
    // messages.
    if( pKey == null ||
        pValue == null ||
        (pValue.length() >= (AolSecurityPrivate.DEC_ERR1.length()) &&
        pValue.substring(0,AolSecurityPrivate.DEC_ERR1.length()).
           equals(AolSecurityPrivate.DEC_ERR1)) )
    {
      return ENC_ERR1+"BADINPUT";
    }

 
    // Set the maximum length for the encrypted value.
    if (pOutputLength > 0)
    {
      actual_out_max = pOutputLength;
    }
    else if ( pMaxLength == 32)
    {
      actual_out_max = DB_COL_BYTES;
    }
    else if (pMaxLength < 32 && pMaxLength == pValue.length())
    {
      actual_out_max = DB_COL_BYTES;
    }
    else
    {
      // Size the output from the UTF8 length of the value
      byte[] valBytes;
      try
      {
        valBytes = pValue.getBytes("UTF8");
      }
      catch(UnsupportedEncodingException e)
      {
        return ENC_ERR1+"MISC";
      }
      int valBytLen = valBytes.length;

      actual_out_max = ((valBytLen + UNIT_SIZE + 2) / UNIT_SIZE) * (UNIT_SIZE * 2)
                        + 4 + 14;
    }

    // Now, we need to set up how much space there is for the encrypted value.

    int space_for_enc_hex = actual_out_max - VERS_BYTES - MIN_SALT_BYTES*2;

    // If the bytes are negative or zero, then we don't have enough room for 1 block
    if (space_for_enc_hex <= 0)
      return ENC_ERR1+"SMALLBUF";

    // Number of ciphertext bytes in whole blocks; each byte takes two hex digits
    int space_for_encrypted_even_8 =
      space_for_enc_hex / (UNIT_SIZE * 2) * UNIT_SIZE;

    if (space_for_encrypted_even_8 <= 0)
      return ENC_ERR1+"SMALLBUF";

    // Hex digits left over after the whole blocks are used for extra salt bytes
    int remainder_8 = space_for_enc_hex % (UNIT_SIZE * 2) / 2;
    int salt_bytes = remainder_8 + MIN_SALT_BYTES;

    int plainval_max_bytes =  space_for_encrypted_even_8
                              - 1                             // minus the null byte
                              - MIN_NONCE_BYTES;              // minus the nonce bytes

    // If the bytes are negative or zero, then we don't have enough room for 1 block
    if (plainval_max_bytes <= 0)
      return ENC_ERR1+"SMALLBUF";

    // Create a byte buffer
    byte[] keyBytes, valBytes;
    try
    {
      keyBytes = pKey.getBytes("UTF8");
      valBytes = pValue.getBytes("UTF8");
    }
    catch(UnsupportedEncodingException e)
    {
      return ENC_ERR1+"MISC";
    }

    int keyByteLength  = keyBytes.length;
    int valByteLength  = valBytes.length;

    // Now, compare with the maximum length of a value possible
    if (valByteLength > plainval_max_bytes)
      return ENC_ERR1+"CHARSET_CLIP";

    // Initialize Random number object
    Random aRnd = new SecureRandom();  // self-seeding strong generator
    int[] randIntDt = new int[salt_bytes];
    for (int i=0; i < salt_bytes; i++)
      randIntDt[i] = aRnd.nextInt();

    // Create the salt bytes
    byte[] saltBytes = ints2Bytes(randIntDt);

    randIntDt = null;
    int nonceLen = MIN_NONCE_BYTES;
    randIntDt = new int[nonceLen];
    for (int i=0; i < nonceLen; i++)
      randIntDt[i] = aRnd.nextInt();

    // Create the prepended "nonce" bytes
    byte[] nonceBytes = ints2Bytes(randIntDt);

    // Padding starts with the null byte that terminates the value
    int paddingLen = plainval_max_bytes - valByteLength;
    randIntDt = null;
    randIntDt = new int[paddingLen];
    for (int i=0; i < paddingLen; i++)
      if (i == 0)
        randIntDt[i] = 0;
      else
        randIntDt[i] = aRnd.nextInt();
    byte[] padBytes = ints2Bytes(randIntDt);
    randIntDt = null;

    byte[] totBytes = new byte[nonceLen + paddingLen + valByteLength];
    System.arraycopy(nonceBytes, 0, totBytes, 0, nonceLen);
    System.arraycopy(valBytes, 0, totBytes, nonceLen, valByteLength);
    System.arraycopy(padBytes, 0, totBytes, nonceLen + valByteLength, paddingLen);
    
    byte[] saltedKeyBytes = new byte[salt_bytes + keyByteLength];
    System.arraycopy(saltBytes, 0, saltedKeyBytes, 0, salt_bytes);
    System.arraycopy(keyBytes, 0, saltedKeyBytes, salt_bytes, keyByteLength);

    byte[] enc = encryptWithDerivedKey(null, saltedKeyBytes, totBytes);
    if(enc == null) return ENC_ERR1+"MISC";

    byte[] encWSalt = new byte[enc.length + salt_bytes];
    System.arraycopy(enc, 0, encWSalt, 0, enc.length);
    System.arraycopy(saltBytes, 0, encWSalt, enc.length, salt_bytes);
    
    String hexBytes = bytes2Hex(encWSalt);

    // Create the return value by prefixing the hex-ized bytes with the version
    return new StringBuffer(AolSecurityPrivate.VERSION1).
        append(hexBytes).
        toString();
  } // end newEncrypt()
  
  /**
   * Method: newDecrypt
   *
   * Description:
   *    Decrypts a value produced by newEncrypt.
   *
   * Parameters:
   *    pKey       - the encryption key
   *    pValue     - the encrypted value
   *    pUpperCase - whether or not to uppercase the value
   *
   * Return:
   *    the decrypted value, or an error string starting with DECRYPT_FAILED_
   */
  static String newDecrypt(String pKey, String pValue, boolean pUpperCase)
  {
    byte[] keyBytes;
    byte[] freshBytes;
    byte[] decBytes;
    byte[] utf8Bytes;

    // Reject a null key or value, and values that are encryption error
    // messages.
    if (pKey == null ||
        pValue == null ||
        (pValue.length() >= AolSecurityPrivate.ENC_ERR1.length() &&
         pValue.substring(0,AolSecurityPrivate.ENC_ERR1.length()).equals(
             AolSecurityPrivate.ENC_ERR1)) )

      return DEC_ERR1 + "BADINPUT";

    int keyByteLength = -1;
    int valHexLength = -1;
    
    try
    {
      keyBytes = pKey.getBytes("UTF8");
      keyByteLength  = keyBytes.length;
      valHexLength = pValue.length();
    }
    catch(UnsupportedEncodingException e)
    {
      return DEC_ERR1+"MISC";
    }

    int space_for_enc_hex = valHexLength - VERS_BYTES - MIN_SALT_BYTES*2;

    if (space_for_enc_hex <= 0)
      return DEC_ERR1+"SMALLBUF";

    int space_for_encrypted_even_8 = space_for_enc_hex / (UNIT_SIZE * 2) * UNIT_SIZE;
    if (space_for_encrypted_even_8 <= 0)
      return DEC_ERR1+"SMALLBUF";

    // Hex digits left over after the whole blocks hold extra salt bytes;
    // divide by 2 since we are going from hex to bytes.
    int remainder_8 = space_for_enc_hex % (UNIT_SIZE * 2) / 2;
    int salt_bytes = remainder_8 + MIN_SALT_BYTES;

    int plainval_max_bytes =  space_for_encrypted_even_8
                              - 1                             // minus the null byte
                              - MIN_NONCE_BYTES;              // minus the leading fill

    if (plainval_max_bytes <= 0)
      return DEC_ERR1+"SMALLBUF";

    // Strip off the version prefix from the input
    if(!pValue.substring(0,VERS_BYTES).equals(AolSecurityPrivate.VERSION1))
      return DEC_ERR1 + "BADINPUT";

    String hexBytes = pValue.substring(VERS_BYTES);

    byte[] encBytes = hex2Bytes(hexBytes);
    freshBytes = new byte[encBytes.length - salt_bytes];
    byte[] saltBytes = new byte[salt_bytes];
    System.arraycopy(encBytes, 0, freshBytes, 0, encBytes.length - salt_bytes);
    System.arraycopy(encBytes, encBytes.length - salt_bytes, saltBytes, 0, salt_bytes);

    
    byte[] saltedKeyBytes = new byte[salt_bytes + keyByteLength];
    System.arraycopy(saltBytes, 0, saltedKeyBytes, 0, salt_bytes);
    System.arraycopy(keyBytes, 0, saltedKeyBytes, salt_bytes, keyByteLength);

    decBytes = decryptWithDerivedKey(null, saltedKeyBytes, freshBytes);
    if(decBytes == null) return DEC_ERR1+"MISC";

    int nullBytePos = decBytes.length;
    // cut off padding, start after the nonce bytes
    int i;
    for(i = MIN_NONCE_BYTES ; i < decBytes.length; i++) {
      if (decBytes[i] == 0)
      {
        nullBytePos = i;
        break;
      }
    }
    utf8Bytes = new byte[nullBytePos-MIN_NONCE_BYTES];
    System.arraycopy(decBytes, MIN_NONCE_BYTES, utf8Bytes, 0, (nullBytePos - MIN_NONCE_BYTES));
    String finalValue;
    
    try
    {
      finalValue= new String(utf8Bytes, "UTF8");
    }
    catch(UnsupportedEncodingException e)
    {
      return DEC_ERR1+"MISC";
    }

    if( finalValue != null && pUpperCase)
    {
      return copy(finalValue, 0, pUpperCase );
    }

    return finalValue;
  }
} // end of class
