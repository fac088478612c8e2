/*
 * Resolves bind variables whose values come from the flexfield itself. resolve matches the name
 * against a fixed set: application id, flexfield name, value set id, validation date, structure
 * number, or SEGMENT followed by a number. It converts numbers to strings and stores the result.
 * Any other name puts FLEX-PRIOR SEG NOTFOUND on the segment's error stack and throws
 * FlexException. getString writes the name between $ signs after ":$FLEX$.".
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A bind variable of the form ":$FLEX$.$NAME$". It is substituted by data
 * internal to the framework.
 */
public class FlexInternalBindVariable
  extends BindVariable
{
  public static final String RCS_ID =
    "$Header: FlexInternalBindVariable.java 115.4 2000/12/23 01:25:33 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  FlexInternalBindVariable(String a_bindVariable)
  {
    super(a_bindVariable);
  }


  public void resolve(Segment a_segment)
    throws FlexException
  {
    String name = getName();

    Flexfield flexfield = a_segment.getFlexfield();

    if ( name.equals("APPLICATION_ID") ) {
      setValue(Integer.toString(flexfield.getAppId()));
    } else if ( name.equals("DESCRIPTIVE_FLEXFIELD_NAME") ) {
      setValue(flexfield.getName());
    } else if ( name.equals("VALUE_SET_ID") ) {
      setValue(Integer.toString(a_segment.getValueSet().getValueSetId()));
    } else if ( name.equals("VDATE") ) {
      setValue(flexfield.getValidationDateAsString());
    } else if ( name.equals("ID_FLEX_CODE") ) {
      // ID_FLEX_CODE yields the flexfield name, the same value as DESCRIPTIVE_FLEXFIELD_NAME.
      setValue(flexfield.getName());
    } else if ( name.equals("ID_FLEX_NUM") ) {
      // Only a KeyFlexfield has a structure number. For any other flexfield this name fails the
      // same way an unknown name does.
      if ( flexfield instanceof KeyFlexfield ) {
        KeyFlexfield kff = (KeyFlexfield)flexfield;
        setValue(Integer.toString(kff.getStructureNumber()));
      } else {
        ErrorStack stack = a_segment.getErrorStack();
        stack.addMessage("FND", "FLEX-PRIOR SEG NOTFOUND");
        stack.addToken("BTOKEN", toString());
        stack.addStackTrace(new ArithmeticException());

        throw new FlexException(stack);
      }
    } else if ( name.startsWith("SEGMENT") ) {
      // the digits after "SEGMENT" give the segment number
      int segmentNumber = Integer.parseInt(name.substring(7));
      // For SEGMENT3, substring(7) gives "3", so segment 3's value is used. Missing or non-digit
      // characters after SEGMENT make parseInt throw NumberFormatException, which reaches the
      // caller unwrapped.
      setValue(flexfield.getSegment(segmentNumber).
               getValue().getValue());
    } else {
      ErrorStack stack = a_segment.getErrorStack();
      stack.addMessage("FND", "FLEX-PRIOR SEG NOTFOUND");
      stack.addToken("BTOKEN", toString());
      stack.addStackTrace(new ArithmeticException());

      throw new FlexException(stack);
    }
  }


  String getString()
  {
    // For VDATE this yields ":$FLEX$.$VDATE$".
    String string = new StringBuffer(":$FLEX$.$").append(getName()).
                    append("$").toString();

    return string;
  }
}
