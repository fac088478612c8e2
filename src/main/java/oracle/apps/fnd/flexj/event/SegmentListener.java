package oracle.apps.fnd.flexj.event;

import java.util.EventListener;

import oracle.apps.fnd.common.VersionInfo;

/**
 *Interface implemented by objects wishing to see segment events
 */

public interface SegmentListener extends EventListener {
  /**
   * Called when a segment changes its value.
   */
  void valueChanged(SegmentEvent e);
  /**
   * Called when the segment's enabled flag changes
   */
  void enabledChanged(SegmentEvent e);
  /**
   * Called when the segment has an error
   */
  void errorOccurred(SegmentEvent e);
  /**
   * Called when a parent segment changes its value
   */
  void parentValueChanged(SegmentEvent e);
  /**
   * The version record runs only when this non-constant field is first read; implementing the
   * listener interface does not initialize the interface or trigger it.
   */
  public static final String RCS_ID = "$Header: SegmentListener.java 115.2 2002/02/15 02:34:21 devuser2 noship $";
public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj.event");
}
