package oracle.apps.fnd.security;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jdbc.driver.OracleDriver;

/**
 * This class validates Headless Client credentials against the E-Business
 * Suite. */
public class HeadlessClientAuthentication
{
  public static final String RCS_ID=
    "$Header: HeadlessClientAuthentication.java 115.0 2001/11/19 18:05:53 dev2 noship $";

  public static final int PASSWORD = 0;
  public static final int CLIENT_CERT = 1;

  protected static String mVersion = "v1.0";

  protected static String[] mAuthTypes = {"pwd", "cert"};

  /**
   * Validate a user based on a specified user name and credential.
   *
   * @param pLSToken The Login Server Token
   * @param pAuthType The authentication type
   * @param pUser The user name
   * @param pCredential TUser credential: password or mapped string in
   * PEM format of client certificate
   * @param pCon The database connection used for E-Business Suite
   * authentication
   *
   * @exception HeadlessClientAuthenticationException an error occurred
   *
   * @return UserInfo object
   */
  public UserInfo validateUser(String pLSToken, int pAuthType, String pUser, String pCredential, Connection pCon)
    throws HeadlessClientAuthenticationException
  {
    UserInfo ui = new UserInfo(); // User information

    if(pAuthType < 0 || pAuthType >= mAuthTypes.length)
    {
      throw new HeadlessClientAuthenticationException();
    }

    try
    {
      // Construct message to be posted to the Login Server
      StringBuffer msg = new StringBuffer();
      byte[] data;

      msg.append("p_version=").
        append(mVersion).append("&").
        append("p_auth_type=").
        append(mAuthTypes[pAuthType]).append("&").
        append("p_ssousername=").
        append(URLEncoder.encode(pUser)).append("&").
        append("p_credential=").
        append(URLEncoder.encode(pCredential));

      data = msg.toString().getBytes();

      // Get the Login Server URL
      String urlString = "";
      String query = "select ls_login_url " +
      "from wwsec_enabler_config_info$ where lsnr_token = ?";
      PreparedStatement ps = pCon.prepareStatement(query);
      try
      {
      ps.setString(1, pLSToken);
      ResultSet rs = ps.executeQuery();
      while(rs.next())
      {
        urlString = rs.getString(1);
      }
      rs.close();
      }
      finally
      {
        ps.close();
      }

      // Connect to the Login Server
      URL u = new URL(urlString);
      URLConnection uc = u.openConnection();

      uc.setDoOutput(true);
      uc.setDoInput(true);
      uc.setUseCaches(false);

      uc.setRequestProperty("Content-Type",
        "application/x-www-form-urlencoded");

      // Post the message
      OutputStream out = uc.getOutputStream();
      out.write(data);
      out.flush();
      out.close();

      // Parse the response
      InputStream is = uc.getInputStream();
      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader br = new BufferedReader(isr);

      String line = null;
      Hashtable params = new Hashtable();

      try
      {
      while((line = br.readLine()) != null)
      {
        int nvp = line.indexOf(':');
        if ( nvp == -1)
        {
          throw new
            HeadlessClientAuthenticationException("Unparseable line in response.");
        }

        String key = line.substring(0, nvp);
        String value = line.substring(Math.min(nvp+2, line.length()), line.length());

        params.put(key, value);
      }
      }
      finally
      {
        br.close();
      }

      Enumeration en = params.keys();

      while(en.hasMoreElements())
      {
        String curKey = en.nextElement().toString();
        String curValue = params.get(curKey).toString();

        // Verify protocol version
        if(curKey.equals("Version"))
        {
          if(!curValue.equals("v1.0"))
          {
            throw new HeadlessClientAuthenticationException("Protocol " +
              "version mismatch.");
          }
          continue;
        }

        // Verify authentication result
        if(curKey.equals("Error-Code"))
        {
          ui.setAuthResult(Integer.parseInt(curValue));
          continue;
        }

        // Verify authentication message
        if(curKey.equals("Message"))
        {
          ui.setAuthMessage(curValue);
          continue;
        }

        // Verify authenticated user
        if(curKey.equals("Username"))
        {
          ui.setUser(curValue);
          continue;
        }
      }
    }
    catch(Exception e)
    {
      throw new HeadlessClientAuthenticationException(e.getClass().getName() + ":" +
        e.getMessage());
    }

    return ui;
  }

  /**
   * Test driver
   */
  public static void main(String[] args)
  {
    if(args.length != 2)
    {
      System.out.println("usage: username password");
      return;
    }

    HeadlessClientAuthentication hca = new HeadlessClientAuthentication();

    try
    {
      String token = "";

      // Create a database connection
      DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
      Connection con =
        DriverManager.getConnection(
          "jdbc:oracle:thin:@dbhost.example:1524:x622dev", "APPS", "APPS_PASSWORD");

      // Get a Login Server token
      CallableStatement cs = con.prepareCall("{ ? = call " +
        "OracleSSWA.listener_token() }");
      cs.registerOutParameter(1, Types.VARCHAR);
      cs.execute();
      token = cs.getString(1);
      cs.close();
      System.out.println("Token: " + token);

      // Validate the user
      UserInfo cui =
        hca.validateUser(token, HeadlessClientAuthentication.PASSWORD,
          args[0], args[1], con);
      con.close();

      // Show results
      System.out.println("User: " + cui.getUser());
      System.out.println("Auth result: " + cui.getAuthResult());
      System.out.println("Auth message: " + cui.getAuthMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }
  }
}
