/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_LOG_REPOSITORY: writes log records into FND_LOG_MESSAGES.
 */
package plsql;

import java.sql.Connection;
import java.sql.SQLException;

public class FndLogRepository
{
  /** Writes one record and commits it, whatever the caller's transaction. */
  public static void strUnchkedIntWithContext(Connection conn, Integer logLevel, String module,
      String messageText, Integer sessionId, Integer userId, String node, String nodeIpAddress,
      String jvmId, String threadId) throws SQLException
  {
    Sql.update(conn, "insert into fnd_log_messages (log_sequence, log_level, module, message_text, session_id, "
               + "user_id, node, node_ip_address, jvm_id, thread_id, timestamp) "
               + "values (fnd_log_messages_s.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate)",
               logLevel, module, messageText, sessionId, userId, node, nodeIpAddress, jvmId, threadId);
    if (!conn.getAutoCommit())
      conn.commit();
  }
}
