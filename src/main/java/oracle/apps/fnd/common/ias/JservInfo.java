package oracle.apps.fnd.common.ias;

/**
 * Jserv process information.
 * Only classes in this package can construct this object.
 */

class JservInfo {
    public static final String RCS_ID = "$Header: JservInfo.java 115.0 2002/02/14 14:26:28 jdoe noship $";

    /**
     * Package-private fields that JservDescriptor reads directly; the constructor neither
     * validates nor copies them.
     */
    String jservID;
    String jservSessionID;
    String jservPort;

    JservInfo(String jservID, String jservSessionID, String jservPort) {
        this.jservID = jservID;
        this.jservSessionID = jservSessionID;
        this.jservPort = jservPort;
    }

}
