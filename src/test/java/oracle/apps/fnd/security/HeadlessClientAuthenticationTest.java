/*
 * Runs HeadlessClientAuthentication against a LoginServer started in the same JVM with a single
 * account. Setup registers that server's login URL under a listener token in the database.
 * validateUser is checked with a right password, a wrong password and an unknown token. main is
 * checked by capturing what it prints. The connection and the server opened in setup are closed
 * after all tests.
 */
package oracle.apps.fnd.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sso.LoginServer;

public class HeadlessClientAuthenticationTest
{
  private static LoginServer server;
  private static Connection conn;

  @BeforeAll
  public static void startLoginServer() throws Exception
  {
    server = new LoginServer(Map.of("SCOTT", "tiger"));
    // start returns the server's login URL, which is stored next to the token below.
    String url = server.start();
    Class.forName("oracle.jdbc.driver.OracleDriver");
    // the database that main's built-in address names
    conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:x622dev", "APPS", "APPS");
    PreparedStatement ps = conn.prepareStatement(
      "insert into wwsec_enabler_config_info$ (lsnr_token, ls_login_url) values (:1, :2)");
    ps.setString(1, "TOKEN1");
    ps.setString(2, url);
    ps.executeUpdate();
  }

  @AfterAll
  public static void stop() throws Exception
  {
    conn.close();
    server.stop();
  }

  @Test
  public void loginServerDecidesOnThePassword() throws Exception
  {
    HeadlessClientAuthentication hca = new HeadlessClientAuthentication();
    UserInfo ok = hca.validateUser("TOKEN1", HeadlessClientAuthentication.PASSWORD, "SCOTT", "tiger", conn);
    assertEquals("SCOTT", ok.getUser());
    // An auth result of 0 means the login server accepted the password; the wrong password gives a
    // non-zero result instead of an exception.
    assertEquals(0, ok.getAuthResult());

    UserInfo bad = hca.validateUser("TOKEN1", HeadlessClientAuthentication.PASSWORD, "SCOTT", "lion", conn);
    assertNotEquals(0, bad.getAuthResult());

    // An unknown token raises HeadlessClientAuthenticationException rather than returning a
    // result.
    assertThrows(HeadlessClientAuthenticationException.class,
      () -> hca.validateUser("NO-SUCH-TOKEN", HeadlessClientAuthentication.PASSWORD, "SCOTT", "tiger", conn));
  }

  @Test
  public void mainFindsTheTokenAndPrintsTheResult()
  {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped for a buffer to capture main's output, and restored in finally even if
    // main throws.
    System.setOut(new PrintStream(buf, true));
    try
    {
      // main gets only the user and password, so it must find TOKEN1 in the database itself.
      HeadlessClientAuthentication.main(new String[] { "SCOTT", "tiger" });
    }
    finally
    {
      System.setOut(old);
    }
    String out = buf.toString();
    assertTrue(out.contains("Token: TOKEN1"), out);
    assertTrue(out.contains("User: SCOTT"), out);
    assertTrue(out.contains("Auth result: 0"), out);
  }
}
