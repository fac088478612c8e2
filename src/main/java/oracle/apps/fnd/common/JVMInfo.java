/*
 * Computes two identifiers for the running JVM once, when the class loads, and returns them from
 * static getters. The static block must fill the Jserv ID first, because the JVM ID appends it and
 * String.concat throws on null. The Jserv ID comes from the CLIENT_PROCESSID system property if it
 * parses as an integer, otherwise from the JservAdmin descriptor, otherwise "-1".
 */
package oracle.apps.fnd.common;

import oracle.apps.fnd.common.ias.JservAdmin;
import oracle.apps.fnd.common.ias.JservDescriptor;

/**
 * this class is used to provide info about the apps jvm we are running in
 */
public class JVMInfo
{
    public static final String RCS_ID = "$Header: JVMInfo.java 115.3 2002/02/26 18:29:31 asmith noship $";
    private static String mJservID;
    private static String mJVMID;

   static
   {
        initJservID();
        initJVMID();
    }

    private JVMInfo()
    {
    }

    public static String getJservID()
    {
        return mJservID;
    }

    public static String getJVMID()
    {
        return mJVMID;
    }

    private static void initJservID()
    {
        try {
            mJservID = System.getProperty("CLIENT_PROCESSID");
            // The parse only validates the value. A missing property also throws
            // NumberFormatException, so it takes the same fallback.
            Integer.parseInt(mJservID);
        } catch (NumberFormatException e) {
            mJservID = null;
        }

        // Because we may get a "bad" number from the System Property ...
        if (mJservID == null) {
            try {
                mJservID = JservAdmin.getMyJservNoSessionId().getJservID();
            } catch (Exception e) {
                mJservID = "-1";
            }
        }
    }

    private static void initJVMID()
    {
        JservDescriptor tMyJserv = null;
        try {
          tMyJserv = JservAdmin.getMyJservNoSessionId();
        } catch (Exception e) {
          tMyJserv = null;
        }
        // Builds apachePort:jservPort:, for example 8000:8007: for ports 8000 and 8007.
        if (tMyJserv != null)
            mJVMID = new StringBuffer(String.valueOf(tMyJserv.getApachePort()))
                        .append(":")
                        .append(tMyJserv.getJservPort())
                        .append(":")
                        .toString();
        if (tMyJserv == null || mJVMID == null || "".equals(mJVMID))
            mJVMID = "-1:-1:";

        // The result looks like 8000:8007:12, or -1:-1:-1 when both lookups fail.
        mJVMID = mJVMID.concat(getJservID());
    }

    private static void errMsg(String str)
    {
        System.err.println(new StringBuffer("JSERVINFO ERROR: ").append(str).toString());
    }
}
