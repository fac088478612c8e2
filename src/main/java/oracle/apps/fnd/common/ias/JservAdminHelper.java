package oracle.apps.fnd.common.ias;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JservAdminHelper is used to process information from an Apache Jserv process.
 */
public class JservAdminHelper implements Runnable {
    public static final String RCS_ID = "$Header: JservAdminHelper.java 115.1 2002/02/26 18:25:47 jdoe noship $";

    // Determines the Apache host and port
    private String apacheHost;
    private String apachePort;

    // Determines the jservSessionName=jservSessionValue name value pair
    private String jservSessionID;

    // Jserv process infomation needed by the JServAdmin class.
    private JservInfo jinfo;

    /**
     * jservid may be null, in which case no Cookie header is sent.
     */
    public JservAdminHelper(String host, String port, String jservid){
        apacheHost = host;
        apachePort = port;
        jservSessionID = jservid;
    }


    public JservInfo getJservInfo() {
        return jinfo;
    }

    /*
     * Get the Spy page with the jservSessionID. An HttpURLConnection is made
     * using the apacheHost and apachePort.
     * Info is retrieved from Spy page through a BufferedReader object
     * The BufferedReader is passed to parseSpyPage. Null is returned in jinfo
     * if parseSpyPage fails in capturing needed info or if an exception occurs.
     */
    public void run(){
        StringBuffer url = new StringBuffer(40);
        URL JavaURL;
        try {
            JavaURL = new URL(
                    url.append("http://")
                       .append(apacheHost)
                       .append(":")
                       .append(apachePort)
                       .append("/servlet/Spy")
                       .toString()
               );
            HttpURLConnection connection = (HttpURLConnection)JavaURL.openConnection();
            // This adds a header named REQUEST_METHOD; the HTTP method itself stays at
            // HttpURLConnection's default, GET.
            connection.setRequestProperty("REQUEST_METHOD","GET");
            if (jservSessionID != null) {
                // The whole session ID goes out as the Cookie value, so it must already be in
                // name=value form.
                connection.setRequestProperty("Cookie", jservSessionID);
            }
            try {
            // No call to getContent() required
            // Get spy page
            connection.getResponseMessage();
            // caller should make sure that BufferedReader is ready before read
            BufferedReader page = new BufferedReader( new
                                          InputStreamReader(connection.getInputStream()) );

            try {
            // Parse Spy's response
            jinfo = parseSpyPage(page, jservSessionID);
            } finally {
                page.close();
            }
            } finally {
            // Runs whether or not the parse succeeds; on any exception jinfo stays null.
            connection.disconnect();
            }

        } catch(Exception e){
           // system related exceptions are silently ignored
        }
    } // end run()


    /**
     * Reads lines until both values are found and ignores the rest. A line containing "id='" gives
     * the text between the first pair of single quotes, e.g. "id='3'" gives "3". Otherwise a line
     * containing "port.value" gives the trimmed text after the first colon, e.g. "port.value:
     * 8007" gives "8007".
     */
    private static JservInfo parseSpyPage(BufferedReader in, String jservSessionID)
                                            throws Exception {
        try{
            String inline, jservID = null, jservPort = null;
            int beg = -1, end = -1;

            // loop through lines of the Spy page's response
            while((inline = in.readLine()) != null){

                // find process ID
                if( (beg = inline.indexOf("id='", 0)) >= 0 ){
                    // find opening single quote
                    beg = inline.indexOf("'", beg) + 1;
                    // find closing single quote
                    end = inline.indexOf("'", beg);
                    // If there is no closing quote, end is -1 and substring throws; run() catches
                    // it.
                    jservID = inline.substring(beg, end);
                }

                // find port number
                else if( (beg = inline.indexOf("port.value")) >= 0 ){
                    // find colon
                    beg = inline.indexOf(":") + 1;
                    // grab rest of line
                    jservPort = inline.substring(beg).trim();
                }

                // Checked after every line, so a later "id='" line overwrites the ID only until
                // the port has also been found.
                if(jservID != null && jservPort != null)
                    return new JservInfo(jservID, jservSessionID, jservPort);
            }

            // an exception is thrown if Spy did not give both the ID and the port
            throw new Exception("Spy format incorrect!");

        } catch (Exception e){
            // Rethrown so that run() leaves jinfo null.
            throw e;
        }

    } // end parseSpyPage()

} // end class JservAdminHelper
