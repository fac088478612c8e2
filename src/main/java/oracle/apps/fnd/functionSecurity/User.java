package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import oracle.apps.fnd.cache.AppsCache;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * Holds function security role-relevant definition information.
 */
public class User {

  /**
   * Holds version information.
   */
  public static final String RCS_ID = "$Header: User.java 115.5 2002/06/24 22:01:27 devuser ship $";

  /**
   * Records version information.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(
    RCS_ID, "oracle.apps.fnd.functionSecurity");

  /**
   * Holds the cache size of the user cache.
   */
  private static final int USER_CACHE_SIZE = 1000;

  /**
   * Holds the user cache.
   */
  private static AppsCache s_userCache = new AppsCache(USER_CACHE_SIZE);
  static {
    // The cache keeps at most USER_CACHE_SIZE (1000) entries, shared between lookups by ID and
    // lookups by name.
    s_userCache.setMaxSize(USER_CACHE_SIZE);
  }

  /**
   * Holds the user's ID.
   */
  private long m_userID;

  /**
   * Holds the user's name.
   */
  private String m_userName;

  /**
   * Holds the user's list of responsibility-application pairs.
   */
  private long[][] m_respPairArray;

  /**
   * Holds the user's role list.
   */
  private String[] m_roleNameArray;

  /**
   * Creates a function security user class instance with the parameters
   * passed in.
   *
   * @param userID the database ID of this user
   * @param userName the database key of this user
   * @param respPairArray the responsibility/application ID pairs granted to
   *        this user
   * @param roleNameArray the workflow role memberships of this user
   */
  User(long userID, String userName, long[][] respPairArray,
       String[] roleNameArray) {
    m_userID = userID;
    m_userName = userName;
    m_respPairArray = respPairArray;
    m_roleNameArray = roleNameArray;
  }

  /**
   * Returns the database ID of this user.
   *
   * @return the user ID
   */
  public long getUserID() {
    return m_userID;
  }

  /**
   * Returns the database key of this user.
   *
   * @return the user key
   */
  public String getUserName() {
    return m_userName;
  }

  /**
   * Returns the user's list of responsibility-application pairs.
   *
   * @return the responsibility/application ID pairs granted to this user
   */
  long[][] getRespPairArray() {
    return m_respPairArray;
  }

  /**
   * Returns the user's role list.
   *
   * @return the workflow role memberships of this user
   */
  String[] getRoleNameArray() {
    return m_roleNameArray;
  }

  /**
   * Returns the user object for the <code>
   * long</code> user ID passed in.
   *
   * @param userID the user ID to retrieve user with
   * @param conn the database connection to use for this operation
   * @param ctx the context for this session
   *
   * @return the user with the specified user ID
   */
  static User getUser(long userID, Connection conn, WebAppsContext ctx) {
    // ========  look up cache with context  ========
    User[] userArray = (User[])s_userCache.get(new Long(userID), ctx);
    // A null from the cache is a miss. A hit is an array: length 0 records that no user was found,
    // and length 1 holds the result. A missing user is not queried again while its entry stays
    // cached.
    if (userArray != null) {
      // context/entry in cache, so return without querying database
      if (userArray.length == 1) {
        return userArray[0];
      };
      return null;
    };

    // ========  cache miss, so reset variables  ========
    String sql = "select user_name from fnd_user where user_id = :1";
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    User user = null;

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      stmt.defineColumnType(1, Types.VARCHAR, 100);
      stmt.setLong(1, userID);
      rs = stmt.executeQuery();

      // ========  get user information  ========
      if (rs.next()) {
        String userName = rs.getString(1);
        // Both helpers run on the same connection while rs is still open. The role helper swallows
        // its own SQL errors and returns an empty array; the responsibility helper returns null on
        // a query failure, and then nothing is cached.
        long[][] respPairArray = getRespPairArray(userID, conn, ctx);
        if (respPairArray == null) {
          return null;
        }
        // Roles are looked up by the name read from fnd_user, not by ID.
        String[] roleNameArray = getRoleNameArray(userName, conn);
        user = new User(userID, userName, respPairArray, roleNameArray);
      }
    }
    catch (SQLException e) {
      // error occurred, so return without caching
      return null;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e) {
        // errors while closing are ignored
      }
    }

    // ========  put user in cache  ========
    if (user == null) {
      // context/entry not in database, so put empty entry in cache
      userArray = new User[0];
    }
    else {
      // context/entry in database, so put user in cache
      userArray = new User[] {user};
    };
    // A query failure returns above without caching; a missing row is cached as not found.
    // Entries are keyed by Long ID here and by name in the other lookup, so each lookup fills only
    // its own entry.
    s_userCache.put(new Long(userID), userArray, ctx);

    // ========  return result  ========
    return user;
  }

  /**
   * Returns the user object for the <code>
   * String</code> user name passed in.
   *
   * @param userName the user name to retrieve user with
   * @param conn the database connection to use for this operation
   * @param ctx the context for this session
   *
   * @return the user with the specified user name
   */
  static User getUser(String userName, Connection conn, WebAppsContext ctx) {
    // ========  look up cache with context  ========
    User[] userArray = (User[])s_userCache.get(userName, ctx);
    // A hit may be a one-element array holding null, which is returned as not found.
    if (userArray != null) {
      // context/entry in cache, so return without querying database
      if (userArray.length == 1) {
        return userArray[0];
      };
      return null;
    };

    // ========  cache miss, so reset variables  ========
    String sql = "select user_id from fnd_user where user_name = :1";
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    User user = null;

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      stmt.defineColumnType(1, Types.NUMERIC);
      stmt.setString(1, userName);
      rs = stmt.executeQuery();

      // ========  get user information  ========
      if (rs.next()) {
        // getLong returns 0 if user_id is SQL NULL.
        long userID = rs.getLong(1);
        long[][] respPairArray = getRespPairArray(userID, conn, ctx);
        if (respPairArray == null) {
          return null;
        }
        String[] roleNameArray = getRoleNameArray(userName, conn);
        user = new User(userID, userName, respPairArray, roleNameArray);
      }
    }
    catch (SQLException e) {
      // error occurred, so return without caching
      return null;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e) {
        // errors while closing are ignored
      }
    }

    // ========  put user in cache  ========
    if (userName == null) {
      // no name passed in, so put empty entry in cache
      userArray = new User[0];
    }
    else {
      // put lookup result, which may be null, in cache
      userArray = new User[] {user};
    };
    // A null name is stored as an empty array. Any other name is stored as a one-element array,
    // even when no user was found, so the next hit returns null without a query.
    s_userCache.put(userName, userArray, ctx);

    // ========  return result  ========
    return user;
  }

  /**
   * Returns the responsibility/application ID pairs granted to the user.
   */
  private static long[][] getRespPairArray(long userID, Connection conn,
                                           WebAppsContext ctx) {
    // distinct collapses duplicate rows, so each responsibility/application pair appears once.
    String sql = "select distinct responsibility_id, responsibility_" +
      "application_id from fnd_user_resp_groups where user_id = :1";
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    Vector respPairVector = new Vector();

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      stmt.defineColumnType(1, Types.NUMERIC);
      stmt.defineColumnType(2, Types.NUMERIC);
      stmt.setLong(1, userID);
      rs = stmt.executeQuery();

      // ========  get responsibility information  ========
      while (rs.next()) {
        long respID = rs.getLong(1);
        long respApplID = rs.getLong(2);
        // Each element is {responsibility ID, application ID}. The order follows the query and is
        // not sorted.
        long[] respPair = new long[] {respID, respApplID};
        respPairVector.addElement(respPair);
      }
    }
    catch (SQLException e) {
      // error occurred, so return null and let the caller skip caching
      return null;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e) {
        // errors while closing are ignored
      }
    }

    // ========  return results  ========
    long[][] respPairArray = new long[respPairVector.size()][2];
    // copyInto replaces each preallocated row with the stored pair. No rows give a zero-length
    // array; a query failure returns null above.
    respPairVector.copyInto(respPairArray);
    return respPairArray;
  }

  /**
   * Returns the workflow roles of the user, excluding the user's own role.
   */
  private static String[] getRoleNameArray(String userName, Connection conn) {
    // Rows whose role name equals the user name are excluded, which leaves out the user's own
    // role.
    String sql =
      "select distinct role_name from wf_user_roles where user_name = :1 " +
      "and role_name <> user_name";
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    Vector roleVector = new Vector();

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      // Role names are read with a maximum size of 320.
      stmt.defineColumnType(1, Types.VARCHAR, 320);
      stmt.setString(1, userName);
      rs = stmt.executeQuery();

      // ========  get role information  ========
      while (rs.next()) {
        String roleName = rs.getString(1);
        // Null role names are skipped, so the result never holds null elements.
        if (roleName != null) {
          roleVector.addElement(roleName);
        };
      }
    }
    catch (SQLException e) {
      // error occurred or no data returned so treated as roles not found
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e) {
        // errors while closing are ignored
      }
    }

    // ========  return results  ========
    String[] roleNameArray = new String[roleVector.size()];
    // When no roles are found or the query fails, this returns a zero-length array, never null.
    roleVector.copyInto(roleNameArray);
    return roleNameArray;
  }

}
