/*
 * Holds one name and value pair; ParameterList creates these when parsing and reads the protected
 * fields directly when writing its string form.
 */
package oracle.apps.fnd.util;

import oracle.apps.fnd.common.VersionInfo;

/**
 * One parameter of a ParameterList: a name and its value.
 */
public class NameValueType
{
  public static final String RCS_ID="$Header: NameValueType.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  protected String name;
  /**
   * May be null, and ParameterList then writes the name alone with no '=' sign.
   */
  protected String value;

  public NameValueType(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
}
