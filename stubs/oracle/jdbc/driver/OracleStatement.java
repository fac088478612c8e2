/*
 * Stand-in for the Oracle JDBC driver's OracleStatement: the statements of
 * the database stand-in (see OracleDriver). Column definitions are hints
 * and do nothing.
 */
package oracle.jdbc.driver;

import java.sql.SQLException;
import java.sql.Statement;

public interface OracleStatement extends Statement
{
  void defineColumnType(int column, int type) throws SQLException;

  void defineColumnType(int column, int type, int length) throws SQLException;
}
