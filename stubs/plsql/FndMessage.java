/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_MESSAGE: the session's current message, encoded as
 * app\0name\0 then flag\0token\0value\0 for each token.
 */
package plsql;

import oracle.jdbc.driver.DatabaseSession;

public class FndMessage
{
  static final String CURRENT = "FND_MESSAGE.CURRENT";

  public static void setName(DatabaseSession s, String application, String name)
  {
    s.put(CURRENT, application + "\0" + name + "\0");
  }

  public static void setToken(DatabaseSession s, String token, String value, Boolean translate)
  {
    Object current = s.get(CURRENT);
    if (current != null)
      s.put(CURRENT, current + (Boolean.TRUE.equals(translate) ? "Y" : "N") + "\0" + token + "\0"
                     + (value == null ? "" : value) + "\0");
  }

  /** The current message, which is then cleared; null when there is none. */
  public static String getEncoded(DatabaseSession s)
  {
    Object current = s.get(CURRENT);
    s.put(CURRENT, null);
    return (String)current;
  }
}
