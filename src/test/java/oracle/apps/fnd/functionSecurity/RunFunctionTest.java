/*
 * Checks the run-function link from building to following. FunctionSecurity builds an RF.jsp URL
 * for a function, and the servlet is called directly with that URL's dbc and f values and a
 * session cookie. It either redirects to the function's page with a one-time wac_ticket for the
 * WebAppsContext or writes an error page. Shared data comes from FunctionSecurityTest, and FND_TOP
 * is set for the whole class.
 */
package oracle.apps.fnd.functionSecurity;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.WebAppsContext;
import oracle.apps.fnd.common.WebFixture;
import oracle.apps.fnd.util.OneTimeUse;

public class RunFunctionTest
{
  @BeforeAll
  public static void data() throws Exception
  {
    FunctionSecurityTest.data();
    // Points FND_TOP at the source tree for the servlet; the property is cleared after all tests
    // so other classes do not see it.
    System.setProperty("FND_TOP", "src/main/fnd");
  }

  @AfterAll
  public static void clear()
  {
    System.clearProperty("FND_TOP");
  }

  /**
   * Returns the raw, undecoded value of the first parameter called name, or null. With no '?' the
   * whole string is searched, since indexOf gives -1. For example, name f in RF.jsp?dbc=fnddev&f=X
   * gives X.
   */
  private static String query(String url, String name)
  {
    for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
      if (pair.startsWith(name + "="))
        return pair.substring(name.length() + 1);
    return null;
  }

  /**
   * Runs doGet with only dbc and f taken from the URL, and Map.of throws if either is missing. An
   * IOException becomes an AssertionError, so callers need no throws clause.
   */
  private static WebFixture.Answer follow(String url, String cookie)
  {
    WebFixture.Answer answer = new WebFixture.Answer();
    try
    {
      new RunFunctionServlet().doGet(WebFixture.request(Map.of("dbc", query(url, "dbc"), "f", query(url, "f")),
                                                        "FNDDEV", cookie), WebFixture.response(answer));
    }
    catch (java.io.IOException e)
    {
      throw new AssertionError(e);
    }
    return answer;
  }

  @Test
  public void runFunctionLinkReachesTheTargetAndHandsOverTheContextOnce() throws Exception
  {
    WebAppsContext ctx = FunctionSecurityTest.session("US", null);
    Connection conn = ctx.getJDBCConnection();
    WebFixture.servletAgent(conn);
    assertTrue(ctx.createSession(FunctionSecurityTest.userId));
    String cookie = ctx.getSessionCookieValue();
    FunctionSecurity fs = new FunctionSecurity(ctx);
    String url = fs.getRunFunctionURL(fs.getFunction(81001), fs.getResp(), fs.getSecurityGroup(), "mode=view");
    assertTrue(url.startsWith("http://localhost:8080/OA_HTML/jsp/fnd/RF.jsp?dbc=fnddev&f="), url);
    assertTrue(fs.getRunFunctionLink("Home", "_top", fs.getFunction(81001), fs.getResp(), fs.getSecurityGroup(),
                                     null).contains("RF.jsp?dbc=fnddev&f="));

    // Without a cookie the servlet writes an error page instead of redirecting.
    WebFixture.Answer noCookie = follow(url, null);
    assertNull(noCookie.redirect);
    assertTrue(noCookie.body.toString().contains("Failed to authenticate session."), noCookie.body.toString());
    String target = follow(url, cookie).redirect;
    assertTrue(target.startsWith("http://localhost:8080/OA_HTML/fs81001.jsp?dbc=fnddev&transactionid="), target);
    assertTrue(target.contains("&language_code=US&wac_ticket=") && target.endsWith("&mode=view"), target);
    // The ticket in the redirect redeems to the WebAppsContext the servlet handed over.
    Object handed = OneTimeUse.getObject(query(target, "wac_ticket"));
    assertTrue(handed instanceof WebAppsContext);
    assertNull(OneTimeUse.getObject(query(target, "wac_ticket")), "a ticket serves once");

    exec(conn, "merge into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) key (profile_option_id) values (0, 9202, 'APPS_WEB_AGENT', sysdate - 1)");
    exec(conn, "merge into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) key (profile_option_id, level_id) values (0, 9202, 10001, 0, 'http://localhost:8080/pls')");
    String www = fs.getRunFunctionURL(fs.getFunction(81005), fs.getResp(), fs.getSecurityGroup(), null);
    assertEquals("http://localhost:8080/pls/fs81005.jsp", follow(www, cookie).redirect);

    // Altering the last four characters of the URL makes the servlet refuse to build a forwarding
    // URL and write an error page instead.
    String tampered = url.substring(0, url.length() - 4) + "0000";
    WebFixture.Answer refused = follow(tampered, cookie);
    assertNull(refused.redirect);
    assertTrue(refused.body.toString().contains("Unable to generate forwarding URL"), refused.body.toString());
    ctx.releaseJDBCConnection();
  }
}
