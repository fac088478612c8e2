/*
 * Stand-in for the Oracle JDBC driver's type codes, as java.sql.Types has them.
 */
package oracle.jdbc.driver;

import java.sql.Types;

public class OracleTypes
{
  public static final int VARCHAR = Types.VARCHAR;
  public static final int NUMBER = Types.NUMERIC;
}
