package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * The Flex framework throws this exception when an exception occurs
 * while the framework is calling a flexfield listener.
 */
public class FlexListenerException
  extends FlexException
{
  public static final String RCS_ID =
    "$Header: FlexListenerException.java 115.0 2000/12/23 01:35:19 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  private Segment segment;
  private Exception exception;


  public FlexListenerException(Segment a_segment, Exception a_exception)
  {
    // No error stack is built, so getErrorStack returns null. The segment and the original
    // exception are kept instead.
    super(null);

    segment = a_segment;
    exception = a_exception;
  }


  public Segment getSegment()
  {
    return segment;
  }


  public Exception getException()
  {
    return exception;
  }
}
