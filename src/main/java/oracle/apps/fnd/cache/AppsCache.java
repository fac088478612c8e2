/*
 * Caches values under keys striped by environment values from the caller's context, so one key
 * holds a separate entry for each set of values. Each get, put, remove and containsKey call
 * rebuilds the key through buildKey before delegating to the base cache. The striping names
 * default to SECURITY_GROUP_ID and DB_ID, and setting them to null turns striping off.
 */
package oracle.apps.fnd.cache;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

public class AppsCache extends Cache {
  public final static String RCS_ID = "$Header: AppsCache.java 115.6 2002/02/06 18:17:38 jdoe noship $";
  public final static boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");

  private String[] m_stripingEnvVars = {"SECURITY_GROUP_ID", "DB_ID"};

  public AppsCache() {
    super();
  }

  public AppsCache(int initialCapacity) {
    super(initialCapacity);
  }

  public Object get(Object key, AppsContext ctx) {
    return (super.get(buildKey(key, ctx)));
  }

  public Object put(Object key, Object value, AppsContext ctx) {
    return (put(key, value, defaultAttributes, ctx));
  }

  public Object put(Object key, Object value, Attributes attributes, AppsContext ctx) {
    return (super.put(buildKey(key, ctx), value, attributes));

  }

  public Object remove(Object key, AppsContext ctx) {
    return (super.remove(buildKey(key, ctx)));

  }

  public boolean containsKey(Object key, AppsContext ctx) {
    return (super.containsKey(buildKey(key ,ctx)));
  }

  /**
   * Hands back a copy, so callers cannot change the striping names in place.
   */
  public String[] getStripingEnvVars() {
    if (m_stripingEnvVars == null)
      return null;

    String[] envVars = new String[m_stripingEnvVars.length];
    System.arraycopy(m_stripingEnvVars, 0, envVars, 0, m_stripingEnvVars.length);
    return envVars;
  }

  public void setStripingEnvVars(String[] envVars) {
    // null means not striped
    if (envVars == null) {
      m_stripingEnvVars = null;
      return;
    }
    // allocate a new array in case caller changes contents
    String[] stripingEnvVars = new String[envVars.length];
    System.arraycopy(envVars, 0, stripingEnvVars, 0, envVars.length);
    m_stripingEnvVars = stripingEnvVars;
  }


  /**
   * Example: key "k" with the default names becomes an Array of "k", the context's
   * SECURITY_GROUP_ID value and its DB_ID value, and a missing value stays null. ctx is read only
   * when striping.
   */
  private Object buildKey(Object key, AppsContext ctx) {
    // when not striping, the key holds only the caller's key
    Object[] stripe;
    if (m_stripingEnvVars != null) {
      stripe = new Object[m_stripingEnvVars.length + 1];
    // always start with the unique key
      stripe[0] = key;
      for (int i = 0; i < m_stripingEnvVars.length; i++)
        stripe[i+1] = ctx.getEnvStore().getEnv(m_stripingEnvVars[i]);
    }
    else {
      stripe = new Object[1];
      stripe[0] = key;
    }
    return (new Array(stripe));
  }

}
