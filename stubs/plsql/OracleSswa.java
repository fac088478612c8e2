/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * OracleSSWA of the single sign-on enabler.
 */
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class OracleSswa
{
  /** The listener token of the login server this database is registered with. */
  public static String listenerToken(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement();
         ResultSet rs = st.executeQuery("select lsnr_token from wwsec_enabler_config_info$"))
    {
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
