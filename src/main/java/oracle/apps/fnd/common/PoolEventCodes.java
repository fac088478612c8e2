/*
 * Numbers the pool events from 0 to 18 with no gaps, so the codes cover exactly 0 to
 * NUMBER_OF_EVENTS - 1.
 */
package oracle.apps.fnd.common;

/**
 * The codes of the events a Pool counts in its Statistics. Subclasses number
 * their own codes on from NUMBER_OF_EVENTS.
 */
public class PoolEventCodes implements EventCodes
{
  public static final String RCS_ID = "$Header: PoolEventCodes.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  public static final int REQUEST                 = 0;
  public static final int REQUEST_SUCCESSFUL      = 1;
  public static final int REQUEST_TIMED_OUT       = 2;
  public static final int MAXIMUM_LOCKED          = 3;
  public static final int BEING_CREATED           = 4;
  public static final int CREATED                 = 5;
  public static final int CREATED_BY_THREAD       = 6;
  public static final int CREATE_FAILED           = 7;
  public static final int CREATE_FAILED_BY_THREAD = 8;
  public static final int DESTROYED               = 9;
  public static final int DESTROYED_BY_THREAD     = 10;
  public static final int AVAILABLE_REMOVED       = 11;
  public static final int ABANDONED               = 12;
  public static final int NUMBER_AVAILABLE        = 13;
  public static final int NUMBER_LOCKED           = 14;
  public static final int POOL_SIZE               = 15;
  public static final int CLIENT_WAITING          = 16;
  public static final int BUFFER_EMPTY            = 17;
  public static final int RESTART                 = 18;

  /**
   * Equals RESTART + 1, so a subclass's first own code is 19; adding a code here must raise this
   * count too.
   */
  public static final int NUMBER_OF_EVENTS        = 19;

  /**
   * @return the highest event code
   */
  public int getMaximum()
  {
    // Returns 18, the code of RESTART, because codes start at 0.
    return NUMBER_OF_EVENTS - 1;
  }
}
