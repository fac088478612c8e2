/*
 * Backs a menu view object with an implementation that has a constructor and two methods with
 * empty bodies, so every working behaviour comes from OAViewObjectImpl.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.FndSetTraceMenuVOImpl
// Description:  FndSetTraceMenuVO view object
//-----------------------------------------------------------------------------------------------------
public class FndSetTraceMenuVOImpl extends OAViewObjectImpl {
    public static final String RCS_ID =
	"$Header: FndSetTraceMenuVOImpl.java 115.2 2001/12/27 22:47:35 devuser1 noship $";
    /**
     * Evaluated once at class initialization, passing the header string and package to
     * VersionInfo.recordClassVersion and keeping the returned flag.
     */
    public static final boolean RCS_ID_RECORDED =
	VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    public FndSetTraceMenuVOImpl() {
    }

    public void sampleFndSetTraceMenuVOImplExportable() {
    }

    public void sampleFndSetTraceMenuVOImplExportable2(String testParam1) {
    }


}
