package oracle.apps.fnd.common.ias;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Get and manage JServ processes for the local middle-tier host and other
 * middle-tier hosts. There should be no JSP or JToolkit dependencies in this
 * class.
 */


public class JservAdmin{
    public static final String RCS_ID = "$Header: JservAdmin.java 115.2 2002/02/26 18:27:47 jdoe noship $";

    /**
     * Set only by the static initializer; true only when every reflective lookup and
     * getLocalApacheInfo succeeded, so a failure in any of them leaves DMS reported as inactive.
     */
    private static boolean dmsFlag;
    /**
     * Filled in by getLocalApacheInfo in this order; if a sensor read fails midway, the fields
     * after it stay null.
     */
    private static String localApacheHost = null;
    private static String localApachePort = null;
    private static String myJservID = null;
    private static String myJservPort = null;
    private static String myJservHost = null;
    private static JservDescriptor myJservNoSessionId = null;


    // Reflection Classes
    private static Method getMethod;
    private static Method getValueMethod;
    /**
     * A static field: its value is read with valueField.get(null) and passed to getValue on every
     * sensor.
     */
    private static Field valueField;
    private static Constructor OHSConnectorConstructor;
    private static Method getNewProcInfoMethod;
    private static Method getCookieMethod;


    static {
        // Runs once at class load; setDmsFlag absorbs its own exceptions so that missing DMS
        // classes do not stop this class from loading.
        setDmsFlag();
    }


    /** No public constructor **/
    private JservAdmin(){};


    /*
     * Determine if the OHS and DMS classes are available.
     * Jserv must be currently registered with DMS.
     * Note:
     * An exception is thrown if setDmsFlag is unable to resolve all of the
     * DMS classes; dmsFlag is then false.
     * For web childs that have not been started with the DMS proxy classes
     * a ClassNotFoundException from Class.forName("oracle.dms.ohs...") will be thrown.
     * These child processes will still be able to proceed.
     */
    private static void setDmsFlag() {
        try {
            // save these permanently if possible to speed up performance
            Class SensorClass = Class.forName("oracle.dms.instrument.Sensor");
            Class[] getParams = { Class.forName("java.lang.String")};
            getMethod = SensorClass.getMethod("get", getParams);
            valueField = SensorClass.getField("value");
            Class[] getValueParams = { valueField.getType() };
            getValueMethod = SensorClass.getMethod("getValue", getValueParams);
            Class OHSProcClass = Class.forName("oracle.dms.ohs.OHSProc");
            Class OHSConnectorClass = Class.forName("oracle.dms.ohs.OHSConnector");
            Class[] params = {Class.forName("java.lang.String"), int.class};
            OHSConnectorConstructor = OHSConnectorClass.getConstructor( params );
            // A null parameter list looks up the no-argument method.
            getNewProcInfoMethod = OHSConnectorClass.getMethod("getNewProcInfo", null);
            getCookieMethod = OHSProcClass.getMethod("getCookie", null);
            // Called before dmsFlag is set, so a failed sensor read or a failed cast leaves the
            // flag false.
            getLocalApacheInfo();
            dmsFlag = true;
        } catch (Exception e) {
            dmsFlag = false;
        }

    } // end setDMSFlag()


    /*
     * Get and save local Apache and JServ information.
     * Use reflection for system-related classes (DMS and Jserv).
     */
    private static void getLocalApacheInfo() throws Exception {

        Object[] getMethodArgs = new Object[1];
        Object[] getValueMethodArgs = { valueField.get(null) };
        Object sens;

        // Retrieve Apache information
        getMethodArgs[0] = "/jserv/OPM/apacheHost";
        // Sensor.get is static, hence the null target.
        sens = getMethod.invoke(null, getMethodArgs);
        localApacheHost = (String)getValueMethod.invoke(sens, getValueMethodArgs);

        getMethodArgs[0] = "/jserv/OPM/apachePort";
        sens = getMethod.invoke(null, getMethodArgs);
        localApachePort = (String)getValueMethod.invoke(sens, getValueMethodArgs);

        // Retrieve JServ information
        getMethodArgs[0] = "/jserv/OPM/opmProcID";
        sens = getMethod.invoke(null, getMethodArgs);
        // The process ID and port sensors must yield Integer values; anything else fails the cast
        // and propagates to setDmsFlag.
        myJservID = ((Integer)getValueMethod.invoke(sens, getValueMethodArgs)).toString();

        getMethodArgs[0] = "/jserv/port";
        sens = getMethod.invoke(null, getMethodArgs);
        myJservPort = ((Integer)getValueMethod.invoke(sens, getValueMethodArgs)).toString();

        getMethodArgs[0] = "/jserv/host";
        sens = getMethod.invoke(null, getMethodArgs);
        myJservHost = (String)getValueMethod.invoke(sens, getValueMethodArgs);

        // Set constructor's 2nd parameter to an empty String here;
        // Assume that our local DMS Sensor will not be able to provide this info.
        String jservSessionId = "";
        JservInfo jservInfo = new JservInfo(myJservID, jservSessionId, myJservPort);
        myJservNoSessionId = new JservDescriptor(localApacheHost, localApachePort, jservInfo);

    }   // end getLocalApacheInfo()



    /*
     * Return from setDmsFlag if the OHS and DMS classes are available.
     */
    public static boolean isDMSActive() {
        return dmsFlag;
    }



    /*
     * Returns if the DMS, Jserv Sensor Spy page, and OHS classes are all available.
     * This can also be used by management processes to determine availability of
     * JServ on all middle tiers.
     */
    public static boolean isDMSActive(String apacheHost, String apachePort) throws Exception {

        // Checked first so that a missing local DMS is raised as an exception rather than returned
        // as false.
        if (!dmsFlag)
            throw new Exception("Local DMS is not Active");

        // A null JservInfo or an exception from the Spy request gives false.
        try{
            // Throw an exception if our test DMS/Spy page configuration is not adequate
            if (getJservInfoFromSpy(apacheHost, apachePort, null) == null)
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    } // end isDMSActive()

    public static JservDescriptor getMyJservNoSessionId() {
       // Null while DMS is inactive.
       return myJservNoSessionId;
    }

    /*
     * Return the local JServ. The local Apache host is used.
     */
    public static JservDescriptor getMyJserv() throws Exception {
        Vector localJservs = JservAdmin.getAll();
        for (int i = 0; i < localJservs.size(); i++) {
            JservDescriptor jserv = (JservDescriptor)localJservs.elementAt(i);
            // Matches the process ID read from DMS at startup; if no descriptor matches, an
            // exception is thrown.
            if (jserv != null && jserv.getJservID().equals(myJservID))
                return jserv;
        }

        throw new Exception("ERROR: JservAdmin.getMyJserv(): jserv ID " +
                            myJservID + " does not exist");
    } // end getMyJserv()


    /*
     * Return all JServ process information for the local Apache host.
     * Each vector element is a JservDescriptor object.
     */
    public static Vector getAll() throws Exception {
        // The local host and port are null when DMS is inactive, but getJservInfo throws first in
        // that case.
        return getAll(localApacheHost, localApachePort);
    } // end getAll()


    /*
     * Return all JServ process information for the given Apache host.
     * Each vector element is a JservDescriptor object.
     */
    public static Vector getAll(String apacheHost, String apachePort) throws Exception {

        JservInfo[] jservInfos = getJservInfo(apacheHost, apachePort);

        // Null means OHS reported no processes; callers get an empty Vector, never null.
        if (jservInfos == null)
            return new Vector();

        Vector jservs = new Vector(jservInfos.length);

        // A null element is kept so that position i still matches process i from OHS.
        for (int i = 0; i < jservInfos.length; i++) {
            if (jservInfos[i] != null)
                jservs.addElement(new JservDescriptor(apacheHost, apachePort, jservInfos[i]));
            else
                jservs.addElement(null);
        }
        return jservs;
    } // end getAll(String, String)


    /*
     * Return all JServ process information for the given Apache host
     * in the format "hostname:port".
     */
    public static Vector getAll(String hostColonPort) throws Exception {

        // The string must contain a colon and is split at the first one, e.g. "web1:8000" gives
        // host "web1" and port "8000". Without a colon, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int colonIndex = hostColonPort.indexOf(":");
        String apacheHost = hostColonPort.substring(0, colonIndex);
        String apachePort = hostColonPort.substring(colonIndex + 1);
        // getAll(String, String) throws this Exception if DMS is not Active
        return getAll(apacheHost, apachePort);
    } // end getAll(String)


    /*
     * Make connections to OHS and Spy. Retrieve JServ process information.
     * The array returned has ohsps.elementAt(i) in position i, where i is taken
     * from the vector returned from OHSConnector.getNewProcInfo()
     * If OHS/Spy connection could not be made for process retrieved from the OHSConnector,
     * the array's element at that position i will be null.
     * This function throws an Exception for incorrect DMS configuration.
     * A return of null means that no Jservs were available.
     */
    private static JservInfo[] getJservInfo(String apacheHost, String apachePort)
                                throws Exception {

        if (!dmsFlag)
            throw new Exception("Local DMS is not Active!");

        try{
            // May throw Exception for incorrect DMS configuration
            Object[] args = {apacheHost, new Integer(apachePort)};
            Object ohsconn = OHSConnectorConstructor.newInstance(args);
            Vector ohsps = (Vector)getNewProcInfoMethod.invoke(ohsconn, null);

            if (ohsps != null && ohsps.size() > 0) {
                JservInfo[] jservInfos = new JservInfo[ohsps.size()];
                // Get Jserv info from Spy page
                for (int i = 0; i < ohsps.size(); i++) {
                    // The cookie string is sent unchanged as this process's Cookie header.
                    String jservSessionID = (String)getCookieMethod.invoke(ohsps.elementAt(i),null);
                    try {
                        // A failure or timeout leaves slot i null, and the remaining processes are
                        // still queried.
                        jservInfos[i] = getJservInfoFromSpy(apacheHost, apachePort, jservSessionID);
                        // jservInfos[i] is null if timed out getting Spy page
                    } catch (Exception e) {
                        // silently ignore exception if we were unable to get the Spy page
                    }
                }
                return jservInfos;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Rethrown unchanged; callers see the original DMS or reflection exception.
            throw e;
        }

    } // end getJservInfo(String, String)


    /*
     * Use JservAdminHelper to get Server Process Information from an Apache Jserv process.
     * JservAdminHelper checks the servlet's response to the Spy page (/servlet/Spy)
     * jservInfo will have non-null fields if the Spy page is available.
     */
    private static JservInfo getJservInfoFromSpy(String apacheHost,
               String apachePort, String jservSessionID) throws Exception {

        JservAdminHelper jHelp = new JservAdminHelper(apacheHost, apachePort, jservSessionID);
        // The request runs on its own thread so the caller's wait can be bounded.
        Thread t = new Thread(jHelp);
        t.start();
        // wait for at most 3 seconds for a connection and response from the Spy page
        // (jinfo will be initialized in JServAdminHelper.run())
        t.join(3000);
        return jHelp.getJservInfo();

    }   // end getJservInfoFromSpy()


    /*
     * Print the given message to stderr
     */
    private static void errMsg(String message) {
        System.err.println("JSERVADMIN ERROR: " + message);
    }

}
