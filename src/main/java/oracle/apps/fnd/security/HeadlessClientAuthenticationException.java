/*
 * Exception raised when headless client credential validation fails, carrying either no message or
 * a description of the underlying error.
 */
package oracle.apps.fnd.security;

/**
 * An exception thrown by HeadlessClientAuthentication. */
public class HeadlessClientAuthenticationException extends Exception
{
  public static final String RCS_ID=
    "$Header: HeadlessClientAuthenticationException.java 115.0 2001/11/19 18:04:55 dev2 noship $";

  /**
   * Used when the requested authentication type is outside the supported range.
   */
  public HeadlessClientAuthenticationException()
  {
    super();
  }

  public HeadlessClientAuthenticationException(String msg)
  {
    super(msg);
  }
}
