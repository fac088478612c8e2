/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_MSG_PUB: the session's list of messages and a read position.
 */
package plsql;

import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.driver.DatabaseSession;

public class FndMsgPub
{
  public static final int G_FIRST = -1;

  private static final String LIST = "FND_MSG_PUB.LIST";
  private static final String NEXT = "FND_MSG_PUB.NEXT";

  @SuppressWarnings("unchecked")
  private static List<String> list(DatabaseSession s)
  {
    if (s.get(LIST) == null)
      s.put(LIST, new ArrayList<String>());
    return (List<String>)s.get(LIST);
  }

  /** Adds FND_MESSAGE's current message to the list. */
  public static void add(DatabaseSession s)
  {
    String msg = FndMessage.getEncoded(s);
    if (msg != null)
      list(s).add(msg);
  }

  /** Moves the read position; G_FIRST goes back to the first message. */
  public static void reset(DatabaseSession s, Integer mode)
  {
    s.put(NEXT, 0);
  }

  /** The message at the read position, moving on; null after the last. */
  public static String get(DatabaseSession s)
  {
    int next = (s.get(NEXT) == null) ? 0 : (Integer)s.get(NEXT);
    List<String> msgs = list(s);
    if (next >= msgs.size())
      return null;
    s.put(NEXT, next + 1);
    return msgs.get(next);
  }
}
