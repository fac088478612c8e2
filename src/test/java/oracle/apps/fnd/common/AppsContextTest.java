/*
 * Tests AppsContext against the sample .dbc file and a live database: env values come from the
 * file, pooled connections carry the context's user, responsibility and NLS, and repeated
 * borrowing and releasing does not grow the DBConnObjPool singleton. The static helpers exec and
 * context serve other tests in the package. One test puts the pooled session back to American NLS,
 * so later tests see the usual settings.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import oracle.apps.fnd.security.DBConnObjPool;
import oracle.apps.fnd.security.ServerEnvironmentStore;

public class AppsContextTest
{
  public static final String DBC = "src/main/fnd/secure/fnddev.dbc";

  /** Runs a statement of test data with :n binds. */
  public static void exec(Connection conn, String sql, Object... values) throws Exception
  {
    // Values bind by position: the first to :1, the second to :2, and so on.
    PreparedStatement ps = conn.prepareStatement(sql);
    for (int i = 0; i < values.length; i++)
      ps.setObject(i + 1, values[i]);
    ps.executeUpdate();
    ps.close();
  }

  /** A context of the sample .dbc for a user. */
  static AppsContext context(String userId)
  {
    AppsContext ctx = new AppsContext(DBC);
    ctx.getEnvStore().setEnv("USER_ID", userId);
    return ctx;
  }

  @Test
  public void contextFromDbcFile() throws Exception
  {
    AppsContext ctx = new AppsContext(DBC);
    assertEquals("fnddev", ctx.getEnvStore().getEnv("TWO_TASK"));
    assertEquals("fnddev", ctx.getEnvStore().getEnv("DB_ID"));
    assertTrue(ctx.getLog() instanceof AppsLog);
    assertNotNull(ctx.getProfileStore());
    assertNotNull(ctx.getResourceStore());
    Connection conn = ctx.getJDBCConnection();
    ResultSet rs = conn.createStatement().executeQuery("select fnd_web_config.database_id from dual");
    rs.next();
    // DB_ID from the file must equal the database's own id, read over the borrowed connection.
    assertEquals(ctx.getEnvStore().getEnv("DB_ID"), rs.getString(1));
    ctx.releaseJDBCConnection();

    WebAppsContext web = new WebAppsContext(DBC);
    assertEquals("fnddev", web.getEnvStore().getEnv("DB_ID"));
    assertEquals(0, web.getErrorStack().getMessageCount(), web.getErrorStack().getAllMessages());

    // A missing file does not throw; the context records FILE_NOT_READABLE on its ErrorStack.
    AppsContext missing = new AppsContext("no/such/file.dbc");
    assertTrue(missing.getErrorStack().getAllMessages().contains("FILE_NOT_READABLE"),
               missing.getErrorStack().getAllMessages());
  }

  @Test
  public void pooledConnectionsCarryTheContextsUserAndNls() throws Exception
  {
    AppsContext ctx = new AppsContext(DBC);
    ctx.getEnvStore().setEnv("USER_ID", "1001");
    ctx.getEnvStore().setEnv("RESP_ID", "20420");
    ctx.getEnvStore().setEnv("RESP_APPL_ID", "1");
    // NLS is set before the first borrow, so the lent connection is expected to come with the
    // French settings already applied.
    ctx.setNLSContext("FRENCH", "DD/MM/RRRR", "FRENCH", ",.", "BINARY", "FRANCE");

    Connection conn = ctx.getJDBCConnection();
    ServerEnvironmentStore db = new ServerEnvironmentStore(conn);
    assertEquals("1001", db.getEnv("USER_ID"));
    assertEquals("20420", db.getEnv("RESP_ID"));
    assertEquals("FRENCH", db.getEnv("NLS_LANGUAGE"));
    assertEquals(",.", db.getEnv("NLS_NUMERIC_CHARACTERS"));
    ctx.releaseJDBCConnection();

    assertSame(conn, ctx.getJDBCConnection(), "the returned connection is lent again");
    ctx.setNLSContext("AMERICAN", "DD-MON-RR", "AMERICAN", ".,", "BINARY", "AMERICA");
    // Setting American NLS on the context after the release leaves the session as it was;
    // setNLSInDB pushes the setting into the pooled connection directly.
    assertTrue(ctx.setNLSInDB(conn), "the pooled session goes back to the usual NLS for the other tests");
    ctx.releaseJDBCConnection();

    AppsContext other = new AppsContext(DBC);
    other.getEnvStore().setEnv("USER_ID", "1002");
    // A second context with its own user must get a connection set up for user 1002, not one left
    // with 1001.
    Connection local = other.getLocalJDBCConnection();
    assertEquals("1002", new ServerEnvironmentStore(local).getEnv("USER_ID"));
    other.releaseLocalJDBCConnection(local);
    other.releaseLocalJDBCConnection(local);
  }

  @Test
  public void newContextsLeaveNoIdleConnectionBehind()
  {
    // Only the sum of the first two entries of getPoolSize is compared, with a margin of ten.
    int[] before = DBConnObjPool.getInstance().getPoolSize();
    for (int i = 0; i < 20; i++)
    {
      AppsContext ctx = new AppsContext(DBC);
      ctx.getJDBCConnection();
      ctx.releaseJDBCConnection();
    }
    int[] after = DBConnObjPool.getInstance().getPoolSize();
    // Meanwhile the pool's own thread may stock up to five ready connections (bufferMin); one
    // left behind by each new context would add twenty.
    assertTrue(after[0] + after[1] <= before[0] + before[1] + 10, before[0] + "+" + before[1] + " -> " + after[0] + "+" + after[1]);
  }
}
