package oracle.apps.fnd.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.apps.fnd.common.AOLCloneable;
import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.Context;
import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.PoolException;
import oracle.apps.fnd.common.VersionInfo;

/**
 * Lends the database connections of a context. Connections come from the
 * DBConnObjPool; a borrowed connection is given the context's user,
 * responsibility, security group and NLS settings when the pool says they
 * differ from what the connection had.
 */
public class SessionManager implements AOLCloneable
{
  public static final String RCS_ID = "$Header: SessionManager.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

  private AppsContext mCtx;

  public SessionManager(AppsContext pCtx)
  {
    mCtx = pCtx;
  }

  public Object clone(Context pCtx)
  {
    return new SessionManager((AppsContext)pCtx);
  }

  public EnvironmentStore getEnvStore()
  {
    return mCtx.getEnvStore();
  }

  public Log getLog()
  {
    return mCtx.getLog();
  }

  public ErrorStack getES()
  {
    return mCtx.getErrorStack();
  }

  /**
   * @return env DB_ID, or else the path of the .dbc file
   */
  public String getDBIdentifier()
  {
    String id = getEnvStore().getEnv("DB_ID");
    return (id != null) ? id : getEnvStore().getEnv("DBC_FILE_PATH");
  }

  private AppsLog getAppsLog()
  {
    return (getLog() instanceof AppsLog) ? (AppsLog)getLog() : null;
  }

  public DBConnectionObj borrowConnection(Object pOwner, String pSessionId)
  {
    return borrowConnection(pOwner, pSessionId, false);
  }

  /**
   * @return the borrowed connection object, or null with the cause on the
   *         ErrorStack
   */
  public DBConnectionObj borrowConnection(Object pOwner, String pSessionId, boolean pIsProtected)
  {
    DBConnObj connObj;
    try
    {
      connObj = DBConnObjPool.getInstance().borrowDBConnObj(pOwner, pSessionId, this,
                  getDBIdentifier(), pIsProtected, getAppsLog());
    }
    catch (PoolException e)
    {
      getES().addMessage("FND", "NO CONNECTION");
      getES().addStackTrace(e);
      return null;
    }
    if (connObj == null)
      return null;
    Connection conn = connObj.getConnection();
    if (connObj.needAppInit() && appsInitialize(conn))
      connObj.setNeedAppInit(false);
    if (connObj.needAltSession() && mCtx.setNLSInDB(conn))
      connObj.setNeedAltSession(false);
    return connObj;
  }

  private String env(String pName, String pDefault)
  {
    String value = getEnvStore().getEnv(pName);
    return (value != null) ? value : pDefault;
  }

  /**
   * Gives the database session the context's user, responsibility, its
   * application and the security group.
   */
  private boolean appsInitialize(Connection pConn)
  {
    CallableStatement cStmt = null;
    try
    {
      cStmt = pConn.prepareCall("begin fnd_global.apps_initialize(:1, :2, :3, :4); end;");
      cStmt.setInt(1, Integer.parseInt(env("USER_ID", "-1")));
      cStmt.setInt(2, Integer.parseInt(env("RESP_ID", "-1")));
      cStmt.setInt(3, Integer.parseInt(env("RESP_APPL_ID", "-1")));
      cStmt.setInt(4, Integer.parseInt(env("SECURITY_GROUP_ID", "0")));
      cStmt.execute();
      return true;
    }
    catch (SQLException | NumberFormatException e)
    {
      getES().addMessage("FND", "SQL_PLSQL_ERROR");
      getES().addToken("REASON", e.toString());
      getES().addToken("ROUTINE", "SessionManager.appsInitialize");
      return false;
    }
    finally
    {
      try { if (cStmt != null) cStmt.close(); } catch (SQLException e) { }
    }
  }

  public void returnConnection(Connection pConn, String pSessionId)
  {
    DBConnObjPool.getInstance().returnDBConnObj(pConn, pSessionId, getDBIdentifier(), getEnvStore(),
                                                getAppsLog());
  }

  /**
   * Opens a new connection from the .dbc settings: DB_HOST, DB_PORT,
   * TWO_TASK (the database) and GWYUID (user/password).
   *
   * @return the connection, or null with the cause on the ErrorStack
   */
  public Connection makeGuestConnection()
  {
    String url = "jdbc:oracle:thin:@" + env("DB_HOST", "localhost") + ":" + env("DB_PORT", "1521")
      + ":" + env("TWO_TASK", "");
    String gwyuid = env("GWYUID", "/");
    int slash = gwyuid.indexOf('/');
    try
    {
      Class.forName("oracle.jdbc.driver.OracleDriver");
      return DriverManager.getConnection(url, gwyuid.substring(0, Math.max(slash, 0)),
                                         gwyuid.substring(slash + 1));
    }
    catch (Exception e)
    {
      getES().addMessage("FND", "NO CONNECTION");
      getES().addStackTrace(e);
      return null;
    }
  }

  /**
   * Makes the next borrowed connection take this responsibility.
   */
  public void setResp(int pAppId, int pRespId, int pSecGrpId)
  {
    getEnvStore().setEnv("RESP_APPL_ID", String.valueOf(pAppId));
    getEnvStore().setEnv("RESP_ID", String.valueOf(pRespId));
    getEnvStore().setEnv("SECURITY_GROUP_ID", String.valueOf(pSecGrpId));
  }
}
