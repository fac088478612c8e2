/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_WEB_CONFIG.
 */
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FndWebConfig
{
  /** The database's identifier: its name, in lower case. Also an SQL function. */
  public static String databaseId(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("select database()"))
    {
      rs.next();
      return rs.getString(1).toLowerCase();
    }
  }
}
