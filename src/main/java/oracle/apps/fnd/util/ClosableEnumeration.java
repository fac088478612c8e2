/*
 * Extends Enumeration with a close method that callers can invoke when they stop iterating; what
 * closing does is left to each implementation.
 */
package oracle.apps.fnd.util;

import java.util.Enumeration;

import oracle.apps.fnd.common.VersionInfo;

public interface ClosableEnumeration extends Enumeration
{
  public static final String RCS_ID="$Header: ClosableEnumeration.java 115.0 2000/06/21 02:03:32 devuser2 noship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  public void close();
}
