package oracle.apps.fnd.security;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Reports the reason for the latest failure through getErrorStackMessageName, under application
 * "FND".
 */
public class AppsPasswordValidation
implements 	PasswordValidation
{


   public static final String RCS_ID = "$Header: AppsPasswordValidation.java 115.11 2001/09/14 18:44:30 devuser3 ship $";
   public static final boolean RCS_ID_RECORDED =
           VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");
   
   /**
    * Set only on failure and never cleared. After a successful validate it still holds the
    * previous failure's name.
    */
   private String 	m_errorStackMessageName;


public String 
getErrorStackApplicationName()
{
	return "FND";
}

public String  
getErrorStackMessageName()
{
    return m_errorStackMessageName;
}

public boolean 
validate(  String username,  String password)
{

	// check for null or empty
	if( (password == null) || (password.length() == 0) ||
	    (username == null) || (username.length() == 0) )
	{
		// Checks run in this order and the first failure wins, so a password breaking several
		// rules reports only the earliest.
		m_errorStackMessageName = "PASSWORD-INVALID";
	    	return false;
	}

	// must contain at least one letter and one digit
	if(!validateLettersAndDigits(password))
	{
		m_errorStackMessageName = "PASSWORD-INVALID-LETTER-NUMBER";
	    	return false;
   	}

/*
* User name cannot appear in password.
*/
      if( !validateNoUsername( username, password ) )
      {
         // Case-insensitive substring match: user "scott" rejects "Tiger SCOTT9".
         m_errorStackMessageName = "PASSWORD-INVALID-USERNAME";
         return false;
      }

	// the same character cannot appear next to each other
	if(!validateNoRepeats(password))
	{
		m_errorStackMessageName = "PASSWORD-INVALID-REPEATS";
	    	return false;
   	}
	return true;
}

private boolean
validateLettersAndDigits(  String pPassword)
{
	boolean hasLetter = false;
	boolean hasDigit = false;

	for(int i=0; i<pPassword.length(); i++)
	{

		// Character.isLetter and isDigit also accept non-ASCII letters and digits. "abc1" passes,
		// "abcd" fails.
		if(Character.isLetter(pPassword.charAt(i)))
			hasLetter = true;
		if(Character.isDigit(pPassword.charAt(i)))
			hasDigit = true;

	}
	return (hasLetter && hasDigit );

}

/*
* <p>     User name cannot appear in password (case insensitive).</p>
* @return true if the user name is not found in the password
* @param pUserName - the user name.
* @param pPassword - the password to check.
*/
private boolean validateNoUsername( String pUserName,
                                    String pPassword )
{

      // Get start position of user name in password.  Case insensitive.
      int start = pPassword.toUpperCase().indexOf( pUserName.toUpperCase() );

      // Check existence of the username in the password.
      if ( start != -1 )
      {      // Return false if found
         return false;
      }

   return true;

}


private boolean
validateNoRepeats(  String pPassword)
{

	for(int i=1; i<pPassword.length(); i++)
	{
	   // Only neighbouring equal characters count, compared case-sensitively: "aa" fails, while
	   // "aba" and "aA" pass.
	   if( pPassword.charAt(i) == pPassword.charAt(i-1))
		return false;
	}
	return true;
}



}
