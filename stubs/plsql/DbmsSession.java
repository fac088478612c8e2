/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * DBMS_SESSION.
 */
package plsql;

import oracle.jdbc.driver.DatabaseSession;

public class DbmsSession
{
  /** Forgets the session's package values. */
  public static void resetPackage(DatabaseSession s)
  {
    s.resetPackages();
  }

  /**
   * Sets one NLS parameter of the session. The value comes quoted, as in
   * ALTER SESSION: 'FRENCH'.
   */
  public static void setNls(DatabaseSession s, String param, String value)
  {
    if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
      value = value.substring(1, value.length() - 1).replace("''", "'");
    s.setNls(param, value);
  }
}
