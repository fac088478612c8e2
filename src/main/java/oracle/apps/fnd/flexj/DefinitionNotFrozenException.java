/*
 * An exception that is a DefinitionException with no state of its own and is visible only inside
 * this package.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

class DefinitionNotFrozenException
  extends DefinitionException
{
  public static final String RCS_ID =
    "$Header: DefinitionNotFrozenException.java 115.0 2001/04/12 18:12:45 jsmith noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  public DefinitionNotFrozenException()
  {
  }


  public DefinitionNotFrozenException(String a_message)
  {
    super(a_message);
  }


  /**
   * Passes the wrapped exception straight to the matching superclass constructor.
   */
  public DefinitionNotFrozenException(Exception a_exception)
  {
    super(a_exception);
  }
}
