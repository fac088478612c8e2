/*
 * Drives a web session end to end against the test database. A login cookie is validated into a
 * WebAppsContext, whose attributes, responsibility and NLS settings are stored with the session. A
 * second context validated by session id then sees them, until disableUserSession ends the
 * session. Other tests check language lookup, help URLs built from profiles, menu paths and their
 * string round trip, and that a session switched to French shows translated names.
 */
package oracle.apps.fnd.common;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class WebSessionTest
{
  /**
   * Passed to getID, which returns the logged-in user's name.
   */
  private static final int PV_USERNAME = 99;

  @Test
  public void sessionLifecycle() throws Exception
  {
    // login returns the cookie of a fresh session whose user id is WebFixture.userId.
    String cookie = WebFixture.login();
    WebAppsContext ctx = new WebAppsContext(AppsContextTest.DBC);
    assertTrue(ctx.validateSession(cookie));
    EnvironmentStore env = ctx.getEnvStore();
    assertEquals(String.valueOf(WebFixture.userId), env.getEnv("USER_ID"));
    assertEquals("AMERICAN", env.getEnv("NLS_LANGUAGE"));
    assertEquals("US", env.getEnv("DISPLAY_LANGUAGE"));
    int sessionId = ctx.getSessionIdAsInt();
    assertEquals("VALID", ctx.checkSession());
    assertEquals(WebFixture.USER, ctx.getID(PV_USERNAME));

    ctx.setSessionAttribute("COLOR", "red");
    assertEquals("red", ctx.getSessionAttribute("COLOR"));
    assertEquals("SHAPE", ctx.getSessionAttribute("SHAPE"), "an unknown attribute gives its name");

    // The second argument turns up as RESP_ID, and the later context validated by id sees it too,
    // so it is kept with the session and not only in this environment.
    assertTrue(ctx.updateSessionContext(0, 50001, 0));
    assertEquals("50001", env.getEnv("RESP_ID"));
    assertTrue(ctx.setNLSContext("US", null, "DD/MM/RRRR", null, ",.", null, null));

    // Validating by numeric session id instead of cookie must restore the responsibility and NLS
    // values that ctx stored.
    WebAppsContext byId = new WebAppsContext(AppsContextTest.DBC);
    assertTrue(byId.validateSession(sessionId, true));
    assertEquals("50001", byId.getEnvStore().getEnv("RESP_ID"));
    assertEquals("DD/MM/RRRR", byId.getEnvStore().getEnv("NLS_DATE_FORMAT"));
    assertEquals(",.", byId.getEnvStore().getEnv("NLS_NUMERIC_CHARACTERS"));
    assertEquals("US", byId.getEnvStore().getEnv("DISPLAY_LANGUAGE"));

    // Once the session is disabled, checkSession by id no longer says VALID and the old cookie
    // fails; a cookie that was never issued fails too.
    assertTrue(ctx.disableUserSession());
    WebAppsContext after = new WebAppsContext(AppsContextTest.DBC);
    assertNotEquals("VALID", after.checkSession(sessionId));
    assertFalse(after.validateSession(cookie));
    assertFalse(new WebAppsContext(AppsContextTest.DBC).validateSession("ZG0123456789ABCDEF"));
  }

  @Test
  public void languagesHelpUrlsAndMenuContext() throws Exception
  {
    WebFixture.load();
    WebAppsContext ctx = new WebAppsContext(AppsContextTest.DBC);
    Languages langs = new Languages(ctx);
    // getIndex gives a position in getLanguages, or -1 for a code that is not present.
    int us = langs.getIndex("US");
    assertEquals("US", langs.getLanguages()[us].getLangCode());
    assertEquals(-1, langs.getIndex("XX"));
    assertEquals(langs.getLanguages().length, langs.getCount());

    AppsProfileStore profiles = (AppsProfileStore)ctx.getProfileStore();
    profiles.setProfile("APPS_WEB_AGENT", "http://localhost:8080/pls/fnddev");
    profiles.setProfile("HELP_TREE_ROOT", "FND:LIBRARY");
    URLUtils urls = new URLUtils(ctx);
    assertEquals("http://localhost:8080/OA_HTML/", urls.jspAgent());
    String help = urls.getURL("SQLGL", "gl_intro");
    assertTrue(help.startsWith("http://localhost:8080/OA_HTML/jsp/fnd/fndhelp.jsp?dbc="), help);
    // The tail joins the session language, HELP_TREE_ROOT and a path of language, GL and the topic
    // after @.
    assertTrue(help.endsWith("&lang=US&root=FND:LIBRARY&path=US/GL/@gl_intro"), help);

    ctx.getEnvStore().setEnv("USER_ID", String.valueOf(WebFixture.userId));
    ctx.getEnvStore().setEnv("RESP_ID", "50001");
    ctx.getEnvStore().setEnv("RESP_APPL_ID", "0");
    FunctionManager fm = new FunctionManager(ctx);
    MenuContext mc = new MenuContext(fm);
    // The selected path of function 80002 holds three entries, the second one prompted More.
    mc.setSelectedFunction(fm.getFunctionObj(80002));
    FunctionObj[] path = mc.getSelectedMenuPath();
    assertEquals(3, path.length);
    assertEquals("More", path[1].getPrompt());
    // parseMenuContext reads back what toString wrote and resolves to the same objects held by fm,
    // which is why assertSame holds.
    MenuContext back = MenuContext.parseMenuContext(mc.toString(), fm);
    assertSame(mc.getSelectedFunction(), back.getSelectedFunction());
    assertSame(mc.getMainMenu(), back.getMainMenu());
    assertNotNull(mc.guessMenuContext(80001).getSelectedFunction());
  }

  @Test
  public void aSessionSwitchedToFrenchKeepsItsLanguage() throws Exception
  {
    String cookie = WebFixture.login();
    WebAppsContext ctx = new WebAppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // Installs French and gives responsibility 50001 and entry 10 of menu 70001 French names, so
    // the next context can show them.
    exec(conn, "merge into fnd_languages (language_code, nls_language, installed_flag) key (language_code) "
      + "values ('F', 'FRENCH', 'I')");
    exec(conn, "insert into fnd_responsibility_tl (application_id, responsibility_id, language, responsibility_name) "
      + "values (0, 50001, 'F', 'Responsabilite de test')");
    exec(conn, "insert into fnd_menu_entries_tl (menu_id, entry_sequence, language, prompt) "
      + "values (70001, 10, 'F', 'Utilisateurs')");
    ctx.releaseJDBCConnection();
    assertTrue(ctx.validateSession(cookie));
    assertTrue(ctx.updateSessionContext(0, 50001, 0));
    assertTrue(ctx.setNLSContext("F", null, null, null, null, null, null));

    WebAppsContext next = new WebAppsContext(AppsContextTest.DBC);
    assertTrue(next.validateSession(cookie));
    // A new context validated with the same cookie takes its language from the session.
    assertEquals("F", next.getCurrLangCode());
    assertEquals("Responsabilite de test", next.getSessionManager().getResponsibilities()[0].getResponsibilityName());
    assertEquals("Utilisateurs", new FunctionManager(next).getFunctionObj(80001).getPrompt());
    // Puts the session language back to US.
    assertTrue(next.setNLSContext("US", null, null, null, null, null, null));
  }
}
