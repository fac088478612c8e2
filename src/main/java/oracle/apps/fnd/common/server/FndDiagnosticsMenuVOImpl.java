/*
 * Backs a menu view object with an implementation that has a constructor and two methods whose
 * bodies are empty, so all its behaviour comes from OAViewObjectImpl.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.FndDiagnosticsMenuVOImpl
// Description:  FndDiagnosticsMenuVO view object
//-----------------------------------------------------------------------------------------------------
public class FndDiagnosticsMenuVOImpl extends OAViewObjectImpl {
    public static final String RCS_ID =
	"$Header: FndDiagnosticsMenuVOImpl.java 115.2 2001/12/27 22:47:07 devuser1 noship $";
    /**
     * Calls VersionInfo.recordClassVersion with the header string and package name once, when the
     * class is initialized; the field keeps the boolean it returns.
     */
    public static final boolean RCS_ID_RECORDED =
	VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    public FndDiagnosticsMenuVOImpl() {
    }

    public void sampleFndDiagnosticsMenuVOImplExportable() {
    }

    public void sampleFndDiagnosticsMenuVOImplExportable2(String testParam1) {
    }


}
