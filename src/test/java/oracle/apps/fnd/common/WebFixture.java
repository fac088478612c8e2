/*
 * Builds shared web test data once per JVM and fakes servlet requests and responses with dynamic
 * proxies. load creates the user through the session manager, then a responsibility, a two-level
 * menu, four functions and the servlet agent profile. login reuses that user to open a session and
 * returns its cookie. request and response answer only the servlet methods the tests use and
 * return null for the rest; response records the body, redirect and cookies into an Answer.
 */
package oracle.apps.fnd.common;

import static oracle.apps.fnd.common.AppsContextTest.exec;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Test data for web sessions (a user holding a responsibility whose menu
 * has functions, a submenu, a duplicate, an ungranted and an excluded entry)
 * and requests and responses for calling the servlets.
 */
public class WebFixture
{
  static final String USER = "WEBUSER";
  static final String PASSWORD = "welcome1";
  /**
   * Zero until load has created the user, then that user's id; it also serves as the flag that
   * makes later load calls return at once.
   */
  static int userId;

  static synchronized void load() throws Exception
  {
    if (userId != 0)
      return;
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    // createUser writes the new user's id into this buffer and returns false on failure, leaving
    // the reason on the error stack.
    StringBuffer id = new StringBuffer();
    if (!ctx.getSessionManager().createUser(USER, PASSWORD, id))
      throw new IllegalStateException(ctx.getErrorStack().getAllMessages());
    // This is set before the remaining inserts, so if one of them throws, later load calls still
    // return early at the check above.
    userId = Integer.parseInt(id.toString());
    Connection conn = ctx.getJDBCConnection();
    // Merged by key, so the row is written once however often this runs.
    exec(conn, "merge into fnd_security_groups key (security_group_id) values (0, 'STANDARD')");
    exec(conn, "insert into fnd_responsibility (application_id, responsibility_id, responsibility_key, menu_id) "
      + "values (0, 50001, 'TEST_RESP', 70001)");
    exec(conn, "insert into fnd_responsibility_tl (application_id, responsibility_id, language, responsibility_name) "
      + "values (0, 50001, 'US', 'Test Responsibility')");
    exec(conn, "insert into fnd_user_resp_groups (user_id, responsibility_id, responsibility_application_id, "
      + "security_group_id) values (:1, 50001, 0, 0)", userId);
    exec(conn, "insert into fnd_menus (menu_id, menu_name, type) values (70001, 'TEST_MAIN', 'HOMEPAGE')");
    exec(conn, "insert into fnd_menus (menu_id, menu_name, type) values (70002, 'TEST_MORE', 'SUBMENU')");
    // Each row is menu, sequence, submenu, function, grant flag and prompt. Menu 70001 holds
    // function 80001 and submenu 70002, which repeats 80001, holds 80003 ungranted and holds
    // 80004, which the responsibility excludes below.
    String[][] entries = {
      { "70001", "10", null, "80001", "Y", "Users" },
      { "70001", "20", "70002", null, "Y", "More" },
      { "70002", "10", null, "80002", "Y", "Roles" },
      { "70002", "20", null, "80001", "Y", "Users again" },
      { "70002", "30", null, "80003", "N", "Audit" },
      { "70002", "40", null, "80004", "Y", "Excluded" } };
    for (String[] e : entries)
    {
      exec(conn, "insert into fnd_menu_entries (menu_id, entry_sequence, sub_menu_id, function_id, grant_flag) "
        + "values (:1, :2, :3, :4, :5)", e[0], e[1], e[2], e[3], e[4]);
      // The prompt row shares the entry's menu and sequence and exists only in US.
      exec(conn, "insert into fnd_menu_entries_tl (menu_id, entry_sequence, language, prompt) "
        + "values (:1, :2, 'US', :3)", e[0], e[1], e[5]);
    }
    // Functions 80001 to 80004 are named TEST_FUNC_<id> and call test<id>.jsp.
    for (int f = 80001; f <= 80004; f++)
      exec(conn, "insert into fnd_form_functions (function_id, function_name, application_id, type, web_html_call) "
        + "values (:1, :2, 0, 'JSP', :3)", f, "TEST_FUNC_" + f, "test" + f + ".jsp");
    // This rule row for action 80004 is what keeps 80004 out of the responsibility's function
    // list.
    exec(conn, "insert into fnd_resp_functions (application_id, responsibility_id, action_id, rule_type) "
      + "values (0, 50001, 80004, 'F')");
    servletAgent(conn);
    ctx.releaseJDBCConnection();
  }

  /** The site's APPS_SERVLET_AGENT profile. */
  public static void servletAgent(Connection conn) throws Exception
  {
    // Both statements merge by key, so calling this again updates the site value instead of adding
    // rows.
    exec(conn, "merge into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) key (profile_option_id) values (0, 9201, 'APPS_SERVLET_AGENT', sysdate - 1)");
    exec(conn, "merge into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) key (profile_option_id, level_id) values (0, 9201, 10001, 0, 'http://localhost:8080/')");
  }

  /** A logged-in session's cookie value. */
  static String login() throws Exception
  {
    load();
    WebAppsContext ctx = new WebAppsContext(AppsContextTest.DBC);
    if (!ctx.createSession(USER))
      throw new IllegalStateException(ctx.getErrorStack().getAllMessages());
    // The cookie value is read before the context is freed; it is all a caller needs to find the
    // session again.
    String cookie = ctx.getSessionCookieValue();
    ctx.freeWebAppsContext();
    return cookie;
  }

  /** What a servlet answered. */
  public static class Answer
  {
    public final StringWriter body = new StringWriter();
    public final List<Cookie> cookies = new ArrayList<>();
    public String redirect;
  }

  public static HttpServletRequest request(Map<String, String> params, String cookieName, String cookieValue)
  {
    // Every getInitParameter call returns fnddev, whatever the parameter name.
    ServletContext sc = (ServletContext)Proxy.newProxyInstance(WebFixture.class.getClassLoader(),
      new Class<?>[] { ServletContext.class }, (p, m, a) -> "getInitParameter".equals(m.getName()) ? "fnddev" : null);
    // Copied into a HashMap because a Map.of map throws on a null key, while getParameter here
    // should just return null.
    Map<String, String> all = new HashMap<>(params);
    return (HttpServletRequest)Proxy.newProxyInstance(WebFixture.class.getClassLoader(),
      new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
        switch (m.getName())
        {
          case "getParameter": return all.get(a[0]);
          case "getServletContext": return sc;
          case "getServerName": return "localhost";
          // Methods with a primitive return type need a case here, because a proxy that returns
          // null for one throws NullPointerException; 8080 is boxed and unboxed on return.
          case "getServerPort": return 8080;
          // Without a cookie value the request reports null rather than an empty array.
          case "getCookies": return (cookieValue == null) ? null : new Cookie[] { new Cookie(cookieName, cookieValue) };
          default: return null;
        }
      });
  }

  public static HttpServletResponse response(Answer answer)
  {
    // The writer writes straight into the answer's StringWriter, so the body can be read as soon
    // as the servlet returns.
    PrintWriter out = new PrintWriter(answer.body, true);
    return (HttpServletResponse)Proxy.newProxyInstance(WebFixture.class.getClassLoader(),
      new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
        switch (m.getName())
        {
          case "getWriter": return out;
          // sendRedirect keeps only the latest target, while addCookie keeps every cookie in
          // order.
          case "sendRedirect": answer.redirect = (String)a[0]; return null;
          case "addCookie": answer.cookies.add((Cookie)a[0]); return null;
          default: return null;
        }
      });
  }
}
