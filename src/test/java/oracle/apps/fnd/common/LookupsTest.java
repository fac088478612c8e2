/*
 * Tests LookupCache loading enabled lookup codes from fnd_lookup_values in the context's current
 * language and in an explicit one. The rows for two test types are replaced first. Each load takes
 * a key of lookup type, view application id, security group and language, separated by tabs, and
 * the cache then holds a Hashtable per security group of LookupObjects by code.
 */
package oracle.apps.fnd.common;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

public class LookupsTest
{
  /**
   * Cache entries are Hashtables keyed by Integer security group id, each mapping lookup codes to
   * LookupObjects; only group 0 is read here.
   */
  private static LookupObject lookup(LookupCache cache, String key, String code)
  {
    Hashtable bySecurityGroup = (Hashtable)cache.get(key);
    return (LookupObject)((Hashtable)bySecurityGroup.get(Integer.valueOf(0))).get(code);
  }

  @Test
  public void lookupsByTypeInTheCurrentAndAnExplicitLanguage() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    exec(conn, "delete from fnd_lookup_values where lookup_type in ('TEST_YES_NO', 'TEST_COLORS')");
    exec(conn, "insert into fnd_lookup_values (lookup_type, language, lookup_code, meaning, enabled_flag, "
      + "security_group_id, view_application_id) values ('TEST_YES_NO', 'US', 'Y', 'Yes', 'Y', 0, 0)");
    exec(conn, "insert into fnd_lookup_values (lookup_type, language, lookup_code, meaning, enabled_flag, "
      + "security_group_id, view_application_id) values ('TEST_YES_NO', 'US', 'N', 'No', 'N', 0, 0)");
    exec(conn, "insert into fnd_lookup_values (lookup_type, language, lookup_code, meaning, enabled_flag, "
      + "security_group_id, view_application_id) values ('TEST_COLORS', 'US', 'R', 'Red', 'Y', 0, 101)");
    exec(conn, "insert into fnd_lookup_values (lookup_type, language, lookup_code, meaning, enabled_flag, "
      + "security_group_id, view_application_id) values ('TEST_COLORS', 'F', 'R', 'Rouge', 'Y', 0, 101)");
    ctx.releaseJDBCConnection();

    ctx.setCurrLang("US");
    LookupCache cache = new LookupCache(ctx);
    assertTrue(cache.load("TEST_YES_NO\t0\t0\tUS"));
    assertEquals("Yes", lookup(cache, cache.buildKey("TEST_YES_NO", 0), "Y").getMeaning());
    // The 'N' row has enabled_flag 'N', so it never reaches the cache.
    assertNull(lookup(cache, cache.buildKey("TEST_YES_NO", 0), "N"), "disabled codes are left out");

    assertTrue(cache.load("TEST_COLORS\t101\t0\tUS"));
    // The second argument picks language F, so its rows load under a key built with F; buildKey
    // without a language uses the current one, US.
    assertTrue(cache.load("TEST_COLORS\t101\t0\tF", "F"));
    assertEquals("Red", lookup(cache, cache.buildKey("TEST_COLORS", 101), "R").getMeaning());
    assertEquals("Rouge", lookup(cache, cache.buildKey("TEST_COLORS", 101, "F"), "R").getMeaning());
    // load returns false for a type with no rows.
    assertFalse(cache.load("NO_SUCH_TYPE\t101\t0\tUS"));
  }
}
