/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_PROFILE, over FND_PROFILE_OPTIONS and FND_PROFILE_OPTION_VALUES.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.DatabaseSession;

public class FndProfile
{
  static final int SITE = 10001;
  static final int APPL = 10002;
  static final int RESP = 10003;
  static final int USER = 10004;

  /**
   * The value of an active profile option at one level, or null. The level
   * value application is compared only for the responsibility level.
   */
  static String valueAt(Connection conn, String name, int level, int levelValue, int levelValueAppl)
    throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(
           "select v.profile_option_value from fnd_profile_options o, fnd_profile_option_values v "
           + "where o.profile_option_name = upper(?) and o.profile_option_id = v.profile_option_id "
           + "and o.application_id = v.application_id and o.start_date_active <= sysdate "
           + "and nvl(o.end_date_active, sysdate) >= sysdate and v.level_id = ? and v.level_value = ? "
           + "and (? <> " + RESP + " or v.level_value_application_id = ?)"))
    {
      ps.setString(1, name);
      ps.setInt(2, level);
      ps.setInt(3, levelValue);
      ps.setInt(4, level);
      ps.setInt(5, levelValueAppl);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }

  /**
   * The value for a user, responsibility and application, falling through
   * the user, responsibility, application and site levels.
   */
  static String resolve(Connection conn, String name, int userId, int respId, int respApplId)
    throws SQLException
  {
    String value = valueAt(conn, name, USER, userId, 0);
    if (value == null)
      value = valueAt(conn, name, RESP, respId, respApplId);
    if (value == null)
      value = valueAt(conn, name, APPL, respApplId, 0);
    if (value == null)
      value = valueAt(conn, name, SITE, 0, 0);
    return value;
  }

  /** The value for the session's user, responsibility and application; a PUT value wins. */
  public static void get(DatabaseSession s, String name, Out val) throws SQLException
  {
    String key = "FND_PROFILE.PUT." + name;
    val.value = s.has(key) ? s.get(key)
      : resolve(s.getConnection(), name, FndGlobal.userId(s), FndGlobal.respId(s), FndGlobal.respApplId(s));
  }
}
