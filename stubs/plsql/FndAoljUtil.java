/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_AOLJ_UTIL.
 */
package plsql;

import java.sql.Connection;
import java.sql.SQLException;

public class FndAoljUtil
{
  /**
   * The values of several profile options for a user, application and
   * responsibility: the first count names of the comma-separated list, their
   * values joined by commas in the same order (an unset value is empty).
   */
  public static String multiProfileValueSpecific(Connection conn, int count, String names, Integer userId,
                                                 Integer applicationId, Integer responsibilityId) throws SQLException
  {
    String[] list = names.split(",");
    StringBuilder values = new StringBuilder();
    for (int i = 0; i < count && i < list.length; i++)
    {
      String v = FndProfile.valueSpecific(conn, list[i].trim(), userId, responsibilityId, applicationId);
      values.append(i > 0 ? "," : "").append(v == null ? "" : v);
    }
    return values.toString();
  }
}
