package oracle.apps.fnd.common.ias;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Jserv process and host information.
 * jservSessionID is null when an existing jservSessionID cannot be obtained.
 */
public class JservDescriptor {
    public static final String RCS_ID =
                     "$Header: JservDescriptor.java 115.1 2002/02/26 18:27:23 jdoe noship $";

    /**
     * All fields are fixed at construction; there are no setters.
     */
    private String apacheHost;
    private String apachePort;
    private String jservID;
    private String jservSessionID;
    private String jservPort;

    // The URL to every middle tier host looks like: http://host:port/
    private String midTierURL;

    JservDescriptor(String apacheHost, String apachePort, JservInfo jservInfo) {
        this.apacheHost = apacheHost;
        this.apachePort = apachePort;
        this.jservSessionID = jservInfo.jservSessionID;
        this.jservID = jservInfo.jservID;
        this.jservPort = jservInfo.jservPort;
        this.midTierURL = new StringBuffer("http://")
                              .append(apacheHost).append(":").append(apachePort)
                              .append("/").toString();
    }


    /*
     * Get a page for the JServ's middle tier host with jservSessionID in the URL.
     */
    public StringBuffer getPage(String pageName)
                                throws Exception {
        // Get the requested page 
        StringBuffer htmlBuffer = new StringBuffer();
        URL url = new URL(getURI(pageName));
        InputStream istream = url.openStream();
        BufferedInputStream bis = new BufferedInputStream(istream);
        try {
        int len;
        // Reads in 8192-byte chunks; the bytes are collected and decoded once with the platform
        // default charset.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        while ((len = bis.read(b, 0, 8192)) != -1) 
            bytes.write(b, 0, len);
        htmlBuffer.append(new String(bytes.toByteArray()));
        } finally {
        // Closing bis also closes istream.
        istream.close();
        bis.close();
        }

        return(htmlBuffer);
    }   // end getPage()


    /*
     * Returns the URI for this particular JServ given an HTML page name
     * Example page names: Main.jsp, Samples.jsp
     */
    public String getURI(String pageName) {
        String uri;    
        // use '&' before the Jserv value pair(jservID=value) if the page name
        // already contains a parameter ('='), else use '?'
        if (jservSessionID == null)
            uri = new StringBuffer(midTierURL).append(pageName).toString();
        else if (pageName.indexOf("=") == -1)
            uri = new StringBuffer(midTierURL).append(pageName).append("?")
                                              .append(jservSessionID).toString();
        else        
            uri = new StringBuffer(midTierURL).append(pageName).append("&")
                                              .append(jservSessionID).toString();
        return uri;
    }


    /*
     * Returns the Jserv ID.
     */
    public String getJservID() {
        return this.jservID;
    }


    /*
     * Returns the name of the Jserv session.
     * The name of the Jserv session is retrieved from the jservSessionID,
     * and consists of the characters preceding the equal sign (=).
     */
    public String getJservSessionName() {
        // Requires an '=' in the session ID: "sid=abc" gives "sid", while a string without '='
        // makes substring throw.
        return (jservSessionID.substring(0, jservSessionID.indexOf("=")));
    }


    /*
     * Returns the value of the Jserv session.
     * The values of the Jserv session is retrieved from the jservSessionID,
     * and consists of the characters following the equal sign (=).
     */
    public String getJservSessionValue() {
        // "sid=abc" gives "abc"; without an '=', the whole string is returned.
        return (jservSessionID.substring(jservSessionID.indexOf("=") + 1));
    }


    /*
     * Returns the Jserv port value.
     * The port of the Jserv is represented by an integer value that is
     * returned as a String value.
     */
    public String getJservPort() {
        return this.jservPort;
    }


    /*
     * Returns the Apache host name.
     */
    public String getApacheHost() {
        return this.apacheHost;
    }


    /*
     * Returns the Apache port number.
     */
    public String getApachePort() {
        return this.apachePort;
    }

}
