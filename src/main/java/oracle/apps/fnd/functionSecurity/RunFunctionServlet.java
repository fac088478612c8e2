/*
 * Servlet entry point for run-function links. doGet builds a RunFunction that writes to the
 * response, redirects to its URL when init succeeds, otherwise leaves the messages init printed,
 * and then calls close to free the context.
 */
package oracle.apps.fnd.functionSecurity;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.common.VersionInfo;

public class RunFunctionServlet extends HttpServlet
{
    public static final String RCS_ID = "$Header: RunFunctionServlet.java 115.2 2002/05/29 23:12:36 jdoe ship $";
    public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");

    /**
     * Runs a run-function link: redirects to the function's target, or shows
     * why it cannot.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        PrintWriter out = response.getWriter();
        RunFunction runFunction = new RunFunction(request, response, out);
        // getURL is non-null whenever init returns true.
        if (runFunction.init())
            response.sendRedirect(runFunction.getURL());
        runFunction.close();
    }
}
