/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.OraclePreparedStatement
 * (see oracle.jdbc.driver.OracleDriver).
 */
package oracle.jdbc;

import java.sql.PreparedStatement;

public interface OraclePreparedStatement extends PreparedStatement, oracle.jdbc.driver.OracleStatement
{
}
