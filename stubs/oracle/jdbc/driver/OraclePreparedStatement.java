/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.driver.OraclePreparedStatement
 * (see OracleDriver).
 */
package oracle.jdbc.driver;

public interface OraclePreparedStatement extends oracle.jdbc.OraclePreparedStatement
{
}
