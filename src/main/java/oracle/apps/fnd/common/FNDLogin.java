/*
 * Serves GET requests whose "action" parameter picks one handler: log in, bind the session to an
 * application, responsibility and security group, list responsibilities or functions, test a
 * function privilege, or redirect to a function's URL. Each handler first gets a WebAppsContext
 * from WebRequestUtil.validateContext, logs through its Log, uses it for the work and then calls
 * freeWebAppsContext. Request values written back into HTML go through escapeHtml, and the
 * "nextpage" redirects in login and assignContext happen only when isLocalUrl accepts the target;
 * otherwise a 400 is sent.
 */
package oracle.apps.fnd.common;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that logs a user in, assigns the session context and runs
 * functions.
 */

public class FNDLogin extends HttpServlet {
    public static final String RCS_ID =
        "$Header: FNDLogin.java 115.10 2001/09/17 21:09:14 dev03 ship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    /**
     * Logs the user in and redirects to the "nextpage" parameter, or shows
     * a link to it when debugging is on.
     *
     * @return true if the login was successful, false otherwise.
     */
    public boolean login(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
        // The login result decides whether anything is written; on failure the writer is just
        // closed and false returned, with no redirect or error page.
        boolean loginres = WebRequestUtil.login(request, response);

        String nextpage = request.getParameter("nextpage");
        String dbg = request.getParameter("debug");
        PrintWriter out = response.getWriter();

        if (loginres) {
            // Debug mode shows an escaped link instead of redirecting, so the page can be
            // inspected before moving on.
            if (dbg != null && dbg.equals("on")) {
                out.println("<a href=\"" + escapeHtml(nextpage) + "\"> Next </a>");
            }
            else if (isLocalUrl(nextpage, request)) {
                response.sendRedirect(nextpage);
            }
            else {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            }
        }

        out.close();

        return loginres;

    }

    public RespInfo [] getResponsibilities( HttpServletRequest  request,
                                            HttpServletResponse response
                                            )
        throws java.io.IOException
    {
       // A null context means validation failed; the errors are printed and null is returned,
       // which doGet's loop treats as no rows.
       WebAppsContext wac = WebRequestUtil.validateContext(request, response);

       if (wac == null) {
         (response.getWriter()).println( WebRequestUtil.getErrors(wac) );
         return null;
       }

       wac.getLog().write(this, "getResponsibilities", Log.STATEMENT);

       RespInfo[] respDesc = wac.getSessionManager().getResponsibilities();
       if( respDesc == null )
       {
        wac.getLog().write(this, "getResponsibilities failed", Log.ERROR);
        (response.getWriter()).println( WebRequestUtil.getErrors(wac) );
       }
       // The context is freed only after the array is fetched; doGet prints the RespInfo fields
       // after this returns.
       wac.freeWebAppsContext();
       return respDesc;
    }

    public boolean assignContext (HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException {
        WebAppsContext wac = WebRequestUtil.validateContext(request, response);
        PrintWriter out = response.getWriter();

        if (wac == null) {
          out.println(WebRequestUtil.getErrors(wac));
          out.close();
          return false;
        }

        boolean debug=false;
        String dbg = request.getParameter("debug");
	if (dbg != null && dbg.equals("on"))
	    debug = true;

        // A missing or non-numeric id makes the Integer constructor throw NumberFormatException,
        // which propagates out of the handler.
        int appid = (new Integer (request.getParameter("appid"))).intValue();
        int respid = (new Integer (request.getParameter("respid"))).intValue();
	int secgpid= (new Integer (request.getParameter("secgpid"))).intValue();

        String nextpage = request.getParameter("nextpage");

        wac.getLog().write(this, "assignContext", Log.STATEMENT);
        // When the update fails, the errors are printed and the context is freed, and the method
        // returns with no redirect.
        boolean result = wac.updateSessionContext(appid,respid,secgpid);
        if (result == false) {
              out.println("UpdateSessionContext failed.<br>");
              out.println(WebRequestUtil.getErrors(wac));
              wac.freeWebAppsContext();
          return false;
        }

        // The same choice as in login: debug link, local redirect, or 400 for any other target.
        if (debug) out.println("assignContext completed succesfully.<br>");
        if (debug) out.println("<p><p><br><a href=\"" + escapeHtml(nextpage) +
                                   "\">Next (Functions)</a><br>");
        else if (isLocalUrl(nextpage, request)) response.sendRedirect(nextpage);
        else response.sendError(HttpServletResponse.SC_BAD_REQUEST);
        out.close();
        wac.freeWebAppsContext();
        return true;
    }

    public FunctionObj [] getFunctionList (HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException {

       WebAppsContext wac = WebRequestUtil.validateContext(request, response);
       PrintWriter out = response.getWriter();

       if (wac == null) {
	 (response.getWriter()).println( "validateContext failed to return a valid context." );
	 (response.getWriter()).println( WebRequestUtil.getErrors(wac) );
	 return null;
       }

        boolean debug=false;
        String dbg = request.getParameter("debug");
	if (dbg != null && dbg.equals("on"))
	    debug = true;

	// FunctionManager works through this context, so it must be built and used before
	// freeWebAppsContext.
	FunctionManager fm = new FunctionManager(wac);

	wac.getLog().write(this, "getFunctionList", Log.STATEMENT);
	FunctionObj f [] =  fm.getDisplayableFunctionList();

	if (f == null) {
	    wac.getLog().write(this, "getFunctionList failed", Log.ERROR);
	    out.println(WebRequestUtil.getErrors(wac));
	}
        wac.freeWebAppsContext();
        return f;
     }

	public boolean testFunc (HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException {

       WebAppsContext wac = WebRequestUtil.validateContext(request, response);
       PrintWriter out = response.getWriter();

	   if (wac == null) {
		   out.println("ValidateContext failed.");
		   return false;
	   }

	   wac.getLog().write(this, "testFunc", Log.STATEMENT);

	   boolean debug=false;
	   String dbg = request.getParameter("debug");
	   if (dbg != null && dbg.equals("on"))
	       debug = true;

	   FunctionManager fm = new FunctionManager(wac);
	   int funcid = (new Integer (request.getParameter("funcid"))).intValue();

   	   // valid=true skips fm.testFunc and goes straight to the URL lookup; this branch returns
   	   // false even when a redirect is sent.
   	   boolean valid = ("true".equals(request.getParameter("valid")) )? true : false;
	   if (valid) { //skip well-formedness.
		// getURL validates and frees its own separate context, so wac stays usable here.
		String url = getURL(funcid, request, response);

		if (url != null) response.sendRedirect(url);
		else response.getWriter().println("Failed to get url from ICX<br>");

	        wac.freeWebAppsContext();
		return false;
	    }

	   // A true result prints a run link and a retry link; a false one prints the denied page;
	   // both branches close the writer and free the context.
	   boolean p = fm.testFunc(funcid);
	   out = response.getWriter();

	   if ( p == true ) {
	       wac.getLog().write(this, "Privilege on function " + funcid + " confirmed.", Log.STATEMENT);
	       out.println("Privilege on function " + funcid + " confirmed. <br>");
	       String url = getURL(funcid, request, response);
	       if (url == null) {
		   out.println("Failed to get URL.<p>");
		   out.println(WebRequestUtil.getErrors(wac));
	       } else {
		   out.println("<a href=" + url +"> Run this function. </a><p>");
		   out.println("<a href=func.jsp> Try another function. </a><p>");
	       }

	       out.close();
	       wac.freeWebAppsContext();

	       return true;
	   } // if

	   wac.getLog().write(this, "Privilege on function " + funcid + " denied.", Log.STATEMENT);
		    out.println("<h2>Privilege on function " + funcid + " denied.<br></h2>");
	   out.println("<a href=func.jsp>Back</a>");
	   out.close();
	   wac.freeWebAppsContext();

	   return false;
    }

    /**
     * Static, so it logs with the string "FNDLogin" instead of an instance; testFunc and doGet's
     * runFunc both call it.
     */
    public static String getURL(int funcid, HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException {

	String url=null;

       WebAppsContext wac = WebRequestUtil.validateContext(request, response);
       PrintWriter out = response.getWriter();

	   if (wac == null) {
		out.println("ValidateContext failed.");
		return null;
	   }

       wac.getLog().write("FNDLogin", "getURL", Log.STATEMENT);

       FunctionManager fm = new FunctionManager(wac);
       url =	fm.getURL(funcid);
       if (url == null) {
	    wac.getLog().write("FNDLogin", "getURL failed", Log.ERROR);
	    out.println(WebRequestUtil.getErrors(wac));
	}

	wac.freeWebAppsContext();
	return url;
    }

    public void init(HttpServletRequest request, HttpServletResponse response) {
	// do nothing.
    }

    public void doGet (HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException {
	// A missing action, or any value not matched below, ends the request without writing anything.
	String action = request.getParameter("action");
	if (action == null) return;

	if (action.equals("login")) { login(request, response); return; }
	if (action.equals("assignContext")) { assignContext(request, response); return; }
	if (action.equals("testFunc")) { testFunc(request, response); return; }
	if (action.equals("getResponsibilities")) {
	    RespInfo[] resps = getResponsibilities(request, response);
	    // The null check covers a failed lookup, whose errors the handler has already printed.
	    for (int i = 0; resps != null && i < resps.length; i++)
		response.getWriter().println(resps[i].getAppId() + " " + resps[i].getRespId() + " " +
		    resps[i].getSecgpId() + " " + escapeHtml(resps[i].getResponsibilityName()) + "<br>");
	    return;
	}
	if (action.equals("getFunctionList")) {
	    FunctionObj[] funcs = getFunctionList(request, response);
	    for (int i = 0; funcs != null && i < funcs.length; i++)
		response.getWriter().println(funcs[i].getFuncId() + " " + escapeHtml(funcs[i].getPrompt()) + "<br>");
	    return;
	}

	// runFunc redirects without any privilege test, as testFunc does when valid=true.
	if (action.equals("runFunc")) {
	    int funcid = (new Integer (request.getParameter("funcid"))).intValue();

	    String url = getURL(funcid, request, response);

	    if (url != null) response.sendRedirect(url);
	    else response.getWriter().println("Failed to get url from ICX<br>");

	    return;
	}
    }

    /**
     * Escapes a value for use inside a quoted HTML attribute.
     */
    private static String escapeHtml(String value) {
        // A null value passes through unchanged, so string concatenation then prints the text
        // "null".
        if (value == null) return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each of the five characters that could end a quoted attribute or start a tag is
            // replaced; for example a"b<c becomes a&quot;b&lt;c.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns true if the value is a relative URL or one on the request's own server.
     */
    private static boolean isLocalUrl(String url, HttpServletRequest request) {
        if (url == null) return false;
        try {
            java.net.URI uri = new java.net.URI(url);
            if (uri.getRawAuthority() != null)
                return request.getServerName().equalsIgnoreCase(uri.getHost());
            return uri.getScheme() == null;
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }
}
