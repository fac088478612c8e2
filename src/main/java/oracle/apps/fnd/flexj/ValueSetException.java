/*
 * A checked exception that carries the ErrorStack filled before the throw. Details are read
 * through getErrorStack, since super() sets no message.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

public class ValueSetException extends Exception
{
  public static final String RCS_ID="$Header: ValueSetException.java 115.0 2000/09/06 22:17:52 rroe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  public ValueSetException(ErrorStack errorStack)
  {
    super();
    this.errorStack = errorStack;
  }
  
  public ErrorStack getErrorStack()
  {
    return errorStack;
  }

  private ErrorStack errorStack;
}
