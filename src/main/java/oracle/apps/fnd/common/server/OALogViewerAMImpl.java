/*
 * Application module that serves a log-viewer view object and checks whether a user holds the
 * system administrator responsibility. getOALogViewerVO finds and caches the view object,
 * setMaxFetchSizeOnOALogViewerVO lifts its row cap, and checkAdmin runs a one-off count through a
 * temporary view object that it removes before returning.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;
import oracle.jbo.ViewObject;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.OALogViewerAMImpl
// Description:  OALogViewerVO root application module
//-----------------------------------------------------------------------------------------------------

public class OALogViewerAMImpl extends OAApplicationModuleImpl {
    public static final String RCS_ID =
        "$Header: OALogViewerAMImpl.java 115.3 2002/04/10 22:55:28 devuser2 noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    protected OALogViewerVOImpl OALogViewerVO;

    public OALogViewerAMImpl() {
    }

    public OALogViewerVOImpl getOALogViewerVO() {
        // A null lookup leaves the field null, so the next call tries again; an instance of
        // another type fails the cast.
        if (OALogViewerVO == null) {
            OALogViewerVO =
                (OALogViewerVOImpl)findViewObject("OALogViewerVO");
        }
        return OALogViewerVO;
    }

    //------------------------------------------------------------------
    // checkAdmin ()
    // Returns TRUE if the user holds the System Administrator responsibility.
    //------------------------------------------------------------------

    public Boolean checkAdmin(String userId) {
        ViewObject vo = createViewObjectFromQueryStmt("",
                                                      "select count(*) from FND_USER_RESP_GROUPS furg, FND_RESPONSIBILITY fr where furg.USER_ID = :1 and furg.RESPONSIBILITY_ID = fr.RESPONSIBILITY_ID and fr.RESPONSIBILITY_KEY = 'SYSTEM_ADMINISTRATOR'");
        // Index 0 binds :1, the user whose matching responsibility rows are counted.
        vo.setWhereClauseParam(0, userId);
        System.out.println(vo.getQuery());
        vo.executeQuery();
        // A count without GROUP BY returns one row, so next() yields it and column 0 holds the
        // count.
        Object o = vo.next().getAttribute(0);
        String string = o.toString();
        vo.remove();
        Boolean b;
        // A count has no leading zeros, so its first character is '0' only when it is zero: "0"
        // gives FALSE, while "3" or "12" gives TRUE.
        if (string.charAt(0) != '0') {
            b = Boolean.TRUE;
        } else {
            b = Boolean.FALSE;
        }
        return b;
    }

    public void setMaxFetchSizeOnOALogViewerVO() {
        findViewObject("OALogViewerVO").setMaxFetchSize(-1);
    }


    public void sampleOALogViewerAMImplExportable() {
    }

    public void sampleOALogViewerAMImplExportable2(String testParam1) {
    }

    public static void main(String[] args) {
        launchTester("oracle.apps.fnd.common.server", "OALogViewerAMLocal");
    }

}
