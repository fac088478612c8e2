package oracle.apps.fnd.common;

/**
 *
 * The event codes are used by the event classes.
 *
 */

public interface EventCodes

{
  public static final String RCS_ID=
    "$Header: EventCodes.java 115.1 2001/09/27 02:08:50 dev02 ship $";
  public static final boolean RCS_ID_RECORDED =
     VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


  public int getMaximum();


}
