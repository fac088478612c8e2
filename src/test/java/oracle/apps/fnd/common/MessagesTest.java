/*
 * Checks that the error stack turns a message name into its text with tokens filled in, and gives
 * back the bare name when no text exists. It also checks that messages queued in the database
 * session are pulled in. Messages come back newest first, and reading them empties the stack.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

public class MessagesTest
{
  @Test
  public void messageTextWithTokensOrItsNameWhenUnknown() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // The merge keys on application, language and name, so a rerun replaces the text instead of
    // adding a second row.
    PreparedStatement ps = conn.prepareStatement(
      "merge into fnd_new_messages (application_id, language_code, message_name, message_text) "
      + "key (application_id, language_code, message_name) values (0, 'US', :1, :2)");
    ps.setString(1, "TEST_SESSIONS");
    ps.setString(2, "User &USER has &COUNT sessions");
    ps.executeUpdate();
    ctx.releaseJDBCConnection();

    ErrorStack es = ctx.getErrorStack();
    es.addMessage("FND", "TEST_SESSIONS");
    es.addToken("USER", "ann");
    es.addToken("COUNT", 3);
    // This is added after the tokens, so USER and COUNT belong to TEST_SESSIONS; this name has no
    // row and is expected back unchanged.
    es.addMessage("FND", "NO_SUCH_MESSAGE");
    assertEquals(2, es.getMessageCount());
    assertEquals("NO_SUCH_MESSAGE", es.nextMessage());
    assertEquals("User ann has 3 sessions", es.nextMessage());
    assertEquals(0, es.getMessageCount());
  }

  @Test
  public void retrievesTheDatabaseMessageStack() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    // A local connection keeps the block below and retrievePLSQLError in one session; it is handed
    // back through releaseLocalJDBCConnection.
    Connection conn = ctx.getLocalJDBCConnection();
    conn.prepareCall("begin fnd_message.set_name('FND', 'FIRST'); fnd_msg_pub.add; "
      + "fnd_message.set_name('FND', 'SECOND'); fnd_message.set_token('ROUTINE', 'x.y'); fnd_msg_pub.add; "
      + "fnd_message.set_name('FND', 'CURRENT'); end;").execute();

    ErrorStack es = ctx.getErrorStack();
    String last = es.retrievePLSQLError(conn);
    // The current message comes back as application and name, each ending in a NUL character. It
    // also goes on top of the stack, ahead of the two queued ones, which keep their order; a token
    // shows as NAME=value in parentheses when no text exists.
    assertEquals("FND\0CURRENT\0", last);
    assertEquals(3, es.getMessageCount());
    assertEquals("CURRENT", es.nextMessage());
    assertEquals("FIRST", es.nextMessage());
    assertEquals("SECOND (ROUTINE=x.y)", es.nextMessage());
    ctx.releaseLocalJDBCConnection(conn);
  }
}
