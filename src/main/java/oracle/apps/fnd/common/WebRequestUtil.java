package oracle.apps.fnd.common;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The application context of a web request. The .dbc file is
 * &lt;FND_TOP&gt;/secure/&lt;name&gt;.dbc, the name given by the request's
 * "dbc" parameter or else the web application's "dbc" init parameter; the
 * session is the one of the request's ICX cookie.
 */
public class WebRequestUtil
{
  public static final String RCS_ID = "$Header: WebRequestUtil.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * @return the name of the request's .dbc file
   */
  public static String getDBC(HttpServletRequest req, HttpServletResponse res)
  {
    String dbc = req.getParameter("dbc");
    return (dbc != null) ? dbc : req.getServletContext().getInitParameter("dbc");
  }

  /**
   * A context for the request's database, with no session yet.
   */
  private static WebAppsContext newContext(HttpServletRequest req, HttpServletResponse res)
  {
    return new WebAppsContext(req.getServerName(), String.valueOf(req.getServerPort()), getDBC(req, res));
  }

  /**
   * The same as validateContext.
   */
  public static WebAppsContext createWebAppsContext(HttpServletRequest req, HttpServletResponse res)
  {
    return validateContext(req, res);
  }

  /**
   * @return the context of the request's valid session, or null
   */
  public static WebAppsContext validateContext(HttpServletRequest req, HttpServletResponse res)
  {
    WebAppsContext ctx = newContext(req, res);
    String name = ctx.getSessionCookieName();
    Cookie[] cookies = req.getCookies();
    for (int i = 0; (cookies != null) && (name != null) && (i < cookies.length); i++)
    {
      if (name.equals(cookies[i].getName()) && ctx.validateSession(cookies[i].getValue()))
        return ctx;
    }
    ctx.releaseJDBCConnection();
    return null;
  }

  /**
   * Checks the request's "username" and "password", creates a session and
   * hands its cookie to the browser.
   *
   * @return true if the user is logged in
   */
  public static boolean login(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException
  {
    WebAppsContext ctx = newContext(req, res);
    String user = req.getParameter("username");
    boolean ok = ctx.getSessionManager().validateLogin(user, req.getParameter("password"))
      && ctx.createSession(user.toUpperCase());
    if (ok)
    {
      Cookie cookie = new Cookie(ctx.getSessionCookieName(), ctx.getSessionCookieValue());
      cookie.setPath("/");
      res.addCookie(cookie);
    }
    else
      res.getWriter().println(getErrors(ctx));
    ctx.freeWebAppsContext();
    return ok;
  }

  /**
   * @return the texts of the context's error messages, or a notice that
   *         there is no valid session when there is no context
   */
  public static String getErrors(WebAppsContext ctx)
  {
    if (ctx == null)
      return "No valid session: log in first.";
    return ctx.getErrorStack().getAllMessages();
  }
}
