/*
 * Defines three fixed priorities, LOW, NORMAL and HIGH, with levels 20, 40 and 60. The private
 * constructor allows no others, so instances can be compared by reference.
 */
package oracle.apps.fnd.cache;

import oracle.apps.fnd.common.VersionInfo;

public class Priority {

      public static final String RCS_ID = "$Header: Priority.java 115.3 2001/08/03 21:23:23 asmith noship $";
        public static final boolean RCS_ID_RECORDED =
                VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");
    private Priority(String name, int level) {
        this.name = name;
        this.level = level;
    }
     public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
    /**
     * Returns the level difference, so HIGH against LOW gives 60 - 20 = 40, and an argument that
     * is not a Priority throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return level - ((Priority)obj).level;
    }


    public static final Priority LOW = new Priority("LOW", 20);
    public static final Priority NORMAL =  new Priority("NORMAL", 40);
    public static final Priority HIGH = new Priority("HIGH", 60);
     private int level;
     private String name;
}
