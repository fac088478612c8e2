package oracle.apps.fnd.security;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Encryption, decryption and hashing helpers. Each instance remembers its own last encrypt result
 * to refuse encrypting it a second time.
 */
public class
AolSecurity
{

   public static final String RCS_ID = "$Header: AolSecurity.java 115.25 2002/08/06 19:43:58 devuser1 ship $";
   public static final boolean RCS_ID_RECORDED =
           VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

   /**
    * Failure results from the private implementation start with these prefixes. The methods below
    * match them with startsWith.
    */
   private static final String ZG_ENCRYPT_FAILED = "ZG_ENCRYPT_FAILED";
   private static final String DECRYPT_FAILED    = "DECRYPT_FAILED";

   private static final int DEFAULTLEN = 100;
   /**
    * Last value this instance returned from a non-URL encrypt. Only the most recent result is
    * remembered, so an older result can still be encrypted again.
    */
   private String  m_cachedEncryptedString;

    /*
    Encrypt a string with the specified maximum length; a failed encryption yields null
    */
    public String
    encrypt
    ( String pKey,
    String pValue,
    int pMaxLength)
    {

        // Null input yields a marker string, not null, so callers must handle both.
        if ((pKey == null) || (pValue == null))
                return ZG_ENCRYPT_FAILED+"_BADINPUT";

        // check for double encryption
        if (pValue.equals( m_cachedEncryptedString ))
                return ZG_ENCRYPT_FAILED+"_DOUBLE_ENC";

        String result = AolSecurityPrivate.encrypt(pKey, pValue, pMaxLength);

        // Prefix-marked failures become null here. This overload therefore returns ciphertext, a
        // "_BADINPUT" or "_DOUBLE_ENC" marker, or null.
        if ((result != null) && (result.startsWith(ZG_ENCRYPT_FAILED) ))
                result = null;

        // Stored even when null, which clears the guard after a failed call.
        m_cachedEncryptedString = result;

        return result;
    }


    /*
    Encrypt a string with the specified output length
    */
   public String
   encrypt
   ( String pKey,
     int    pOutputLength,
     String pValue  )
   {

	if ((pKey == null) || (pValue == null))
		return ZG_ENCRYPT_FAILED+"_BADINPUT";

	// check for double encryption
	if (pValue.equals( m_cachedEncryptedString ))
		return ZG_ENCRYPT_FAILED+"_DOUBLE_ENC";

	// Unlike the overload above, a failure string from the private implementation is returned
	// unchanged and is also cached.
	String result = AolSecurityPrivate.encrypt(pKey, pOutputLength, pValue);
	m_cachedEncryptedString = result;

	return result;

    }

    /*
    Encrypt a string with the default output length (which is DEFAULTLEN)
    */
   public String
   encrypt
   ( String pKey,
     String pValue  )
   {
	return(encrypt(pKey, DEFAULTLEN, pValue));
   }



    /*
    Encrypt a string for use in a URL
    */
    public String
    URLEncrypt
    ( String pKey,
      String pValue)
    throws Exception
    {
    // Goes through HTTPData, so the double-encryption guard is neither checked nor updated.
    return(HTTPData.encrypt(pKey, pValue));
    }


   String
   encryptAolUser
   ( String pKey,
     String pValue  )

   {

      //Use the Aol encrypt
      pValue = encrypt(pKey, DEFAULTLEN, pValue);

      return(pValue);

   }



   /*
   Decrypt a string that was encrypted with the DEFAULTLEN
   */
   public String
   decrypt
   ( String pKey,
     String pValue  )
   {
      // Passes pUpperCase false, where decryptAolUser passes true.
      String result = decrypt(pKey, pValue, false);

        if ((result != null) && (result.startsWith(DECRYPT_FAILED) ))
        {
              result = null;
        }

        return result;
   }

    /*
    Decrypt a string that was encrypted for use in a URL
    */
    public String
    URLDecrypt
    ( String pKey,
      String pValue)
    throws Exception
    {
        return(HTTPData.decrypt(pKey, pValue));
    }



   String
   decryptAolUser
   ( String pKey,
     String pValue  )  {

      //Use the Aol decrypt; any failure yields an empty string
      String decryptResult;
      try   {
         // Exceptions become "", but failure-prefixed results are returned unfiltered.
         decryptResult = decrypt(pKey, pValue, true);
      }
      catch ( Exception e ) {
         decryptResult = "";
      }

      return(decryptResult);

   }

   /*
   Decrypt a string; pUpperCase is passed on to the private implementation
   */
   String
   decrypt
   ( String pKey,
     String pValue,
     boolean pUpperCase  )
   {
          return AolSecurityPrivate.decrypt(pKey, pValue, pUpperCase);
   }

   /*
   Generate a hash of a string w/o revealing it (one way)
   */
   public String
   hash
   ( String pValue  )
   {
	return AolSecurityPrivate.hash(pValue);
   }

   /*
   Compare values with hashes,  using the same algorithm as the Generation hash uses,
   so we can compare non-reversible strings
   */
   public String
   compareHash
   ( String pPlainVal,
     String pHashVal  )
   {
      // Exact, case-sensitive match against the stored hash. The result is the string "T" or "F",
      // not a boolean.
      if( (AolSecurityPrivate.hash(pPlainVal)).equals(pHashVal))
           return("T");
      else
           return("F");
   }


}
