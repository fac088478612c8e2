/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the built-in SQL
 * function USERENV.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.DatabaseSession;

public class Userenv
{
  /** USERENV('LANG'): the language code of the session's NLS_LANGUAGE. */
  public static String userenv(Connection conn, String parameter) throws SQLException
  {
    // Oracle's USERENV also accepts SESSIONID, TERMINAL and others, but this stub throws
    // SQLException for any parameter except LANG.
    if (!"LANG".equalsIgnoreCase(parameter))
      throw new SQLException("USERENV('" + parameter + "') is not served");
    DatabaseSession s = DatabaseSession.current();
    String nlsLanguage = (s == null) ? "AMERICAN" : s.getNls("NLS_LANGUAGE");
    try (PreparedStatement ps = conn.prepareStatement("select language_code from fnd_languages where nls_language = ?"))
    {
      ps.setString(1, nlsLanguage);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }
}
