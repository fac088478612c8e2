/*
 * View object for the long-text document view; it inherits all querying and row handling from
 * OAViewObjectImpl and adds only a header constant.
 */
package oracle.apps.fnd.server;

/**
 * The View Object for FndDocumentsLongText
 */
public class FndDocumentsLongTextVOImpl extends oracle.apps.fnd.framework.server.OAViewObjectImpl 
{
  /**
   * Source header string exposed as a constant; nothing in this class reads it.
   */
  public static final String  RCS_ID =
      "$Header: FndDocumentsLongTextVOImpl.java 115.4 2001/11/02 00:06:49 devuser noship $";

  /**
   This is the default constructor
   */
  public FndDocumentsLongTextVOImpl()
  {
  }

 public void sampleFndDocumentsLongTextVOImplExportable()
  {
  }  

 public void sampleFndDocumentsLongTextVOImplExportable2(String testParam1)
 {
 }  
}
