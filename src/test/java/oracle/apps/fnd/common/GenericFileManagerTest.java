/*
 * Tests GenericFileManager end to end: a file is written in pieces through a descriptor, closed
 * into an fnd_lobs row, authorized for access and turned into a download URL, and a value is
 * passed through a one-time ticket. A second test checks that AppsCache keys entries by security
 * group and database as well as by name.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import oracle.apps.fnd.cache.AppsCache;

public class GenericFileManagerTest
{
  @Test
  public void writeAFileThenReachItByAccessIdAndUrl() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    GenericFileManager gfm = new GenericFileManager(ctx);
    // The returned descriptor names the open file in every later write and in fileClose.
    String fd = gfm.fileCreate("notes.txt", null, "TESTPROG", "T1");
    assertTrue(gfm.fileWrite(fd, "first "));
    assertTrue(gfm.fileWriteLine(fd, "line"));
    // "3" limits this write to the first three bytes, so only "raw" reaches the file, as the
    // stored text below shows.
    assertTrue(gfm.fileWrite(fd, "3", "raw bytes".getBytes()));
    // fileClose returns the id of the stored row, which differs from the descriptor.
    String fileId = gfm.fileClose(fd);
    assertNotNull(fileId);

    Connection conn = ctx.getJDBCConnection();
    PreparedStatement ps = conn.prepareStatement("select file_data, file_content_type from fnd_lobs where file_id = :1");
    ps.setString(1, fileId);
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    // fileWriteLine adds "\n", and the pieces are stored in order with nothing added between them.
    assertEquals("first line\nraw", new String(rs.getBytes(1)));
    assertEquals("text/plain", rs.getString(2));
    ctx.releaseJDBCConnection();

    // The access id maps back to the file id, and authenticate answers with the strings "true" or
    // "false".
    String accessId = gfm.authorize(fileId);
    assertEquals(fileId, gfm.getFileID(accessId));
    assertEquals("true", gfm.authenticate(accessId, fileId));
    assertEquals("false", gfm.authenticate(accessId, "999999"));
    String url = gfm.constructDownloadURL("http://host/pls/", fileId, "false");
    assertTrue(url.startsWith("http://host/pls/") && url.contains(fileId) && url.endsWith("notes.txt"), url);

    // The ticket comes back as a long, and oneTimeUseRetrieve takes it as a long or as its decimal
    // string; the second retrieval finds it already used.
    long ticket = gfm.oneTimeUseStore(4242L);
    assertEquals(4242L, gfm.oneTimeUseRetrieve(ticket));
    assertNull(gfm.oneTimeUseRetrieve(String.valueOf(ticket)), "a ticket serves once");
  }

  @Test
  public void appsCacheKeepsSecurityGroupsAndDatabasesApart()
  {
    AppsCache cache = new AppsCache();
    AppsContext a = new AppsContext();
    a.getEnvStore().setEnv("SECURITY_GROUP_ID", "0");
    a.getEnvStore().setEnv("DB_ID", "db1");
    AppsContext b = new AppsContext();
    b.getEnvStore().setEnv("SECURITY_GROUP_ID", "5");
    b.getEnvStore().setEnv("DB_ID", "db1");
    AppsContext c = new AppsContext();
    c.getEnvStore().setEnv("SECURITY_GROUP_ID", "0");
    c.getEnvStore().setEnv("DB_ID", "db2");
    // b shares a's key and database but not its security group, so it does not overwrite A; c
    // shares the group but not the database and finds nothing.
    cache.put("menu", "A", a);
    cache.put("menu", "B", b);
    assertEquals("A", cache.get("menu", a));
    assertEquals("B", cache.get("menu", b));
    assertNull(cache.get("menu", c));
    assertFalse(cache.containsKey("menu", c));
    assertEquals("A", cache.remove("menu", a));
    assertFalse(cache.containsKey("menu", a));
  }
}
