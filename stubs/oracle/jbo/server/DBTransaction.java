/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.server;

public interface DBTransaction
{
  void commit();

  void rollback();
}
