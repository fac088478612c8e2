package oracle.apps.fnd.cache;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.apps.fnd.common.VersionInfo;

/**
 * A thread-safe cache whose entries carry Attributes: an entry idle for
 * longer than its maximum idle time (in seconds) is gone, and past the
 * maximum size the entry of lowest Priority, least recently used among
 * those, makes room.
 */
public class Cache {
  public final static String RCS_ID = "$Header: Cache.java 115.0 $";
  public final static boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");

  /**
   * The attributes of entries put without any.
   */
  protected Attributes defaultAttributes = new Attributes();

  private Hashtable entries;
  private int maxSize = Integer.MAX_VALUE;

  private static class Entry {
    Object value;
    Attributes attributes;
    long lastAccess = System.currentTimeMillis();
    long order;
  }

  private long accessCounter = 0;

  public Cache() {
    entries = new Hashtable();
  }

  public Cache(int initialCapacity) {
    entries = new Hashtable(initialCapacity);
  }

  public synchronized void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
    evict();
  }

  /**
   * @return the live entry, touched, or null
   */
  private Entry live(Object key) {
    Entry e = (Entry)entries.get(key);
    if (e == null)
      return null;
    long now = System.currentTimeMillis();
    if (now - e.lastAccess > e.attributes.getMaxIdleTime() * 1000L) {
      entries.remove(key);
      return null;
    }
    e.lastAccess = now;
    e.order = ++accessCounter;
    return e;
  }

  public synchronized Object get(Object key) {
    Entry e = live(key);
    return (e == null) ? null : e.value;
  }

  public synchronized boolean containsKey(Object key) {
    return live(key) != null;
  }

  /**
   * @return the value the key had before, or null
   */
  public synchronized Object put(Object key, Object value, Attributes attributes) {
    Entry e = new Entry();
    e.value = value;
    e.attributes = (attributes == null) ? defaultAttributes : attributes;
    e.order = ++accessCounter;
    Entry old = (Entry)entries.put(key, e);
    evict();
    return (old == null) ? null : old.value;
  }

  /**
   * @return the value removed, or null
   */
  public synchronized Object remove(Object key) {
    Entry old = (Entry)entries.remove(key);
    return (old == null) ? null : old.value;
  }

  private void evict() {
    while (entries.size() > maxSize) {
      Object victim = null;
      Entry worst = null;
      for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry me = (Map.Entry)it.next();
        Entry e = (Entry)me.getValue();
        int cmp = (worst == null) ? -1 : e.attributes.getPriority().compareTo(worst.attributes.getPriority());
        if (cmp < 0 || (cmp == 0 && e.order < worst.order)) {
          worst = e;
          victim = me.getKey();
        }
      }
      entries.remove(victim);
    }
  }
}
