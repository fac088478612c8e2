package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * You use a flex listener to supply flexfield values on request.
 */
public interface FlexListener
{
  /**
   * Every property value is returned as a string, whatever its underlying type.
   */
  public static final String RCS_ID =
    "$Header: FlexListener.java 115.1 2001/05/14 18:36:47 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  /**
   * This method is called to return the specified flexfield
   * property's value.
   *
   * @param property flexfield property name
   */
  public String getFlexValue(String property);
}
