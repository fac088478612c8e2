package oracle.apps.fnd.security;

import oracle.apps.fnd.common.VersionInfo;

/**
 * This interface is used by Password Polices.
 *
 *
 */
public interface PasswordValidation
{
  public static final String RCS_ID="$Header: PasswordValidation.java 115.5 2001/09/14 19:47:20 dev2 ship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");
 
  /**
   * Returns the error stack message name.
   * @return The error message name.
   */
  public String getErrorStackMessageName();

  /**
   * Returns the error stack application name.
   * @return The application name of the error message.
   */
  public String getErrorStackApplicationName();

  /**
   * This method validates a user against a password.
   * @param pUser The user to validate.
   * @param pPassword The password to validate.
   * @return A boolean specifying valid (true) or invalid (false).
   */
  public boolean validate(String pUser, String pPassword);
}
