package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleStatement;

/**
 * This class reports on the installed languages in an Oracle Applications
 * installation.
 * <p>
 * As a cost saving measure, this class caches the language information
 * per database.
 */
public class Languages {

  /**
   * Version string recorded with VersionInfo by the next field.
   */
  public static final String RCS_ID
    = "$Header: Languages.java 115.3 2002/03/12 20:07:12 jdoe ship $";
   /**
    * Evaluated during class initialization, so the version is registered before any Languages is
    * built.
    */
   public static final boolean RCS_ID_RECORDED =
           VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  // cache by database ID
  private static Hashtable s_dbTable = new Hashtable();

  private LangInfo[] m_languageArray;

  // this is the instance-level cache of database ID
  private String m_dbID;

  /**
   * Constructs and initializes a new Languages with the specified
   * WebAppsContext. WebAppsContext is needed to find the underlying
   * database.
   * @param ctx current WebAppsContext for purpose of finding database
   * @throws IllegalArgumentException if ctx is null or provides no
   *   JDBC connection when one is needed
   */
  public Languages(WebAppsContext ctx) {
    this.init(ctx);
  }

  /**
   * This API returns a count of the number of installed languages.
   * @return The number of installed languages.
   */
  public int getCount() {
    return m_languageArray.length;
  }

  /**
   * This API returns a list of all of the installed languages.
   * @return A list of all of the installed languages.
   */
  public LangInfo[] getLanguages() {
    // Returns a copy of the shared cached array so callers cannot replace or reorder its entries.
    // The LangInfo objects themselves are not copied.
    LangInfo languageArray[] = new LangInfo[m_languageArray.length];

    for (int i = 0; i < languageArray.length; i++) {
      languageArray[i] = m_languageArray[i];
    }

    return languageArray;
  }

  /**
   * This API returns the index of the requested languageCode (i.e., "US").
   * This index can then be used to retrieve the LangInfo object from
   * the list returned by getLanguages().
   * @param languageCode The installed language code for which we want the
   *   index.
   * @return The index into the LangInfo array, if found. Otherwise, this
   *   method returns -1 (the usual way to represent an invalid array
   *   subscript).
   */
  public int getIndex(String languageCode) {
    int i;

    if (languageCode != null) {
      for (i = 0; i < m_languageArray.length; i++) {
        // The match ignores case. Indexes follow the query's language_code order, so they line up
        // with getLanguages().
        if (languageCode.equalsIgnoreCase(m_languageArray[i].getLangCode())) {
          return i;
        }
      }
      return -1;
    } else {
      return -1;
    }
  }

  /**
   * This method is called from the constructor, and is used to initialize
   * the LangInfo cache.
   */
  private void init(WebAppsContext ctx) {
    if (ctx == null) {
      throw new IllegalArgumentException("ctx == null");
    }

    // The cache key is the first of DB_ID, DBC_FILE_PATH and TWO_TASK that is set, in that order.
    // Contexts with none of them all share one entry.
    m_dbID = ctx.getEnvStore().getEnv("DB_ID");
    if (m_dbID == null) {
      m_dbID = ctx.getEnvStore().getEnv("DBC_FILE_PATH");
      if (m_dbID == null) {
        m_dbID = ctx.getEnvStore().getEnv("TWO_TASK");
        if (m_dbID == null) {
          m_dbID = "";
        }
      }
    }

    // use the cached languages for this database if present,
    // otherwise load them and cache them

    m_languageArray = (LangInfo[])s_dbTable.get(m_dbID);

    // A JDBC connection is needed only on a cache miss, so a context without one still works once
    // its database is cached.
    if (m_languageArray == null) {
      Connection conn = ctx.getJDBCConnection();

      if (conn == null) {
        throw new IllegalArgumentException("getJDBCConnection() == null");
      }

      m_languageArray = this.getLanguages(conn);

      // Whatever getLanguages returned is cached, including an empty array, so later instances for
      // the same database do not query again.
      s_dbTable.put(m_dbID, m_languageArray);
    }
  }

  /**
   * This method is called from the init() method to retrieve a list of
   * information about the installed languages.
   */
  private LangInfo[] getLanguages(Connection conn) {

    // Only languages flagged 'I' or 'B' are listed. The sort fixes the array order that getIndex
    // relies on.
    String sql = "select language_code, " +
                 "description, " +
                 "installed_flag, " +
                 "iso_language " +
                 "from fnd_languages_vl " +
                 "where installed_flag in ('I', 'B') " +
                 "order by language_code";

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    Vector languageVector = new Vector();

    try {
      // Column types and maximum lengths are defined before executeQuery.
      stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      ((OracleStatement)stmt).defineColumnType(1, Types.VARCHAR, 4);
      ((OracleStatement)stmt).defineColumnType(2, Types.VARCHAR, 255);
      ((OracleStatement)stmt).defineColumnType(3, Types.VARCHAR, 1);
      ((OracleStatement)stmt).defineColumnType(4, Types.VARCHAR, 2);

      rs = stmt.executeQuery();

      while (rs.next()) {
        String languageCode  = rs.getString(1);
        String description   = rs.getString(2);
        String installedFlag = rs.getString(3);
        String isoLanguage   = rs.getString(4);

        // Only code, installed flag and description are passed. The three other arguments stay
        // null, and the ISO language is set afterwards.
        LangInfo language = new LangInfo(languageCode,
                                         null,
                                         null,
                                         null,
                                         installedFlag,
                                         description);

        language.setISOLanguage(isoLanguage);
        languageVector.addElement(language);
      }

    } catch (SQLException e) {
      // errors are reported to the caller so that no partial list is cached
      throw new RuntimeException(e.toString());
    } finally {
      try {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
      } catch (SQLException e) {
      }
    }

    LangInfo[] languageArray = new LangInfo[languageVector.size()];
    languageVector.copyInto(languageArray);

    return languageArray;
  }

  private static void debug(String s) {
    System.out.println("[DEBUG] " + s);
  }

}
