/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo;

public interface ViewObject extends RowIterator, ComponentObject
{
  void executeQuery();

  void setWhereClauseParam(int index, Object value);

  String getQuery();

  void setMaxFetchSize(int max);
}
