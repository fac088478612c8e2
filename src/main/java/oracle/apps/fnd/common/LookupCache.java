package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import oracle.apps.fnd.cache.AppsCache;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleStatement;

/**
 * Caches lookup values, keyed by lookup type, view application id and
 * language, in a single shared AppsCache.
 */
public class LookupCache {
    public static final String RCS_ID = "$Header: LookupCache.java 115.16 2001/12/28 17:10:59 bwong ship $";

    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID,
                                                                                 "oracle.apps.fnd.common");
    private static final boolean DEBUG = false;
    private static final String ENABLED = "Y";
    private static final String DISABLED = "N";
    private static volatile AppsCache s_cache;
    private static final Object CACHE_LOCK = new Object();
    private AppsContext mCtx;
    private ErrorStack mES;

    /**
     * Creates LookupCache instance.
     * @param   pCtx   Context instance
     */
    public LookupCache(AppsContext pCtx) {
        init(pCtx);
    }

    /**
     * Creates a LookupCache instance. The size, expiration and frequency
     * arguments are ignored.
     * @param   pCtx               Context instance
     */
    public LookupCache(AppsContext pCtx, int initSize, int maxsize,
                       int expiration, int freq) {
        // initSize, maxsize, expiration and freq are not used.
        init(pCtx);
    }

    /**
     * Initialize LookupCache with AppsContext
     */
    private void init(AppsContext pCtx) {
        mCtx = pCtx;
        // pCtx must not be null. The error stack is taken once here.
        mES = mCtx.getErrorStack();

        // synchronize creation so that if more than 1 LookupCache is constructed
        // only one AppsCache object is created.

        if (s_cache == null) {
            // Checked again inside the lock, because another thread may have created the cache
            // while this one waited.
            synchronized (CACHE_LOCK) {
                if (s_cache == null) {
                    s_cache = new AppsCache();
                }
            }
        }
    }

    /**
     * Get the cached value for the argument key.
     * If none found, returns null.
     */
    Object get(Object key)
    {
        return s_cache.get(key, mCtx);
    }

    /**
     * Add the argument key and value to the cache.
     * If it already exists, replace with the argument value.
     * @return TRUE always.
     */
    boolean put(Object key, Object value)
    {
        s_cache.put(key, value, mCtx);
        // Always returns true.
        return true;
    }

    /**
     * Remove the argument key and its value from the cache.
     * If it doesn't exist, do nothing.
     * @return TRUE always.
     */
    boolean remove(Object key)
    {
        s_cache.remove(key, mCtx);
        return true;
    }
  /**
   * Load the argument lookup type and its LookupObjects from DB
   * to the cache.
   * @return TRUE on success, FALSE o/w.
   */
  boolean load(Object lookupTypeObj) {
    // A null langCode means the context's current language is used, or the session language if
    // that is null too.
    return load(lookupTypeObj, null);
  }

    /**
     * This API loads the argument lookup type and its
     * LookupObjects from DB to the cache.
     *
     * @param lookupTypeObj tab-separated key (lookup type, view application id,
     *        security group id, language code)
     * @param langCode explicit language code
     * @return TRUE on success, FALSE o/w.
     */
  boolean load(Object lookupTypeObj, String langCode) {
    // The key must hold at least three tabs. For "YES_NO\t0\t0\tUS", the tabs are at 6, 8 and 10,
    // giving type "YES_NO", view app "0" and security group "0". With fewer tabs, substring
    // throws. The fourth part is not read.
    String lookupTypeStr = (String)lookupTypeObj;

    // Cache key has the following components
    //    LookupType Application Id  Security Group Id  Language Code

    int colon1 = lookupTypeStr.indexOf("\t");
    int colon2 = lookupTypeStr.indexOf("\t", colon1+1);
    int colon3 = lookupTypeStr.indexOf("\t", colon2+1);

    String lookupType = lookupTypeStr.substring(0,colon1);
    String view_app_id = lookupTypeStr.substring(colon1+1,colon2);
    String sec_grp_id = lookupTypeStr.substring(colon2+1,colon3);

    // View application 0 reads FND_LOOKUPS. Any other value reads FND_LOOKUP_VALUES. Non-numeric
    // ids throw NumberFormatException.
    if (view_app_id.equals("0")) {
      return loadFromFNDLookups(lookupType, new Integer(sec_grp_id).intValue());
    }
    else{
      return loadFromFNDLookupValues(lookupType,new Integer(view_app_id).intValue(),new Integer(sec_grp_id).intValue(),langCode);
    }
  }

  private boolean loadFromFNDLookups(String lookupType, int sec_grp_id) {
    Connection conn = mCtx.getLocalJDBCConnection();

    // Returns before the try block, so there is no connection to release.
    if (conn == null) {
      mES.addMessage("FND", "getJDBCConnection return null");
      return false;
    }

    OraclePreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      // Rows must be enabled and fall strictly between their active dates. A null date leaves that
      // side open.
      String sqlStmt = " SELECT t.LOOKUP_CODE, t.MEANING, t.DESCRIPTION " +
                       " FROM FND_LOOKUPS t " +
                       " WHERE t.LOOKUP_TYPE = :1 AND " +
                       " t.enabled_flag = :2 AND " +
                       "(SYSDATE>start_date_active or start_date_active IS NULL) AND " +
                       "(end_date_active IS NULL or SYSDATE<end_date_active)";
      stmt = (OraclePreparedStatement)conn.prepareStatement(sqlStmt);

      ((OracleStatement)stmt).defineColumnType(1, Types.VARCHAR, 30);
      ((OracleStatement)stmt).defineColumnType(2, Types.VARCHAR, 80);
      ((OracleStatement)stmt).defineColumnType(3, Types.VARCHAR, 240);

      stmt.setString(1, lookupType);
      stmt.setString(2, "Y");

      rset = stmt.executeQuery();
      Hashtable sub_table = new Hashtable();
      boolean hasResult = false;

      while (rset.next()) {
        hasResult = true;
        String lookupCode = rset.getString(1);
        String meaning = rset.getString(2);
        String description = rset.getString(3);

        LookupObject fndObj = new LookupObject(lookupType, lookupCode, meaning, description);
        // A duplicate lookup code replaces the earlier row.
        sub_table.put(lookupCode, fndObj);
      }

      stmt.close();

      if (hasResult) {
        // The entry is keyed by type, view app and the context's current language. It maps
        // security group id to a table of code to LookupObject.
        synchronized (CACHE_LOCK) {
          Hashtable typeRow = (Hashtable)get(buildKey(lookupType, 0));
          if (typeRow == null) {
            typeRow = new Hashtable();
          }
          // Merges into any existing entry, so tables for other security groups are kept.
          typeRow.put(new Integer(sec_grp_id), sub_table);
          put(buildKey(lookupType, 0), typeRow);
        }
        return true;

      }else{
        // With no rows, nothing is cached and false is returned.
        return false;
      }

    } catch (java.sql.SQLException sqlError) {
      mES.addMessage("FND", "SQL_PLSQL_ERROR");
      mES.addToken("ERRNO", sqlError.getErrorCode());
      mES.addToken("REASON", sqlError.toString());
      mES.addToken("ROUTINE", "Lookups.getLookupObjects");
      mES.addStackTrace(sqlError);
      return false;
    } finally {
      try {
        if (rset != null) rset.close();
        if (stmt != null) stmt.close();
        // The local connection is released on every path once it is obtained, including SQL
        // errors.
        mCtx.releaseLocalJDBCConnection(conn);
      }
      catch(Exception e) {
      }
    }
  }

    /**
     * The language is the explicit langCode, else the context's current language, else
     * userenv('LANG'). Only in the last case is there no fourth bind.
     */
    private boolean loadFromFNDLookupValues(String lookupType, int view_app_id, int sec_grp_id, String langCode) {

        // the language is bound as a parameter unless the session language is used
        String langCodeSQL;
        String langValue = null;
        if (langCode == null) {
        if (mCtx.getCurrLangCode() == null) {
          langCodeSQL = "userenv('LANG')";
        }
        else{
          langCodeSQL = ":4";
          langValue = mCtx.getCurrLangCode();
        }
        }
        else{
          langCodeSQL = ":4";
          langValue = langCode;
        }

        Connection conn = mCtx.getLocalJDBCConnection();
        ErrorStack mES = mCtx.getErrorStack();
        Hashtable sub_table = new Hashtable();

        if (conn == null) {
            mES.addMessage("FND", "getJDBCConnection return null");
            return false;
        }

        OraclePreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            // The security group filter comes from fnd_global.lookup_security_group, not from
            // sec_grp_id. sec_grp_id only keys the stored table.
            String sqlStmt = new StringBuffer(" SELECT t.LOOKUP_CODE, t.MEANING, t.DESCRIPTION ").append(
                           " FROM FND_LOOKUP_VALUES t ").append(
                           " WHERE t.LOOKUP_TYPE = :1 AND ").append(
                           " VIEW_APPLICATION_ID = :2 AND ").append(
                           " SECURITY_GROUP_ID =  fnd_global.lookup_security_group(t.LOOKUP_TYPE, t.VIEW_APPLICATION_ID) AND ").append(
                           " t.enabled_flag = :3 AND ").append(
                           " t.language = ").append(langCodeSQL).append(" AND ").append(
                           "(SYSDATE>start_date_active or start_date_active IS NULL) AND ").append(
                           "(end_date_active IS NULL or SYSDATE<end_date_active)").toString();

            stmt = (OraclePreparedStatement)conn.prepareStatement(sqlStmt);

            ((oracle.jdbc.driver.OracleStatement)stmt).defineColumnType(1, Types.VARCHAR, 30);
            ((oracle.jdbc.driver.OracleStatement)stmt).defineColumnType(2, Types.VARCHAR, 80);
            ((oracle.jdbc.driver.OracleStatement)stmt).defineColumnType(3, Types.VARCHAR, 240);
            stmt.setString(1, lookupType);
            stmt.setInt(2, view_app_id);
            stmt.setString(3, "Y");
            // Bound only when the statement has the :4 placeholder.
            if (langValue != null) {
                stmt.setString(4, langValue);
            }

            rset = stmt.executeQuery();
            boolean hasResult = false;

            while (rset.next()) {
                hasResult = true;
                String lookupCode = rset.getString(1);
                String meaning = rset.getString(2);
                String description = rset.getString(3);

                LookupObject fndObj = new LookupObject(lookupType, lookupCode, meaning, description);
                sub_table.put(lookupCode, fndObj);
            }

            // As in loadFromFNDLookups, rows are cached only when the query returned any.
            if (hasResult) {
            String key = buildKey(lookupType, view_app_id, (langCode != null) ? langCode : mCtx.getCurrLangCode());
            Hashtable typeRow = (Hashtable)get(key);
            if (typeRow == null) {
              typeRow = new Hashtable();
            }
            typeRow.put(new Integer(sec_grp_id), sub_table);
            put(key, typeRow);
            stmt.close();
            return true;
            }else{
            return false;
            }

        } catch (java.sql.SQLException sqlError) {
            mES.addMessage("FND", "SQL_PLSQL_ERROR");
            mES.addToken("ERRNO", sqlError.getErrorCode());
            mES.addToken("REASON", sqlError.toString());
            mES.addToken("ROUTINE", "Lookups.getLookupObjects");
            mES.addStackTrace(sqlError);
            return false;
        } finally {
            try {
                if (rset != null) rset.close();
                if (stmt != null) stmt.close();
                mCtx.releaseLocalJDBCConnection(conn);
            }
            catch(Exception e) {
            }
        }
    }

    //returns table key from lookup type, view app id and current language code
    String buildKey(String lookupType, int view_app_id) {

        // With current language "US", buildKey("YES_NO", 0) gives "YES_NO\t0\tUS". A null type
        // becomes "null".
        return buildKey(lookupType, view_app_id, mCtx.getCurrLangCode());
    }

    //returns table key from lookup type, view app id and the given language code
    String buildKey(String lookupType, int view_app_id, String langCode) {

        return new StringBuffer(String.valueOf(lookupType)).append("\t").append(view_app_id).append("\t").append(langCode).toString();
    }

    //returns table key from lookup type, view app id, sec group id and current language code
    String buildKey(String lookupType, int view_app_id, int sec_grp_id) {

        // Same layout with the security group inserted before the language, for example
        // "YES_NO\t0\t0\tUS".
        return new StringBuffer(String.valueOf(lookupType)).append("\t").append(view_app_id).append("\t").append(sec_grp_id).append("\t").append(mCtx.getCurrLangCode()).toString();
    }

    private void debug(String s) {
        System.out.println(s);
    }
}
