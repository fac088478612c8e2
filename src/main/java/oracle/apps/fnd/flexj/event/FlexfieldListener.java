package oracle.apps.fnd.flexj.event;

import java.util.EventListener;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Flexfield event listener interface implemented by objects that want to listen to changes in a flexfield
 */

public interface FlexfieldListener extends EventListener {
  /**
   * Called when a segment has been added to the flexfield
   */
  void segmentAdded(FlexfieldEvent e);
  /**
   * Called when a segment has been removed from the flexfield
   */
  void segmentRemoved(FlexfieldEvent e);
  /**
   * The version record runs only when this non-constant field is first read; implementing the
   * interface does not trigger it.
   */
  public static final String RCS_ID = "$Header: FlexfieldListener.java 115.1 2002/02/15 02:44:48 devuser2 noship $";
public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj.event");
}
