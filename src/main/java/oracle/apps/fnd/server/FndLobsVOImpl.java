/*
 * Lobs view object that can re-query itself for a single file id through a bind-variable where
 * clause.
 */
package oracle.apps.fnd.server;

public class FndLobsVOImpl extends oracle.apps.fnd.framework.server.OAViewObjectImpl 
{
  public static final String RCS_ID = "$Header: FndLobsVOImpl.java 115.4 2001/11/02 00:14:36 devuser noship $";

  /**
   This is the default constructor
   */
  public FndLobsVOImpl()
  {
  }

  public void initFndLobsQuery(String fileId)
  {
    // Clears the binds from any earlier query so that only the new one applies.
    setWhereClauseParams(null);
    setWhereClause("file_id = :1");
    // Bind index 0 fills placeholder :1, so initFndLobsQuery("42") filters on file_id = "42"
    // before executeQuery refetches.
    setWhereClauseParam(0, fileId);
    executeQuery();
  }

 public void sampleFndLobsVOImplExportable()
  {
  }  

 public void sampleFndLobsVOImplExportable2(String testParam1)
 {
 }  
}
