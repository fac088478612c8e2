/*
 * Part of the database stand-in (see oracle.jdbc.driver.OracleDriver): plain
 * H2 statements with ? binds for the database package classes.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

final class Sql
{
  private Sql()
  {
  }

  static int update(Connection conn, String sql, Object... values) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < values.length; i++)
        ps.setObject(i + 1, values[i]);
      return ps.executeUpdate();
    }
  }

  static Object value(Connection conn, String sql, Object... values) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < values.length; i++)
        ps.setObject(i + 1, values[i]);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getObject(1) : null;
    }
  }
}
