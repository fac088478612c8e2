package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewObjectImpl;

/**
 * View Impl for FndDocumentEntitiesVlVO. FndDocumentEntitiesVlVOImpl
 * @see oracle.apps.fnd.server.FndDocumentEntitiesVlVORowImpl
 * @see oracle.apps.fnd.server.FndDocumentEntitiesVlEOImpl
 */
public class FndDocumentEntitiesVlVOImpl extends OAViewObjectImpl
{
  /**
   * Revision header kept as a public constant. This class adds no query logic, so its rows come
   * from the query in the view definition as written.
   */
  public static final String RCS_ID="$Header: FndDocumentEntitiesVlVOImpl.java 115.4 2001/11/02 00:05:15 nlo noship $";

  /** 
   * This is the default constructor (do not remove)
   */
  public FndDocumentEntitiesVlVOImpl() {
    
  }
  

  /** add custom methods here.
   *  preferrably methods that need to be exposed to client
   */
  
  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client 
    * this is a convention that we use, there are no framework restrictions this way
   */
  public void sampleFndDocumentEntitiesVlVOImplExportable(){
    // customer code goes here
  }

  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client
    * this is a convention that we use, there are no framework restrictions this way
    */
  public void sampleFndDocumentEntitiesVlVOImplExportable2(String value){
    // customer code goes here
  }
  
}
