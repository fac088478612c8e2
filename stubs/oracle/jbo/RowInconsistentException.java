/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo;

public class RowInconsistentException extends RuntimeException
{
  public RowInconsistentException(String message)
  {
    super(message);
  }
}
