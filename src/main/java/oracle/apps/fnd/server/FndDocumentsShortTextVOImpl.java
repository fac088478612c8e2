/*
 * View object for the short-text document view; all query behaviour comes from OAViewObjectImpl,
 * and this class only adds version recording.
 */
package oracle.apps.fnd.server;

/**
 * The View Object for FndDocumentsShortText
 */
public class FndDocumentsShortTextVOImpl extends oracle.apps.fnd.framework.server.OAViewObjectImpl 
{
  public static final String RCS_ID = "$Header: FndDocumentsShortTextVOImpl.java 115.4 2001/11/02 00:09:15 devuser noship $";
  /**
   * Evaluated once during static initialization, so recordClassVersion runs with RCS_ID and the
   * package name as soon as the class loads.
   */
  public static final boolean RCS_ID_RECORDED =
      oracle.apps.fnd.common.VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /**
   This is the default constructor
   */
  public FndDocumentsShortTextVOImpl()
  {
  }

 public void sampleFndDocumentsShortTextVOImplExportable()
  {
  }  

 public void sampleFndDocumentsShortTextVOImplExportable2(String testParam1)
 {
 }  
}
