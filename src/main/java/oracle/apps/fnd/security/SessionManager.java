/*
 * Serves one AppsContext with two kinds of database access: pooled connections lent through
 * DBConnObjPool and keyed by getDBIdentifier, and local connections from the context for account
 * work. On a borrow, the pool's needAppInit and needAltSession flags decide whether appsInitialize
 * pushes the env's USER_ID, RESP_ID, RESP_APPL_ID and SECURITY_GROUP_ID into the session and
 * whether the context's NLS is set. The account methods read FND_USER through user, compare
 * passwords with matches and write them with savePassword. Failures come back as a false or null
 * result, usually with a message on the context's ErrorStack, rather than as an exception.
 */
package oracle.apps.fnd.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.apps.fnd.common.AOLCloneable;
import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.Context;
import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.PoolException;
import oracle.apps.fnd.common.RespInfo;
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

  /**
   * The only field, so every env value that shapes a borrow, and every log and error, lives in
   * this context.
   */
  private AppsContext mCtx;

  public SessionManager(AppsContext pCtx)
  {
    mCtx = pCtx;
  }

  /**
   * Returns a new manager bound to the given context rather than a copy of this one; the cast
   * requires an AppsContext, or a ClassCastException follows.
   */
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
    // The same identifier is passed to the pool by borrowConnection and returnConnection, so both
    // calls send the same key only while DB_ID and DBC_FILE_PATH stay unchanged between them.
    String id = getEnvStore().getEnv("DB_ID");
    return (id != null) ? id : getEnvStore().getEnv("DBC_FILE_PATH");
  }

  private AppsLog getAppsLog()
  {
    // The pool is given the log only when it is an AppsLog; any other Log kind is passed as null.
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
      // A PoolException becomes a NO CONNECTION message with its stack trace and a null result; a
      // null from the pool is also returned as null, with nothing added here.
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
    // Each setup step runs only when the pool flags it, and its flag is cleared only on success,
    // so a failed step leaves the flag raised while the connection is still returned; a failed
    // apps_initialize leaves its cause on the ErrorStack.
    if (connObj.needAppInit() && appsInitialize(conn))
      connObj.setNeedAppInit(false);
    if (connObj.needAltSession() && mCtx.setNLSInDB(conn))
      connObj.setNeedAltSession(false);
    return connObj;
  }

  private String env(String pName, String pDefault)
  {
    // Falls back to pDefault only when getEnv returns null.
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
      // Missing ids default to -1 and the security group to 0; a non-numeric value throws
      // NumberFormatException, which is reported like a SQL error, so the method returns false
      // before anything runs in the database.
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
      // The statement is closed on every path; an error on close is dropped so it cannot replace
      // the result or the earlier error.
      try { if (cStmt != null) cStmt.close(); } catch (SQLException e) { }
    }
  }

  public void returnConnection(Connection pConn, String pSessionId)
  {
    // Uses the same getDBIdentifier key and the same AppsLog choice as borrowConnection, and also
    // hands the pool this context's env store.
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
    // Builds a thin-driver URL of the form host:port:database; with no TWO_TASK the URL ends in a
    // bare colon.
    String url = "jdbc:oracle:thin:@" + env("DB_HOST", "localhost") + ":" + env("DB_PORT", "1521")
      + ":" + env("TWO_TASK", "");
    String gwyuid = env("GWYUID", "/");
    // GWYUID splits at its first slash: "U/P" gives user U and password P; with no slash, indexOf
    // gives -1, so the user is empty and the whole value is the password.
    int slash = gwyuid.indexOf('/');
    try
    {
      // Loads the Oracle driver class before DriverManager looks for it; any failure, such as a
      // missing driver or a refused login, is reported as NO CONNECTION and yields null.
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
    // Stored as decimal strings, which appsInitialize parses back with Integer.parseInt; no
    // database session changes until a borrow whose pool flag calls for apps_initialize.
    getEnvStore().setEnv("RESP_APPL_ID", String.valueOf(pAppId));
    getEnvStore().setEnv("RESP_ID", String.valueOf(pRespId));
    getEnvStore().setEnv("SECURITY_GROUP_ID", String.valueOf(pSecGrpId));
  }

  /**
   * @return the responsibilities of env USER_ID, or null with the cause on
   *         the ErrorStack
   */
  public RespInfo[] getResponsibilities()
  {
    // The finally block releases this connection on every path past this check, including the
    // SQLException path.
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.getResponsibilities");
    if (conn == null)
      return null;
    // Only assignments whose start and end dates, where set, enclose the present moment are
    // listed, with names in the current language (US when none is set), sorted by that name.
    try (PreparedStatement stmt = conn.prepareStatement(
           "select r.application_id, r.responsibility_id, r.responsibility_key, t.responsibility_name, "
           + "g.security_group_id, sg.security_group_key "
           + "from fnd_user_resp_groups g, fnd_responsibility r, fnd_responsibility_tl t, fnd_security_groups sg "
           + "where g.user_id = :1 and r.responsibility_id = g.responsibility_id "
           + "and r.application_id = g.responsibility_application_id "
           + "and t.responsibility_id = r.responsibility_id and t.application_id = r.application_id "
           + "and t.language = :2 and sg.security_group_id = g.security_group_id "
           + "and nvl(g.start_date, sysdate) <= sysdate and nvl(g.end_date, sysdate) >= sysdate "
           + "order by t.responsibility_name"))
    {
      stmt.setInt(1, mCtx.getUserId());
      stmt.setString(2, (mCtx.getCurrLangCode() != null) ? mCtx.getCurrLangCode() : "US");
      ResultSet rs = stmt.executeQuery();
      // Rows are collected, then copied into an array of exactly their count, so a user with no
      // assignments gets a zero-length array rather than null; null means a failure.
      Vector resps = new Vector();
      while (rs.next())
        resps.addElement(new RespInfo(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4),
                                      rs.getInt(5), rs.getString(6)));
      rs.close();
      RespInfo[] result = new RespInfo[resps.size()];
      resps.copyInto(result);
      return result;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.getResponsibilities");
      return null;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  //
  // Accounts. A user's password is kept in FND_USER twice, through
  // AolSecurity: the foundation name (FNDNAM) encrypted under
  // "USER/password", and the password encrypted under the foundation name.
  //

  private void sqlError(SQLException e, String routine)
  {
    // The ERRNO, REASON and ROUTINE tokens let the SQL_PLSQL_ERROR message carry the vendor error
    // code, the exception text and the calling method.
    getES().addMessage("FND", "SQL_PLSQL_ERROR");
    getES().addToken("ERRNO", e.getErrorCode());
    getES().addToken("REASON", e.toString());
    getES().addToken("ROUTINE", routine);
  }

  private String foundation()
  {
    // The foundation name used by matches and savePassword, APPS when FNDNAM is unset; pairs
    // written under one name fail matches under another.
    return env("FNDNAM", "APPS");
  }

  /**
   * The active user's id and stored passwords, or null.
   */
  private Object[] user(Connection conn, String pUser) throws SQLException
  {
    // A user counts as active from start_date up to, but not including, end_date; either date may
    // be null.
    try (PreparedStatement stmt = conn.prepareStatement(
           "select user_id, encrypted_foundation_password, encrypted_user_password, web_password from fnd_user "
           + "where user_name = :1 and nvl(start_date, sysdate) <= sysdate and (end_date is null or end_date > sysdate)"))
    {
      // Names are stored upper case, so the lookup ignores the caller's case; a null name binds
      // SQL NULL, which no row equals, so the method returns null.
      stmt.setString(1, (pUser == null) ? null : pUser.toUpperCase());
      ResultSet rs = stmt.executeQuery();
      // Only the first row is read; callers index the array as u[0] Integer user id, u[1]
      // encrypted foundation password, u[2] encrypted user password, u[3] web password.
      return rs.next() ? new Object[] { rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4) } : null;
    }
  }

  /**
   * True when the encrypted pair is the password's.
   */
  private boolean matches(String pUser, String pPwd, String pEncFndPwd, String pEncUserPwd)
  {
    if (pUser == null || pPwd == null || pEncFndPwd == null || pEncUserPwd == null)
      return false;
    AolSecurity sec = new AolSecurity();
    // Both checks must pass: for user u1 with password p, the foundation pair decrypted under key
    // "U1/p" must give the foundation name, and the user pair decrypted under that name must give
    // back exactly p; the name is upper-cased, the password keeps its case.
    return foundation().equals(sec.decrypt(pUser.toUpperCase() + "/" + pPwd, pEncFndPwd))
      && pPwd.equals(sec.decrypt(foundation(), pEncUserPwd));
  }

  private void savePassword(Connection conn, String pUser, String pPwd) throws SQLException
  {
    AolSecurity sec = new AolSecurity();
    try (PreparedStatement stmt = conn.prepareStatement(
           "update fnd_user set encrypted_foundation_password = :1, encrypted_user_password = :2, "
           + "web_password = null, password_date = sysdate where user_name = :3"))
    {
      // Writes the inverse of matches, so a later matches with the same user, password and
      // foundation name succeeds; a name with no FND_USER row updates nothing and raises no error.
      stmt.setString(1, sec.encrypt(pUser.toUpperCase() + "/" + pPwd, foundation()));
      stmt.setString(2, new AolSecurity().encrypt(foundation(), pPwd));
      stmt.setString(3, pUser.toUpperCase());
      stmt.executeUpdate();
    }
  }

  /**
   * The new password must pass the password policy.
   */
  private boolean acceptable(String pUser, String pPwd)
  {
    AppsPasswordValidation policy = new AppsPasswordValidation();
    // On rejection, the policy's own application and message names go on the ErrorStack, so the
    // caller sees why.
    if (policy.validate(pUser, pPwd))
      return true;
    getES().addMessage(policy.getErrorStackApplicationName(), policy.getErrorStackMessageName());
    return false;
  }

  /**
   * Checks a user's password.
   */
  public boolean validateLogin(String pUser, String pPwd)
  {
    // With a null responsibility key, only the password is checked.
    return validateLogin(pUser, pPwd, null, null);
  }

  /**
   * Checks a user's password and, when given, that the user holds the
   * responsibility of that key in that application.
   */
  public boolean validateLogin(String pUser, String pPwd, String pAppShortName, String pRespKey)
  {
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.validateLogin");
    if (conn == null)
      return false;
    try
    {
      Object[] u = user(conn, pUser);
      // An unknown user, an inactive user and a wrong password all give the same
      // SECURITY_APPL_LOGIN_FAILED message.
      if (u == null || !matches(pUser, pPwd, (String)u[1], (String)u[2]))
      {
        getES().addMessage("FND", "SECURITY_APPL_LOGIN_FAILED");
        return false;
      }
      // pAppShortName is used only when a key is given; a null short name binds SQL NULL and so
      // matches no application.
      if (pRespKey == null)
        return true;
      try (PreparedStatement stmt = conn.prepareStatement(
             "select count(*) from fnd_user_resp_groups g, fnd_responsibility r, fnd_application a "
             + "where g.user_id = :1 and g.responsibility_id = r.responsibility_id "
             + "and g.responsibility_application_id = r.application_id and r.application_id = a.application_id "
             + "and r.responsibility_key = :2 and a.application_short_name = :3 "
             + "and nvl(g.start_date, sysdate) <= sysdate and nvl(g.end_date, sysdate) >= sysdate"))
      {
        stmt.setInt(1, ((Integer)u[0]).intValue());
        stmt.setString(2, pRespKey);
        stmt.setString(3, pAppShortName);
        ResultSet rs = stmt.executeQuery();
        // count(*) always yields one row; any number of date-effective assignments of that key in
        // that application passes.
        rs.next();
        if (rs.getInt(1) > 0)
          return true;
      }
      // Reached when the count is zero; the finally block releases the connection on this return
      // and on every earlier one.
      getES().addMessage("FND", "SECURITY_APPL_RESP_INVALID");
      getES().addToken("RESP", pRespKey);
      return false;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.validateLogin");
      return false;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  /**
   * Checks a user's password against the encrypted pair that an ICX login
   * carries.
   */
  public boolean validateIcxLogin(String pUser, String pPwd, String pEncFndPwd, String pEncUserPwd)
  {
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.validateIcxLogin");
    if (conn == null)
      return false;
    try
    {
      Object[] u = user(conn, pUser);
      // The pair must both decrypt to this user and password and equal the stored FND_USER columns
      // exactly, so a pair that no longer matches the stored columns fails.
      if (u != null && matches(pUser, pPwd, pEncFndPwd, pEncUserPwd)
          && pEncFndPwd.equals(u[1]) && pEncUserPwd.equals(u[2]))
        return true;
      getES().addMessage("FND", "SECURITY_APPL_LOGIN_FAILED");
      return false;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.validateIcxLogin");
      return false;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  /**
   * Changes a password: the old one must be right, the new one typed twice
   * alike and within the password policy.
   */
  public boolean changePassword(String pUser, String pOldPwd, String pNewPwd1, String pNewPwd2)
  {
    // The old password is checked first, on its own local connection, so a wrong old password
    // reports login failure before the new entries are compared.
    if (!validateLogin(pUser, pOldPwd))
      return false;
    // A null first entry counts as a mismatch; equal non-null entries go on to the policy check.
    if (pNewPwd1 == null || !pNewPwd1.equals(pNewPwd2))
    {
      getES().addMessage("FND", "SECURITY_APPL_PASSWORD_MISMATCH");
      return false;
    }
    if (!acceptable(pUser, pNewPwd1))
      return false;
    // A second local connection is taken only after every check has passed.
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.changePassword");
    if (conn == null)
      return false;
    try
    {
      savePassword(conn, pUser, pNewPwd1);
      return true;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.changePassword");
      return false;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  /**
   * Creates a user with a password within the policy; its id is appended to
   * pUserId.
   */
  public boolean createUser(String pUser, String pPwd, StringBuffer pUserId)
  {
    // The policy check comes before any database work, and pUserId is appended to only on success.
    if (!acceptable(pUser, pPwd))
      return false;
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.createUser");
    if (conn == null)
      return false;
    try
    {
      // Names are compared upper case, so an existing name in any case is refused with
      // SECURITY_APPL_USER_EXISTS.
      try (PreparedStatement stmt = conn.prepareStatement("select count(*) from fnd_user where user_name = :1"))
      {
        stmt.setString(1, pUser.toUpperCase());
        ResultSet rs = stmt.executeQuery();
        rs.next();
        if (rs.getInt(1) > 0)
        {
          getES().addMessage("FND", "SECURITY_APPL_USER_EXISTS");
          getES().addToken("USER", pUser);
          return false;
        }
      }
      int id;
      // The new id comes from the fnd_user_s sequence before the insert; the row records the
      // caller's user id as creator and last updater.
      try (Statement seqStmt = conn.createStatement();
           ResultSet rs = seqStmt.executeQuery("select fnd_user_s.nextval from dual"))
      {
        rs.next();
        id = rs.getInt(1);
      }
      try (PreparedStatement stmt = conn.prepareStatement(
             "insert into fnd_user (user_id, user_name, start_date, creation_date, created_by, last_update_date, "
             + "last_updated_by) values (:1, :2, sysdate, sysdate, :3, sysdate, :3)"))
      {
        stmt.setInt(1, id);
        stmt.setString(2, pUser.toUpperCase());
        stmt.setInt(3, mCtx.getUserId());
        stmt.executeUpdate();
      }
      // The password columns are filled by an update of the row just inserted, written the same
      // way as by changePassword.
      savePassword(conn, pUser, pPwd);
      pUserId.append(id);
      return true;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.createUser");
      return false;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  /**
   * Replaces a user's web password, given as stored, by a password of the
   * database kind.
   */
  public boolean upgradeWebPassword(String pUser, String pEncWebPwd, String pNewPwd)
  {
    Connection conn = mCtx.getLocalJDBCConnection("SessionManager.upgradeWebPassword");
    if (conn == null)
      return false;
    try
    {
      Object[] u = user(conn, pUser);
      // The stored web password must exist and equal pEncWebPwd exactly; savePassword then clears
      // it, so the same value cannot upgrade a second time.
      if (u == null || u[3] == null || !u[3].equals(pEncWebPwd))
      {
        getES().addMessage("FND", "SECURITY_APPL_WEB_PASSWORD_INVALID");
        return false;
      }
      // The policy check comes after the web password check, so a wrong web password is reported
      // first.
      if (!acceptable(pUser, pNewPwd))
        return false;
      savePassword(conn, pUser, pNewPwd);
      return true;
    }
    catch (SQLException e)
    {
      sqlError(e, "SessionManager.upgradeWebPassword");
      return false;
    }
    finally
    {
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }
}
