/*
 * View object for function, menu and responsibility data, with every behaviour inherited from
 * OAViewObjectImpl.
 */
package oracle.apps.fnd.server;

public class FndFunctionMenuRespVOImpl extends oracle.apps.fnd.framework.server.OAViewObjectImpl 
{
  /**
   * Header string kept as a constant and not used inside this class.
   */
  public static final String  RCS_ID =
      "$Header: FndFunctionMenuRespVOImpl.java 115.3 2001/11/02 00:13:11 devuser noship $";

  /**
   This is the default constructor
   */
  public FndFunctionMenuRespVOImpl()
  {
  }

 public void sampleFndFunctionMenuRespVOImplExportable()
  {
  }  

 public void sampleFndFunctionMenuRespVOImplExportable2(String testParam1)
 {
 }  
}
