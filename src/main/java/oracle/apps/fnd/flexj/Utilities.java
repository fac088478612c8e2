package oracle.apps.fnd.flexj;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.apps.fnd.cache.Cache;
import oracle.apps.fnd.common.VersionInfo;

/**
 * Static helpers plus the flex cache shared by the whole package.
 */
class Utilities
{
  //Prevent instances of Utilities.
  private Utilities()
  {
  }

  /***** helpers for apps *****/

  static void closePreparedStatement(PreparedStatement pStmt)
  {
    // A null statement is ignored and a close failure is swallowed, so this can run in finally
    // blocks without hiding another exception.
    if (pStmt != null)
    {
      try
      {
        pStmt.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  public static final String RCS_ID="$Header: Utilities.java 115.6 2001/10/20 00:09:32 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );


  /***** end helpers for apps *****/

  /***** toys *****/

  /** If s1 is null, return the alternative string s2
   * @return s2 if s1 is null, s1 otherwise
   * @param s1 Any string value
   * @param s2 The value to substitute if s1 is null
   */
  static String nvl(String s1, String s2)
  {
    if (s1 == null)
      return s2;
    else
      return s1;
  }

  /**
   * converts utils Date to sql Date
   */
  static Date toSQLDate(java.util.Date date)
  {
    if (date == null)
      return null;
    else
      return new Date(date.getTime());
  }

  static String replaceString(String s, String oldString, String newString)
  {
    return replaceString(s, oldString, newString, true);
  }

  static String replaceString(String s, String oldString, String newString, boolean caseSensitive)
  {
    int istart = 0;
    String t = s;
    while (true)
    {
      int i = -1;
      // Both strings are lowercased only for the search; newString is inserted with its own case.
      if (caseSensitive)
	i = t.indexOf(oldString, istart);
      else
	i = t.toLowerCase().indexOf(oldString.toLowerCase(), istart);
      if (i == -1)
        return t;
      t = new StringBuffer(t.substring(0, i)).append(newString).append(t.substring(i + oldString.length())).toString();
      // The search resumes after the inserted text, so output is not rescanned. Replacing "a" with
      // "aa" in "aa" gives "aaaa".
      istart = i + newString.length();
    }
  }

  static boolean isCachingEnabled()
  {
    return cachingEnabled;
  }

  static void setCachingEnabled(boolean enabled)
  {
    cachingEnabled = enabled;
  }

  static Cache getFlexCache()
  {
    return flexCache;
  }

  private static boolean cachingEnabled;
  /**
   * One cache for all callers, capped at 5000 entries when the class loads. cachingEnabled starts
   * false.
   */
  private static Cache flexCache = new Cache();
  static {flexCache.setMaxSize(5000);}
}
