/*
 * Application module holding one messages view object, found by name and cached on first access
 * through getfndMessagesVO; main hands this module's configuration to the framework tester.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.requiresRestartAMImpl
// Description:  requiresRestart root application module
//-----------------------------------------------------------------------------------------------------

public class requiresRestartAMImpl extends OAApplicationModuleImpl {
    public static final String RCS_ID =
        "$Header: requiresRestartAMImpl.java 115.2 2001/12/27 22:49:06 devuser1 noship $";
    /**
     * Filled by getfndMessagesVO; it stays null while findViewObject returns null, so lookups
     * repeat until an instance exists.
     */
    protected fndMessagesVOImpl fndMessagesVO;

    /**This is the default constructor
     */
    public requiresRestartAMImpl() {
    }

    public fndMessagesVOImpl getfndMessagesVO() {
        if (fndMessagesVO == null) {
            // The cast requires the instance named fndMessagesVO to be a fndMessagesVOImpl, or a
            // ClassCastException is thrown.
            fndMessagesVO =
                (fndMessagesVOImpl)findViewObject("fndMessagesVO");
        }
        return fndMessagesVO;
    }

    public static void main(String[] args) {
        launchTester("oracle.apps.fnd.common.server", "requiresRestartAMLocal");
    }

    public void samplerequiresRestartAMImplExportable() {
    }

    public void samplerequiresRestartAMImplExportable2(String testParam1) {
    }

}
