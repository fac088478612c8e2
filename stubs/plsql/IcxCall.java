/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * ICX_CALL: session and transaction ids made unreadable for cookies and URLs
 * with the project's AolSecurity, under the database's identifier as key.
 */
package plsql;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.apps.fnd.security.AolSecurity;

public class IcxCall
{
  public static String encrypt3(Connection conn, Long value) throws SQLException
  {
    return new AolSecurity().encrypt(FndWebConfig.databaseId(conn), String.valueOf(value));
  }

  public static long decrypt3(Connection conn, String value) throws SQLException
  {
    String plain = (value == null) ? null : new AolSecurity().decrypt(FndWebConfig.databaseId(conn), value);
    try
    {
      return Long.parseLong(plain);
    }
    catch (NumberFormatException e)
    {
      throw new SQLException("ORA-20001: not a valid encrypted id", "65000", 20001);
    }
  }
}
