/*
 * Stand-in for the single sign-on login server that
 * security.HeadlessClientAuthentication posts credentials to: a small HTTP
 * endpoint on loopback that checks a user name and password against the
 * accounts it was started with and answers in "Key: value" lines.
 *
 * Start: LoginServer <jdbc-url> <listener-token> <user>=<password> ...
 * It registers its address under the token in wwsec_enabler_config_info$ of
 * that database, then serves until stopped.
 */
package sso;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LoginServer
{
  private final Map<String, String> mAccounts;
  private HttpServer mServer;

  public LoginServer(Map<String, String> accounts)
  {
    mAccounts = accounts;
  }

  /** Starts serving on a free loopback port. @return the login URL */
  public String start() throws IOException
  {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/sso/auth", this::handle);
    mServer.start();
    return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
      + mServer.getAddress().getPort() + "/sso/auth";
  }

  public void stop()
  {
    mServer.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException
  {
    Map<String, String> form = new HashMap<>();
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    for (String pair : body.split("&"))
    {
      int eq = pair.indexOf('=');
      if (eq > 0)
        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    String user = form.get("p_ssousername");
    int code;
    String message;
    if (!"v1.0".equals(form.get("p_version")))
    {
      code = 2;
      message = "Unsupported protocol version";
    }
    else if (!"pwd".equals(form.get("p_auth_type")))
    {
      code = 3;
      message = "Unsupported authentication type";
    }
    else if (user != null && mAccounts.containsKey(user) && mAccounts.get(user).equals(form.get("p_credential")))
    {
      code = 0;
      message = "Authentication succeeded";
    }
    else
    {
      code = 1;
      message = "Invalid user name or password";
    }
    String reply = "Version: v1.0\nError-Code: " + code + "\nMessage: " + message + "\nUsername: " + user + "\n";
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "text/plain");
    ex.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = ex.getResponseBody())
    {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 3)
    {
      System.out.println("usage: LoginServer <jdbc-url> <listener-token> <user>=<password> ...");
      return;
    }
    Map<String, String> accounts = new HashMap<>();
    for (int i = 2; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      accounts.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    LoginServer server = new LoginServer(accounts);
    String url = server.start();
    Class.forName("oracle.jdbc.driver.OracleDriver");
    try (Connection conn = DriverManager.getConnection(args[0], "APPS", "APPS");
         PreparedStatement del = conn.prepareStatement("delete from wwsec_enabler_config_info$ where lsnr_token = :1");
         PreparedStatement ins = conn.prepareStatement("insert into wwsec_enabler_config_info$ (lsnr_token, ls_login_url) values (:1, :2)"))
    {
      del.setString(1, args[1]);
      del.executeUpdate();
      ins.setString(1, args[1]);
      ins.setString(2, url);
      ins.executeUpdate();
    }
    System.out.println("Login server for token " + args[1] + " at " + url);
  }
}
