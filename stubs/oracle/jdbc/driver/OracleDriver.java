/*
 * Stand-in for the Oracle JDBC thin driver. It takes jdbc:oracle:thin:@host:port:sid
 * and jdbc:oracle:thin:@//host:port/sid and opens the H2 database (Oracle mode)
 * named after the sid, whatever the host. The system property fnd.db.dir says
 * where: a folder (default target/db, shared between processes) or "mem:".
 * An empty database is created from db/schema.sql and db/seed.sql. The
 * connection hands Oracle SQL and PL/SQL blocks on to H2 (see ConnectionHandler).
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
  private static final Pattern URL =
    Pattern.compile("jdbc:oracle:thin:(?:[^@]*)@(?://)?[^:/]+(?::\\d+)?[:/]([A-Za-z0-9_$#.]+)");

  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    Matcher m = URL.matcher(url);
    if (!m.matches())
      return null;
    String sid = m.group(1);
    String dir = System.getProperty("fnd.db.dir", "target/db");
    String h2Url = dir.startsWith("mem:")
      ? "jdbc:h2:mem:" + sid + ";DB_CLOSE_DELAY=-1"
      : "jdbc:h2:" + new java.io.File(dir, sid).getAbsolutePath() + ";AUTO_SERVER=TRUE";
    h2Url += ";MODE=Oracle;NON_KEYWORDS=VALUE";
    Connection h2 = new org.h2.Driver().connect(h2Url, new Properties());
    createIfEmpty(h2);
    return ConnectionHandler.wrap(h2, sid);
  }

  private static synchronized void createIfEmpty(Connection h2) throws SQLException
  {
    try (Statement st = h2.createStatement();
         ResultSet rs = st.executeQuery(
           "select count(*) from information_schema.tables where table_name = 'FND_LANGUAGES'"))
    {
      rs.next();
      if (rs.getInt(1) > 0)
        return;
      st.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql'");
      st.execute("RUNSCRIPT FROM 'classpath:/db/seed.sql'");
    }
  }


  public boolean acceptsURL(String url)
  {
    return url != null && URL.matcher(url).matches();
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
