/*
 * Backs a poplist view object with an implementation that adds only a constructor and two methods
 * with empty bodies, so OAViewObjectImpl supplies all its behaviour.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.LogLevelPoplistVOImpl
// Description:  LogLevelPoplistVO view object
//-----------------------------------------------------------------------------------------------------
public class LogLevelPoplistVOImpl extends OAViewObjectImpl {
     public static final String RCS_ID =
       "$Header: LogLevelPoplistVOImpl.java 115.2 2001/12/27 22:47:51 devuser1 noship $";
   /**
    * Evaluated once during class initialization: the header string and package go to
    * VersionInfo.recordClassVersion, and the returned flag is stored here.
    */
   public static final boolean RCS_ID_RECORDED =
       VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    public LogLevelPoplistVOImpl() {
    }

    public void sampleLogLevelPoplistVOImplExportable() {
    }

    public void sampleLogLevelPoplistVOImplExportable2(String testParam1) {
    }

}
