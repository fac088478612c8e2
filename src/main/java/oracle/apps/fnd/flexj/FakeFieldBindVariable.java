package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * <p> A field bind variable that does not really come from a GUI
 * field. Only CONTEXT_LIKE is resolved; it becomes "%". </p>
 */
public class FakeFieldBindVariable
  extends BindVariable
{
  public static final String RCS_ID =
    "$Header: FakeFieldBindVariable.java 115.2 2000/12/23 01:21:10 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  FakeFieldBindVariable(String a_bindVariable)
  {
    super(a_bindVariable);
  }


  public void resolve(Segment a_segment)
    throws FlexException
  {
    // Only CONTEXT_LIKE resolves, to the wildcard "%". Any other name fails, since no GUI field
    // exists to read from.
    if ( getName().equals("CONTEXT_LIKE") ) {
      setValue("%");
      return;
    }

    ErrorStack stack = a_segment.getErrorStack();
    stack.addMessage("FND", "FLEX-PRIOR SEG NOTFOUND");
    stack.addToken("BTOKEN", toString());
    stack.addStackTrace(new ArithmeticException());

    throw new FlexException(stack);
  }


  String getString()
  {
    // The ":!" prefix keeps this apart from a real field bind such as ":NAME".
    String string = new StringBuffer(":!").append(getName()).toString();

    return string;
  }
}
