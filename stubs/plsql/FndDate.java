/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_DATE: dates in canonical form, YYYY/MM/DD HH24:MI:SS (the time may be
 * left out). SQL functions.
 */
package plsql;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FndDate
{
  private static final String CANONICAL = "yyyy/MM/dd HH:mm:ss";

  public static Timestamp canonicalToDate(String canonical) throws ParseException
  {
    if (canonical == null)
      return null;
    String s = canonical.trim();
    SimpleDateFormat f = new SimpleDateFormat(s.length() > 10 ? CANONICAL : "yyyy/MM/dd");
    f.setLenient(false);
    return new Timestamp(f.parse(s).getTime());
  }

  public static String dateToCanonical(Timestamp date)
  {
    return (date == null) ? null : new SimpleDateFormat(CANONICAL).format(date);
  }
}
