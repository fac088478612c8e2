/*
 * Checks that ServerEnvironmentStore reads a snapshot of a database session's application globals
 * and NLS settings. Two connections are opened, so that values set on one through
 * fnd_global.apps_initialize and ALTER SESSION can be compared with what an untouched session
 * reports.
 */
package oracle.apps.fnd.security;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

public class ServerEnvironmentStoreTest
{
  private static Connection connect() throws Exception
  {
    Class.forName("oracle.jdbc.driver.OracleDriver");
    return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:envtest", "APPS", "APPS");
  }

  @Test
  public void snapshotGivesBackTheSessionsGlobalsAndNlsSettings() throws Exception
  {
    // try-with-resources closes both connections even if an assertion fails.
    try (Connection conn = connect(); Connection other = connect())
    {
      PreparedStatement init = conn.prepareStatement(
        "begin fnd_global.apps_initialize(user_id=>:1, resp_id=>:2, resp_appl_id=>:3, security_group_id=>:4); end;");
      init.setInt(1, 1001);
      init.setInt(2, 20420);
      init.setInt(3, 1);
      init.setInt(4, 0);
      init.execute();
      conn.createStatement().execute("ALTER SESSION SET NLS_LANGUAGE = 'FRENCH' NLS_NUMERIC_CHARACTERS = ',.'");

      ServerEnvironmentStore env = new ServerEnvironmentStore(conn);
      assertEquals("1001", env.getEnv("USER_ID"));
      assertEquals("20420", env.getEnv("RESP_ID"));
      assertEquals("1", env.getEnv("RESP_APPL_ID"));
      assertEquals("0", env.getEnv("SECURITY_GROUP_ID"));
      // apps_initialize is given no login id here, and the store reports -1 for it.
      assertEquals("-1", env.getEnv("LOGIN_ID"));
      assertEquals("FRENCH", env.getEnv("NLS_LANGUAGE"));
      assertEquals(",.", env.getEnv("NLS_NUMERIC_CHARACTERS"));
      // The date format was not altered, so the session default comes through.
      assertEquals("DD-MON-RR", env.getEnv("NLS_DATE_FORMAT"));

      ServerEnvironmentStore fresh = new ServerEnvironmentStore(other);
      // The second session saw neither the initialize call nor the ALTER SESSION, so it reports -1
      // and AMERICAN.
      assertEquals("-1", fresh.getEnv("USER_ID"));
      assertEquals("AMERICAN", fresh.getEnv("NLS_LANGUAGE"));

      // Clears only the NLS entries; the application globals stay in the store.
      env.clearNLSSetting();
      assertNull(env.getEnv("NLS_LANGUAGE"));
      assertEquals("1001", env.getEnv("USER_ID"));
    }
  }
}
