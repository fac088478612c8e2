/*
 * Declares a single callback that receives a key and its value, and what load does with them is
 * left to each implementation.
 */
package oracle.apps.fnd.cache;

import oracle.apps.fnd.common.VersionInfo;

public interface CacheLoader {
      public static final String RCS_ID = "$Header: CacheLoader.java 115.0 2001/05/11 00:37:17 asmith noship $";
        public static final boolean RCS_ID_RECORDED =
             VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");

     public void load(Object key, Object value);
}
