package oracle.apps.fnd.common;

/** Log represents the interface that an application uses to write debugging
 * information.
 */
public interface Log
{
  /**
   * Version string recorded with VersionInfo by the next field.
   */
  public static final String RCS_ID =
    "$Header: Log.java 115.6 2001/10/25 20:52:40 asmith ship $";
  /**
   * Records RCS_ID under the package name when the interface is initialized.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID,"oracle.apps.fnd.common");

  /*****************************************************************************
   *
   * Listed below are the constants that are used as log levels.
   *
   ****************************************************************************/

  static final int UNEXPECTED = 6;
  /**
   * Levels rise with severity, from STATEMENT at 1 to UNEXPECTED at 6. Renumbering them changes
   * the meaning of any stored or compared level value.
   */
  static final int ERROR      = 5;
  static final int EXCEPTION  = 4;
  static final int EVENT      = 3;
  static final int PROCEDURE  = 2;
  static final int STATEMENT  = 1;
  /**
   * OFF is 0, below every real level. It is the value to pass to setLevel to turn logging off.
   */
  static final int OFF        = 0; // none

  /*****************************************************************************
   *
   * Listed below are the methods that are used to do the logging.
   *
   ****************************************************************************/

  /**
   * Use the setLevel method to set the logging level.
   *
   * @param level The new default log level.
   **/
  public void setLevel(int level);

  /**
   * Use the setModule method to set the module identifier.
   *
   * @param _module The new default module name.
   **/
  public void setModule(String _module);

  /**
   * Use the write method to write a message with context object, level,
   * and standard format.
   *
   * @param obj   The context object that relates to this call.
   * @param str   The message text to write to the log
   * @param level The level at which the message is written.
   **/
  public void write(Object  obj,
                    String  str,
                    int     level);

  /**
   * Use the write method to write a message with no context object and in
   * standard format.
   *
   * @param str   The message text to write to the log
   * @param level The level at which the message is written.
   **/
  public void write(String  str,
                    int     level);

  /**
   * Use the writeEncoded method to write a message with context object, level,
   * and in encoded format.
   *
   * @param obj   The context object that relates to this call.
   * @param str   The encoded text to write to the log
   * @param level The level at which the message is written.
   **/
  public void writeEncoded(Object  obj,
                           String  str,
                           int     level);

  /**
   * Use the write method to write a message object with context;
   * in this case the log is assumed to be capable of handling the message.
   *
   * @param obj   The context object that relates to this call.
   * @param msg   The message object to write to the log.
   * @param level The level at which the message is written.
   **/
  public void write(Object obj, Message msg, int level);

  /**
   * Use the test method to check if an event at a certain level will be logged.
   *
   * @param obj   The context object that relates to this call.
   * @param level The level at which the message is written.
   * @return boolean value indicates whether or not that level will be logged
   **/
  public boolean test(Object obj,
                      int    level);

} // interface Log
