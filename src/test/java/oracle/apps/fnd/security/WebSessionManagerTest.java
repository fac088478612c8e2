/*
 * Runs WebSessionManager's command-line entry point the way a caller would, one method per run,
 * and checks the text it prints. Each run puts the server host, port and DBC name ahead of the
 * test's name=value arguments and captures System.out into a string. FND_TOP points the whole
 * class at src/main/fnd, where secure/fnddev.dbc lives. The first test walks one account through
 * creation, logins, password changes and a web-password upgrade, each step relying on what the
 * previous one left in fnd_user; the second checks the errors for an unknown method and a DBC file
 * that does not exist.
 */
package oracle.apps.fnd.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;

public class WebSessionManagerTest
{
  @BeforeAll
  public static void fndTop()
  {
    // Set once before any test and cleared after all of them, so other test classes do not inherit
    // this FND_TOP.
    System.setProperty("FND_TOP", "src/main/fnd");
  }

  @AfterAll
  public static void clear()
  {
    System.clearProperty("FND_TOP");
  }

  private static String run(String... args)
  {
    return runWithDbc("fnddev", args);
  }

  /**
   * Reads the two encrypted passwords stored for a user straight from fnd_user, foundation
   * password first, so VALIDATE_ICX_LOGIN can be given them; callers pass the stored upper-case
   * name.
   */
  private static String[] stored(String user) throws Exception
  {
    AppsContext ctx = new AppsContext("src/main/fnd/secure/fnddev.dbc");
    Connection conn = ctx.getJDBCConnection();
    PreparedStatement ps = conn.prepareStatement(
      "select encrypted_foundation_password, encrypted_user_password from fnd_user where user_name = :1");
    ps.setString(1, user);
    ResultSet rs = ps.executeQuery();
    rs.next();
    String[] pair = { rs.getString(1), rs.getString(2) };
    // The connection is released before returning so later runs of main can open their own.
    ctx.releaseJDBCConnection();
    return pair;
  }

  @Test
  public void everyAccountMethod() throws Exception
  {
    // The calls below must keep this order: each depends on wsm1 existing with the password the
    // step before set.
    String created = run("V_METHOD=CREATE_USER", "V_USER=wsm1", "V_PASSWORD=start123");
    assertTrue(created.contains("<P>true</P>") && created.contains("USERID="), created);
    // short has no digit, so it fails the letter-and-number rule and no second user is made.
    assertTrue(run("V_METHOD=CREATE_USER", "V_USER=wsm2", "V_PASSWORD=short").contains("PASSWORD-INVALID-LETTER-NUMBER"));

    assertTrue(run("V_METHOD=VALIDATE_LOGIN", "V_USER=wsm1", "V_PASSWORD=start123").contains("<P>true</P>"));
    String wrong = run("V_METHOD=VALIDATE_LOGIN", "V_USER=wsm1", "V_PASSWORD=start124");
    // A wrong password must give both false and the login-failed message.
    assertTrue(wrong.contains("<P>false</P>") && wrong.contains("SECURITY_APPL_LOGIN_FAILED"), wrong);
    assertTrue(run("V_METHOD=VALIDATE_RESPONSIBILITY_LOGIN", "V_USER=wsm1", "V_PASSWORD=start123",
                   "V_APPLICATION=FND", "V_RESPONSIBILITY=NO_SUCH_RESP").contains("SECURITY_APPL_RESP_INVALID"));

    // The encrypted pair as stored for start123; it is used again after the password change below.
    String[] pair = stored("WSM1");
    // The same pair passes with start123 and fails with other123.
    assertTrue(run("V_METHOD=VALIDATE_ICX_LOGIN", "V_USER=wsm1", "V_PASSWORD=start123", "V_ENC_FND_PWD=" + pair[0],
                   "V_ENC_USER_PWD=" + pair[1]).contains("<P>true</P>"));
    assertTrue(run("V_METHOD=VALIDATE_ICX_LOGIN", "V_USER=wsm1", "V_PASSWORD=other123", "V_ENC_FND_PWD=" + pair[0],
                   "V_ENC_USER_PWD=" + pair[1]).contains("<P>false</P>"));

    // wsm1pass9 contains the user name, so this change is refused and start123 stays valid for the
    // next call.
    assertTrue(run("V_METHOD=CHANGE_PASSWORD", "V_USER=wsm1", "V_PASSWORD=start123", "V_NEW_PASSWORD1=wsm1pass9",
                   "V_NEW_PASSWORD2=wsm1pass9").contains("PASSWORD-INVALID-USERNAME"));
    assertTrue(run("V_METHOD=CHANGE_PASSWORD", "V_USER=wsm1", "V_PASSWORD=start123", "V_NEW_PASSWORD1=next456",
                   "V_NEW_PASSWORD2=next456").contains("<P>true</P>"));
    assertTrue(run("V_METHOD=VALIDATE_LOGIN", "V_USER=wsm1", "V_PASSWORD=next456").contains("<P>true</P>"));
    // After the change to next456, the pair read earlier together with start123 no longer
    // validates.
    assertTrue(run("V_METHOD=VALIDATE_ICX_LOGIN", "V_USER=wsm1", "V_PASSWORD=start123", "V_ENC_FND_PWD=" + pair[0],
                   "V_ENC_USER_PWD=" + pair[1]).contains("<P>false</P>"), "the pair of the old password");

    AppsContext ctx = new AppsContext("src/main/fnd/secure/fnddev.dbc");
    Connection conn = ctx.getJDBCConnection();
    // Plants a known web_password so UPGRADE_WEB_PASSWORD can be checked: a different encrypted
    // web password is refused, the matching one makes web789 the login password.
    conn.createStatement().executeUpdate("update fnd_user set web_password = 'WEBHASH1' where user_name = 'WSM1'");
    ctx.releaseJDBCConnection();
    assertTrue(run("V_METHOD=UPGRADE_WEB_PASSWORD", "V_USER=wsm1", "V_ENC_WEB_PASSWORD=WEBHASH2",
                   "V_NEW_PASSWORD1=web789").contains("SECURITY_APPL_WEB_PASSWORD_INVALID"));
    assertTrue(run("V_METHOD=UPGRADE_WEB_PASSWORD", "V_USER=wsm1", "V_ENC_WEB_PASSWORD=WEBHASH1",
                   "V_NEW_PASSWORD1=web789").contains("<P>true</P>"));
    assertTrue(run("V_METHOD=VALIDATE_LOGIN", "V_USER=wsm1", "V_PASSWORD=web789").contains("<P>true</P>"));
  }

  @Test
  public void printsEveryErrorAndRefusesAnUnknownMethod()
  {
    assertTrue(run("V_METHOD=NO_SUCH_METHOD", "V_USER=wsm1").contains("CONC-INVALID ARGUMENTS"));
    // With no DBC file of this name, the output must report both the unreadable file and the
    // missing connection, so more than the first error gets printed.
    String missing = runWithDbc("nosuch", "V_METHOD=VALIDATE_LOGIN", "V_USER=x", "V_PASSWORD=y");
    assertTrue(missing.contains("FILE_NOT_READABLE"), missing);
    assertTrue(missing.contains("NO CONNECTION"), missing);
  }

  private static String runWithDbc(String dbc, String... args)
  {
    // System.out is swapped for a buffer and restored in finally, even when main throws, so output
    // after this run is not lost.
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      // The three connection arguments come first, then the caller's; two caller arguments give a
      // five-element array.
      String[] all = new String[args.length + 3];
      all[0] = "V_SERVER_HOST_NAME=localhost";
      all[1] = "V_PORT=8080";
      all[2] = "V_DB_HOST_INSTANCE=" + dbc;
      System.arraycopy(args, 0, all, 3, args.length);
      WebSessionManager.main(all);
    }
    finally
    {
      System.setOut(old);
    }
    return buf.toString();
  }
}
