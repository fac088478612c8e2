package oracle.apps.fnd.security;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import oracle.apps.fnd.common.VersionInfo;

/**
 * <p>This is a support class for loading DBC file to establish
 * the application user session (gwyuid/fnd passwords).</p>
 *
 *
 */
public class DBSettings
{
    public static final String RCS_ID="$Header: DBSettings.java 115.4 2001/10/05 19:28:12 dev1 noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

    private Properties mProps = null;
    private FileOutputStream fos = null;
    private FileInputStream fis = null;

    /**
     * Public constructor.
     */
    public DBSettings()
    {
        mProps = new Properties();
    }

    /**
     * Accessor method that gets the gwyuid entry.
     *
     * @return gwyuid
     */
    public String getGwyuid()
    {
        return (String) mProps.get("GWYUID");
    }

    /**
     * Accessor method that gets the fndnam entry.
     *
     * @return fndnam
     */
    public String getFndnam()
    {
        return (String) mProps.get("FNDNAM");
    }

    /**
     * Accessor method that gets the TWO_TASK entry.
     *
     * @return TWO_TASK
     */
    public String getTwoTask()
    {
        return (String) mProps.get("TWO_TASK");
    }

    /**
     * Accessor method that gets the GUEST_USER_PWD entry.
     *
     * @return GUEST_USER_PWD
     */
    public String getGuestUsrPwd()
    {
        return (String) mProps.get("GUEST_USER_PWD");
    }

    /**
     * Accessor method that gets the APPL_SERVER_ID entry.
     *
     * @return APPL_SERVER_ID
     */
    public String getServerId()
    {
        return (String) mProps.get("APPL_SERVER_ID");
    }

    /**
     * Loads the properties maintain in DbSettings. If the pFileName parameter
     * does not end with .dbc, the extension will be automatically added.
     *
     * @param pFileName The name of the properties file containing the
     * properties values. 
     *
     * @return A boolean specifying success or failure.
     */
    public boolean load(String pFileName)
    {
        try
        {
            if(!pFileName.endsWith(".dbc"))
            {
                pFileName = pFileName + ".dbc";
            }

            fis = new FileInputStream(pFileName);
            mProps.load(fis);
            return true;
        }
        catch (IOException ie)
        {
            return false;
        }
        finally
        {
            if(fis != null)
            {
                try { fis.close(); } catch (IOException ce) { }
                fis = null;
            }
        }
    }

    /**
     * Get's the database connect information source file 
     * (i.e. <SID>_<hostname>.dbc) by reading FND_TOP from the
     * web server's env.txt.
     *
     * @return Full path the DBC file, an empty string if FND_TOP
     * was not found, or null on error
     */
    public String getDbcPath(String pWebHost, String pWebPort, String pFileName)
    {
        String retval = "";
        DataInputStream dis = null;

        try
        {
            int webPort = Integer.parseInt(pWebPort);
            URL envURL =
                new URL("http", pWebHost, webPort, "/OA_HTML/env.txt");
            String aLine = "";
            String fndTop = "";

            // Scan env.txt looking for appropriate FND_TOP.
            dis = new DataInputStream(envURL.openStream());
            aLine = dis.readLine();

            int index = -1;
            while(aLine != null)
            {
                index = aLine.indexOf("FND_TOP");
                if(index > -1)
                {
                    // we found it
                    fndTop = aLine.substring(aLine.indexOf("=")+1);
                    if(fndTop.endsWith(File.separator))
                    {
                        retval =
                            fndTop + "secure" + File.separator + pFileName;
                    }
                    else
                    {
                        retval =
                            fndTop + File.separator +
                            "secure" + File.separator + pFileName;
                    }
                    break;
                }

                aLine = dis.readLine();
            }
        }
        catch(MalformedURLException e)
        {
            retval = null;
        }
        catch(IOException e1)
        {
            retval = null;
        }
        catch(NumberFormatException e2)
        {
            retval = null;
        }
        finally
        {
            if(dis != null)
            {
                try { dis.close(); } catch (IOException e3) { }
            }
        }
        return retval;
    } // getDbcPath
}
