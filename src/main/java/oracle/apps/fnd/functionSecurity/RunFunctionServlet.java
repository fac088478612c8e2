package oracle.apps.fnd.functionSecurity;

import javax.servlet.http.HttpServlet;

import oracle.apps.fnd.common.VersionInfo;

public class RunFunctionServlet extends HttpServlet
{
    public static final String RCS_ID = "$Header: RunFunctionServlet.java 115.2 2002/05/29 23:12:36 jdoe ship $";
    public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");
}
