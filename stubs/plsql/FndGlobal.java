/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_GLOBAL: the user, responsibility, application, security group and login
 * that a database session was initialised with.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.DatabaseSession;

public class FndGlobal
{
  private static int value(DatabaseSession s, String name, int unset)
  {
    Object v = s.get("FND_GLOBAL." + name);
    return (v == null) ? unset : ((Number)v).intValue();
  }

  public static int userId(DatabaseSession s)
  {
    return value(s, "USER_ID", -1);
  }

  public static int respId(DatabaseSession s)
  {
    return value(s, "RESP_ID", -1);
  }

  public static int respApplId(DatabaseSession s)
  {
    return value(s, "RESP_APPL_ID", -1);
  }

  public static int securityGroupId(DatabaseSession s)
  {
    return value(s, "SECURITY_GROUP_ID", 0);
  }

  public static int loginId(DatabaseSession s)
  {
    return value(s, "LOGIN_ID", -1);
  }

  /**
   * Sets the session's user, responsibility, its application and the
   * security group; the FND_PROFILE.PUT values of the session go.
   */
  public static void appsInitialize(DatabaseSession s, int userId, int respId, int respApplId, int securityGroupId)
  {
    s.forget("FND_PROFILE.PUT.");
    s.put("FND_GLOBAL.USER_ID", userId);
    s.put("FND_GLOBAL.RESP_ID", respId);
    s.put("FND_GLOBAL.RESP_APPL_ID", respApplId);
    s.put("FND_GLOBAL.SECURITY_GROUP_ID", securityGroupId);
  }

  /**
   * The security group under which a lookup type is defined: the session's
   * group when the type has rows for it, else the standard group 0. Also an
   * SQL function.
   */
  public static int lookupSecurityGroup(Connection conn, String lookupType, int viewApplicationId) throws SQLException
  {
    DatabaseSession s = DatabaseSession.current();
    int group = (s == null) ? 0 : securityGroupId(s);
    try (PreparedStatement ps = conn.prepareStatement(
           "select count(*) from fnd_lookup_types where lookup_type = ? and view_application_id = ? and security_group_id = ?"))
    {
      ps.setString(1, lookupType);
      ps.setInt(2, viewApplicationId);
      ps.setInt(3, group);
      try (ResultSet rs = ps.executeQuery())
      {
        rs.next();
        return rs.getInt(1) > 0 ? group : 0;
      }
    }
  }
}
