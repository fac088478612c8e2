package oracle.apps.fnd.cache;

import oracle.apps.fnd.common.VersionInfo;

/**
 * AOL Cache Attributes
 */

public class Attributes implements Cloneable {
        public final static String RCS_ID = "$Header: Attributes.java 115.1 2001/08/03 18:34:50 asmith noship $";
        public final static boolean RCS_ID_RECORDED =
                        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");
    /**
     * 60*60 = 3600, in whatever unit the cache reads maxIdleTime.
     */
    private final static int DEFAULT_MAX_IDLE_TIME = 60*60;
  private final static Priority DEFAULT_PRIORITY = Priority.NORMAL;

  private int maxIdleTime = DEFAULT_MAX_IDLE_TIME;
  private Priority priority = DEFAULT_PRIORITY;

    /**
     * A shallow copy suffices because Priority instances are fixed constants with no setters.
     * InternalError cannot occur since this class implements Cloneable.
     */
    public Object clone() {
        try {
             return super.clone();
        } catch (CloneNotSupportedException ex) {
             throw new InternalError(ex.toString());
        }
     }

   /**
     * Returns the maximum idle time that can be elapse between
     * cache accesses before an element is eligible for replacement.
     * @return the maximum idle time allowed
     */

   public int getMaxIdleTime() {
       return maxIdleTime;
     }

    /**
     * Sets the maximum idle time that can be elapsed between
     * cache accesses before an element is eligible for replacement.
     */
   public void setMaxIdleTime(int maxIdleTime) {
     this.maxIdleTime = maxIdleTime;
     }

    /**
     * Returns the priority of this cache entry.
     */
     public Priority getPriority() {
             return priority;
     }
       /**
       * Sets the priority of this cache entry.
       */
       public void setPriority(Priority priority) {
               this.priority = priority;
       }
}
