/*
 * View object queried with two positional bind values, an application id and a message name, which
 * initQuery sets together before it executes.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.fndMessagesVOImpl
// Description:  fndMessagesVO view object.
//=====================================================================================================

public class fndMessagesVOImpl extends OAViewObjectImpl {
     public static final String RCS_ID =
       "$Header: fndMessagesVOImpl.java 115.2 2001/12/27 22:47:21 devuser1 noship $";

    public fndMessagesVOImpl() {
    }

    public void initQuery(String appId, String messageName) {
        // Indexes 0 and 1 are the first and second bind parameters, so the query must declare at
        // least two; both are set before executeQuery so neither keeps an older value.
        this.setWhereClauseParam(0, appId);
        this.setWhereClauseParam(1, messageName);
        this.executeQuery();
    }

    public void samplefndMessagesVOImplExportable() {
    }

    public void samplefndMessagesVOImplExportable2(String testParam1) {
    }

}
