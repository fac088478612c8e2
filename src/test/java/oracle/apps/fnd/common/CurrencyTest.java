/*
 * Seeds two test currencies and a site-level thousands-separator profile once for the class,
 * opening one connection and releasing it before any test runs. The tests then check that amounts
 * formatted for a currency parse back to the same number. They do this through the static
 * CurrencyHelper and through a Currency object that follows the context's NLS_NUMERIC_CHARACTERS.
 */
package oracle.apps.fnd.common;

import static oracle.apps.fnd.common.AppsContextTest.context;
import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class CurrencyTest
{
  @BeforeAll
  public static void currencies() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // Removes rows left by earlier runs, so the inserts below start from a known state; the two
    // deletes for option 9101 do the same.
    exec(conn, "delete from fnd_currencies where currency_code like 'T%'");
    exec(conn, "insert into fnd_currencies (currency_code, precision, extended_precision, minimum_accountable_unit) "
      + "values ('TUS', 2, 5, 0.01)");
    exec(conn, "insert into fnd_currencies (currency_code, precision, extended_precision, minimum_accountable_unit) "
      + "values ('TEU', 2, 5, 0.01)");
    exec(conn, "delete from fnd_profile_option_values where profile_option_id = 9101");
    exec(conn, "delete from fnd_profile_options where profile_option_id = 9101");
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) values (0, 9101, 'CURRENCY:THOUSANDS_SEPARATOR', sysdate - 1)");
    // Level 10001 with level value 0 is the row every user falls back to, as ProfilesTest shows
    // with its site value blue.
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9101, 10001, 0, 'Y')");
    ctx.releaseJDBCConnection();
  }

  @Test
  public void formatAndParseBack() throws Exception
  {
    AppsContext ctx = context("2000");
    // Precision 2 gives the two zeros after D, each G marks a group separator, and FM drops
    // padding.
    assertEquals("FM999G999G999G999G999G990D00", CurrencyHelper.getCurrencyFormatMask(ctx, "TUS"));
    assertEquals("1,234.50", CurrencyHelper.getFormattedNumericValue(ctx, "TUS", 1234.5));
    assertEquals(-1234.5, CurrencyHelper.getNumericValue(ctx, "-1,234.50", "TUS"));
    // A group separator in the wrong place is rejected rather than ignored.
    assertThrows(Exception.class, () -> CurrencyHelper.getNumericValue(ctx, "12,34.50", "TUS"));
    String negative = CurrencyHelper.getFormattedNumericValue(ctx, "TUS", -1234.5);
    assertEquals("-1,234.50", negative);
    assertEquals(-1234.5, CurrencyHelper.getNumericValue(ctx, negative, "TUS"));
  }

  @Test
  public void currencyObjectWithTheUsersSeparators() throws Exception
  {
    AppsContext ctx = context("2002");
    // The first character becomes the decimal sign and the second the group separator, so 1234.5
    // shows as 1.234,50.
    ctx.getEnvStore().setEnv("NLS_NUMERIC_CHARACTERS", ",.");
    Currency eur = new Currency(ctx, "TEU");
    assertEquals("1.234,50", eur.getFormattedNumericValue(1234.5));
    assertEquals(1234.5, eur.getNumericValue("1.234,50"));
    assertEquals(0.25, eur.getNumericValue("0,25"));
    eur.setNumericValue(99.5);
    assertEquals("99,50", eur.getFormattedNumericValue());
    // The repeated calls check that reading the stored value does not change it.
    assertEquals("99,50", eur.getFormattedNumericValue(), "asked for twice");
    assertEquals(99.5, eur.getNumericValue());
    assertEquals(99.5, eur.getNumericValue(), "asked for twice");

    // A space as group separator must parse too: 1 234,50 gives 1234.5.
    ctx.getEnvStore().setEnv("NLS_NUMERIC_CHARACTERS", ", ");
    assertEquals(1234.5, new Currency(ctx, "TEU").getNumericValue("1 234,50"));
  }
}
