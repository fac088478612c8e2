package oracle.apps.fnd.util;

import java.security.SecureRandom;
import java.util.Hashtable;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Hands an object over through a ticket that serves once: getTicket keeps
 * the object in memory under a new unguessable ticket, getObject gives it
 * back and forgets it.
 */
public class OneTimeUse
{
  public static final String RCS_ID="$Header: OneTimeUse.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  private static final SecureRandom s_random = new SecureRandom();
  private static final Hashtable s_objects = new Hashtable();

  public static String getTicket(Object o)
  {
    byte[] bytes = new byte[16];
    s_random.nextBytes(bytes);
    StringBuffer ticket = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
      ticket.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
    s_objects.put(ticket.toString(), o);
    return ticket.toString();
  }

  /**
   * @return the object of the ticket, or null for an unknown or used ticket
   */
  public static Object getObject(String ticket)
  {
    return (ticket == null) ? null : s_objects.remove(ticket);
  }
}
