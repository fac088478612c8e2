/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_CURRENCY, over FND_CURRENCIES.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.DatabaseSession;

public class FndCurrency
{
  private static Object[] info(Connection conn, String currencyCode) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(
           "select precision, extended_precision, minimum_accountable_unit from fnd_currencies where currency_code = ?"))
    {
      ps.setString(1, currencyCode);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
        throw new SQLException("ORA-20001: unknown currency " + currencyCode, "65000", 20001);
      return new Object[] { rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(3) };
    }
  }

  public static void getInfo(Connection conn, String currencyCode, Out precision, Out extPrecision,
                             Out minAcctUnit) throws SQLException
  {
    Object[] i = info(conn, currencyCode);
    precision.value = i[0];
    extPrecision.value = i[1];
    minAcctUnit.value = i[2];
  }

  /**
   * The number format mask of a currency within fieldLength characters:
   * its precision in decimals, and groups when the user's profile
   * CURRENCY:THOUSANDS_SEPARATOR is Y.
   */
  public static String getFormatMask(DatabaseSession s, String currencyCode, int fieldLength) throws SQLException
  {
    Connection conn = s.getConnection();
    Object[] i = info(conn, currencyCode);
    int precision = (i[0] == null) ? 0 : ((Number)i[0]).intValue();
    int user = FndGlobal.userId(s), resp = FndGlobal.respId(s), appl = FndGlobal.respApplId(s);
    boolean groups = "Y".equals(FndProfile.resolve(conn, "CURRENCY:THOUSANDS_SEPARATOR", user, resp, appl));
    String decimals = (precision > 0) ? "D" + "0".repeat(precision) : "";
    String whole = "0";
    for (int d = 1; 2 + whole.length() + 1 + (groups && d % 3 == 0 ? 1 : 0) + decimals.length()
                    <= fieldLength && d < 18; d++)
      whole = ((groups && d % 3 == 0) ? "9G" : "9") + whole;
    return "FM" + whole + decimals;
  }
}
