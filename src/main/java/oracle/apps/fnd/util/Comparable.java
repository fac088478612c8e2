package oracle.apps.fnd.util;

import oracle.apps.fnd.common.VersionInfo;

/**
The Comparable interface contains a single method, compareTo, which is used
on a pairwise basis to decide the "bigger" of two Comparables.  If the method
is consistent, it can be used as an exact order for a set of values.
*/
public interface Comparable
{
  public static final String RCS_ID="$Header: Comparable.java 115.5 2000/06/21 02:03:45 devuser2 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  /**
   * Returns negative, zero or positive as this is less than, equal to or greater than other.
   * Interval depends on these signs.
   */
  public int compareTo(Object other);
}
