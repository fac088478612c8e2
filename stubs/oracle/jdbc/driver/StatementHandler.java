/*
 * Part of the database stand-in (see OracleDriver): a statement of the
 * stand-in connection. Plain SQL goes to H2 after SqlText has rewritten it;
 * a PL/SQL block keeps its binds here and runs through BlockRunner; ALTER
 * SESSION SET changes the session's NLS settings. defineColumnType and
 * setRowPrefetch are hints and do nothing.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;

final class StatementHandler implements InvocationHandler
{
  private final DatabaseSession mSession;
  private final Connection mConnection;
  /** The H2 statement for SQL, or null for a block or ALTER SESSION. */
  private final Statement mTarget;
  private final String mBlock;
  private final List<String> mAlter;
  private final Map<Integer, Object> mBinds = new HashMap<>();
  private Object mLast;
  private boolean mClosed;

  private StatementHandler(DatabaseSession s, Connection conn, Statement target, String block, List<String> alter)
  {
    mSession = s;
    mConnection = conn;
    mTarget = target;
    mBlock = block;
    mAlter = alter;
  }

  static OracleCallableStatement prepare(DatabaseSession s, Connection conn, String sql) throws SQLException
  {
    StatementHandler h;
    List<String> alter = SqlText.alterSession(sql);
    if (alter != null)
      h = new StatementHandler(s, conn, null, null, alter);
    else if (SqlText.isBlock(sql))
      h = new StatementHandler(s, conn, null, SqlText.block(sql), null);
    else
      h = new StatementHandler(s, conn, s.getConnection().prepareStatement(SqlText.toH2(sql, s.getNls("NLS_DATE_FORMAT"))), null, null);
    return h.proxy();
  }

  static OracleCallableStatement plain(DatabaseSession s, Connection conn) throws SQLException
  {
    return new StatementHandler(s, conn, s.getConnection().createStatement(), null, null).proxy();
  }

  private OracleCallableStatement proxy()
  {
    return (OracleCallableStatement)Proxy.newProxyInstance(
      StatementHandler.class.getClassLoader(), new Class<?>[] { OracleCallableStatement.class }, this);
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    String name = method.getName();
    switch (name)
    {
      case "defineColumnType":
      case "setRowPrefetch":
      case "clearDefines":
        return null;
      case "getConnection":
        return mConnection;
      case "equals":
        return proxy == args[0];
      case "hashCode":
        return System.identityHashCode(proxy);
      case "toString":
        return "stand-in statement";
    }
    DatabaseSession prev = DatabaseSession.enter(mSession);
    try
    {
      if (mTarget != null && args != null && args.length == 1 && args[0] instanceof String
          && (name.equals("execute") || name.equals("executeQuery") || name.equals("executeUpdate")))
      {
        // a statement from createStatement: the SQL comes with the call
        String sql = (String)args[0];
        if (SqlText.alterSession(sql) == null && !SqlText.isBlock(sql))
          return method.invoke(mTarget, SqlText.toH2(sql, mSession.getNls("NLS_DATE_FORMAT")));
        StatementHandler once = (StatementHandler)Proxy.getInvocationHandler(prepare(mSession, mConnection, sql));
        return once.local(name, null);
      }
      if (mTarget != null)
        return forward(method, args);
      return local(name, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
    finally
    {
      DatabaseSession.leave(prev);
    }
  }

  private Object forward(Method method, Object[] args) throws Throwable
  {
    if (method.getName().equals("registerOutParameter") && args.length == 4)
      return null;
    if (!method.getDeclaringClass().isInstance(mTarget))
      throw new SQLFeatureNotSupportedException(method.getName() + " on SQL text");
    return method.invoke(mTarget, args);
  }

  /** A PL/SQL block or ALTER SESSION: binds kept here. */
  private Object local(String name, Object[] args) throws SQLException
  {
    if (mClosed && !name.equals("close") && !name.equals("isClosed"))
      throw new SQLException("statement is closed");
    if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer)
    {
      mBinds.put((Integer)args[0], name.equals("setNull") ? null : args[1]);
      return null;
    }
    if (name.startsWith("get") && args != null && args.length >= 1 && args[0] instanceof Integer)
    {
      mLast = mBinds.get(args[0]);
      return value(name, mLast);
    }
    switch (name)
    {
      // registerOutParameter is ignored, so a getter can read any bound index, holding the value
      // set before execute unless BlockRunner replaced it, and the declared type plays no part;
      // JDBC's CallableStatement instead requires OUT parameters to be registered before execute.
      case "registerOutParameter":
      case "clearParameters":
      case "clearWarnings":
      case "setEscapeProcessing":
      case "setQueryTimeout":
        return null;
      case "execute":
      case "executeUpdate":
        if (mAlter != null)
          for (int i = 0; i + 1 < mAlter.size(); i += 2)
            mSession.setNls(mAlter.get(i), mAlter.get(i + 1));
        else
          BlockRunner.run(mSession, mBlock, mBinds);
        return name.equals("execute") ? (Object)Boolean.FALSE : (Object)Integer.valueOf(0);
      case "wasNull":
        return mLast == null;
      case "close":
        mClosed = true;
        return null;
      case "isClosed":
        return mClosed;
      case "getWarnings":
        return null;
      default:
        throw new SQLFeatureNotSupportedException(name + " on a PL/SQL block");
    }
  }

  private static Object value(String getter, Object v) throws SQLException
  {
    switch (getter)
    {
      case "getString":
        return (v == null) ? null : Values.convert(v, String.class);
      case "getInt":
        return (v == null) ? 0 : Values.convert(v, int.class);
      case "getLong":
        return (v == null) ? 0L : Values.convert(v, long.class);
      case "getDouble":
        return (v == null) ? 0d : Values.convert(v, double.class);
      case "getBigDecimal":
        return (v == null) ? null : Values.number(v);
      case "getBoolean":
        return (v != null) && (Boolean)Values.convert(v, boolean.class);
      case "getARRAY":
        return (ARRAY)v;
      case "getObject":
        return v;
      default:
        throw new SQLFeatureNotSupportedException(getter + " on a PL/SQL block");
    }
  }
}
