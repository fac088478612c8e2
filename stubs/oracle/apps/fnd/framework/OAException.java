/*
 * Stand-in for the host framework's exception (oracle.apps.fnd.framework):
 * a message of an application, unchecked.
 */
package oracle.apps.fnd.framework;

public class OAException extends RuntimeException
{
  public OAException(String appShortName, String messageName)
  {
    this(appShortName, messageName, null);
  }

  public OAException(String appShortName, String messageName, Exception cause)
  {
    super(appShortName + " " + messageName, cause);
  }
}
