package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

/**
 * View Impl for FndDocumentCategoriesVO. FndDocumentCategoriesVOImpl
 * @see oracle.apps.fnd.server.FndDocumentCategoriesVORowImpl
 */
public class FndDocumentCategoriesVOImpl extends OAViewObjectImpl
{
  public static final String RCS_ID = "$Header: FndDocumentCategoriesVOImpl.java 115.6 2001/11/02 00:04:22 nlo noship $";
  /**
   * Evaluated once at class load, so the version is recorded the first time the class is used.
   */
  public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /** 
   * This is the default constructor (do not remove)
   */
  public FndDocumentCategoriesVOImpl() {
  }

  /**
   * Binds only parameter 0, which the view definition's own query must declare, then reruns the
   * query.
   */
  public void initQuery(String applName)
  {
    setWhereClauseParam(0, applName);
    executeQuery();
  }
  
  public void initQuery2(String applAppl, String userName, String applId)
  {
    // A null or empty applId skips the application filter and uses the user_name condition alone.
    if(applId != null && !applId.equals("")) {
      try {
        oracle.jbo.domain.Number applNumber = new oracle.jbo.domain.Number(applId);
        // :2 and :3 are Oracle-style positional binds, filled by parameter indexes 1 and 2. Index
        // 0 stays bound to applAppl for the base query.
        setWhereClause("user_name like :2 and application_id = :3");
        setWhereClauseParam(0, applAppl);
        setWhereClauseParam(1, userName);
        setWhereClauseParam(2, applNumber);
      }
      catch(Exception ex) {
        throw new IllegalArgumentException("applId is not a valid number: " + applId, ex);
      }
    } 
    else {
      // user_name is matched with LIKE, so a userName holding % or _ acts as a wildcard pattern.
      setWhereClause("user_name like :2");
      setWhereClauseParam(0, applAppl);
      setWhereClauseParam(1, userName);
    }
    executeQuery();
  }
  
  
  /** add custom methods here.
   *  preferrably methods that need to be exposed to client
   */
  
  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client 
    * this is a convention that we use, there are no framework restrictions this way
   */
  public void sampleFndDocumentCategoriesVOImplExportable(){
    // customer code goes here
  }

  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client
    * this is a convention that we use, there are no framework restrictions this way
    */
  public void sampleFndDocumentCategoriesVOImplExportable2(String value){
    // customer code goes here
  }

}
