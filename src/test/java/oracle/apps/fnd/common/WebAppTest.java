/*
 * Drives the login servlet through a whole web session using the data WebFixture loads. It logs
 * in, lists and picks a responsibility, lists and checks functions, runs one and shows the
 * session. It also checks that a bad password or a missing cookie is refused. Each call builds a
 * fresh proxied request carrying the cookie value from the login answer.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

public class WebAppTest
{
  /**
   * Both servlet types are called through doGet with cookie name FNDDEV; a null cookie value sends
   * a request with no cookies at all.
   */
  private static WebFixture.Answer get(Object servlet, Map<String, String> params, String cookie) throws Exception
  {
    WebFixture.Answer answer = new WebFixture.Answer();
    if (servlet instanceof FNDLogin)
      ((FNDLogin)servlet).doGet(WebFixture.request(params, "FNDDEV", cookie), WebFixture.response(answer));
    else
      ((ShowSession)servlet).doGet(WebFixture.request(params, "FNDDEV", cookie), WebFixture.response(answer));
    return answer;
  }

  @Test
  public void loginResponsibilitiesFunctionsAndRun() throws Exception
  {
    WebFixture.load();
    // FND_TOP points at the project's source tree while the flow runs and is cleared in finally so
    // later tests do not see it.
    System.setProperty("FND_TOP", "src/main/fnd");
    try
    {
      startsOfTheWebApp();
    }
    finally
    {
      System.clearProperty("FND_TOP");
    }
  }

  private void startsOfTheWebApp() throws Exception
  {
    FNDLogin login = new FNDLogin();
    WebFixture.Answer in = get(login, Map.of("action", "login", "username", "webuser", "password", WebFixture.PASSWORD,
                                             "nextpage", "/ShowSession"), null);
    assertEquals("/ShowSession", in.redirect);
    Cookie cookie = in.cookies.get(0);
    assertEquals("FNDDEV", cookie.getName());
    String session = cookie.getValue();

    // A listed responsibility reads as application id, responsibility id, security group id and
    // name.
    assertTrue(get(login, Map.of("action", "getResponsibilities"), session).body.toString()
               .contains("0 50001 0 Test Responsibility"));
    assertEquals("/funcs", get(login, Map.of("action", "assignContext", "appid", "0", "respid", "50001",
                                             "secgpid", "0", "nextpage", "/funcs"), session).redirect);

    String funcs = get(login, Map.of("action", "getFunctionList"), session).body.toString();
    assertTrue(funcs.contains("80001 Users") && funcs.contains("80002 Roles"), funcs);
    // 80003 sits in the submenu with grant flag N, and 80004 is removed by the responsibility's
    // function rule. 80001 is reached through both menus.
    assertFalse(funcs.contains("80003"), "not granted");
    assertFalse(funcs.contains("80004"), "excluded by the responsibility");

    assertTrue(get(login, Map.of("action", "testFunc", "funcid", "80002", "valid", "false"), session).body.toString()
               .contains("Privilege on function 80002 confirmed"));
    assertTrue(get(login, Map.of("action", "testFunc", "funcid", "80003", "valid", "false"), session).body.toString()
               .contains("Privilege on function 80003 denied"));
    // The run URL is built from the servlet agent profile and the dbc name, which the fixture's
    // servlet context returns as fnddev.
    String run = get(login, Map.of("action", "runFunc", "funcid", "80001"), session).redirect;
    assertTrue(run.startsWith("http://localhost:8080/OA_HTML/jsp/fnd/RF.jsp?dbc=fnddev&f="), run);

    String shown = get(new ShowSession(), Map.of("pname", "APPS_SERVLET_AGENT"), session).body.toString();
    assertTrue(shown.contains("respID =       50001"), shown);
    assertTrue(shown.contains("http://localhost:8080/"), shown);

    WebFixture.Answer bad = get(login, Map.of("action", "login", "username", "webuser", "password", "wrong1",
                                              "nextpage", "/x"), null);
    // A failed login writes no redirect.
    assertNull(bad.redirect);
    assertTrue(get(new ShowSession(), Map.of(), null).body.toString().contains("No valid session"));
  }
}
