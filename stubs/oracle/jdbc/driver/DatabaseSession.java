/*
 * Part of the database stand-in (see OracleDriver): the state that a real
 * database keeps per session, here per stand-in connection: package values
 * (FND_GLOBAL, FND_PROFILE.PUT, message stacks, package variables) and the
 * NLS settings. Database package classes (package plsql) read and write it.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.h2.engine.SessionLocal;
import org.h2.expression.function.ToCharFunction;
import org.h2.jdbc.JdbcConnection;
import org.h2.tools.SimpleResultSet;
import org.h2.value.Value;
import org.h2.value.ValueVarchar;

public class DatabaseSession
{
  private static final ThreadLocal<DatabaseSession> CURRENT = new ThreadLocal<>();

  private final Connection mConnection;
  private final String mSid;
  private final Map<String, Object> mState = new HashMap<>();
  private final Map<String, String> mNls = new LinkedHashMap<>();

  DatabaseSession(Connection h2, String sid)
  {
    mConnection = h2;
    mSid = sid;
    mNls.put("NLS_LANGUAGE", "AMERICAN");
    mNls.put("NLS_TERRITORY", "AMERICA");
    mNls.put("NLS_CURRENCY", "$");
    mNls.put("NLS_ISO_CURRENCY", "AMERICA");
    mNls.put("NLS_NUMERIC_CHARACTERS", ".,");
    mNls.put("NLS_CALENDAR", "GREGORIAN");
    mNls.put("NLS_DATE_FORMAT", "DD-MON-RR");
    mNls.put("NLS_DATE_LANGUAGE", "AMERICAN");
    mNls.put("NLS_SORT", "BINARY");
  }

  /** The session whose statement this thread is running, or null. */
  public static DatabaseSession current()
  {
    return CURRENT.get();
  }

  static DatabaseSession enter(DatabaseSession s)
  {
    DatabaseSession prev = CURRENT.get();
    CURRENT.set(s);
    return prev;
  }

  static void leave(DatabaseSession prev)
  {
    CURRENT.set(prev);
  }

  /** The H2 connection underneath: plain H2 SQL with ? binds. */
  public Connection getConnection()
  {
    return mConnection;
  }

  public String getSid()
  {
    return mSid;
  }

  public Object get(String key)
  {
    return mState.get(key.toUpperCase());
  }

  public boolean has(String key)
  {
    return mState.containsKey(key.toUpperCase());
  }

  public void put(String key, Object value)
  {
    mState.put(key.toUpperCase(), value);
  }

  /** Forgets the package values whose names start with the prefix. */
  public void forget(String prefix)
  {
    mState.keySet().removeIf(k -> k.startsWith(prefix.toUpperCase()));
  }

  /** DBMS_SESSION.RESET_PACKAGE: forgets every package value; NLS settings stay. */
  public void resetPackages()
  {
    mState.clear();
  }

  public String getNls(String name)
  {
    return mNls.get(name.toUpperCase());
  }

  public void setNls(String name, String value)
  {
    mNls.put(name.toUpperCase(), value);
  }

  /**
   * SQL table function behind nls_session_parameters and v$nls_parameters:
   * the NLS settings of the session running the query.
   */
  public static ResultSet nlsParameters(Connection conn)
  {
    SimpleResultSet rs = new SimpleResultSet();
    rs.addColumn("PARAMETER", Types.VARCHAR, 30, 0);
    rs.addColumn("VALUE", Types.VARCHAR, 64, 0);
    DatabaseSession s = current();
    if (s != null)
      for (Map.Entry<String, String> e : s.mNls.entrySet())
        rs.addRow(e.getKey(), e.getValue());
    return rs;
  }

  /**
   * SQL function behind to_char with no mask: a date in the session's
   * NLS_DATE_FORMAT, as Oracle gives it; any other value as H2's to_char.
   */
  public static String nlsToChar(Connection conn, String dateFormat, Value value)
  {
    int type = value.getValueType();
    if (type == Value.NULL)
      return null;
    boolean date = type == Value.DATE || type == Value.TIMESTAMP || type == Value.TIMESTAMP_TZ;
    return new ToCharFunction(null, null, null).getValue((SessionLocal)((JdbcConnection)conn).getSession(), value,
      date ? ValueVarchar.get(dateFormat) : null, null).getString();
  }
}
