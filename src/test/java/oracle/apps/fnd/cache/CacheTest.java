/*
 * Checks eviction and expiry in this package's Cache: with room for three entries, a fourth put
 * pushes out the LOW-priority entry first, a get saves an entry from being dropped next, and an
 * idle limit of zero lets an entry lapse.
 */
package oracle.apps.fnd.cache;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class CacheTest
{
  private static Attributes attributes(Priority priority, int maxIdleSeconds)
  {
    Attributes a = new Attributes();
    a.setPriority(priority);
    a.setMaxIdleTime(maxIdleSeconds);
    return a;
  }

  @Test
  public void lowPriorityGoesFirstAndIdleEntriesExpire() throws Exception
  {
    Cache cache = new Cache();
    cache.setMaxSize(3);
    cache.put("low", "1", attributes(Priority.LOW, 3600));
    cache.put("old", "2", null);
    cache.put("high", "3", attributes(Priority.HIGH, 3600));
    cache.put("new", "4", null);
    assertFalse(cache.containsKey("low"));
    cache.get("old");
    cache.put("newer", "5", null);
    assertTrue(cache.containsKey("old"), "recently used");
    assertFalse(cache.containsKey("new"));
    assertEquals("3", cache.get("high"));

    // put returns the value it replaces, here "5", and the new attributes give an idle limit of
    // zero so the short sleep passes it.
    assertEquals("5", cache.put("newer", "6", attributes(Priority.NORMAL, 0)));
    Thread.sleep(5);
    assertNull(cache.get("newer"), "idle past its time");
  }
}
