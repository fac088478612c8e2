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
}
