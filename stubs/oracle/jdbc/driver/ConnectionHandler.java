/*
 * Part of the database stand-in (see OracleDriver): the connection it hands
 * out. It wraps an H2 connection and a DatabaseSession; every statement it
 * makes is an OracleCallableStatement (see StatementHandler).
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

final class ConnectionHandler implements InvocationHandler
{
  private final Connection mH2;
  private final DatabaseSession mSession;
  private Connection mProxy;

  private ConnectionHandler(Connection h2, String sid)
  {
    mH2 = h2;
    mSession = new DatabaseSession(h2, sid);
  }

  static Connection wrap(Connection h2, String sid)
  {
    ConnectionHandler h = new ConnectionHandler(h2, sid);
    h.mProxy = (Connection)Proxy.newProxyInstance(
      ConnectionHandler.class.getClassLoader(), new Class<?>[] { Connection.class }, h);
    return h.mProxy;
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    switch (method.getName())
    {
      case "prepareStatement":
      case "prepareCall":
        // Arguments after the SQL text are ignored here, so result set type, concurrency,
        // holdability and generated-key requests have no effect, unlike JDBC, where these
        // overloads honour them.
        return StatementHandler.prepare(mSession, mProxy, (String)args[0]);
      case "createStatement":
        return StatementHandler.plain(mSession, mProxy);
      case "equals":
        return proxy == args[0];
      case "hashCode":
        return System.identityHashCode(proxy);
      case "toString":
        return "stand-in connection to " + mSession.getSid();
      default:
        DatabaseSession prev = DatabaseSession.enter(mSession);
        try
        {
          return method.invoke(mH2, args);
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
  }
}
