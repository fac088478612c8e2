package oracle.apps.fnd.security;

import oracle.apps.fnd.common.PoolEventCodes;
import oracle.apps.fnd.common.VersionInfo;

/**
 * <p>This class holds the list of event codes for Data Base Connection Object
 * Pool events.</p>
 *
 *
 */

public class DbcoPoolEventCodes extends PoolEventCodes
{
  public static final String RCS_ID="$Header: DbcoPoolEventCodes.java 115.1 2001/10/03 23:14:47 dev1 ship $";
  public static final boolean RCS_ID_RECORDED =
  VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  // Private variable to allow the arrays of strings to 
  // be correctly sized, building upon the code of the parent class.
  private static int s_number = PoolEventCodes.NUMBER_OF_EVENTS;
  public static final int CONTEXT_MISMATCH       = s_number++;
  public static final int CLOSED_CONNECTION      = s_number++;
  public static final int CONNECTION_NOT_USABLE  = s_number++;
  

  public static final int NUMBER_OF_EVENTS    = s_number;

  /**
   * Get the maximun value as the value of the last error code.
   * @return int
   */
  public int getMaximum()
  {
    return NUMBER_OF_EVENTS - 1;
  }

}
