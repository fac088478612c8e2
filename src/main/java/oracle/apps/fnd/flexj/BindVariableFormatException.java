/*
 * Checked exception thrown by BindVariable.create when text starts with none of its recognised
 * bind prefixes.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

//-------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------
public class BindVariableFormatException extends Exception
{
  public static final String RCS_ID =
    "$Header: BindVariableFormatException.java 115.1 2000/11/06 18:26:15 devuser3 noship $";
  /**
   * Runs VersionInfo.recordClassVersion once at class initialization.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

  //---------------------------------------------------------------------------------------------
  public BindVariableFormatException(String s)
  {
    // The message is the rejected text itself, as create passes it.
    super(s);
  }



} // end BindVariableFormatException
