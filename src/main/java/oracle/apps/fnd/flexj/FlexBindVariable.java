/*
 * Resolves a bind variable from another segment of the same flexfield. The name picks the segment,
 * and the output code picks whether its storage, display or description value is used. resolve
 * calls getBindSegment to look the segment up through the flexfield, then reads the chosen part of
 * its value. A missing segment or an unknown output code puts a message on the segment's error
 * stack and throws FlexException. getString rebuilds the text form from the name, output and
 * required flag.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A bind variable that is replaced with information from a prior segment
 * before the where clause is evaluated.
 */
public class FlexBindVariable
  extends BindVariable
{
  public static final String RCS_ID =
    "$Header: FlexBindVariable.java 115.8 2002/01/04 00:45:58 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  /**
   * These are the output codes. The constructor accepts any other int, but such a value makes
   * resolve throw and makes getString leave out the output suffix.
   */
  public static final int ID = 1;
  public static final int VALUE = 2;
  public static final int DESCRIPTION = 3;


  private int     output;
  private boolean required;


  FlexBindVariable(String a_bindVariable, int a_output,
                   boolean a_required)
  {
    super(a_bindVariable);

    output = a_output;
    required = a_required;
  }


  Segment getBindSegment(Segment a_segment)
    throws FlexException
  {
    Segment segment =
      a_segment.getFlexfield().getSegment(getName(), a_segment);

    // A null result means no segment matches the name. It is reported as FLEX-PRIOR SEG NOTFOUND,
    // with the variable's toString as BTOKEN.
    if ( segment == null ) {
      ErrorStack stack = a_segment.getErrorStack();
      stack.addMessage("FND", "FLEX-PRIOR SEG NOTFOUND");
      stack.addToken("BTOKEN", toString());
      stack.addStackTrace(new ArithmeticException());

      throw new FlexException(stack);
    }

    return segment;
  }


  public void resolve(Segment a_segment)
    throws FlexException
  {
    Segment priorSegment = getBindSegment(a_segment);

    if ( getOutput() == ID ) {
      setValue(priorSegment.getValue().getStorage());
    } else if ( getOutput() == VALUE ) {
      setValue(priorSegment.getValue().getDisplay());
    } else if ( getOutput() == DESCRIPTION ) {
      setValue(priorSegment.getValue().getDescription());
    } else {
      ErrorStack stack = a_segment.getErrorStack();
      stack.addMessage("FND", "FLEX-INVALID PORTION");
      stack.addToken("BTOKEN", toString());
      stack.addStackTrace(new ArithmeticException());

      throw new FlexException(stack);
    }
  }


  public int getOutput()
  {
    return output;
  }


  public boolean isRequired()
  {
    return required;
  }


  String getString()
  {
    String string = new StringBuffer(":$FLEX$.").append(getName()).toString();

    if ( getOutput() == ID ) {
      string = new StringBuffer(string).append(":ID").toString();
    } else if ( getOutput() == VALUE ) {
      string = new StringBuffer(string).append(":VALUE").toString();
    } else if ( getOutput() == DESCRIPTION ) {
      string = new StringBuffer(string).append(":MEANING").toString();
    }

    // Example: name DEPT with output VALUE, not required, gives ":$FLEX$.DEPT:VALUE:NULL".
    // DESCRIPTION is written as ":MEANING".
    if ( !isRequired() ) {
      string = new StringBuffer(string).append(":NULL").toString();
    }

    return string;
  }
}
