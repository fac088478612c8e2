/*
 * Loads three timezones into the test database, GMT without daylight saving plus two zones five
 * hours behind GMT, one with day-of-month and one with week-of-month daylight-saving rules, then
 * checks OracleTimezone's code and id lookups and its conversions. at and hour both use the JVM's
 * default calendar, so a shift of n hours shows up directly in the hour read back. Finally the
 * server and client timezone profiles are set so the user-level conversions can be checked.
 */
package oracle.apps.fnd.util;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsContextTest;
import oracle.apps.fnd.common.AppsProfileStore;

public class OracleTimezoneTest
{
  private static Date at(int year, int month, int day, int hour)
  {
    // Takes a 1-based month; GregorianCalendar counts months from 0.
    return new GregorianCalendar(year, month - 1, day, hour, 0).getTime();
  }

  private static int hour(Date d)
  {
    GregorianCalendar c = new GregorianCalendar();
    c.setTime(d);
    return c.get(GregorianCalendar.HOUR_OF_DAY);
  }

  @Test
  public void codesIdsAndConversionsWithAndWithoutDaylightSaving() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // The codes TGMT, TEST and TWEEK map to ids 901, 902 and 903.
    exec(conn, "insert into fnd_timezones_b values ('TGMT', 901), ('TEST', 902), ('TWEEK', 903)");
    // Eastern starts daylight saving on 10 March and ends on 3 November, both at hour 2; Weekly
    // leaves the day fields 0 and sets week 2 of March and week 1 of November, day of week 1.
    exec(conn, "insert into hz_timezones (timezone_id, global_timezone_name, gmt_deviation_hours, "
      + "daylight_savings_time_flag, begin_dst_month, begin_dst_day, begin_dst_week_of_month, begin_dst_day_of_week, "
      + "begin_dst_hour, end_dst_month, end_dst_day, end_dst_week_of_month, end_dst_day_of_week, end_dst_hour) values "
      + "(901, 'GMT', 0, 'N', null, 0, 0, 0, 0, null, 0, 0, 0, 0), "
      + "(902, 'Eastern', -5, 'Y', '3', 10, 0, 0, 2, '11', 3, 0, 0, 2), "
      + "(903, 'Weekly', -5, 'Y', '3', 0, 2, 1, 2, '11', 0, 1, 1, 2)");
    exec(conn, "insert into hz_timezones_tl values (901, 'US', 'Greenwich'), (902, 'US', 'Eastern'), "
      + "(903, 'US', 'Weekly')");
    ctx.releaseJDBCConnection();

    OracleTimezone tz = new OracleTimezone(ctx);
    assertEquals("TEST", tz.getTimezoneCodeFromID(902));
    assertEquals(901, tz.getTimezoneIDFromCode("TGMT"));
    // An unknown code gives -1 rather than throwing.
    assertEquals(-1, tz.getTimezoneIDFromCode("NOWHERE"));

    // 12:00 GMT is 07:00 at -5 in January and 08:00 in July, when daylight saving adds an hour.
    assertEquals(7, hour(tz.convertTimezone(at(2026, 1, 15, 12), "TGMT", "TEST")), "standard time");
    assertEquals(8, hour(tz.convertTimezone(at(2026, 7, 15, 12), "TGMT", "TEST")), "daylight saving");
    assertEquals(12, hour(tz.convertTimezone(at(2026, 7, 15, 8), "TEST", "TGMT")));
    // 06:30 GMT on 10 March and on 3 November is 01:30 at -5 in both cases: the last standard hour
    // before the switch at 2 and the first standard hour after the switch back.
    Date afterStart = new Date(at(2026, 3, 10, 6).getTime() + 30 * 60 * 1000);
    Date afterEnd = new Date(at(2026, 11, 3, 6).getTime() + 30 * 60 * 1000);
    assertEquals(1, hour(tz.convertTimezone(afterStart, "TGMT", "TEST")), "the hour before daylight saving starts");
    assertEquals(1, hour(tz.convertTimezone(afterEnd, "TGMT", "TEST")), "the hour after daylight saving ends");

    // The week-based rule must also put mid-July in daylight saving, giving 08:00 like Eastern.
    Date weekStart = tz.convertTimezone(at(2026, 7, 15, 12), "TGMT", "TWEEK");
    assertEquals(8, hour(weekStart), "a week-based rule");

    ((AppsProfileStore)ctx.getProfileStore()).setProfile("SERVER_TIMEZONE_ID", "901");
    ((AppsProfileStore)ctx.getProfileStore()).setProfile("CLIENT_TIMEZONE_ID", "902");
    // The user's timezone comes from CLIENT_TIMEZONE_ID 902; the server is GMT through 901, so in
    // July server-to-user subtracts four hours and user-to-server adds them back.
    assertEquals("TEST", tz.getUserTimezoneCode());
    assertEquals(8, hour(tz.convertServerToUserTimezone(at(2026, 7, 15, 12))));
    assertEquals(12, hour(tz.convertUserToServerTimezone(at(2026, 7, 15, 8))));
  }
}
