/*
 * Stand-in for the host framework's NLS services (oracle.apps.fnd.framework):
 * number formatting with the user's numeric characters, and the currency
 * symbol of the user's database session.
 */
package oracle.apps.fnd.framework;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import oracle.apps.fnd.common.AppsContext;

public class OANLSServices
{
  private final AppsContext mCtx;

  public OANLSServices(AppsContext ctx)
  {
    mCtx = ctx;
  }

  /** The user's decimal character, then group character: env NLS_NUMERIC_CHARACTERS, or ".,". */
  public String getUserOracleNumericCharacters()
  {
    String chars = mCtx.getEnvStore().getEnv("NLS_NUMERIC_CHARACTERS");
    return (chars != null && chars.length() >= 2) ? chars : ".,";
  }

  /** Formats with a java.text mask (',' groups, '.' decimals) in the user's numeric characters. */
  public String NumberToString(Double number, String javaMask)
  {
    String chars = getUserOracleNumericCharacters();
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator(chars.charAt(0));
    symbols.setGroupingSeparator(chars.charAt(1));
    symbols.setMinusSign('-');
    return new DecimalFormat(javaMask, symbols).format(number.doubleValue());
  }

  /** NLS_CURRENCY of the user's database session, or null when there is no connection. */
  public String getOracleCurrencySymbol()
  {
    Connection conn = mCtx.getLocalJDBCConnection("OANLSServices");
    if (conn == null)
      return null;
    try (ResultSet rs = conn.createStatement().executeQuery(
           "select value from nls_session_parameters where parameter = 'NLS_CURRENCY'"))
    {
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }
}
