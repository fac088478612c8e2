/*
 * Resolves a bind variable by asking the flexfield's FieldListener for the field of the same name
 * and storing the answer as the variable's value. resolve finds the listener through the segment's
 * flexfield. If there is no listener, or the listener throws, resolve fills the flexfield's error
 * stack with a message and tokens and throws a FlexException. getString writes the variable back
 * in its colon-prefixed text form.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A bind variable that is replaced with the value of a GUI field before the
 * where clause is evaluated.
 *
 * @see oracle.apps.fnd.flexj.FieldListener
 */
public class FieldBindVariable
  extends BindVariable
{
  public static final String RCS_ID =
    "$Header: FieldBindVariable.java 115.4 2001/08/21 19:37:41 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  FieldBindVariable(String a_bindVariable)
  {
    super(a_bindVariable);
  }


  public void resolve(Segment a_segment)
    throws FlexException
  {
    FieldListener listener =
      a_segment.getFlexfield().getFieldListener();

    if ( listener != null ) {
      // Whatever the listener returns, null included, is passed to setValue unchecked.
      String value = null;

      try {
        value = listener.getFieldValue(getName());
      } catch ( Exception exception ) {
        // wrap any listener failure in a FlexException

        Flexfield flexfield = a_segment.getFlexfield();
        ErrorStack stack = flexfield.getErrorStack();
        stack.addMessage("FND", "FLEX-FIELD LISTENER FAILURE");
        stack.addToken("FIELD_NAME", getName());
        stack.addToken("APPLICATION_SHORT_NAME",
                       flexfield.getAppShortName());
        stack.addToken("FLEXFIELD_NAME", flexfield.getName());
        // The cause's toString fills the ERROR_MESSAGE token, and the cause itself is added as the
        // stack trace.
        stack.addToken("ERROR_MESSAGE", exception.toString());
        stack.addStackTrace(exception);
        throw new FlexException(stack);
      }

      setValue(value);

      return;
    }

    Flexfield flexfield = a_segment.getFlexfield();
    ErrorStack stack = flexfield.getErrorStack();
    stack.addMessage("FND", "FLEX-NO FIELD LISTENER");
    stack.addToken("FIELD_NAME", getName());
    stack.addToken("APPLICATION_SHORT_NAME", flexfield.getAppShortName());
    stack.addToken("FLEXFIELD_NAME", flexfield.getName());
    // The new ArithmeticException is only handed to addStackTrace and is never thrown.
    stack.addStackTrace(new ArithmeticException());
    throw new FlexException(stack);
  }


  String getString()
  {
    // For a name X this yields ":X".
    String string = new StringBuffer(":").append(getName()).toString();

    return string;
  }
}
