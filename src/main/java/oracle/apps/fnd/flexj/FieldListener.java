package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * You use a field listener to supply field values that
 * will be used for field bind variables.
 *
 * @see oracle.apps.fnd.flexj.FieldBindVariable
 */
public interface FieldListener
{
  /**
   * FieldBindVariable.resolve calls implementations. Anything they throw reaches callers wrapped
   * in a FlexException that names the field.
   */
  public static final String RCS_ID =
    "$Header: FieldListener.java 115.1 2001/05/14 19:02:53 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  /**
   * This method returns the specified field's value.
   *
   * @param label field bind name
   */
  public String getFieldValue(String label);
}
