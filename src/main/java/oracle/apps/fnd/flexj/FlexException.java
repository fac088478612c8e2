package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * The Flex framework throws this exception if it fails to complete the
 * method you call.
 */
public class FlexException
  extends Exception
{
  public static final String RCS_ID =
    "$Header: FlexException.java 115.0 2000/09/06 22:16:06 mlee noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  private ErrorStack errorStack;


  /**
   * The stack is kept exactly as given. It may be null, since FlexListenerException passes null.
   */
  public FlexException(ErrorStack a_errorStack)
  {
    errorStack = a_errorStack;
  }


  public ErrorStack getErrorStack()
  {
    return errorStack;
  }
}
