/*
 * View object whose query is narrowed by a WHERE clause the caller supplies. initQuery sets the
 * maximum fetch size to -1 to remove the row cap, writes the clause to diagnostics through the
 * root application module's transaction, applies it and runs the query.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.OALogViewerVOImpl
// Description:  OALogViewerVO view object
//-----------------------------------------------------------------------------------------------------
public class OALogViewerVOImpl extends OAViewObjectImpl {
    public static final String RCS_ID =
        "$Header: OALogViewerVOImpl.java 115.5 2001/12/27 22:48:37 devuser1 noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    public OALogViewerVOImpl() {
    }

    public void initQuery(String whereClause) {
        setMaxFetchSize(-1);
        OADBTransactionImpl oatx =
            (OADBTransactionImpl)getRootApplicationModule().getDBTransaction();
        oatx.writeDiagnostics(this, whereClause, 1);
        // The clause must be set before executeQuery, or the query runs with whatever clause was
        // set earlier; the caller's text is used as SQL exactly as given.
        super.setWhereClause(whereClause);
        this.executeQuery();
    }

    public void sampleOALogViewerVOImplExportable() {
    }

    public void sampleOALogViewerVOImplExportable2(String testParam1) {
    }


}
