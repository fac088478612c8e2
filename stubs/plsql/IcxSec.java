/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * ICX_SEC: web sessions in ICX_SESSIONS, their attributes and transactions.
 * A session expires after the profile ICX_SESSION_TIMEOUT (minutes) without
 * use, when that is set.
 */
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.apps.fnd.security.AolSecurity;
import oracle.jdbc.driver.DatabaseSession;

public class IcxSec
{
  /** getid parameter: the session's user name. */
  public static final int PV_USERNAME = 99;

  private static final String COLUMNS = "session_id, user_id, responsibility_id, responsibility_application_id, "
    + "security_group_id, language_code, nls_language, date_format_mask, nls_date_language, "
    + "nls_numeric_characters, nls_sort, nls_territory, disabled_flag, "
    + "datediff('MINUTE', last_connect, sysdate)";

  /** The session's row as COLUMNS lists it, or null. */
  private static Object[] session(Connection conn, long sessionId) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement("select " + COLUMNS + " from icx_sessions where session_id = ?"))
    {
      ps.setLong(1, sessionId);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
        return null;
      Object[] row = new Object[14];
      for (int i = 0; i < row.length; i++)
        row[i] = rs.getObject(i + 1);
      return row;
    }
  }

  /** VALID, INVALID (unknown or disabled) or EXPIRED. */
  private static String status(DatabaseSession s, Object[] row) throws SQLException
  {
    if (row == null || "Y".equals(row[12]))
      return "INVALID";
    String timeout = FndProfile.resolve(s.getConnection(), "ICX_SESSION_TIMEOUT", ((Number)row[1]).intValue(),
                                        -1, -1);
    if (timeout != null && ((Number)row[13]).longValue() > Long.parseLong(timeout))
      return "EXPIRED";
    return "VALID";
  }

  public static String checkSession(DatabaseSession s, Long sessionId) throws SQLException
  {
    return status(s, session(s.getConnection(), sessionId));
  }

  /** A new session of the user, with the database session's language and NLS settings. */
  public static long createSession(DatabaseSession s, Long userId, String mode) throws SQLException
  {
    Connection conn = s.getConnection();
    long id = ((Number)Sql.value(conn, "select icx_sessions_s.nextval from dual")).longValue();
    Sql.update(conn, "insert into icx_sessions (session_id, user_id, responsibility_id, responsibility_application_id, "
               + "security_group_id, mode_code, language_code, nls_language, date_format_mask, nls_date_language, "
               + "nls_numeric_characters, nls_sort, nls_territory, disabled_flag, first_connect, last_connect, counter) "
               + "values (?, ?, -1, -1, 0, ?, ?, ?, ?, ?, ?, ?, ?, 'N', sysdate, sysdate, 0)",
               id, userId, mode, Userenv.userenv(conn, "LANG"), s.getNls("NLS_LANGUAGE"), s.getNls("NLS_DATE_FORMAT"),
               s.getNls("NLS_DATE_LANGUAGE"), s.getNls("NLS_NUMERIC_CHARACTERS"), s.getNls("NLS_SORT"),
               s.getNls("NLS_TERRITORY"));
    return id;
  }

  /**
   * Validates the session of an encrypted cookie, touching it when asked,
   * and hands back its ids and NLS settings.
   */
  public static boolean validateSessionPrivate(DatabaseSession s, String cEncryptedSessionId, String cFunctionCode,
      String cValidateOnly, Boolean cCommit, Boolean cUpdate, Long cResponsibilityId, Long cFunctionId,
      Long cRespApplId, Long cSecurityGroupId, String cValidateModeOn, String cTransactionId, Out sessionId,
      Out transactionId, Out userId, Out responsibilityId, Out respApplId, Out securityGroupId, Out languageCode,
      Out nlsLanguage, Out dateFormatMask, Out nlsDateLanguage, Out nlsNumericCharacters, Out nlsSort,
      Out nlsTerritory) throws SQLException
  {
    Connection conn = s.getConnection();
    long id;
    try
    {
      id = IcxCall.decrypt3(conn, cEncryptedSessionId);
    }
    catch (SQLException e)
    {
      return false;
    }
    Object[] row = session(conn, id);
    if (!valid(s, row, cValidateModeOn, cUpdate))
      return false;
    Out[] outs = { sessionId, userId, responsibilityId, respApplId, securityGroupId, languageCode, nlsLanguage,
                   dateFormatMask, nlsDateLanguage, nlsNumericCharacters, nlsSort, nlsTerritory };
    for (int i = 0; i < outs.length; i++)
      outs[i].value = row[i];
    transactionId.value = (cTransactionId == null) ? null : IcxCall.decrypt3(conn, cTransactionId);
    return true;
  }

  /** Validates a session by its id. */
  public static boolean validateSessionPrivate(DatabaseSession s, Long cSessionId, String cFunctionCode,
      String cValidateOnly, Boolean cCommit, Boolean cUpdate, Long cResponsibilityId, Long cFunctionId,
      Long cRespApplId, Long cSecurityGroupId, String cValidateModeOn, Long cTransactionId) throws SQLException
  {
    return valid(s, session(s.getConnection(), cSessionId), cValidateModeOn, cUpdate);
  }

  private static boolean valid(DatabaseSession s, Object[] row, String checkExpiry, Boolean update) throws SQLException
  {
    String status = status(s, row);
    if (!"VALID".equals(status) && !("EXPIRED".equals(status) && "N".equals(checkExpiry)))
      return false;
    if (Boolean.TRUE.equals(update))
      Sql.update(s.getConnection(), "update icx_sessions set last_connect = sysdate, counter = counter + 1 "
                 + "where session_id = ?", row[0]);
    return true;
  }

  public static String getSessionAttributeValue(Connection conn, String pName, Long pSessionId) throws SQLException
  {
    return (String)Sql.value(conn, "select value from icx_session_attributes where session_id = ? and name = ?",
                             pSessionId, pName);
  }

  public static void putSessionAttributeValue(Connection conn, String pName, String pValue, Long pSessionId)
    throws SQLException
  {
    Sql.update(conn, "merge into icx_session_attributes (session_id, name, value) key (session_id, name) "
               + "values (?, ?, ?)", pSessionId, pName, pValue);
  }

  /** A value of the session: PV_USERNAME gives its user's name; other parameters give null. */
  public static String getId(Connection conn, Integer nParam, String pTransactionId, Long pSessionId)
    throws SQLException
  {
    // This stub answers only PV_USERNAME and gives null for every other parameter, and it ignores
    // pTransactionId; the ICX_SEC package's getID also returns other values of the session, such
    // as the user id for its PV_USER_ID and PV_WEB_USER_ID parameters.
    if (nParam == null || nParam != PV_USERNAME)
      return null;
    return (String)Sql.value(conn, "select u.user_name from fnd_user u, icx_sessions s "
                             + "where s.user_id = u.user_id and s.session_id = ?", pSessionId);
  }

  public static long createTransaction(Connection conn, Long pSessionId) throws SQLException
  {
    long id = ((Number)Sql.value(conn, "select icx_transactions_s.nextval from dual")).longValue();
    Sql.update(conn, "insert into icx_transactions (transaction_id, session_id, disabled_flag, creation_date) "
               + "values (?, ?, 'N', sysdate)", id, pSessionId);
    return id;
  }

  /**
   * A transaction of a session for a function of a responsibility; sets
   * the package variables g_language_code (the session's language) and
   * g_menu_id (the menu given, else the responsibility's).
   */
  public static long createTransaction(DatabaseSession s, Long pSessionId, Long pRespApplId, Long pResponsibilityId,
      Long pSecurityGroupId, Long pMenuId, Long pFunctionId, String pFunctionType, Long pPageId) throws SQLException
  {
    Connection conn = s.getConnection();
    Object menu = (pMenuId != null) ? pMenuId : Sql.value(conn,
      "select menu_id from fnd_responsibility where responsibility_id = ? and application_id = ?",
      pResponsibilityId, pRespApplId);
    long id = createTransaction(conn, pSessionId);
    Sql.update(conn, "update icx_transactions set responsibility_application_id = ?, responsibility_id = ?, "
               + "security_group_id = ?, menu_id = ?, function_id = ?, function_type = ?, page_id = ? "
               + "where transaction_id = ?", pRespApplId, pResponsibilityId, pSecurityGroupId, menu, pFunctionId,
               pFunctionType, pPageId, id);
    s.put("ICX_SEC.G_LANGUAGE_CODE",
          Sql.value(conn, "select language_code from icx_sessions where session_id = ?", pSessionId));
    s.put("ICX_SEC.G_MENU_ID", menu);
    return id;
  }

  /** The cookie name: ICX_PARAMETERS.SESSION_COOKIE_NAME, else the database's identifier. */
  public static String getSessionCookieName(Connection conn) throws SQLException
  {
    String name = (String)Sql.value(conn, "select session_cookie_name from icx_parameters");
    return (name != null) ? name : FndWebConfig.databaseId(conn).toUpperCase();
  }

  public static void updateSessionContext(Connection conn, Long pApplicationId, Long pResponsibilityId,
                                          Long pSecurityGroupId, Long pSessionId) throws SQLException
  {
    Sql.update(conn, "update icx_sessions set responsibility_application_id = ?, responsibility_id = ?, "
               + "security_group_id = ? where session_id = ?", pApplicationId, pResponsibilityId,
               pSecurityGroupId, pSessionId);
  }

  /**
   * The run-function link of a function for a responsibility and session:
   * for a JSP, SERVLET or FORM function the servlet agent's RF.jsp with the
   * ids encrypted under the database id; for another type its own target,
   * the web agent followed by its web_html_call and parameters.
   */
  public static String createRfUrl(DatabaseSession s, Long pFunctionId, Long pApplicationId,
                                   Long pResponsibilityId, Long pSecurityGroupId, Long pSessionId) throws SQLException
  {
    Connection conn = s.getConnection();
    Object type = Sql.value(conn, "select type from fnd_form_functions where function_id = ?", pFunctionId);
    if (!"JSP".equals(type) && !"SERVLET".equals(type) && !"FORM".equals(type))
    {
      String web = FndProfile.resolve(conn, "APPS_WEB_AGENT", FndGlobal.userId(s), FndGlobal.respId(s),
                                      FndGlobal.respApplId(s));
      Object call = Sql.value(conn, "select web_html_call from fnd_form_functions where function_id = ?", pFunctionId);
      Object params = Sql.value(conn, "select parameters from fnd_form_functions where function_id = ?", pFunctionId);
      return (web == null) ? null : web + (web.endsWith("/") ? "" : "/") + ((call == null) ? "" : call)
        + ((params == null) ? "" : "?" + params);
    }
    String agent = FndProfile.resolve(conn, "APPS_SERVLET_AGENT", FndGlobal.userId(s), FndGlobal.respId(s),
                                      FndGlobal.respApplId(s));
    if (agent == null)
      return null;
    if (!agent.startsWith("http"))
      agent = "http://" + agent;
    int host = agent.indexOf('/', agent.indexOf("//") + 2);
    agent = ((host < 0) ? agent : agent.substring(0, host)) + "/OA_HTML/";
    String dbId = FndWebConfig.databaseId(conn);
    String f = pFunctionId + "\t" + pResponsibilityId + "\t" + pApplicationId + "\t" + pSecurityGroupId + "\t"
      + pSessionId + "\t";
    return agent + "jsp/fnd/RF.jsp?dbc=" + dbId + "&f=" + new AolSecurity().encrypt(dbId, (f.length() * 2 + 10) * 2 + 4, f);
  }

  /** The address that logs the user of a session in again. */
  public static String recreateUrl(DatabaseSession s, Long sessionId, String username) throws SQLException
  {
    String agent = FndProfile.resolve(s.getConnection(), "APPS_SERVLET_AGENT", FndGlobal.userId(s),
                                      FndGlobal.respId(s), FndGlobal.respApplId(s));
    if (agent == null || username == null)
      return null;
    return agent + (agent.endsWith("/") ? "" : "/") + "FNDLogin?username=" + username;
  }

  public static void setSessionNls(Connection conn, Long pSessionId, String pNlsLanguage, String pDateFormatMask,
      String pLanguageCode, String pDateLanguage, String pNumericCharacters, String pSortBits,
      String pTerritory) throws SQLException
  {
    Sql.update(conn, "update icx_sessions set nls_language = ?, date_format_mask = ?, language_code = ?, "
               + "nls_date_language = ?, nls_numeric_characters = ?, nls_sort = ?, nls_territory = ? "
               + "where session_id = ?", pNlsLanguage, pDateFormatMask, pLanguageCode, pDateLanguage,
               pNumericCharacters, pSortBits, pTerritory, pSessionId);
  }

  /** TRUE when the session existed and is now disabled. */
  public static boolean disableUserSession(Connection conn, Long cSessionId) throws SQLException
  {
    return Sql.update(conn, "update icx_sessions set disabled_flag = 'Y' where session_id = ?", cSessionId) > 0;
  }
}
