/*
 * Exercises the cache through a subclass whose misses load the key's own text and count each load.
 * The tests cover memory accounting, cleanUp dropping the oldest entries past the size limit,
 * expiry, a high-priority entry that outlives both, and how replace, remove and clear keep the
 * used-memory total right.
 */
package oracle.apps.fnd.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class CacheTest
{
  /** A cache whose misses load the key's own text. */
  static class TextCache extends Cache
  {
    /**
     * Counts calls to load, so a test can prove that a get on an evicted key went through exactly
     * one miss.
     */
    int loads;

    TextCache()
    {
      super(new AppsContext());
    }

    public boolean load(Object pKey)
    {
      loads++;
      // Each loaded entry is charged 10 units of memory, and load returns whatever put reports.
      return put(pKey, "loaded " + pKey, 10);
    }
  }

  @Test
  public void expiryLruAndHighPriority() throws Exception
  {
    TextCache cache = new TextCache();
    cache.setTrackMemUsage(true);
    cache.setExpiration(3600);
    cache.setMaxSize(100);
    cache.put("keep", "high", Cache.HIGH_PRIORITY, 10);
    for (int i = 0; i < 20; i++)
      cache.put("k" + i, "v" + i, 10);
    assertEquals(210, cache.getUsedMemory());
    cache.cleanUp();
    // Twenty ordinary entries at 10 each plus the high-priority one make 210 against a limit of
    // 100. Six of the twenty (k0 to k5) are dropped, leaving 14, so getSize does not count the
    // high-priority entry.
    assertEquals(14, cache.getSize(), "the oldest 30% go past the limit");
    assertNull(cache.peek("k5"));
    assertEquals("v6", cache.peek("k6"));
    assertEquals("high", cache.peek("keep"));

    // An expiration of zero plus a short sleep makes every ordinary entry stale at the next
    // cleanUp, while keep stays.
    cache.setExpiration(0);
    Thread.sleep(5);
    cache.cleanUp();
    assertEquals(0, cache.getSize());
    assertEquals("high", cache.peek("keep"));
    // The second cleanUp evicted k6, so this get misses and calls load exactly once.
    assertEquals("loaded k6", cache.get("k6"));
    assertEquals(1, cache.loads);
  }

  @Test
  public void replacingAndClearingKeepTheCountsRight()
  {
    TextCache cache = new TextCache();
    cache.setTrackMemUsage(true);
    cache.put("a", "1", 10);
    // Replacing a key swaps its accounted size rather than adding to it: 30, not 10 plus 30.
    cache.put("a", "2", 30);
    assertEquals(1, cache.getSize());
    assertEquals(30, cache.getUsedMemory());
    assertEquals("2", cache.peek("a"));
    cache.remove("a");
    assertEquals(0, cache.getUsedMemory());
    cache.put("b", "1", 10);
    cache.clear();
    assertEquals(0, cache.getUsedMemory());

    // Thirty days in seconds is 2,592,000, and a fresh entry must survive cleanUp under that
    // expiry.
    cache.setExpiration(30 * 24 * 3600);
    cache.put("c", "1", 10);
    cache.cleanUp();
    assertEquals("1", cache.peek("c"), "thirty days have not passed");
  }
}
