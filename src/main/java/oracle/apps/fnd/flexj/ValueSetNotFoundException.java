/*
 * A subtype of ValueSetException for a value set that is not found. It carries the same
 * ErrorStack, so handlers catching ValueSetException also catch it.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

public class ValueSetNotFoundException extends ValueSetException
{
  public static final String RCS_ID="$Header: ValueSetNotFoundException.java 115.0 2000/09/06 22:17:57 rroe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  public ValueSetNotFoundException(ErrorStack errorStack)
  {
    super(errorStack);
  }
}
