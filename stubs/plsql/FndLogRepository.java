/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_LOG_REPOSITORY: writes log records into FND_LOG_MESSAGES.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class FndLogRepository
{
  /** Writes one record and commits it, whatever the caller's transaction. */
  public static void strUnchkedIntWithContext(Connection conn, Integer logLevel, String module,
      String messageText, Integer sessionId, Integer userId, String node, String nodeIpAddress,
      String jvmId, String threadId) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(
           "insert into fnd_log_messages (log_sequence, log_level, module, message_text, session_id, "
           + "user_id, node, node_ip_address, jvm_id, thread_id, timestamp) "
           + "values (fnd_log_messages_s.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate)"))
    {
      ps.setObject(1, logLevel);
      ps.setString(2, module);
      ps.setString(3, messageText);
      ps.setObject(4, sessionId);
      ps.setObject(5, userId);
      ps.setString(6, node);
      ps.setString(7, nodeIpAddress);
      ps.setString(8, jvmId);
      ps.setString(9, threadId);
      ps.executeUpdate();
    }
    if (!conn.getAutoCommit())
      conn.commit();
  }
}
