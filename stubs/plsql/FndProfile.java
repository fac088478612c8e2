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

  /** Sets a value for the rest of the session. */
  public static void put(DatabaseSession s, String name, String val)
  {
    s.put("FND_PROFILE.PUT." + name, val);
  }

  /** The value for the given user, responsibility and application; a null id skips its level. */
  public static String valueSpecific(Connection conn, String name, Integer userId, Integer responsibilityId,
                                     Integer applicationId) throws SQLException
  {
    return resolve(conn, name, (userId == null) ? -1 : userId, (responsibilityId == null) ? -1 : responsibilityId,
                   (applicationId == null) ? -1 : applicationId);
  }

  /**
   * Saves a value at a level (SITE, APPL, RESP or USER); a null value
   * removes it. FALSE for an unknown option or level.
   */
  public static boolean save(Connection conn, String xName, String xValue, String xLevelName,
                             String xLevelValue, String xLevelValueAppId) throws SQLException
  {
    int level = "SITE".equals(xLevelName) ? SITE : "APPL".equals(xLevelName) ? APPL
      : "RESP".equals(xLevelName) ? RESP : "USER".equals(xLevelName) ? USER : 0;
    if (level == 0)
      return false;
    int levelValue = (level == SITE) ? 0 : Integer.parseInt(xLevelValue);
    Integer levelAppl = (level == RESP) ? Integer.valueOf(xLevelValueAppId) : null;
    try (PreparedStatement opt = conn.prepareStatement(
           "select application_id, profile_option_id from fnd_profile_options where profile_option_name = upper(?)"))
    {
      opt.setString(1, xName);
      ResultSet rs = opt.executeQuery();
      if (!rs.next())
        return false;
      int appId = rs.getInt(1);
      int optionId = rs.getInt(2);
      Sql.update(conn, "delete from fnd_profile_option_values where application_id = ? and profile_option_id = ? "
                 + "and level_id = ? and level_value = ?", appId, optionId, level, levelValue);
      if (xValue != null)
        Sql.update(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, "
                   + "level_value, level_value_application_id, profile_option_value) values (?, ?, ?, ?, ?, ?)",
                   appId, optionId, level, levelValue, levelAppl, xValue);
      return true;
    }
  }
}
