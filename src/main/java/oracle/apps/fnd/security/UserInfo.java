/*
 * Holds the result of a headless client validation, filled in from the Username, Error-Code and
 * Message lines of the login server's response.
 */
package oracle.apps.fnd.security;

/**
 * This class encapsulates user info. */
public class UserInfo
{
  public static final String RCS_ID=
    "$Header: UserInfo.java 115.0 2001/11/19 18:03:49 dev2 noship $";

  /**
   * User name. */
  protected String mUser = ""; 

  /**
   * Authentication result. */
  protected int mAuthResult = -1;

  /**
   * Authentication message. */
  protected String mAuthMessage = "";

  public void setUser(String pUser)               { mUser = pUser; }
  /**
   * The result stays -1 unless the response has an Error-Code line; a non-numeric code fails
   * parsing before this is called.
   */
  public void setAuthResult(int pAR)              { mAuthResult = pAR; }
  public void setAuthMessage(String pAM)          { mAuthMessage = pAM; }

  public String getUser()                         { return mUser; }
  public int getAuthResult()                      { return mAuthResult; }
  public String getAuthMessage()                  { return mAuthMessage; }
}
