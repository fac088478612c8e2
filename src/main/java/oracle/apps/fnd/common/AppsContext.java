package oracle.apps.fnd.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.apps.fnd.security.DBConnectionObj;
import oracle.apps.fnd.security.SessionManager;

/**
 * The applications context: the environment read from a .dbc file, the
 * stores for messages, profiles and preferences, the SessionManager that
 * lends pooled database connections, and the log.
 */
public class AppsContext extends Context
{
  public static final String RCS_ID = "$Header: AppsContext.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  protected GenericFileManager m_genericFileManager;
  protected URLUtils m_urlUtils;

  /**
   * Caches of AppInfo by id and short name, and of LangInfo by language
   * code and NLS language.
   */
  protected Hashtable mAppIdInfoList = new Hashtable();
  protected Hashtable mAppShtNameInfoList = new Hashtable();
  protected Hashtable mLangCodeInfoList = new Hashtable();
  protected Hashtable mNLSLangInfoList = new Hashtable();

  /**
   * The session id each local connection was borrowed under.
   */
  private Hashtable mLocalConns = new Hashtable();

  /**
   * An empty context, with an empty environment store.
   */
  public AppsContext()
  {
    super();
    mEnvStore = new AppsEnvironmentStore(this);
  }

  /**
   * A context from a .dbc file.
   *
   * @param pDBCFile path of the .dbc file
   */
  public AppsContext(String pDBCFile)
  {
    this();
    ((AppsEnvironmentStore)mEnvStore).loadDbcFile(pDBCFile);
    mResStore = new DBResourceStore(this);
    mSessionManager = new SessionManager(this);
    mProfsStore = new AppsProfileStore(this);
    mPrefsStore = new DBPreferenceStore(this);
    m_genericFileManager = new GenericFileManager(this);
    m_urlUtils = new URLUtils(this);
    setDBID();
    initLog();
  }

  /**
   * A context over one connection that the caller owns.
   *
   * @param pConn Connection to use
   */
  public AppsContext(Connection pConn)
  {
    this();
    mConn = pConn;
  }

  /**
   * Copy constructor.
   */
  public AppsContext(AppsContext ctx)
  {
    super(ctx);
    m_genericFileManager = (GenericFileManager)AOLCloneableUtils.clone(this, ctx.m_genericFileManager);
    m_urlUtils = (URLUtils)AOLCloneableUtils.clone(this, ctx.m_urlUtils);
    mAppIdInfoList = ctx.mAppIdInfoList;
    mAppShtNameInfoList = ctx.mAppShtNameInfoList;
    mLangCodeInfoList = ctx.mLangCodeInfoList;
    mNLSLangInfoList = ctx.mNLSLangInfoList;
  }

  /**
   * Without a SessionManager the connection is the caller's: it is only
   * forgotten, not returned.
   */
  public void releaseJDBCConnection(Connection pConn, String pSessionId)
  {
    if (mSessionManager != null)
      super.releaseJDBCConnection(pConn, pSessionId);
    else if (pConn == mConn)
      mConn = null;
  }

  /**
   * Like getJDBCConnection(Object, String), borrowing protected if asked.
   */
  public Connection getJDBCConnection(Object pThis, String pSessionId, boolean pIsProtected)
  {
    try
    {
      if (mConn != null && mConn.isClosed())
        mConn = null;
    }
    catch (SQLException e)
    {
      mConn = null;
    }
    if (mConn == null)
    {
      DBConnectionObj connObj = borrowConnection(pThis, pSessionId, pIsProtected);
      if (connObj != null)
        mConn = connObj.getConnection();
    }
    return mConn;
  }

  /**
   * Borrows a connection of its own, apart from the shared one. Release it
   * with releaseLocalJDBCConnection.
   *
   * @return the connection, or null
   */
  public Connection getLocalJDBCConnection()
  {
    return getLocalJDBCConnection(null, getSessionId());
  }

  public Connection getLocalJDBCConnection(Object pOwner)
  {
    return getLocalJDBCConnection(pOwner, getSessionId());
  }

  public Connection getLocalJDBCConnection(Object pOwner, String pSessionId)
  {
    DBConnectionObj connObj = borrowConnection(pOwner, pSessionId, false);
    if (connObj == null)
      return null;
    mLocalConns.put(connObj.getConnection(), pSessionId);
    return connObj.getConnection();
  }

  /**
   * Returns a local connection; null or a connection already returned is
   * ignored.
   */
  public void releaseLocalJDBCConnection(Connection pConn)
  {
    if (pConn == null)
      return;
    String sessionId = (String)mLocalConns.remove(pConn);
    if (sessionId != null && mSessionManager != null)
      mSessionManager.returnConnection(pConn, sessionId);
  }

  private void sqlError(SQLException e, String pRoutine)
  {
    mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
    mErrorStack.addToken("ERRNO", e.getErrorCode());
    mErrorStack.addToken("REASON", e.toString());
    mErrorStack.addToken("ROUTINE", pRoutine);
  }

  private int getEnvInt(String pName)
  {
    try
    {
      return Integer.parseInt(mEnvStore.getEnv(pName));
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  /**
   * @return env USER_ID, or -1 when it is not set
   */
  public int getUserId()
  {
    return getEnvInt("USER_ID");
  }

  public int getRespId()
  {
    return getEnvInt("RESP_ID");
  }

  public int getRespApplId()
  {
    return getEnvInt("RESP_APPL_ID");
  }

  /**
   * @return the session's language code, env DISPLAY_LANGUAGE
   */
  public String getCurrLangCode()
  {
    return mEnvStore.getEnv("DISPLAY_LANGUAGE");
  }

  /**
   * Sets the language code under both its names, DISPLAY_LANGUAGE and LANG_CODE.
   */
  public void setCurrLang(String pLangCode)
  {
    mEnvStore.setEnv("DISPLAY_LANGUAGE", pLangCode);
    mEnvStore.setEnv("LANG_CODE", pLangCode);
  }

  /**
   * Sets the NLS values that the next borrowed connection is given.
   */
  public void setNLSContext(String pNlsLanguage, String pNlsDateFormat, String pNlsDateLanguage,
                            String pNlsNumericCharacters, String pNlsSort, String pNlsTerritory)
  {
    mEnvStore.setEnv("NLS_LANGUAGE", pNlsLanguage);
    mEnvStore.setEnv("NLS_DATE_FORMAT", pNlsDateFormat);
    mEnvStore.setEnv("NLS_DATE_LANGUAGE", pNlsDateLanguage);
    mEnvStore.setEnv("NLS_NUMERIC_CHARACTERS", pNlsNumericCharacters);
    mEnvStore.setEnv("NLS_SORT", pNlsSort);
    mEnvStore.setEnv("NLS_TERRITORY", pNlsTerritory);
  }

  private static final String[] NLS_NAMES = { "NLS_LANGUAGE", "NLS_TERRITORY", "NLS_DATE_FORMAT",
    "NLS_DATE_LANGUAGE", "NLS_NUMERIC_CHARACTERS", "NLS_SORT" };

  /**
   * Gives the database session of pConn the env NLS values.
   *
   * @return false, with a message on the ErrorStack, if that failed
   */
  public boolean setNLSInDB(Connection pConn)
  {
    CallableStatement cStmt = null;
    try
    {
      cStmt = pConn.prepareCall("begin dbms_session.set_nls(:1, :2); end;");
      for (int i = 0; i < NLS_NAMES.length; i++)
      {
        String value = mEnvStore.getEnv(NLS_NAMES[i]);
        if (value == null)
          continue;
        cStmt.setString(1, NLS_NAMES[i]);
        cStmt.setString(2, "'" + value.replace("'", "''") + "'");
        cStmt.execute();
      }
      return true;
    }
    catch (SQLException e)
    {
      sqlError(e, "AppsContext.setNLSInDB");
      return false;
    }
    finally
    {
      try { if (cStmt != null) cStmt.close(); } catch (SQLException e) { }
    }
  }

  /**
   * The language known by pLangCode or, when that is null, by pNlsLanguage;
   * read through pConn the first time.
   *
   * @return the language, or null if there is none such
   */
  public LangInfo getLangInfo(String pLangCode, String pNlsLanguage, Connection pConn)
  {
    LangInfo info = (LangInfo)((pLangCode != null) ? mLangCodeInfoList.get(pLangCode)
                                                   : mNLSLangInfoList.get(pNlsLanguage));
    if (info != null || pConn == null)
      return info;
    String sql = "select language_code, nls_language, nls_territory, nls_codeset, installed_flag, "
      + "description from fnd_languages where "
      + ((pLangCode != null) ? "language_code = :1" : "nls_language = :1");
    try (PreparedStatement stmt = pConn.prepareStatement(sql))
    {
      stmt.setString(1, (pLangCode != null) ? pLangCode : pNlsLanguage);
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        info = new LangInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                            rs.getString(5), rs.getString(6));
        mLangCodeInfoList.put(info.getLangCode(), info);
        mNLSLangInfoList.put(info.getNLSLanguage(), info);
      }
      rs.close();
    }
    catch (SQLException e)
    {
      sqlError(e, "AppsContext.getLangInfo");
    }
    return info;
  }

  /**
   * @return the application of that short name, or null if there is none
   */
  public AppInfo getAppInfo(String pAppShortName)
  {
    AppInfo info = (AppInfo)mAppShtNameInfoList.get(pAppShortName);
    if (info != null)
      return info;
    Connection conn = getLocalJDBCConnection("AppsContext.getAppInfo");
    if (conn == null)
      return null;
    try (PreparedStatement stmt = conn.prepareStatement(
           "select application_id, application_short_name, application_name, basepath "
           + "from fnd_application_vl where application_short_name = :1"))
    {
      stmt.setString(1, pAppShortName);
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        info = new AppInfo(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4));
        mAppShtNameInfoList.put(pAppShortName, info);
        mAppIdInfoList.put(Integer.valueOf(info.getId()), info);
      }
      rs.close();
    }
    catch (SQLException e)
    {
      sqlError(e, "AppsContext.getAppInfo");
    }
    finally
    {
      releaseLocalJDBCConnection(conn);
    }
    return info;
  }

  /**
   * Sets env DB_ID to the database's identifier, unless it is set already.
   * Without a connection of its own it reads it over a guest connection,
   * since a pooled one would be borrowed before its identifier is known.
   */
  protected void setDBID()
  {
    if (mEnvStore == null || mEnvStore.getEnv("DB_ID") != null)
      return;
    Connection conn = (mConn != null) ? mConn
      : (mSessionManager != null) ? mSessionManager.makeGuestConnection() : null;
    if (conn == null)
      return;
    try (PreparedStatement stmt = conn.prepareStatement("select fnd_web_config.database_id from dual"))
    {
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
        mEnvStore.setEnv("DB_ID", rs.getString(1));
      rs.close();
    }
    catch (SQLException e)
    {
      // DB_ID stays unset.
    }
    finally
    {
      if (conn != mConn)
        try { conn.close(); } catch (SQLException e) { }
    }
  }

  /**
   * Creates the log, which reads its settings from the profile store.
   */
  protected void initLog()
  {
    mLog = new AppsLog(this);
  }
}
