/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.driver.OracleCallableStatement
 * (see OracleDriver). Every statement of the stand-in connection is one of these.
 */
package oracle.jdbc.driver;

public interface OracleCallableStatement extends oracle.jdbc.OracleCallableStatement, OraclePreparedStatement
{
}
