/*
 * Tests AppsLog and FileLog filtering: records are kept only at or above the configured level and,
 * for AppsLog, only for matching modules. They go to a file when a file name is set and to
 * FND_LOG_MESSAGES otherwise. AppsLog takes its settings from JVM system properties, which are
 * cleared after each test so none carry over, while FileLog reads them from the context's env
 * store.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class AppsLogTest
{
  @AfterEach
  public void clearSettings()
  {
    for (String p : new String[] { "AFLOG_ENABLED", "AFLOG_LEVEL", "AFLOG_MODULE", "AFLOG_FILENAME" })
      System.clearProperty(p);
  }

  private static void settings(String level, String module)
  {
    System.setProperty("AFLOG_ENABLED", "TRUE");
    System.setProperty("AFLOG_LEVEL", level);
    System.setProperty("AFLOG_MODULE", module);
  }

  @Test
  public void fileLogKeepsRecordsAtOrAboveItsLevelForItsModules() throws Exception
  {
    File file = File.createTempFile("aflog", ".log");
    // Modules are matched without their oracle.apps. prefix, so oracle.apps.fnd.test.Foo falls
    // under fnd.test%; level 3 keeps a 3 and drops a 1, and the module pattern drops Bar even at
    // level 6.
    settings("3", "fnd.test%");
    System.setProperty("AFLOG_FILENAME", file.getPath());
    AppsLog log = new AppsLog(new AppsContext(AppsContextTest.DBC));
    log.write("oracle.apps.fnd.test.Foo", "event kept", 3);
    log.write("oracle.apps.fnd.test.Foo", "statement dropped", 1);
    log.write("oracle.apps.fnd.other.Bar", "other module dropped", 6);
    String text = new String(Files.readAllBytes(file.toPath()));
    assertTrue(text.contains("event kept"), text);
    assertFalse(text.contains("dropped"), text);
  }

  @Test
  public void withoutFileNameRecordsGoToTheLogTable() throws Exception
  {
    settings("1", "%");
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    ctx.getEnvStore().setEnv("USER_ID", "1001");
    AppsLog log = new AppsLog(ctx);
    log.write("oracle.apps.fnd.test.Db", "into the table", 4);

    Connection conn = ctx.getJDBCConnection();
    PreparedStatement ps = conn.prepareStatement(
      "select log_level, user_id from fnd_log_messages where module = :1 and message_text = :2");
    // The stored row carries the module without its oracle.apps. prefix, the level and the
    // context's USER_ID.
    ps.setString(1, "fnd.test.Db");
    ps.setString(2, "into the table");
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    assertEquals(4, rs.getInt(1));
    assertEquals(1001, rs.getInt(2));
    ctx.releaseJDBCConnection();
  }

  @Test
  public void fileLogFromTheEnvironment() throws Exception
  {
    File file = File.createTempFile("filelog", ".log");
    AppsContext ctx = new AppsContext();
    // A level given by name; here ERROR keeps level 5 and drops level 4.
    ctx.getEnvStore().setEnv("AFLOG_LEVEL", "ERROR");
    ctx.getEnvStore().setEnv("AFLOG_FILENAME", file.getPath());
    FileLog log = new FileLog(ctx);
    log.write(this, "not an error", 4);
    log.write(this, "an error", 5);
    String text = new String(Files.readAllBytes(file.toPath()));
    assertTrue(text.contains("an error"), text);
    assertFalse(text.contains("not an error"), text);

    File shown = File.createTempFile("display", ".log");
    new FileLogDisplay(ctx, shown.getPath()).show("level 6");
    // show writes the text followed by a newline to the given file.
    assertEquals("level 6\n", new String(Files.readAllBytes(shown.toPath())));
  }
}
