/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_NUMBER: numbers in canonical form ('.' decimal point). SQL functions.
 */
package plsql;

import java.math.BigDecimal;

public class FndNumber
{
  public static BigDecimal canonicalToNumber(String canonical)
  {
    return (canonical == null) ? null : new BigDecimal(canonical.trim());
  }
}
