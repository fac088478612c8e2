/*
 * View object for the documents view, relying entirely on OAViewObjectImpl for querying.
 */
package oracle.apps.fnd.server;

public class FndDocumentsVlVOImpl extends oracle.apps.fnd.framework.server.OAViewObjectImpl 
{
  /**
   * Header string kept as a constant; this class does not record it.
   */
  public static final String RCS_ID="$Header: FndDocumentsVlVOImpl.java 115.4 2001/11/02 00:12:00 devuser noship $";

  /**
   This is the default constructor
   */
  public FndDocumentsVlVOImpl()
  {
  }

 public void sampleFndDocumentsVlVOImplExportable()
  {
  }  

 public void sampleFndDocumentsVlVOImplExportable2(String testParam1)
 {
 }  
}
