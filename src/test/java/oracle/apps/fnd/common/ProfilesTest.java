/*
 * Seeds two test profile options: TEST_COLOR with site, user and level-10003 values, and TEST_APP
 * with SQL validation. The tests check which stored value a context sees and that setProfile
 * overrides only for its own store and user. They also cover saving at a given level, and
 * validating and listing values through the option's SQL, including from the command-line main.
 * Contexts come from AppsContextTest.context, keyed by user id.
 */
package oracle.apps.fnd.common;

import static oracle.apps.fnd.common.AppsContextTest.context;
import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ProfilesTest
{
  /**
   * The Java escapes leave \" inside the stored text, so the alias Short name is quoted within the
   * quoted SQL. The query puts the short name into the visible value and the id into the stored
   * value, and COLUMN shows that alias at width 10.
   */
  static final String APP_SQL = "SQL=\"select application_short_name \\\"Short name\\\", application_id "
    + "into :visible_option_value, :profile_option_value from fnd_application\" "
    + "COLUMN=\"\\\"Short name\\\"(10)\"";

  @BeforeAll
  public static void options() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    exec(conn, "delete from fnd_profile_option_values where profile_option_id in (9001, 9002)");
    exec(conn, "delete from fnd_profile_options where profile_option_id in (9001, 9002)");
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) values (0, 9001, 'TEST_COLOR', sysdate - 1)");
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active, sql_validation) values (0, 9002, 'TEST_APP', sysdate - 1, :1)", APP_SQL);
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9001, 10001, 0, 'blue')");
    // Level 10004 for 1001 gives user 1001 red, which wins over the site's blue.
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9001, 10004, 1001, 'red')");
    // This row answers getSpecificProfile when asked for application 0 and 50, as
    // specificLevelsAndSave shows: green for user 1002, while user 1001 still gets its own red.
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "level_value_application_id, profile_option_value) values (0, 9001, 10003, 50, 0, 'green')");
    ctx.releaseJDBCConnection();
  }

  @Test
  public void userValueWinsOverSiteAndSetProfileOverBoth()
  {
    assertEquals("red", context("1001").getProfileStore().getProfile("TEST_COLOR"));
    AppsContext other = context("1002");
    AppsProfileStore store = (AppsProfileStore)other.getProfileStore();
    assertEquals("blue", store.getProfile("TEST_COLOR"));
    // After setProfile, reads through this store return the set value instead of the stored one.
    assertTrue(store.setProfile("TEST_COLOR", "black"));
    assertEquals("black", store.getProfile("TEST_COLOR"));
    assertNull(store.getProfile("NO_SUCH_OPTION"));
  }

  @Test
  public void aSetValueStaysWithItsUserOnAPooledConnection()
  {
    // The value set through user 1001's connection must not follow the connection: assertSame
    // shows user 2002 gets the very same pooled connection, yet it still reads the site value.
    AppsContext first = context("1001");
    AppsContext second = context("2002");
    Connection conn = first.getJDBCConnection();
    assertTrue(((AppsProfileStore)first.getProfileStore()).setProfile("TEST_COLOR", "black", conn));
    first.releaseJDBCConnection();
    Connection local = second.getLocalJDBCConnection();
    assertSame(conn, local);
    second.releaseLocalJDBCConnection(local);
    assertEquals("blue", second.getProfileStore().getProfile("TEST_COLOR"));
  }

  @Test
  public void specificLevelsAndSave()
  {
    ProfileStore store = context("1002").getProfileStore();
    assertEquals("red", store.getSpecificProfile("TEST_COLOR", "1001", "0", "50"));
    assertEquals("green", store.getSpecificProfile("TEST_COLOR", "1002", "0", "50"));
    assertEquals("blue", store.getSpecificProfile("TEST_COLOR", "1002", "0", "51"));

    // Saving at USER level for 1003 makes that user's lookup return the new value whatever the
    // other levels hold.
    assertTrue(store.saveSpecificProfile("TEST_COLOR", "white", "USER", "1003", null));
    assertEquals("white", store.getSpecificProfile("TEST_COLOR", "1003", "0", "50"));
    // Saving an option that does not exist reports false.
    assertFalse(store.saveSpecificProfile("NO_SUCH_OPTION", "x", "SITE", null, null));
  }

  @Test
  public void sqlValidatedValuesAndTheCommandLine() throws Exception
  {
    AppsContext ctx = context("1001");
    Connection conn = ctx.getJDBCConnection();
    ProfileValidationObject pvo = new ProfileValidationObject("TEST_APP", APP_SQL);
    // 0 is an application id returned by the option's SQL, and 77 is not.
    assertTrue(pvo.validate("0", conn, ctx));
    assertFalse(pvo.validate("77", conn, ctx));
    assertArrayEquals(new String[] { "0" }, pvo.getListOfValues(conn, ctx));
    assertEquals("FND", pvo.getVisibleListOfValues(conn, ctx)[0][0]);
    ctx.releaseJDBCConnection();

    // main prints its result to System.out, so the stream is captured and then restored in
    // finally; a failure in main thus cannot leave later tests writing into the buffer.
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      ProfileValidationObject.main(new String[] { AppsContextTest.DBC, "TEST_APP" });
    }
    finally
    {
      System.setOut(old);
    }
    assertTrue(buf.toString().contains("result=true"), buf.toString());
  }
}
