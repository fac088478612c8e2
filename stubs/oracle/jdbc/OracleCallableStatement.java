/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.OracleCallableStatement
 * (see oracle.jdbc.driver.OracleDriver).
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.ARRAY;

public interface OracleCallableStatement extends CallableStatement, OraclePreparedStatement
{
  void registerOutParameter(int index, int type, int scale, int maxLength) throws SQLException;

  ARRAY getARRAY(int index) throws SQLException;
}
