/*
 * Application module that exposes one view object instance, looked up by name on first request and
 * cached in a field; main passes this module's configuration to the framework tester.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.UserIdLOVAMImpl
// Description:  UserIdLOVVO root application module
//-----------------------------------------------------------------------------------------------------
public class UserIdLOVAMImpl extends OAApplicationModuleImpl {
    public static final String RCS_ID =
        "$Header: UserIdLOVAMImpl.java 115.2 2001/12/27 22:49:38 devuser1 noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    /**
     * Null until getUserIdLOVVO first finds the instance; a failed lookup leaves it null, so the
     * next call retries.
     */
    protected UserIdLOVVOImpl UserIdLOVVO;

    public UserIdLOVAMImpl() {
    }

    public UserIdLOVVOImpl getUserIdLOVVO() {
        if (UserIdLOVVO == null) {
            // The cast requires the instance registered under that name to be a UserIdLOVVOImpl,
            // or a ClassCastException is thrown.
            UserIdLOVVO =
                (UserIdLOVVOImpl)findViewObject("UserIdLOVVO");
        }
        return UserIdLOVVO;
    }

    public static void main(String[] args) {
        launchTester("oracle.apps.fnd.common.server", "UserIdLOVAMLocal");
    }

    public void sampleUserIdLOVAMImplExportable() {
    }

    public void sampleUserIdLOVAMImplExportable2(String testParam1) {
    }

}
