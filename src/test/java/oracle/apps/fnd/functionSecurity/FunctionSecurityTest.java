/*
 * Exercises FunctionSecurity against a seeded database. A one-time setup inserts a user, a
 * responsibility, a menu tree, functions, grants and a maintenance-mode profile value. Each test
 * then builds a WebAppsContext through session() and checks menu trees, function grants, lookups
 * and navigation contexts. The static userId also serves as a run-once guard, which lets
 * RunFunctionTest call data() and reuse the same rows and session builder. The seeded rows are
 * never removed, so every test sees them.
 */
package oracle.apps.fnd.functionSecurity;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsContextTest;
import oracle.apps.fnd.common.WebAppsContext;

public class FunctionSecurityTest
{
  /**
   * Id that createUser returns for FSUSER. It stays zero until data() has run, so it is both the
   * run-once flag and the value that session() puts into USER_ID.
   */
  static int userId;

  /**
   * Responsibility 60001 (menu 71001, HOMEPAGE) of user FSUSER, role FS_ROLE:
   * Home, Tools > Report, an excluded entry, one that maintenance mode denies,
   * two ungranted ones of which one is granted to the user on menu 71003.
   * Menus 71004 to 71007 are granted globally, to the role, to the user for
   * org 204 only, and on the instance 42 of FS_OBJ.
   */
  @BeforeAll
  public static synchronized void data() throws Exception
  {
    // Returns on a second call, for example from RunFunctionTest after this class has run, so the
    // rows are inserted only once per JVM. synchronized keeps two classes from seeding at the same
    // moment.
    if (userId != 0)
      return;
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    StringBuffer id = new StringBuffer();
    // createUser writes the new user's id into the buffer, which is parsed on the next line.
    assertTrue(ctx.getSessionManager().createUser("FSUSER", "secret12", id));
    userId = Integer.parseInt(id.toString());
    Connection conn = ctx.getJDBCConnection();
    // A merge keyed on the id, so a row already present is updated instead of added a second time;
    // security group 0 is the one every session() uses.
    exec(conn, "merge into fnd_security_groups key (security_group_id) values (0, 'STANDARD')");
    // installed_flag 'I' marks French as installed, which the French menu tree further down relies
    // on.
    exec(conn, "merge into fnd_languages (language_code, nls_language, installed_flag) key (language_code) "
      + "values ('F', 'FRENCH', 'I')");
    // Role membership that the GROUP grant on menu 71005 matches and that getUserRoles returns.
    exec(conn, "insert into wf_user_roles (user_name, role_name) values ('FSUSER', 'FS_ROLE')");
    // Responsibility 60001 has menu 71001 as its root, so its tree starts at the HOMEPAGE menu.
    exec(conn, "insert into fnd_responsibility (application_id, responsibility_id, responsibility_key, menu_id) "
      + "values (0, 60001, 'FS_RESP', 71001)");
    // One translated name per language, so a US session reads the name "FS US".
    for (String lang : new String[] { "US", "F" })
      exec(conn, "insert into fnd_responsibility_tl (application_id, responsibility_id, language, responsibility_name) "
        + "values (0, 60001, :1, :2)", lang, "FS " + lang);
    // Assigns the responsibility to the user in security group 0, which makes getUserResps return
    // exactly one responsibility.
    exec(conn, "insert into fnd_user_resp_groups (user_id, responsibility_id, responsibility_application_id, "
      + "security_group_id) values (:1, 60001, 0, 0)", userId);
    // Exclusion rule of type F on function 81002: this row is why "Excluded" is missing from the
    // tree and why testFunction refuses it.
    exec(conn, "insert into fnd_resp_functions (application_id, responsibility_id, action_id, rule_type) "
      + "values (0, 60001, 81002, 'F')");
    // Seven menus named FS_MENU_<id>; only 71001 gets the type HOMEPAGE and the rest SUBMENU.
    for (int m = 71001; m <= 71007; m++)
    {
      exec(conn, "insert into fnd_menus (menu_id, menu_name, type) values (:1, :2, :3)", m, "FS_MENU_" + m,
        m == 71001 ? "HOMEPAGE" : "SUBMENU");
      for (String lang : new String[] { "US", "F" })
        exec(conn, "insert into fnd_menus_tl (menu_id, language, user_menu_name) values (:1, :2, :3)", m, lang,
          "Menu " + m + " " + lang);
    }
    // Columns are menu, sequence, submenu, function, grant flag, US prompt and French prompt.
    // Entry 20 of 71001 points at submenu 71002, which holds Report, so Report sits at root >
    // Tools > Report. Entries 50 and 60 carry grant flag N, so their functions are reached only
    // through grants: 81004 through the user grant on 71003, and 82000 through none.
    Object[][] entries = {
      { 71001, 10, null, 81001, "Y", "Home", "Accueil" },
      { 71001, 20, 71002, null, "Y", "Tools", "Outils" },
      { 71001, 30, null, 81002, "Y", "Excluded", "Exclu" },
      { 71001, 40, null, 81003, "Y", "Maintenance", "Maintenance" },
      { 71001, 50, null, 81004, "N", "Granted", "Accorde" },
      { 71001, 60, null, 82000, "N", "Not granted", "Refuse" },
      { 71002, 10, null, 81005, "Y", "Report", "Rapport" },
      { 71003, 10, null, 81004, "Y", null, null },
      { 71004, 10, null, 81006, "Y", null, null },
      { 71005, 10, null, 81007, "Y", null, null },
      { 71006, 10, null, 81008, "Y", null, null },
      { 71007, 10, null, 81009, "Y", null, null } };
    for (Object[] e : entries)
    {
      // Every entry gets one translation row per language, and menus 71003 to 71007 get null
      // prompts.
      exec(conn, "insert into fnd_menu_entries (menu_id, entry_sequence, sub_menu_id, function_id, grant_flag) "
        + "values (:1, :2, :3, :4, :5)", e[0], e[1], e[2], e[3], e[4]);
      exec(conn, "insert into fnd_menu_entries_tl (menu_id, entry_sequence, language, prompt) values (:1, :2, 'US', :3)",
        e[0], e[1], e[5]);
      exec(conn, "insert into fnd_menu_entries_tl (menu_id, entry_sequence, language, prompt) values (:1, :2, 'F', :3)",
        e[0], e[1], e[6]);
    }
    // Each function id that the entries reference.
    int[] functions = { 81001, 81002, 81003, 81004, 81005, 81006, 81007, 81008, 81009, 82000 };
    for (int f : functions)
    {
      // Only 81005 is of type WWW, so the WWW filter later yields exactly that function. Only
      // 81003 gets maintenance_mode_support "none", which together with the MAINT profile value
      // denies it.
      exec(conn, "insert into fnd_form_functions (function_id, function_name, application_id, type, web_html_call, "
        + "maintenance_mode_support) values (:1, :2, 0, :3, :4, :5)", f, "FS_FUNC_" + f,
        f == 81005 ? "WWW" : "JSP", "fs" + f + ".jsp", f == 81003 ? "none" : null);
      exec(conn, "insert into fnd_form_functions_tl (function_id, language, user_function_name) values (:1, 'US', :2)",
        f, "Function " + f);
    }
    // Columns are grantee type, grantee key, menu, instance type, instance key and org; only the
    // fourth grant is limited to an org (204), and the others carry -1.
    Object[][] grants = {
      { "USER", "FSUSER", 71003, "GLOBAL", null, -1 },
      { "GLOBAL", null, 71004, "GLOBAL", null, -1 },
      { "GROUP", "FS_ROLE", 71005, "GLOBAL", null, -1 },
      { "USER", "FSUSER", 71006, "GLOBAL", null, 204 },
      { "USER", "FSUSER", 71007, "INSTANCE", "42", -1 } };
    // Object 9301 is FS_OBJ, which the INSTANCE grant on key "42" refers to.
    exec(conn, "insert into fnd_objects (object_id, obj_name) values (9301, 'FS_OBJ')");
    // GLOBAL grants get object id -1 and the instance grant gets 9301; responsibility, application
    // and security group contexts are -1 in all five.
    for (Object[] g : grants)
      exec(conn, "insert into fnd_grants (grantee_type, grantee_key, menu_id, object_id, instance_type, "
        + "instance_pk1_value, ctx_resp_id, ctx_resp_appl_id, ctx_org_id, ctx_secgrp_id) "
        + "values (:1, :2, :3, :4, :5, :6, -1, -1, :7, -1)", g[0], g[1], g[2],
        "GLOBAL".equals(g[3]) ? -1 : 9301, g[3], g[4], g[5]);
    // Active since the day before, so the option is already in effect when the tests run.
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) values (0, 9301, 'APPS_MAINTENANCE_MODE', sysdate - 1)");
    // Stores the value MAINT, which the maintenance-mode checks on function 81003 depend on.
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9301, 10001, 0, 'MAINT')");
    ctx.releaseJDBCConnection();
  }

  /**
   * Builds an unsaved context for the seeded user and responsibility in the given display
   * language. It is package-private so that RunFunctionTest can use it and then call createSession
   * itself.
   */
  static WebAppsContext session(String language, String org)
  {
    WebAppsContext ctx = new WebAppsContext(AppsContextTest.DBC);
    ctx.getEnvStore().setEnv("USER_ID", String.valueOf(userId));
    ctx.getEnvStore().setEnv("RESP_ID", "60001");
    ctx.getEnvStore().setEnv("RESP_APPL_ID", "0");
    ctx.getEnvStore().setEnv("SECURITY_GROUP_ID", "0");
    ctx.getEnvStore().setEnv("DISPLAY_LANGUAGE", language);
    ctx.getEnvStore().setEnv("NLS_LANGUAGE", "AMERICAN");
    // ORG_ID is set only when an org is passed, so that the org 204 grant is tested against an
    // explicit org.
    if (org != null)
      ctx.getEnvStore().setEnv("ORG_ID", org);
    return ctx;
  }

  /**
   * Flattens a tree into its prompts in preorder, root first; callers only test presence, not
   * order.
   */
  private static List<String> prompts(Node node)
  {
    List<String> list = new ArrayList<>();
    for (Enumeration e = node.preorderEnumeration(); e.hasMoreElements(); )
      list.add(((Node)e.nextElement()).getPrompt());
    return list;
  }

  @Test
  public void menuTreeInTheSessionLanguageWithoutWhatIsDenied()
  {
    Node root = new FunctionSecurity(session("US", null)).getRespTree();
    List<String> us = prompts(root);
    // "Granted" appears although its entry has grant flag N, because the user grant on menu 71003
    // covers 81004.
    assertTrue(us.containsAll(List.of("Home", "Tools", "Report", "Granted")), us.toString());
    assertFalse(us.contains("Excluded"), "excluded by the responsibility");
    assertFalse(us.contains("Maintenance"), "denied in maintenance mode");
    assertFalse(us.contains("Not granted"));

    WebAppsContext french = session("F", null);
    // a database id of its own, so that the JVM-wide language list is read again with French installed
    french.getEnvStore().setEnv("DB_ID", "fnddev-fr");
    // With French installed, the prompts come from the F translations of the same entries.
    List<String> fr = prompts(new FunctionSecurity(french).getRespTree());
    assertTrue(fr.containsAll(List.of("Accueil", "Outils", "Rapport")), fr.toString());

    // Same session except for a user id with no fnd_user row.
    WebAppsContext nobody = session("US", null);
    nobody.getEnvStore().setEnv("USER_ID", "987654");
    FunctionSecurity fs = new FunctionSecurity(nobody);
    assertNull(fs.getUser());
    // Builds the tree of menu 71001 directly, since that user has no responsibility tree.
    Node tree = fs.getMenuTree(fs.getMenu(71001));
    assertTrue(tree == null || !prompts(tree).contains("Home"), "an unknown user reaches no function");
  }

  @Test
  public void whichGrantsAllowAFunction()
  {
    FunctionSecurity fs = new FunctionSecurity(session("US", null));
    // Each assertion below matches one row of data(): the menu entry, the exclusion, maintenance
    // mode, then user, global and group grants, and finally a function with no grant.
    assertTrue(fs.testFunction(fs.getFunction(81001)), "granted by the responsibility's menu");
    assertFalse(fs.testFunction(fs.getFunction(81002)), "excluded");
    assertFalse(fs.testFunction(fs.getFunction(81003)), "maintenance mode");
    assertTrue(fs.testFunction(fs.getFunction(81004)), "USER grant");
    assertTrue(fs.testFunction(fs.getFunction(81006)), "GLOBAL grant");
    assertTrue(fs.testFunction(fs.getFunction(81007)), "GROUP grant");
    assertFalse(fs.testFunction(fs.getFunction(82000)));
    // 81009 is reachable only through the instance grant on FS_OBJ key 42. It fails without a data
    // context, passes for key 42 and fails for key 43.
    Function instance = fs.getFunction(81009);
    assertFalse(fs.testFunction(instance));
    assertTrue(fs.testFunction(instance, fs.getDataContext(null, "FS_OBJ", "42", null, null, null, null)));
    assertFalse(fs.testFunction(instance, fs.getDataContext(null, "FS_OBJ", "43", null, null, null, null)));

    // Menu 71006 is granted for org 204 only, so the same function passes in an org 204 session
    // and fails in an org 205 one.
    FunctionSecurity org204 = new FunctionSecurity(session("US", "204"));
    assertTrue(org204.testFunction(org204.getFunction(81008)), "grant for org 204");
    FunctionSecurity org205 = new FunctionSecurity(session("US", "205"));
    assertFalse(org205.testFunction(org205.getFunction(81008)), "another org's grant");
  }

  @Test
  public void userRespsAccessibleFunctionsAndLookups()
  {
    FunctionSecurity fs = new FunctionSecurity(session("US", null));
    // The lower-case name still finds FSUSER, as the role lookup at the end of this test confirms.
    User user = fs.getUser("fsuser");
    Resp[] resps = fs.getUserResps(user);
    assertEquals(1, resps.length);
    assertEquals("FS_RESP", resps[0].getRespKey());
    assertEquals("FS US", resps[0].getRespName());

    // Of the ten functions only 81005 is of type WWW, and the user reaches it through Tools.
    Function[] www = fs.getAccessibleFunctionsForUserResps(new String[] { "WWW" }, user, null);
    assertEquals(1, www.length);
    assertEquals(81005, www[0].getFunctionID());

    assertEquals(71001, fs.getMenu("FS_MENU_71001").getMenuID());
    assertEquals("Menu 71002 US", fs.getMenu(71002).getUserMenuName());
    assertEquals("FS_FUNC_81001", fs.getFunction(81001).getFunctionName());
    // The name lookup also matches when given in lower case.
    assertEquals(81001, fs.getFunction("fs_func_81001").getFunctionID());
    assertEquals("Function 81001", fs.getFunction(81001).getUserFunctionName());
    assertEquals("fs81001.jsp", fs.getFunction(81001).getWebHTMLCall());
    assertEquals("STANDARD", fs.getSecurityGroup(0).getSecurityGroupKey());
    assertEquals(60001, fs.getResp("FS_RESP", "FND").getRespID());
    assertEquals("FSUSER", fs.getUser((long)userId).getUserName());
    assertArrayEquals(new String[] { "FS_ROLE" }, fs.getUserRoles(user));
  }

  @Test
  public void navigationContextRoundTrip()
  {
    FunctionSecurity fs = new FunctionSecurity(session("US", null));
    Node root = fs.getRespTree();
    NavigationContext nav = fs.getNavigationContext(root);
    // Report node under Tools; [0] assumes the function occurs once in the tree, as it does in the
    // seeded menus.
    Node report = root.getDescendantsWithFunctionID(81005)[0];
    nav.setSelectedFunction(report);
    assertSame(root, nav.getMainMenu());
    // Three levels: the root menu, Tools and Report.
    assertEquals(3, nav.getSelectedMenuPath().length);
    // Parsing the string form must lead back to the very node object in the same tree, hence
    // assertSame rather than assertEquals.
    NavigationContext back = nav.parseNavigationContext(nav.toString());
    assertSame(report, back.getSelectedFunction());
    // Given only the function, guessNavigationContext finds the same Report node.
    assertSame(report, nav.guessNavigationContext(fs.getFunction(81005)).getSelectedFunction());
  }
}
