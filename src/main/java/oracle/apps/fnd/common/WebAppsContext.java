package oracle.apps.fnd.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;

import oracle.apps.fnd.security.SessionManager;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * The purpose of this class is to hold the applications context pertaining
 * to a webUI request. The design aspect, and the implementation remains the
 * same, as in the AppsContext class, with additional ICX session handling
 * for web applications.
 *
 */

public class WebAppsContext extends AppsContext {

   //==========================================================
   // Constants, Data  and Static Member Variables
   //==========================================================

   //===============================================
   // RCS header for identifying version information
   //===============================================
   public static final String RCS_ID =
   "$Header: WebAppsContext.java 115.99 2002/02/06 20:02:00 builder ship $";
   public static final boolean RCS_ID_RECORDED =
   VersionInfo.recordClassVersion(RCS_ID    , "oracle.apps.fnd.common");

   // ====  [STATIC] ====

   private static Hashtable mStAppIdInfoList;
   /**
    * The info caches are static and shared by every instance; init() assigns them to the instance
    * fields.
    */
   private static Hashtable mStAppShtNameInfoList;
   private static Hashtable mStLangCodeInfoList;
   private static Hashtable mStNLSLangInfoList;
   private String m_encryptedSessionId;
   /**
    * Set by the first init(); it stays true for the life of the class.
    */
   static boolean mLoaded = false;

   // ====  [INSTANCE] ====

   private static final Object SESSION = new Object();
   /**
    * Session id and time of the last VALID result from checkSession(int).
    */
   private int m_cachedCheckSessionID;
   private long m_cachedCheckSessionTime;


   //==========================================================
   // Constructors
   //==========================================================
   
   /**
    * Class Constructor :
    *
    * @param pDBCFileName - String containing the DBC file context.
    *
    */
   public WebAppsContext(String pDBCFileName) {
      String tMethodName = "WebAppsContext(String)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      load(pDBCFileName);
      init();
      setDBID();
      initLog();

      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }



   /**
    * Class Constructor :
    *
    * @param pWebHost - String containing Web Server host name.
    * @param pWebPort - String containing Web Server port number.
    * @param pDBCFileName - String containing the DBC file context.
    *
    */
   public WebAppsContext(String pWebHost, String pWebPort, String pDBCFileName) {
      String tMethodName = "WebAppsContext(String, String, String)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      load(pWebHost, pWebPort, pDBCFileName);
      init();
      setDBID();
      initLog();

      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }


   /**
    * Class Constructor :
    * If both pWebHost and pWebPort are null, pDBCFileName is loaded directly.
    *
    * @param pWebHost - String containing Web Server host name.
    * @param pWebPort - String containing Web Server port number.
    * @param pDBCFileName - String containing the DBC file context.
    * @param encryptedSessionId encrypted ICX session id
    */
   public WebAppsContext(String pWebHost, String pWebPort, String pDBCFileName, String encryptedSessionId) {
      final String tMethodName = "WebAppsContext(String, String, String, String)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      // A path is generated from host and port only when at least one of them is given. Otherwise
      // pDBCFileName is used as given.
      if ((pWebHost == null) && (pWebPort == null)) {
         load(pDBCFileName);
      }
      else {
         load(pWebHost, pWebPort, pDBCFileName);
      }
      init();
      setDBID();
      initLog();
      // Only the encrypted id is kept here; getCurrentSessionId decrypts it on first use.
      m_encryptedSessionId = encryptedSessionId;
      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }

   /**
    * Class Constructor :
    *
    * Create an empty Apps Context.
    *
    */
   private WebAppsContext() {
      super();
      setDBID();
      final String tMethodName = "WebAppsContext()";
      writeToLog(tMethodName, "BEGIN/END", Log.PROCEDURE);
   }

   /**
    * Class Constructor :
    *
    * @param pConn - Connection to use
    */
   public WebAppsContext(Connection pConn) {
      super(pConn);
      setDBID();
      final String tMethodName = "WebAppsContext(Connection)";
      writeToLog(tMethodName, "BEGIN/END", Log.PROCEDURE);
   }


   /**
    * Class Constructor :
    * This method is only for internal use
    */
   protected WebAppsContext(WebAppsContext ctx) {
      super(ctx);
      setDBID();
      final String tMethodName = "WebAppsContext(WebAppsContext)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      m_encryptedSessionId     = ctx.m_encryptedSessionId;
      mLoaded                 = mLoaded;

      // The copy carries the last VALID check, so it also skips the database for the rest of the
      // five-minute window.
      m_cachedCheckSessionID = ctx.m_cachedCheckSessionID;
      m_cachedCheckSessionTime = ctx.m_cachedCheckSessionTime;

      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }


   //==========================================================
   // Public Methods
   //==========================================================

   /**
    * Check to see if the session is still valid.
    **/
   public String checkSession() {
      int sessionID = -1;
      try {
         // An absent or non-numeric ICX_SESSION_ID returns null without contacting the database.
         sessionID = Integer.parseInt(getEnvStore().getEnv("ICX_SESSION_ID"));
      } catch (Exception e) {
         return null;
      }
      return checkSession(sessionID);
   }

   public String checkSession(String cookie) {
      int sessionID = decryptSessionCookie(cookie);
      return checkSession(sessionID);
   }

   public String checkSession(int sessionID) {

      // Only a VALID result is cached, and the cache applies only to the same id within 300000 ms
      // (5 minutes). For example, a check at t=0 followed by one at t=299999 skips the database,
      // but one at t=300000 calls it again. The cached time starts at 0, so the first check always
      // reaches the database.
      if (sessionID==m_cachedCheckSessionID && System.currentTimeMillis()-m_cachedCheckSessionTime < 300000L)
          return "VALID";
  
      Connection conn = getLocalJDBCConnection();
      if (conn == null ) {
          return null;
      }         

      String result = null;
      OracleCallableStatement stmt = null;

      try {
          String sql =  "begin :1 := ICX_SEC.CHECK_SESSION(:2); end;";
          stmt = (OracleCallableStatement) conn.prepareCall(sql);
          stmt.setInt(2, sessionID);
          // The status string returned by CHECK_SESSION is read into a buffer of up to 20
          // characters.
          stmt.registerOutParameter(1,Types.VARCHAR,0,20);
          stmt.execute();
          result = stmt.getString(1);
          if ("VALID".equals(result)) {
              // The id and the timestamp are written together under a lock. The lock object is
              // static, so all instances share it.
              synchronized (SESSION) {
                  this.m_cachedCheckSessionID = sessionID;
                  this.m_cachedCheckSessionTime = System.currentTimeMillis();
              }
          }
      } catch (SQLException sqlx) {
          mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
          mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
          mErrorStack.addToken("REASON", sqlx.toString());
          mErrorStack.addToken("ROUTINE", "ICX_SEC.CHECK_SESSION");
          mErrorStack.addStackTrace(sqlx);
      } finally {
          try {
              if (stmt != null) stmt.close();
              releaseLocalJDBCConnection(conn);
          } catch (Exception e) { }
      }
      // Null means no connection or a database error; otherwise the status from CHECK_SESSION is
      // returned as is.
      return result;
   }


   /**
    * Validates the passed session via a call to icx_sec.
    * The session validation rules depend upon the current Session sharing
    * related profile options.
    *
    * This method calls validateSession(String, boolean, String)
    * with no encrypted transaction id.
    *
    * @param pCookieValue  ICX cookie value.
    * @param pCheckExpiry Boolean indicating whether to perform session
    *                    expiry check. Should be true.
    * @return boolean    true if current session is valid, false otherwise.
    *
    **/
   public boolean validateSession(String pCookieValue, boolean pCheckExpiry) {

      String tMethodName = "validateSession(String, boolean)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      boolean ret = false;

      ret = validateSession(pCookieValue, pCheckExpiry,null);

      writeToLog(tMethodName, "END: returning validateSession(String, boolean, -1)", Log.PROCEDURE);

      return ret;
   }

   public boolean validateSession(String  pCookieValue, boolean pCheckExpiry,String pEncryptedTranxId){
	
	 String tMethodName = "newValidateSession(String, boolean, String)";
	 writeToLog(tMethodName,"BEGIN", Log.PROCEDURE);

         boolean retval = false;
         Connection localConn=getLocalJDBCConnection("WebAppsContext.doValidateSession");
         if (localConn==null) {
           writeToLog(tMethodName, "END: returning false", Log.PROCEDURE);
           return false;
         }

         // PL/SQL BOOLEAN cannot be bound through JDBC, so the result is turned into a
         // one-character 'T' or 'F' in :17. The binds are positional: :1 is the cookie, :2 the
         // expiry flag, :3 the encrypted transaction id, and :4 to :16 are outputs.
         String sql = "DECLARE retb BOOLEAN; retval VARCHAR2(1); " +
                       "BEGIN" +
                       " retb:=ICX_SEC.VALIDATESESSIONPRIVATE(" +
                       "   :1 ," +
                       "   NULL," +
                       "   'Y',"+
                       "   TRUE," +
                       "   TRUE," +
                       "   NULL," +
                       "   NULL," +
                       "   NULL," +
                       "   NULL," +
                       "  :2," +
                       "  :3," +
                       "  :4," +
                       "  :5," +
                       "  :6," +
                       "  :7," +
                       "  :8," +
                       "  :9," +
                       "  :10," +
                       "  :11," +
                       "  :12," +
                       "  :13," +
                       "  :14," +
                       "  :15," +
                       "  :16);" +
                       "  IF (retb=TRUE) THEN retval:='T'; " +
                       " ELSE retval:='F' ;" +
                       "END IF; " +
                       " :17:=retval; "+
                       " END; ";

         String res = "";
         OracleCallableStatement cStmt = null;
         try {
            cStmt=(OracleCallableStatement)localConn.prepareCall(sql);
            cStmt.setString(1,pCookieValue);
            // A missing encrypted transaction id is bound as SQL NULL.
            if (pEncryptedTranxId == null) {
		    cStmt.setNull(3,java.sql.Types.VARCHAR);
            }
            else {
		    cStmt.setString(3,pEncryptedTranxId);
            }

	    if (pCheckExpiry == true )
	         cStmt.setString(2,"Y");
	    else
	    	cStmt.setString(2,"N");

			 // Output parameters
            int c = 4;
            // Registration order must match the positions :4 to :16 in the call and the read order
            // below. Shifting one line misaligns every later value.
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_session_id
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_tranx_id
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_user_id
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_resp_id
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_resp_appl_id
            cStmt.registerOutParameter(c++,Types.INTEGER);  //x_security_grp_id
            cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_language_code
            cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_nls_language
	    // Position 10 has no label but is read back as the date format below, so it is wider (100)
	    // than the other NLS values.
	    cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 100);
        cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_nls_date_lang
        cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_nls_numeric
        cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_nls_sort
        cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 30);  //x_nls_territory
        cStmt.registerOutParameter(c++,Types.VARCHAR, 0, 1);
						
            cStmt.execute();
            // After fourteen registrations starting at 4, c is 18; the pre-decrement reads
            // parameter 17, the 'T'/'F' flag written at the end of the PL/SQL block.
            res = cStmt.getString(--c);
            writeToLog(tMethodName, "validateSession result from PL/SQL: " + res, Log.STATEMENT);
            retval = res.equals("T");
           
            if (retval) {
               // Sets the NLS parameters for the DB session
               c=4;
               int sessionid = cStmt.getInt(c++);
               int tranxid = cStmt.getInt(c++);
               int userid = cStmt.getInt(c++);
               int respid = cStmt.getInt(c++);
               int appid = cStmt.getInt(c++);
               int secgpid = cStmt.getInt(c++);
               String language_code = cStmt.getString(c++);
               String nls_language = cStmt.getString(c++);
               String nls_date_format = cStmt.getString(c++);
               String nls_date_lang = cStmt.getString(c++);
               String nls_numeric = cStmt.getString(c++);
               String nls_sort = cStmt.getString(c++);
               String nls_territory = cStmt.getString(c++);
	      setNLSContext(nls_language, nls_date_format,nls_date_lang,nls_numeric,nls_sort, nls_territory );
	      // String.valueOf on a null language code stores the text "null", not an absent value.
	      mEnvStore.setEnv("DISPLAY_LANGUAGE",String.valueOf(language_code));
	      ((AppsEnvironmentStore)mEnvStore).clearScDependencies();
	      mEnvStore.setEnv("USER_ID",String.valueOf(userid));
	      mEnvStore.setEnv("RESP_APPL_ID",String.valueOf(appid));
	      mEnvStore.setEnv("RESP_ID",String.valueOf(respid));
	      mEnvStore.setEnv("SECURITY_GROUP_ID", String.valueOf(secgpid));
	      mEnvStore.setEnv("ICX_SESSION_ID",String.valueOf(sessionid));
	      mEnvStore.setEnv("ICX_TRANSACTION_ID",String.valueOf(tranxid));
	      mEnvStore.setEnv("ICX_SESSION_COOKIE_VALUE",pCookieValue);
	      mEnvStore.setEnv("ICX_ENC_TRANSACTION_ID",pEncryptedTranxId);
	      // Cached profile values are dropped after the user and responsibility change, so later
	      // lookups use the new ids.
	      mProfsStore.clear();
           
            }
            else {
                // Returning here still runs the finally block, which closes the statement and
                // releases the connection.
                mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
                return false;
            }
         } catch (SQLException sqlx) {

            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
            mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
            mErrorStack.addToken("REASON", sqlx.toString());
            mErrorStack.addToken("ROUTINE", "ICX_SEC.VALIDATESESSIONPRIVATE");
            mErrorStack.addStackTrace(sqlx);
            retval = false;

         } finally {
            try{
               if(cStmt!=null) cStmt.close();
                releaseLocalJDBCConnection(localConn);
            }catch(Exception ex){}
         }

         writeToLog(tMethodName,"END: returning " + retval, Log.PROCEDURE);
	return(retval);
   }


   /**
    * Validates the passed session via a call to icx_sec with session validation
    * check control options set to true.
    *
    * @param pCookieValue int cookie value
    * @return boolean    true if current session is valid, false otherwise.
    *
    **/
   public boolean validateSession(String pCookieValue) {
   
      String tMethodName = "validateSession(String)";
      writeToLog(tMethodName, "BEGIN/END: returning validateSession(String, true)", Log.PROCEDURE);

      return (validateSession(pCookieValue,true,null));
   }


   /**
    * Validates the passed session via a call to icx_sec with session validation
    * check control options set to true.
    *
    * @param pCookieValue String cookie value
    * @param pEncryptedTranxId String encrypted tranx id
    * @return boolean    true if current session is valid, false otherwise.
    *
    **/
   public boolean validateSession(String pCookieValue, String pEncryptedTranxId) {
   
      String tMethodName = "validateSession(String, String)";

      writeToLog(tMethodName, "BEGIN/END: returning validateSession(String, true, int)", Log.PROCEDURE);

      return (validateSession(pCookieValue, true, pEncryptedTranxId));
   }

   /**
    * Validates the passed session via a call to icx_sec with Session validation
    * check control options set to true.
    *
    * @param pSessionId int session ID
    * @param pCheckExpiry Indicates whether to perform session expiry check
    * @return boolean    true if current session is valid, false otherwise.
    *
    **/
   public boolean validateSession(int pSessionId, boolean pCheckExpiry) {
      String tMethodName = "validateSession(int, boolean)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      writeToLog(tMethodName, "END: returning doValidateSession(int, boolean, -1)", Log.PROCEDURE);

      // doValidateSession only checks the session. On success, init loads the user, responsibility
      // and NLS values from ICX_SESSIONS. Its result is not used, so the return value reflects
      // validation alone.
      boolean ret = doValidateSession(pSessionId, pCheckExpiry, -1);
      if (ret) {
         init(pSessionId, pCheckExpiry);
      }

      return ret;
   }

   public boolean validateSession(int pSessionId, boolean pCheckExpiry, int pTranxId) {
      String tMethodName = "validateSession(int, boolean, int)";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      writeToLog(tMethodName, "END: returning doValidateSession(int, boolean, int)", Log.PROCEDURE);

      boolean ret = doValidateSession(pSessionId, pCheckExpiry, pTranxId);
      if (ret) {
         init(pSessionId, pCheckExpiry);
      }

      return ret;
   }
   /**
    * Validates the current session via a call to icx_sec with Session validation
    * check control options set to true.
    *
    * @return boolean    true if current session is valid, false otherwise.
    *
    **/
   public boolean validateSession() {
      int sessionId;
      final String tMethodName = "validateSession()";
      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);

      sessionId = this.getCurrentSessionId();
      // -1 means neither the environment store nor an encrypted cookie gave a session id.
      if (sessionId == -1) {
         return false;
      }
      else {
        writeToLog(tMethodName, "END: returning doValidateSession(int, true, -1)", Log.PROCEDURE);
         boolean ret = doValidateSession(sessionId, true, -1);
         if (ret) {
            init(sessionId, true);
         }
         return ret;
      }
   }

   /**
    *
    * <P>Retrieve the current session id.
    * The session Id is taken from the environment Store, or else
    * decrypted from the encrypted session id.
    *
    * @return    The Session Id
    */
   public int getCurrentSessionId() {
      String tMethodName = "getCurrentSessionId()";

      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      String sessionIdStr;
      int sessionId;

      // Check if the session id is already set.
      sessionIdStr = mEnvStore.getEnv("ICX_SESSION_ID");
      if (sessionIdStr!=null) {
          writeToLog(tMethodName, "END", Log.PROCEDURE);
          // A non-numeric stored value throws NumberFormatException to the caller.
          return (new Integer(sessionIdStr)).intValue();
      }

      // if no session id yet, first try to get encrypted cookie and decrypt it
      if (m_encryptedSessionId!=null) {
         // The decrypted id is stored even when decryption failed and returned -1. Later calls
         // then read -1 back from the store without decrypting again.
         sessionId = decryptSessionCookie(m_encryptedSessionId);
         mEnvStore.setEnv("ICX_SESSION_ID",String.valueOf(sessionId));
         writeToLog(tMethodName, "END", Log.PROCEDURE);
         return sessionId;      
      }

      // no session
      mErrorStack.addMessage("FND", "getCurrentSessionId failed.");
      writeToLog(tMethodName, "END: returning -1", Log.PROCEDURE);
      return -1;
   }

	public boolean isLoaded() {
		return mLoaded;
	}

	public WebAppsContext copy() {
		String tMethodName = "copy()";

		writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
		WebAppsContext ctx = null;
		ctx = new WebAppsContext(this);

		writeToLog(tMethodName, "END", Log.PROCEDURE);

		return ctx;
	}

   /**
    * clone returns a copy made by the copy constructor, not by Object.clone.
    */
   public Object clone() {	
	    return copy();
   }


   /**
    * Generates the DBC file path using information passed and returns it.
    * Delegates the method to AppsEnvironmentStore class.
    *
    * @param pWebHost - Web Host name for which DBC path needs to be generated.
    * @param pWebPort - Web Port number for which DBC path needs to be generate
    * @param pDBCFileName - Name of the DBC file.
    */
   public String generateDBCPath(String pWebHost, String pWebPort, String pDBCFileName) {
      final String tMethodName = "generateDBCPath()";
      writeToLog(tMethodName, "BEGIN/END", Log.PROCEDURE);
      return ((AppsEnvironmentStore)mEnvStore).generateDBCPath(pWebHost, pWebPort, pDBCFileName);
   }


   /**
    * Returns the session attribute value.
    * If value exists, returns the value. Else, returns the name passed.
    *
    * @param  pName String name of the attribute.
    * @return String session value.
    */
   public String getSessionAttribute(String pName) {
      String pSessionId = mEnvStore.getEnv("ICX_SESSION_ID");

      if (pSessionId!=null) {
         return getSessionAttribute(pName, new Integer(pSessionId).intValue());
      }

      // With no session id, the attribute name itself is returned, matching the fallback of the
      // two-argument form.
      return pName;
   }

   /**
    * Returns the session attribute value based
    * on session id and attribute name passed.
    * If value exists, returns the value. Else, returns the name passed.
    *
    * @param  pName String attribute name.
    * @param  pSessionId int ICX session ID.
    * @return session attribute value.
    */
   public String getSessionAttribute(String pName, int pSessionId) {
      String tMethodName = "getSessionAttribute()";
      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      // pName stays the result when there is no connection, a database error, or a null value.
      String value = pName;
      String sql = "declare val varchar2(256); begin :1 := icx_sec.GETSESSIONATTRIBUTEVALUE(:2,:3);end;";
      Connection localConn = getLocalJDBCConnection("WebAppsContext.getSessionAttribute");
      Connection aConn = localConn;
      OracleCallableStatement cStmt = null;

      if (aConn!=null) {
         try {
            cStmt=(OracleCallableStatement)aConn.prepareCall(sql);
            cStmt.setString(2,pName);
            cStmt.setInt(3,pSessionId);
            // The attribute value may be up to 4000 characters.
            cStmt.registerOutParameter(1,Types.VARCHAR,0,4000);
            cStmt.execute();
            if (cStmt.getString(1)!=null) {
                value = cStmt.getString(1);
            }
	   }
	   catch (SQLException sqlx) 
	   {
               mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
               mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
               mErrorStack.addToken("REASON", sqlx.toString());
               mErrorStack.addToken("ROUTINE", "WebAppsContext.getSessionAttribute");
               mErrorStack.addStackTrace(sqlx);
           }
	   finally 
	   {
              try{
                 if(cStmt!=null) cStmt.close();
                 releaseLocalJDBCConnection(localConn);
              } 
              catch(Exception ex){}
           }
      }

      writeToLog(tMethodName, "END", Log.PROCEDURE);

      return value;
   }


   /**
    * Set the session attribute value.
    *
    * @param  pName String attribute name.
    * @param  pValue String attribute value.
    */

   public void setSessionAttribute(String pName, String pValue) {
      String tMethodName = "setSessionAttribute(String, String)";
      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      String pSessionId = mEnvStore.getEnv("ICX_SESSION_ID");
      if (pSessionId!=null) {
         setSessionAttribute(pName, pValue, new Integer(pSessionId).intValue());
      }
      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }

   /**
    * Set the session attribute value base on the ICX session ID passed.
    *
    * @param  pName String attribute name.
    * @param  pValue String attribute value.
    * @param  pSessionId int ICX session ID.
    */
   public void setSessionAttribute(String pName, String pValue, int pSessionId) {
      String tMethodName = "setSessionAttribute(String, String, int)";
      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      String sql = "begin icx_sec.PUTSESSIONATTRIBUTEVALUE(:1,:2,:3); end;";
      Connection localConn = getLocalJDBCConnection("WebAppsContext.setSessionAttribute");
      Connection aConn = localConn;
      PreparedStatement pStmt = null;

      if (aConn!=null) {

         try {
            pStmt=aConn.prepareStatement(sql);
            pStmt.setString(1,pName);
            pStmt.setString(2,pValue);
            pStmt.setInt(3,pSessionId);
            pStmt.execute();
         } catch (SQLException sqlx) {
            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
            mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
            mErrorStack.addToken("REASON", sqlx.toString());
            mErrorStack.addToken("ROUTINE", "WebAppsContext.setSessionAttribute");
            mErrorStack.addStackTrace(sqlx);
         } finally {
            try{
               if(pStmt!=null) pStmt.close();
               releaseLocalJDBCConnection(localConn);
            } catch(Exception ex){ }
         }
      }

      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }

   /**
    * Disables a Session.
    *
    * @param  pCookieValue String The ICX cookie value to run the session.
    */
   public boolean disableUserSession(String pCookieValue) {
      // Also set ICX_SESSION_COOKIE_VALUE here.
      int sessionId = decryptSessionCookie(pCookieValue);

      // -1 from decryption means the cookie could not be decoded; nothing is stored in that case.
      if (sessionId==-1) {
         return false;
      }

      mEnvStore.setEnv("ICX_SESSION_COOKIE_VALUE", pCookieValue);

      return disableUserSession(sessionId);
   }

   /**
    * Disable current session used in current the transaction.
    *
    */
   public boolean disableUserSession() {
      try {
         // Integer.parseInt(null) also throws NumberFormatException, so an absent session id
         // returns false.
         int sessionId = Integer.parseInt(mEnvStore.getEnv("ICX_SESSION_ID"));
         return disableUserSession(sessionId);
      } catch (NumberFormatException e) { }

      return false;
   }

   /**
    * Get userId, employeeId, etc.
    * @param pParam
    * @param pSessionId
    * @return userId or employeeId
    */
   public String		getID(int pParam, int pSessionId) {
      String value = null;
      String sql = "begin :1 := icx_sec.GETID(:2,:3,:4);end;";
      Connection localConn = getLocalJDBCConnection("WebAppsContext.getID");
      Connection aConn = localConn;
      OracleCallableStatement cStmt = null;

      if (aConn!=null) {
         try {
	    cStmt=(OracleCallableStatement)aConn.prepareCall(sql);
            cStmt.setInt(2,pParam);
            cStmt.setNull(3,Types.VARCHAR);
            cStmt.setInt(4,pSessionId);
            cStmt.registerOutParameter(1,Types.VARCHAR,0,110);
            cStmt.execute();
            value = cStmt.getString(1);

         } catch (SQLException sqlx) {
            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
	    mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
	    mErrorStack.addToken("REASON", sqlx.toString());
	    mErrorStack.addToken("ROUTINE", "WebAppsContext.getID");
	    mErrorStack.addStackTrace(sqlx);
	    value = null;		
         } finally {
            try{
               if(cStmt!=null) cStmt.close();
               releaseLocalJDBCConnection(localConn);
            } catch(Exception ex){}
         }
      }

      return value;
   }

   /**
    * Get a specific ID param for the current session.
    * @param pParam
    * @return String value.
    */

   public String getID(int pParam) {
      String pSessionId = mEnvStore.getEnv("ICX_SESSION_ID");

      if (pSessionId!=null) {
         return getID(pParam, new Integer(pSessionId).intValue());
      }

      // With no session id, the parameter number is returned as text.
      return String.valueOf(pParam);
   }

   /**
    * Creates a Session with a new Session Id.
    *
    * @param pUserId int User Id
    * @return      true if creation is successful, else false
    */
   public boolean createSession(int pUserId) {
      int sessionId = -1;
      String cookieVal = "";
      OracleCallableStatement cStmt = null;
      boolean retval = false;
      OraclePreparedStatement stmt = null;
      ResultSet res = null;

      Connection localConn =getLocalJDBCConnection("WebAppsContext.createSession");
      try {
         if(localConn!=null) {
	    try {
	       // End-dated users are rejected before any session is created; an END_DATE in the future
	       // still counts as active.
	       String usersql = "select USER_ID from FND_USER where USER_ID = :1 "+
				"and (END_DATE is NULL or END_DATE > sysdate)";
	       stmt = (OraclePreparedStatement)localConn.prepareCall(usersql);
	       stmt.defineColumnType(1, Types.NUMERIC);
	       stmt.setInt(1, pUserId);
	       res = stmt.executeQuery();
	       if(!res.next()) {
	          mErrorStack.addMessage("FND", "SECURITY_APPL_USERID_INVALID");
	          // Returning from this inner block still runs the outer finally, which releases the
	          // connection.
	          return false;
	       }
	    } catch(SQLException sqlx) {
	       mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
	       mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
	       mErrorStack.addToken("REASON", sqlx.toString());
	       mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");
               mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
	       mErrorStack.addStackTrace(sqlx);
	       return false;
	    } finally {
	       try {
	          if(stmt!=null) stmt.close();
	          if (res!=null) res.close();
	       } catch(Exception ex) {}
	    }

	    // An unset session mode defaults to 115P. isSSOSession treats only mode 115X as SSO.
	    String sessionMode = mEnvStore.getEnv("ICX_PV_SESSION_MODE");
	    if (sessionMode==null) {
	       sessionMode="115P";
	    }
	    try {
               String sql = "begin :1 := icx_sec.CREATESESSION(:2,:3);end;";
	       cStmt = (OracleCallableStatement)localConn.prepareCall(sql);
	       cStmt.setInt(2,pUserId);
	       cStmt.setString(3,sessionMode);
	       cStmt.registerOutParameter(1,Types.INTEGER);
	       cStmt.execute();
	       sessionId = cStmt.getInt(1);
                  // ICX_SESSION_ID is set as soon as the session exists, even if encrypting the
                  // cookie fails later.
                  mEnvStore.setEnv("ICX_SESSION_ID",String.valueOf(sessionId));
		retval = true;
	    } catch (SQLException sqlx) {
	       mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
	       mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
	       mErrorStack.addToken("REASON", sqlx.toString());
	       mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");
               mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
	       mErrorStack.addStackTrace(sqlx);
	       retval = false;
	    } finally {
	       try{
		  if(cStmt!=null) cStmt.close();
	       } catch(Exception ex){}
	    }

               // The cookie is encrypted only for a created session. USER_ID is stored only after
               // encryption succeeds.
               if(retval)
	       {
	    try {
	       // ENCRYPT3 yields the cookie value that decryptSessionCookie reverses with DECRYPT3. It
	       // may be up to 2048 characters.
	       String sql = "begin :1 := icx_call.ENCRYPT3(:2);end;";
	       cStmt=(OracleCallableStatement)localConn.prepareCall(sql);
	       cStmt.setInt(2,sessionId);
	       cStmt.registerOutParameter(1,Types.VARCHAR,0,2048);
	       cStmt.execute();
		cookieVal = cStmt.getString(1);
		mEnvStore.setEnv("ICX_SESSION_COOKIE_VALUE",cookieVal);
		mEnvStore.setEnv("USER_ID",String.valueOf(pUserId));
		   
		retval = true;

	    } catch (SQLException sqlx) {		
	       retval = false;
	       mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
	       mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
	       mErrorStack.addToken("REASON", sqlx.toString());
	       mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");
               mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
	       mErrorStack.addStackTrace(sqlx);
	    }	
            finally {
	        try{
	           if(cStmt!=null) cStmt.close();
	        } catch(Exception ex){ }
	    }
           }
	 }
	 else
	 {
	    mErrorStack.addMessage("FND", "NO CONNECTION");
            mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");
	    mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
	    return false;
	 }
      } finally {
	 try {
	    if(localConn!=null) releaseLocalJDBCConnection(localConn);
	 } catch(Exception e) {}
      }
     return(retval);
   }


   /**
    * Creates a Session for the user with the given user name.
    *
    * @param pUser         User Name
    * @return              true or false
    */
   public boolean createSession(String pUser) {
   
      int pUserId = getUserIdFromName(pUser);
      if(pUserId != -1) {
         return (createSession(pUserId));
      }
      else {
         mErrorStack.addMessage("FND", "No such user exists");
         mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");					
         return (false);
      }
   }
   

   /**
    * Create new transaction for an exisitng session.
    *
    * @param pSessionId    Session Id
    * @return              the transaction id, or -1 on failure
    */
   public int createTransaction(int pSessionId) {
      OracleCallableStatement cStmt = null;
      boolean retval = false;
      int tranxid = -1;
      PreparedStatement stmt = null;
      ResultSet res = null;
      Connection localConn =getLocalJDBCConnection("WebAppsContext.createTransaction");

      if(localConn!=null) {
         try {
	    String sql = "begin :1 := icx_sec.CREATETRANSACTION(:2);end;";
            cStmt = (OracleCallableStatement)localConn.prepareCall(sql);
            cStmt.setInt(2,pSessionId);

            cStmt.registerOutParameter(1,Types.INTEGER);

            cStmt.execute();
            tranxid = cStmt.getInt(1);
            // ICX_TRANSACTION_ID is stored before encryption, so it stays set even when -1 is
            // returned below.
            mEnvStore.setEnv("ICX_TRANSACTION_ID",String.valueOf(tranxid));
            retval = true;
         } catch (SQLException sqlx) {
            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
            mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
            mErrorStack.addToken("REASON", sqlx.toString());
            mErrorStack.addToken("ROUTINE", "WebAppsContext.createTransaction");
            mErrorStack.addMessage("ICX", "ICX_CREATE_TRANSACTION_FAILED");
            mErrorStack.addStackTrace(sqlx);
            releaseLocalJDBCConnection(localConn);
            return -1;
         } finally {
            try{
	       if(cStmt!=null) cStmt.close();
            } catch(Exception ex){}
         }

         if(retval) {
            try {
               String sql = "begin :1 := icx_call.ENCRYPT3(:2);end;";
               cStmt=(OracleCallableStatement)localConn.prepareCall(sql);
	       cStmt.setInt(2,tranxid);
	       cStmt.registerOutParameter(1,Types.VARCHAR,0,2048);

               cStmt.execute();

               String enc_tranxid = cStmt.getString(1);
               // The encrypted form is what validateSession(String, String) later expects as
               // pEncryptedTranxId.
               mEnvStore.setEnv("ICX_ENC_TRANSACTION_ID",enc_tranxid);
               return(tranxid);

            } catch (SQLException sqlx) {
               retval = false;
               mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
               mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
              mErrorStack.addToken("REASON", sqlx.toString());
               mErrorStack.addToken("ROUTINE", "WebAppsContext.createTransaction");
               mErrorStack.addMessage("ICX", "ICX_TRANSACTION_FAILED");
               mErrorStack.addStackTrace(sqlx);
               return -1;
            } finally {
               try{
                  if(cStmt!=null) cStmt.close();
                  if(localConn!=null) releaseLocalJDBCConnection(localConn);
               } catch(Exception ex){ }
           }
         }
         else
	    return(-1);
        }
      else
      {
         mErrorStack.addMessage("FND", "NO CONNECTION");
         mErrorStack.addToken("ROUTINE", "WebAppsContext.createTransaction");
         mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
         return -1;
      }
   }

         

   // Private method to get UserId given UserName
   private int getUserIdFromName(String pUser) {
      // Uses the same end-date rule as createSession(int). It returns -1 for an unknown user, a
      // database error or no connection, and createSession(String) relies on that.
      int pUserId = -1;
      Connection conn=getLocalJDBCConnection("WebAppsContext.createSession");
      String sql="select USER_ID from FND_USER where USER_NAME = :1 "+
                 "and (END_DATE is NULL or END_DATE > sysdate)";
      OraclePreparedStatement stmt = null;
      ResultSet res = null;

      if(conn!=null) {
         try {
            stmt = (OraclePreparedStatement)conn.prepareCall(sql);
            stmt.defineColumnType(1, Types.NUMERIC);
            stmt.setString(1, pUser);
            res = stmt.executeQuery();
            if (res.next()) {
                pUserId = res.getInt(1);

            } else {
                mErrorStack.addMessage("FND", "SECURITY_APPL_USERID_INVALID");
                return -1;
            }
         } catch (SQLException sqlx) {
            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
	    mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
	    mErrorStack.addToken("REASON", sqlx.toString());
	    mErrorStack.addToken("ROUTINE", "WebAppsContext.getUserIdFromName");
	    return -1;
         } finally {
            try {
               if (stmt!=null) stmt.close();
	       if (res!=null) res.close();
               if (conn!=null) releaseLocalJDBCConnection(conn);
            } catch (Exception ex) {}
	 }
      }
      else {
         mErrorStack.addMessage("FND", "NO CONNECTION");
         mErrorStack.addToken("ROUTINE", "WebAppsContext.createSession");
         mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
         return -1;
      }

      return pUserId;
   }

   /**
    * Get the name of the cookie used to store the ICX Session ID.
    * Checks to see if it is cached locally in the DBC Properties;
    * if not, retrieve it from the database.
    *
    * @return The name of the ICX cookie.
    */

    public String getSessionCookieName() {
        String cookieName = null;
        // The cookie name is looked up in the DBC properties first; a name fetched from the
        // database is cached there below, so later calls skip the database.
        Properties dbcProperties = ((AppsEnvironmentStore)mEnvStore).getDBCProperties();
        if (dbcProperties!=null) {
            cookieName = (String)dbcProperties.get("ICX_COOKIE_NAME");
            if (cookieName!=null) {
                return cookieName;
            }            
        }
        Connection localConn =
            getLocalJDBCConnection("WebAppsContext.getSessionCookieName");
        if (localConn==null) {
            // no connection, so no cookie name
            return null;     
        }
        OracleCallableStatement stmt = null;

        try {
            String sql = "begin :1 := ICX_SEC.getsessioncookiename; end;";
            stmt = (OracleCallableStatement)localConn.prepareCall(sql);
            // The cookie name may be up to 81 characters.
            stmt.registerOutParameter(1,Types.VARCHAR, 0, 81);
            stmt.execute();
            cookieName = stmt.getString(1);
        } catch (SQLException sqlx) {
            // if a DB error occurred then return null
            mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
            mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
            mErrorStack.addToken("REASON", sqlx.toString());
            mErrorStack.addToken("ROUTINE", "WebAppsContext.getSessionCookieName");
            mErrorStack.addStackTrace(sqlx);
        } finally {
            try {
                if (stmt!=null) stmt.close();
                releaseLocalJDBCConnection(localConn);
            } catch (Exception ex) {}
        }

        if (dbcProperties!=null && cookieName!=null) {
            // Properties does not accept null values, so only a non-null
            // cookie name is cached
            dbcProperties.put("ICX_COOKIE_NAME", cookieName);
        }
        return cookieName;
    }

    /**
     * Get the session cookie domain name from ICX_PARAMETERS.
     *
     * @return The domain name
     */
    public String getSessionCookieDomain() {
        String cookieDomain = null;
        Connection localConn = getLocalJDBCConnection("WebAppsContext.getSessionCookieDomain");

        if (localConn!=null) {

            OraclePreparedStatement stmt = null;
            ResultSet res = null;

            try {
                String sql = "select SESSION_COOKIE_DOMAIN from   ICX_PARAMETERS";
                    stmt = (OraclePreparedStatement)localConn.prepareCall(sql);
                    stmt.defineColumnType(1,Types.VARCHAR,30);
                    res = stmt.executeQuery();

                    // Only the first row of ICX_PARAMETERS is used; with no rows the domain stays
                    // null.
                    if (res.next()) {
                       cookieDomain = res.getString(1);
                    }
                } catch (SQLException sqlx) {
                    mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
                    mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
                    mErrorStack.addToken("REASON", sqlx.toString());
                    mErrorStack.addToken("ROUTINE", "WebAppsContext.getSessionCookieDomain");
                    mErrorStack.addStackTrace(sqlx);
                } finally {
                    try {
                        if (stmt!=null) stmt.close();
	        	        if (res!=null) res.close();
                        releaseLocalJDBCConnection(localConn);
                    } catch (Exception ex) {}
	           }
        } else {
            mErrorStack.addMessage("FND", "NO CONNECTION");
            mErrorStack.addToken("ROUTINE", "WebAppsContext.getSessionCookieDomain");
            mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
		} 

        return cookieDomain;
    }
   


    /**
     * Get the session cookie value. Should be called after a successful session
     * creation otherwise will return null.
     */ 
   public String getSessionCookieValue(){
      return mEnvStore.getEnv("ICX_SESSION_COOKIE_VALUE");
    }

    /**
     * Releases the JDBC connection held by this context.
     */
    public void freeWebAppsContext() {
        releaseJDBCConnection();
    }


   public String getSessionId() {
      mSessionId = mEnvStore.getEnv("ICX_SESSION_ID");
      if (mSessionId == null) {
         // Falls back to this object's string form, so the result is never null. getSessionIdAsInt
         // then gets -1 from the failed parse.
         mSessionId = this.toString();
      }
      return mSessionId;
   }

   public int getSessionIdAsInt() {
      int id = -1;
   
      String idAsString = getSessionId();
      if(idAsString != null) {
         try {
            id = Integer.parseInt(idAsString);
         }
         catch(NumberFormatException nfe) {
	    // Not a numeric session id; keep -1
         }
      }
      return id;
   }

	/**
	 * re-map session to the new resp/app.
	 *
	 * @param appid Resp application id
	 * @param respid Resp id
	 * @param secgpid
	 */
	public boolean updateSessionContext(int appid,int respid,int secgpid) {
		Connection localConn=getLocalJDBCConnection("WebAppsContext.updateSessionContext");
		if(localConn!=null) {

			// -1 is passed through when no session id is known.
			int sesid = getCurrentSessionId();
			String sql="Begin icx_sec.updateSessionContext(p_application_id=>:1,p_responsibility_id=>:2,p_security_group_id=>:3,p_session_id=>:4 );end;";
			CallableStatement cStmt=null;
			try {
				cStmt=localConn.prepareCall(sql);
				cStmt.setInt(1,appid);
				cStmt.setInt(2,respid);
				cStmt.setInt(3,secgpid);
				cStmt.setInt(4,sesid);
				// The database row changes first; the session manager's responsibility is updated
				// only if that call did not throw.
				cStmt.execute();

				// need to force it
				mSessionManager.setResp(appid,respid,secgpid);

				return(true);
			}
			catch(SQLException sqlx) {
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
				mErrorStack.addToken("REASON", sqlx.toString());
				mErrorStack.addToken("ROUTINE",
				"ICX_SEC.UPDATESESSIONCONTEXT");
				mErrorStack.addStackTrace(sqlx);
			}
			finally {
				try{
					if(cStmt!=null) cStmt.close();
					if(localConn!=null) releaseLocalJDBCConnection(localConn);
				}
				catch(Exception ex){
				}
			}
		}
		else {
			mErrorStack.addMessage("FND", "NO CONNECTION");
			mErrorStack.addToken("ROUTINE",
			"WebAppsContext.updateSessionContext");
			mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
		}

		return(false);
	}

	/**
	 * To get the url of a form funciton.
	 *
	 * @param funcid      function id
	 * @param appid       application Id
	 * @param respid      responsibility Id
	 * @param secgpid
	 */

	public String getURL(int funcid, int appid,int respid,int secgpid) {

		Connection localConn=getLocalJDBCConnection("WebAppsContext.getURL");
		if(localConn!=null) {

			// Null is returned when there is no connection or the call fails.
			int sesid = getCurrentSessionId();
			String url = "";
			String sql = "Begin :1 := icx_sec.createRFURL(p_function_id=>:2,p_application_id=>:3,p_responsibility_id=>:4,p_security_group_id=>:5,p_session_id=>:6 );end;";
			OracleCallableStatement cStmt=null;
			try {
				cStmt=(OracleCallableStatement)localConn.prepareCall(sql);
				cStmt.setInt(2,funcid);
				cStmt.setInt(3,appid);
				cStmt.setInt(4,respid);
				cStmt.setInt(5,secgpid);
				cStmt.setInt(6,sesid);
				cStmt.registerOutParameter(1,Types.VARCHAR,0,2000);
				cStmt.execute();

				url = cStmt.getString(1);
				return(url);
			}
			catch(SQLException sqlx) {

				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
				mErrorStack.addToken("REASON", sqlx.toString());
				mErrorStack.addToken("ROUTINE","ICX_SEC.createRFURL"); mErrorStack.addStackTrace(sqlx);
			}
			finally {
				try{
					if(cStmt!=null) cStmt.close();
					if(localConn!=null) releaseLocalJDBCConnection(localConn);
				}
				catch(Exception ex){
				}
			}
		}
		else {
			mErrorStack.addMessage("FND", "NO CONNECTION");
			mErrorStack.addToken("ROUTINE",
			"WebAppsContext.updateSessionContext");
			mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
		}

		return(null);
	}

	/*
     * getRecreateURL
     * @param pCookieValue
     * @return the URL in which your session has to be re-created
     *
     */
	public String getRecreateURL(String pCookieValue)
	{
		Connection localConn = getLocalJDBCConnection("WebAppsContext.getRecreateURL");
		if (localConn != null)
		{
			OracleCallableStatement cs = null;
			int sessionId = decryptSessionCookie(pCookieValue);
			try
			{
				// The user name is looked up inside the same block, so the recreate URL needs one
				// round trip.
				String sql = "DECLARE " +
				"username varchar2(100); " +
				"session_id number; " +
				"BEGIN " +
				" session_id := :1; " +
				"username := icx_sec.getid(icx_sec.PV_USERNAME, null, session_id); " +
				":2 := icx_sec.recreateURL(session_id, username);" +
				"END; ";
				cs = (OracleCallableStatement) localConn.prepareCall(sql);
				cs.setInt(1, sessionId);
				cs.registerOutParameter(2, Types.VARCHAR, 0, 600);
				cs.execute();
				String recreateURL = cs.getString(2);
				return recreateURL;
			}
			catch (SQLException se)
			{
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", se.getErrorCode());
				mErrorStack.addToken("REASON", se.toString());
				mErrorStack.addToken("ROUTINE", "ICX_SEC.RECREATEURL");
				mErrorStack.addStackTrace(se);
				// On a database error the result is a string starting with "ERROR - " rather than
				// null, so callers must check that prefix.
				return "ERROR - " + se;
			}
			finally
			{
				try
				{
					if (cs != null) cs.close();
				} catch(SQLException se) {}
				releaseLocalJDBCConnection(localConn);
			}
		}
		else return "ERROR - Unable to get JDBC connection!";
	}
	/*
     * This method returns the loginURL
     *
     * @return loginURL
     */
	public String getLoginURL()
	{
		if (isPortalEnabled())
		{
			return getProfileStore().getProfile("APPS_PORTAL");
		}
		else
		{
			// Not portal enabled; build the login URL from the web agent
			String webAgent = getProfileStore().getProfile("APPS_WEB_AGENT");

			// Append oraclemypage.home to loginURL
			if (webAgent != null)
			{
				// This avoids a doubled slash. For example, "agent/" and "agent" both become
				// "agent/oraclemypage.home".
				if (webAgent.endsWith("/"))
                    webAgent = webAgent + "oraclemypage.home";
                else
                    webAgent = webAgent + "/oraclemypage.home";
			}
			return webAgent;
		}
	}
	/*
     * This method returns the Java defined IANA character encoding
     *
     * @return java defined IANA character encoding
     */
    public String getClientEncoding()
    {
        return getProfileStore().getProfile("ICX_CLIENT_IANA_ENCODING");
    }
    /*
     * This method returns if the Oracle Applications will be running with
     * the portal logins
     *
     * @return true if portal is enabled and false if not
     */
	public boolean isPortalEnabled()
	{
		String portalProfile = getProfileStore().getProfile("APPS_PORTAL");
		// Any non-null APPS_PORTAL value counts as portal enabled; the content is not checked.
		return (portalProfile != null);
	}
	/*
     * isSSOSession(int sessionId)
     *
     * This method returns true if the session is a SSO session
     * @param sessionId
     *
     * @return true if the session is an SSO session
     */
	public boolean isSSOSession(int sessionId)
	{
		Connection localConn = getLocalJDBCConnection("WebAppsContext.isSSOSession");

		if (localConn != null)
		{
			OraclePreparedStatement statement = null;
			ResultSet rs = null;
			try
			{
				String modeCode = null;
				String sql = "select mode_code from icx_sessions where session_id = :1";
				statement = (OraclePreparedStatement) localConn.prepareStatement(sql);
				statement.defineColumnType(1, Types.VARCHAR, 30);
				statement.setInt(1, sessionId);
				rs = statement.executeQuery();

				// A session with no row is treated as not SSO.
				if (rs.next())
				{
					modeCode = rs.getString(1);
				}
				// Only mode 115X counts as SSO; sessions created here default to 115P.
				if (modeCode != null && modeCode.equals("115X"))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			catch (SQLException se)
			{
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", se.getErrorCode());
				mErrorStack.addToken("REASON", se.toString());
				mErrorStack.addToken("ROUTINE", "WebAppsContext.isSSOSession");
				mErrorStack.addStackTrace(se);
				System.out.println("SQLException " + se + " occurred");
				se.printStackTrace();
				return false;
			}
			finally
			{
				try
				{
					if (statement != null) statement.close();
				} catch (SQLException se) {}
				releaseLocalJDBCConnection(localConn);
			}

		}
		else
		{
			System.out.println("Unable to get JDBC connection!");
			return false;
		}
	}
	/*
     * isSSOSession(String cookie)
     *
     * @return true if the session for given cookie is an SSO session

     */
	public boolean isSSOSession(String cookie)
	{
		int sessionID = decryptSessionCookie(cookie);
		return isSSOSession(sessionID);
	}

	// Public Methods - Language/NLS Context

	/**
	 * Changes the current language of the applications environment.
	 *
	 * @param pLanguageCode   The Oracle acceptable language code
	 *                        of the new language.
	 *                        If pNLSLanguage is specified, then
	 *                        pLanguageCode will be ignored.
	 * @param pNlsLanguage    The NLS_LANGUAGE of the language.
	 *                        If null, pLanguageCode will be used
	 *                        to derive pNlsLanguage.
	 * @param pNlsDateFormat  The date format.
	 * @param pNlsDateLang    The NLS_DATE_LANGUAGE of the DB session.
	 * @param pNlsNumChar     The NLS_NUMERIC_CHARACTES of the DB session.
	 * @param pNlsSort        The NLS_SORT of the DB session.
	 * @param pNlsTerritory   The NLS_TERRITORY of the DB session.
	 * @return                True if DB objects successfully changed,
	 *                        False otherwise
	 */
	public boolean setNLSContext(String pLanguageCode,
	String pNlsLanguage,
	String pNlsDateFormat,
	String pNlsDateLang,
	String pNlsNumChar,
	String pNlsSort,
	String pNlsTerritory) {
		final String tMethodName = "setNLSContext()";
		writeToLog("setNLSContext(" + pLanguageCode + ", " + pNlsLanguage +
		", " + pNlsDateFormat + ", " + pNlsDateLang + ", " + pNlsNumChar +
		", " + pNlsSort + ", " + pNlsTerritory + ")", "BEGIN", Log.PROCEDURE);

		boolean result;
		int sessionId = getSessionIdAsInt();
		Connection conn;

		// Without a numeric session id there is no ICX session record to update, so nothing is
		// changed.
		if(sessionId == -1) {
			writeToLog(tMethodName, "Session ID is null.", Log.ERROR);
			return false;
		}

		LangInfo info = null;

		conn = getLocalJDBCConnection();
		if(conn == null) {
			writeToLog(tMethodName, "Connection is null.", Log.ERROR);
			result = false;
		}
		else {
			// Need to validate either pNlsLanguage or pLanguageCode
			// and synchronize the values (must have both).

			// validate pNlsLanguage and get the corresponding pLanguageCode
			if(pNlsLanguage != null) {
				// When both are given, the NLS language wins and the language code is replaced by
				// the one matching it.
				info = getLangInfo(null, pNlsLanguage, conn);
				if(info == null) {
					writeToLog(tMethodName, "pNlsLanguage might be invalid.",
					Log.ERROR);
					releaseLocalJDBCConnection(conn);
					writeToLog(tMethodName, "END: returning false", Log.PROCEDURE);
					return false;
				}
				pLanguageCode = info.getLangCode();
			}

			// If pNLSLanguage hasn't been specified, then check if
			// pLanguageCode was specified and get the corresponding NLSLang
			if(pNlsLanguage == null && pLanguageCode != null) {
				info = getLangInfo(pLanguageCode, null, conn);
				if(info == null) {
					writeToLog(tMethodName, "pLanguageCode might be invalid.",
					Log.ERROR);
					releaseLocalJDBCConnection(conn);
					writeToLog(tMethodName, "END: returning false", Log.PROCEDURE);
					return false;
				}
				pNlsLanguage = info.getNLSLanguage();
			}

			// The order is: Java-side NLS values, then the current language, then the DB session.
			// The ICX session record is updated only if the DB session change succeeded.
			setNLSContext(pNlsLanguage,
			pNlsDateFormat,
			pNlsDateLang,
			pNlsNumChar,
			pNlsSort,
			pNlsTerritory);

			// Set the current language code.
			setCurrLang(pLanguageCode);

			// Then set the NLS info for JDBC connection.
			if(!setNLSInDB(conn)) {
				result = false;
			}
			else {
				// update record in icx session table
				if(updateIcxNlsContext(conn, sessionId)) {
					result = true;
				}
				else {
					result = false;
				}
			}
		}
		releaseLocalJDBCConnection(conn);
		writeToLog(tMethodName, "END: returning " + result, Log.PROCEDURE);
		return result;
	}


	/**
	 * The values are read back from the environment store, so setNLSContext must have stored them
	 * first.
	 */
	private boolean updateIcxNlsContext(Connection pConn, int pSessionId) {
		boolean result = false;

		try {
			result = updateIcxNlsContext(pConn,
			pSessionId,
			mEnvStore.getEnv("LANG_CODE"),
			mEnvStore.getEnv("NLS_LANGUAGE"),
			mEnvStore.getEnv("NLS_DATE_FORMAT"),
			mEnvStore.getEnv("NLS_DATE_LANGUAGE"),
			mEnvStore.getEnv("NLS_NUMERIC_CHARACTERS"),
			mEnvStore.getEnv("NLS_SORT"),
			mEnvStore.getEnv("NLS_TERRITORY"));
		}
		catch(IllegalArgumentException iae) {
			return false;
		}

		return result;
	}


	// Stores the NLS settings of the icx session record for pSessionId
	// via icx_sec.set_session_nls.
	private boolean updateIcxNlsContext(Connection pConn,
	int pSessionId,
	String pLanguageCode,
	String pNlsLanguage,
	String pNlsDateFormat,
	String pNlsDateLang,
	String pNlsNumChar,
	String pNlsSort,
	String pNlsTerritory)
	throws IllegalArgumentException {
		final String tMethodName = "updateIcxNlsContext";
		writeToLog(tMethodName + "(" + pConn + ", " + pSessionId + ", " +
		pLanguageCode + ", " + pNlsLanguage + ", " + pNlsDateFormat +
		", " + pNlsDateLang + ", " + pNlsNumChar + ", " + pNlsSort + ", " +
		pNlsTerritory + ")", "BEGIN", Log.EVENT);

		// All eight values are required; any null aborts before the database is touched. The
		// caller turns the exception into false.
		if((pConn == null)
		|| (pLanguageCode == null)
		|| (pNlsLanguage == null)
		|| (pNlsDateFormat == null)
		|| (pNlsDateLang == null)
		|| (pNlsNumChar == null)
		|| (pNlsSort == null)
		|| (pNlsTerritory == null)) {
			throw new IllegalArgumentException();
		}

			writeToLog(tMethodName, "calling icx_sec.set_session_nls(" +
			pSessionId + ", " + pNlsLanguage + ", " + pNlsDateFormat + ", " +
			pLanguageCode + ", " + pNlsDateLang + ", " + pNlsNumChar +
			", " + pNlsSort + ", " + pNlsTerritory + ")",
			Log.EVENT);

			// Binds follow set_session_nls positionally: NLS language, date format, then language
			// code. This is not the order of this method's parameters.
			String sql = "begin icx_sec.set_session_nls(:1, :2, :3, :4, :5, :6, :7, :8); end;";
			OracleCallableStatement stmt = null;

			try {
				stmt = (OracleCallableStatement)pConn.prepareCall(sql);
				stmt.setInt(1, pSessionId);
				stmt.setString(2, pNlsLanguage);
				stmt.setString(3, pNlsDateFormat);
				stmt.setString(4, pLanguageCode);
				stmt.setString(5, pNlsDateLang);
				stmt.setString(6, pNlsNumChar);
				stmt.setString(7, pNlsSort);
				stmt.setString(8, pNlsTerritory);
				stmt.execute();
			}
			catch(SQLException sqle) {
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", sqle.getErrorCode());
				mErrorStack.addToken("REASON", sqle.toString());
				mErrorStack.addToken("ROUTINE", "WebAppsContext.updateIcxNlsContext");
				mErrorStack.addStackTrace(sqle);
				return false;
			}
			finally {
				if(stmt != null) {
					try {
						stmt.close();
					}
					catch(SQLException ignored) {
					}
				}
			}
			return true;
	}

	/**
	 * Loads the user, responsibility and NLS settings of the given
	 * session from ICX_SESSIONS into this context.
	 */
	private boolean init(int pSessionId, boolean pCheckExpiry) {
		// Columns are read by position; the defineColumnType indexes and the getters below must
		// match this select list order.
		String sql="SELECT USER_ID,RESPONSIBILITY_ID,NLS_LANGUAGE,DATE_FORMAT_MASK, RESPONSIBILITY_APPLICATION_ID,SECURITY_GROUP_ID,LANGUAGE_CODE,NLS_DATE_LANGUAGE,NLS_NUMERIC_CHARACTERS,NLS_SORT,NLS_TERRITORY FROM ICX_SESSIONS WHERE SESSION_ID=:1";
		boolean retval=false;
		Connection localConn=getLocalJDBCConnection("WebAppsContext.init");
		OraclePreparedStatement pStmt=null;
		ResultSet rs=null;
		if(localConn!=null) {
			try {
				pStmt=(OraclePreparedStatement)localConn.prepareStatement(sql);
				pStmt.defineColumnType(1, Types.NUMERIC);
				pStmt.defineColumnType(2, Types.NUMERIC);
				pStmt.defineColumnType(3, Types.VARCHAR, 30);
				pStmt.defineColumnType(4, Types.VARCHAR, 100);
				pStmt.defineColumnType(5, Types.NUMERIC);
				pStmt.defineColumnType(6, Types.NUMERIC);
				pStmt.defineColumnType(7, Types.VARCHAR, 30);
				pStmt.defineColumnType(8, Types.VARCHAR, 30);
				pStmt.defineColumnType(9, Types.VARCHAR, 30);
				pStmt.defineColumnType(10, Types.VARCHAR, 30);
				pStmt.defineColumnType(11, Types.VARCHAR, 30);

				pStmt.setInt(1,pSessionId);
				rs=pStmt.executeQuery();
				if(rs.next()) {
					int userId=-1;
					int respId=-1;
					int secGpId=-1;
					int respApplId=-1;
					String nlsLanguage=null;
					String langCode = null;
					String nlsDateFormat=null;
					String nlsDateLang=null;
					String nlsNumChars=null;
					String nlsSort=null;
					String nlsTerritory=null;
					userId=rs.getInt(1);
					respId=rs.getInt(2);
					nlsLanguage=rs.getString(3);
					nlsDateFormat=rs.getString(4);
					respApplId=rs.getInt(5);
					secGpId=rs.getInt(6);
					langCode = rs.getString(7);
					nlsDateLang = rs.getString(8);
					nlsNumChars = rs.getString(9);
					nlsSort = rs.getString(10);
					nlsTerritory = rs.getString(11);		
					((AppsEnvironmentStore)mEnvStore).clearScDependencies();
					setNLSContext(nlsLanguage,nlsDateFormat,nlsDateLang,nlsNumChars,nlsSort, nlsTerritory);
					mEnvStore.setEnv("DISPLAY_LANGUAGE",String.valueOf(langCode));
					mEnvStore.setEnv("USER_ID",String.valueOf(userId));
					mEnvStore.setEnv("RESP_APPL_ID",String.valueOf(respApplId));
					mEnvStore.setEnv("RESP_ID",String.valueOf(respId));
					mEnvStore.setEnv("SECURITY_GROUP_ID", String.valueOf(secGpId));
					// The session id is recorded only after the row has been found and applied.
					mEnvStore.setEnv("ICX_SESSION_ID",String.valueOf(pSessionId));
					mProfsStore.clear();
					retval=true;
				}
				else {
					// A missing session row goes through the same error path as a database
					// failure, so the caller sees ICX_SESSION_FAILED either way.
					throw new SQLException();
				}
			} catch(SQLException sqlx) {

				mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
				mErrorStack.addToken("REASON", sqlx.toString());
				mErrorStack.addToken("ROUTINE", "WebAppsContext.init");
				mErrorStack.addStackTrace(sqlx);
				retval=false;
			}
			finally {
				try{
					if(rs!=null) rs.close();
					if(pStmt!=null) pStmt.close();
					if(localConn!=null) releaseLocalJDBCConnection(localConn);
				}catch(Exception ex){}
			}
		}
		else
		{
			mErrorStack.addMessage("FND", "NO CONNECTION");
			mErrorStack.addToken("ROUTINE", "WebAppsContext.init");
			mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
			return false;
		}

		return retval;
	}


	/**
	 * Decrypts the session ID out of a session cookie.
	 *
	 * @param pCookie - Session cookie value
	 */
	private int decryptSessionCookie(String pCookie) {

		// Returns -1 when there is no connection or the call fails; otherwise it returns whatever
		// DECRYPT3 yields.
		int sessionId =  -1;
		OracleCallableStatement cStmt = null;
		Connection localConn =
			getLocalJDBCConnection("WebAppsContext.decryptSessionCookie");

		if(localConn != null) {
			try {
				String sql = "begin :1 := icx_call.DECRYPT3(:2);end;";

				cStmt =
					(OracleCallableStatement)
					localConn.prepareCall(sql);
				cStmt.setString(2,pCookie);
				cStmt.registerOutParameter(1,Types.INTEGER);
				cStmt.execute();

				sessionId = cStmt.getInt(1);
			} catch (SQLException sqlx) {
				mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
				mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
				mErrorStack.addToken("REASON", sqlx.toString());
				mErrorStack.addToken("ROUTINE", "WebAppsContext.decryptSessionCookie");
				mErrorStack.addStackTrace(sqlx);
				sessionId = -1;
			}
			finally {
				try{
					if(cStmt!=null) cStmt.close();
					if(localConn!=null) releaseLocalJDBCConnection(localConn);
				}catch(Exception ex){ }
			}
		}
		else {
			mErrorStack.addMessage("FND", "NO CONNECTION");
			mErrorStack.addToken("ROUTINE", "WebAppsContext.decryptSessionCookie");
			mErrorStack.addMessage("FND", "GETLOCALJDBCCONNECTION FAILED");
			return -1;
		}
		return sessionId;
	}

	/**
	 * Performs ICX session validation via a call to icx_sec .
	 * This is a stateless method and will create a new local db
	 * connection each time, call the method
	 * icx_sec.VALIDATESESSIONPRIVATE, close connection and return
	 * boolean result.
	 *
	 * @param pSessionId    ICX session id.
	 * @param pCheckExpiry  Boolean indicating whether to perform session
	 *                      expiry check or not
	 * @param pTranxId      Transaction ID to be passed on to icx_sec,
	 *                      or -1 for none
	 * @return boolean      true if session is valid, false otherwise.
	 *
	 **/
	private boolean doValidateSession(int pSessionId,
	boolean pCheckExpiry,
	int pTranxId) {
		final String tMethodName = "doValidateSession()";
		writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
		boolean retval = false;
		Connection localConn=getLocalJDBCConnection("WebAppsContext.doValidateSession");
		if (localConn==null) {
			writeToLog(tMethodName, "END: returning false", Log.PROCEDURE);
			return false;
		}
		String sql="";
		// There are two SQL variants. Without a transaction the last argument is the literal NULL
		// and the result is :3; with a transaction it is bound as :3 and the result moves to :4.
		if (pTranxId == -1) {
			sql = "DECLARE retb BOOLEAN; retval VARCHAR2(1); "
			+ "BEGIN"
			+" retb:=ICX_SEC.VALIDATESESSIONPRIVATE(:1,NULL,'Y',TRUE,TRUE,NULL,NULL,NULL,NULL,:2,NULL); "
			+"IF (retb=TRUE) THEN retval:='T'; "
			+ "ELSE retval:='F' ;"
			+ "END IF; :3:=retval; END;";
		} else {
			sql = "DECLARE retb BOOLEAN; retval VARCHAR2(1); "
			+ "BEGIN"
			+" retb:=ICX_SEC.VALIDATESESSIONPRIVATE(:1,NULL,'Y',TRUE,TRUE,NULL,NULL,NULL,NULL,:2,:3); "
			+"IF (retb=TRUE) THEN retval:='T'; "
			+ "ELSE retval:='F' ;"
			+ "END IF; :4:=retval; END;";
		}
		String res = "";
		OracleCallableStatement cStmt = null;
		try {
			int c = 1;
			cStmt=(OracleCallableStatement)localConn.prepareCall(sql);
			cStmt.setInt(c++,pSessionId);
			if (pCheckExpiry == true ) 
			{
				cStmt.setString(c++,"Y");
			} 
			else 
			{
				cStmt.setString(c++,"N");
			}

			if (pTranxId != -1) {
				cStmt.setInt(c++,pTranxId);
			}

			// By now c holds the output position: 3 when no transaction id was bound, 4 when one
			// was.
			cStmt.registerOutParameter(c,Types.VARCHAR,0,1);
			cStmt.execute();
			res = cStmt.getString(c);
			writeToLog(tMethodName, "validateSession result from PL/SQL: " + res, Log.STATEMENT);
			// Any result other than 'T', including 'F', counts as invalid.
			retval = res.equals("T");
      
			if (!retval) 
			{
				mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED, SessionId=" +pSessionId +",pCheckExpiry=" +pCheckExpiry);
			}
		} catch (SQLException sqlx) {
			mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
			mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
			mErrorStack.addToken("REASON", sqlx.toString());
			mErrorStack.addToken("ROUTINE", "ICX_SEC.VALIDATESESSIONPRIVATE");
			mErrorStack.addStackTrace(sqlx);
			retval = false;
		} finally {
			try{
				if(cStmt!=null) cStmt.close();
                releaseLocalJDBCConnection(localConn);
			} catch(Exception ex){ }
		}

		writeToLog(tMethodName, "END: returning " + retval, Log.PROCEDURE);
		return retval;
    }

	/**
	 * Loads parameters from pDBCFilename based on the Web/HTTP host and port
	 * number passed. Creates AppsEnvironmentStore instance for later
	 * use by other components.
	 *
	 * @param pWebHost   HTTP host name
	 * @param pWebPort   HTTP port number
	 * @param pDBCFileName DBC file name.
	 */

	private void load(String pWebHost, String pWebPort, String pDBCFileName){
		// The store must exist before generateDBCPath, which delegates to it. load(String) then
		// builds a fresh store for the resolved path.
		mEnvStore = new AppsEnvironmentStore(this);
		String dbcPath = generateDBCPath(pWebHost,pWebPort,pDBCFileName);
		load(dbcPath);
	}

	/**
	 * Loads parameters from pDBCFileName.
	 * Creates AppsEnvironmentStore instance for later
	 * use by other components.
	 *
	 * @param pDBCFileName DBC file path
	 */

	private void load(String pDBCFileName) {
		mEnvStore = new AppsEnvironmentStore(this);
		((AppsEnvironmentStore)mEnvStore).loadDbcFile(pDBCFileName);
	}

    /**
    * Initialize the sub-objects that this object contains
    * Ex: ResourceStore, SessionManager,NativeProfileStore, DBPreferenceStore.
    */
   private void init() {
     String tMethodName = "init()";
      writeToLog(tMethodName, "BEGIN", Log.PROCEDURE);
      mResStore = new DBResourceStore(this);
      mSessionManager = new SessionManager(this);
      mProfsStore = new AppsProfileStore(this);
      mPrefsStore = new DBPreferenceStore(this);
	
      m_genericFileManager = new GenericFileManager(this);
      m_urlUtils = new URLUtils(this);


      // The four info caches are static. They are created by the first instance to initialise, and
      // every later instance points its fields at the same tables.
      if(mLoaded == false) {
        // The info caches are shared by all instances
        mStAppIdInfoList=new Hashtable();
        mStAppShtNameInfoList=new Hashtable();
        mStLangCodeInfoList=new Hashtable();
        mStNLSLangInfoList=new Hashtable();

	 mLoaded=true;
      }
      mAppIdInfoList = mStAppIdInfoList;
      mAppShtNameInfoList = mStAppShtNameInfoList;
      mLangCodeInfoList = mStLangCodeInfoList;
      mNLSLangInfoList = mStNLSLangInfoList;
 
      writeToLog(tMethodName, "END", Log.PROCEDURE);
   }

   /**
     * Disables a Session.
     * This is a stateless method and uses a local db
     * connection.
     */
   private boolean disableUserSession(int pSessionId) { 
      // The BOOLEAN result is mapped to 'Y' or 'N', because it cannot be returned through JDBC
      // directly.
      String sql =
         "declare retbol BOOLEAN; retstr VARCHAR2(1); "
         + "begin retbol:=icx_sec.DISABLEUSERSESSION(:1); "
         + "IF (retbol=TRUE) THEN retstr:='Y'; else retstr:='N'; END IF;"
         + " :2:=retstr; end;";		 

      Connection localConn=getLocalJDBCConnection("WebAppsContext.disableUserSession");
      Connection aConn = localConn;
		 
      boolean retval = false;
		 
      String res = "";
      if(aConn!=null) {
         OracleCallableStatement cStmt = null;
	   try {
	    cStmt=(OracleCallableStatement)aConn.prepareCall(sql);
	   cStmt.setInt(1,pSessionId);
		 cStmt.registerOutParameter(2,Types.VARCHAR,0,1);
		 cStmt.execute();
		 res = cStmt.getString(2);
	      if (res.equals("Y"))  {
	         retval = true;
	         synchronized (SESSION) {
	            this.m_cachedCheckSessionID = 0;
	            this.m_cachedCheckSessionTime = 0L;
	         }
	      }

     } catch (SQLException sqlx) {
         mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
         mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
         mErrorStack.addToken("REASON", sqlx.toString());
         mErrorStack.addToken("ROUTINE", "WebAppsContext.disableUserSession");
         mErrorStack.addStackTrace(sqlx);
	      retval = false;
       } finally {
	    try{
	       if(cStmt!=null) cStmt.close();
                releaseLocalJDBCConnection(localConn);
	     }
	     catch(Exception ex){ }
	  }
      }		 

      return retval;
   }		 

   /**
    * log the given message to ErrorLog
    *
    * @param pMethodName  Name of the method
    * @param pMessage     Message text to be logged
    * @param pLevel       Level of the message
    */
   private void writeToLog(String pMethodName, String pMessage, int pLevel) {
      Log log = getLog();
      if(log != null) {
         // A disabled AppsLog skips the write, but callers have already built the message string.
         if (log instanceof AppsLog)
            if (!((AppsLog)log).isEnabled())
               return;
         log.write(this, "WebAppsContext." + pMethodName + ": " + pMessage, pLevel);
      }
   } // End of writeToLog(String, String, int).



   /**    RETURNS EMPLOYEE ID OF THE CORRESPONDING USER.
     */
   private Integer getEmployeeID(int userID, Connection conn) {
      OraclePreparedStatement stmt = null;
      ResultSet rs = null;

      try {
         // Also stores EMPLOYEE_ID and USER_NAME in the environment store. getInt reads a NULL
         // EMPLOYEE_ID as 0.
         String empidsql = "select EMPLOYEE_ID, USER_NAME from FND_USER where USER_ID = :1 ";
         stmt = (OraclePreparedStatement)conn.prepareCall(empidsql);
         stmt.defineColumnType(1, Types.NUMERIC);
         stmt.defineColumnType(2, Types.VARCHAR, 100);
         stmt.setInt(1, userID);
         rs = stmt.executeQuery();
         if (rs.next()) {
	    int empId = rs.getInt(1);
	    String userName = rs.getString(2);
	    mEnvStore.setEnv("EMPLOYEE_ID", String.valueOf(empId));
	    mEnvStore.setEnv("USER_NAME", userName);
	    return (new Integer(empId));
         }
	 else {
	    mErrorStack.addMessage("FND", "SECURITY_APPL_USERID_INVALID");
	    // Null is returned both for an unknown user and, after the catch, for a database error.
	    return null;
         }
      } catch (SQLException sqlx) {
         mErrorStack.addMessage("FND", "SQL_PLSQL_ERROR");
         mErrorStack.addToken("ERRNO", sqlx.getErrorCode());
         mErrorStack.addToken("REASON", sqlx.toString());
         mErrorStack.addToken("ROUTINE", "WebAppsContext.validateSession");
         mErrorStack.addMessage("ICX", "ICX_SESSION_FAILED");
         mErrorStack.addStackTrace(sqlx);
      } finally {
         try {
   	    if (stmt!=null) stmt.close();
            if (rs!=null) rs.close();
         } catch (Exception ex) {}
      }
      return null;
   }    	
}
