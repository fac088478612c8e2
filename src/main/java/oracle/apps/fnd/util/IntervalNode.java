/*
 * Holds one node of an IntervalTree. Its low, high and data fields are public. The max, color,
 * parent, left and right fields are package-private, so only classes in this package can set them.
 */
package oracle.apps.fnd.util;

import java.io.Serializable;

import oracle.apps.fnd.common.VersionInfo;

public class IntervalNode implements Serializable
{
  public static final String RCS_ID="$Header: IntervalNode.java 115.5 2000/06/21 02:04:11 devuser2 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  public Comparable low;
  public Comparable high;
  Comparable max;
  public Object data;
  boolean color = false;
  IntervalNode parent;
  IntervalNode left;
  IntervalNode right;
  IntervalTree it;
}
