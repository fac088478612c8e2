/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;
import java.sql.SQLException;

/** A NUMBER value; equal when numerically equal, whatever the scale. */
public class Number extends java.lang.Number
{
  private final BigDecimal mValue;

  public Number(String value) throws SQLException
  {
    try
    {
      mValue = new BigDecimal(value.trim());
    }
    catch (NumberFormatException e)
    {
      throw new SQLException("not a number: " + value);
    }
  }

  public Number(int value)
  {
    mValue = BigDecimal.valueOf(value);
  }

  public Number(BigDecimal value)
  {
    mValue = value;
  }

  public BigDecimal bigDecimalValue()
  {
    return mValue;
  }

  public int intValue()
  {
    return mValue.intValue();
  }

  public long longValue()
  {
    return mValue.longValue();
  }

  public float floatValue()
  {
    return mValue.floatValue();
  }

  public double doubleValue()
  {
    return mValue.doubleValue();
  }

  public boolean equals(Object o)
  {
    return (o instanceof Number) && mValue.compareTo(((Number)o).mValue) == 0;
  }

  public int hashCode()
  {
    return mValue.stripTrailingZeros().hashCode();
  }

  public String toString()
  {
    return mValue.stripTrailingZeros().toPlainString();
  }
}
