/*
 * Part of the database stand-in (see OracleDriver): conversions between the
 * values that binds, PL/SQL and Java hold.
 */
package oracle.jdbc.driver;

import java.math.BigDecimal;

final class Values
{
  private Values()
  {
  }

  static Object convert(Object v, Class<?> type)
  {
    if (v == null)
    {
      if (type == int.class || type == long.class || type == double.class)
        return convert(0, type);
      return type == boolean.class ? Boolean.FALSE : null;
    }
    if (type == String.class)
      return (v instanceof BigDecimal) ? ((BigDecimal)v).toPlainString() : v.toString();
    if (type == int.class || type == Integer.class)
      return number(v).intValue();
    if (type == long.class || type == Long.class)
      return number(v).longValue();
    if (type == double.class || type == Double.class)
      return number(v).doubleValue();
    if (type == BigDecimal.class)
      return number(v);
    if (type == boolean.class || type == Boolean.class)
      return (v instanceof Boolean) ? v : Boolean.valueOf("TRUE".equalsIgnoreCase(v.toString()));
    return v;
  }

  static BigDecimal number(Object v)
  {
    return (v instanceof BigDecimal) ? (BigDecimal)v : new BigDecimal(v.toString().trim());
  }
}
