package oracle.apps.fnd.common;

/**
 * Provides a way to send messages to different display devices.
 */
public interface LogDisplay
{
  /**
   * Version string recorded with VersionInfo by the next field.
   */
  public static final String RCS_ID =
    "$Header: LogDisplay.java 115.2 2001/09/27 02:26:58 asmith ship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID,"oracle.apps.fnd.common");

  /**
   * Displays the given message.
   **/
  public void show(String aMessage);
}
