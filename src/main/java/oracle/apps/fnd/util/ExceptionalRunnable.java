/*
 * Like Runnable, but run may throw any checked Exception, which callers must catch or declare.
 */
package oracle.apps.fnd.util;

import oracle.apps.fnd.common.VersionInfo;

public interface ExceptionalRunnable 
{
  public static final String RCS_ID="$Header: ExceptionalRunnable.java 115.0 2000/06/21 02:03:58 devuser2 noship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");
  public void run() throws Exception;
}
