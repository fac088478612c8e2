package oracle.apps.fnd.util;

import oracle.apps.fnd.common.VersionInfo;

/****
The Duplicable interface is a public subinterface of the Cloneable interface.
Its purpose is to force implementors to provide a public version of the clone
method.
*/
public interface Duplicable extends Cloneable
{
  public static final String RCS_ID="$Header: Duplicable.java 115.5 2000/06/21 02:03:51 devuser2 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  /**
   * Redeclared public so that holders of a Duplicable can call clone directly.
   */
  public Object clone();
}
