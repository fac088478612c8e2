package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.fnd.cache.AppsCache;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * Holds security group definition information.
 */
public class SecurityGroup {

  /**
   * Holds version information.
   */
  public static final String RCS_ID = "$Header: SecurityGroup.java 115.0 2002/05/08 17:52:05 devuser noship $";

  /**
   * Records version information.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(
    RCS_ID, "oracle.apps.fnd.functionSecurity");

  /**
   * Holds the cache size of the security group cache.
   */
  private static final int SECURITY_GROUP_CACHE_SIZE = 100;

  /**
   * Holds the security group cache.
   */
  private static AppsCache s_securityGroupCache = new AppsCache(SECURITY_GROUP_CACHE_SIZE);
  static {
    // The cache keeps at most SECURITY_GROUP_CACHE_SIZE (100) entries. Lookups by ID and lookups
    // by key share this one cache, so both kinds of key count toward that limit.
    s_securityGroupCache.setMaxSize(SECURITY_GROUP_CACHE_SIZE);
  }

  /**
   * Holds the database ID of this security group.
   */
  private long m_securityGroupID;

  /**
   * Holds the database key of this security group.
   */
  private String m_securityGroupKey;

  /**
   * Creates a security group definition class instance from the <code>
   * long</code> security group ID and <code>
   * String</code> security group key passed in.
   *
   * @param securityGroupID the database ID of this security group
   * @param securityGroupKey the database key of this security group
   */
  SecurityGroup(long securityGroupID, String securityGroupKey) {
    m_securityGroupID = securityGroupID;
    m_securityGroupKey = securityGroupKey;
  }

  /**
   * Returns the database ID of this security group.
   *
   * @return the security group ID
   */
  public long getSecurityGroupID() {
    return m_securityGroupID;
  }

  /**
   * Returns the database key of this security group.
   *
   * @return the security group key
   */
  public String getSecurityGroupKey() {
    return m_securityGroupKey;
  }

  /**
   * Returns the security group object for the <code>
   * long</code> security group ID passed in.
   *
   * @param securityGroupID the security group ID to retrieve security group with
   * @param conn the database connection to use for this operation
   * @param ctx the context for this session
   *
   * @return the security group with the specified security group ID
   */
  static SecurityGroup getSecurityGroup(long securityGroupID, Connection conn,
                                        WebAppsContext ctx) {
    // ========  look up cache with context  ========
    SecurityGroup[] securityGroupArray = (SecurityGroup[])s_securityGroupCache.
      get(new Long(securityGroupID), ctx);
    // A null from the cache is a miss. A hit is an array: length 0 records that no security group
    // was found, and length 1 holds the result. A missing ID is therefore not queried again while
    // its entry stays cached.
    if (securityGroupArray != null) {
      // context/entry in cache, so return without querying database
      if (securityGroupArray.length == 1) {
        return securityGroupArray[0];
      };
      return null;
    };

    // ========  cache miss, so reset variables  ========
    String sql = "select security_group_key from fnd_security_groups where " +
      "security_group_id = :1";
    // These stay null until opened, so the finally block closes only what was actually created.
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    SecurityGroup securityGroup = null;

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      // The result column is declared up front as VARCHAR with a maximum size of 100, matching the
      // key read below.
      stmt.defineColumnType(1, Types.VARCHAR, 100);
      stmt.setLong(1, securityGroupID);
      rs = stmt.executeQuery();

      // ========  get security group information  ========
      if (rs.next()) {
        // Only the first matching row is used, and any further rows are ignored.
        String securityGroupKey = rs.getString(1);
        securityGroup = new SecurityGroup(securityGroupID, securityGroupKey);
      }
    }
    catch (SQLException e) {
      // error occurred, so return not found without caching the result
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

    // ========  put security group in cache  ========
    if (securityGroup == null) {
      // context/entry not in database, so put empty entry in cache
      securityGroupArray = new SecurityGroup[0];
    }
    else {
      // context/entry in database, so put security group in cache
      securityGroupArray = new SecurityGroup[] {securityGroup};
    };
    // A query failure returns before this point, so it is not cached. This entry is keyed by
    // Long ID, while the key-based lookup stores under the
    // String key. Each lookup fills only its own entry.
    s_securityGroupCache.put(new Long(securityGroupID), securityGroupArray,
      ctx);

    // ========  return result  ========
    return securityGroup;
  }

  /**
   * Returns the security group object for the <code>
   * String</code> security group key passed in.
   *
   * @param securityGroupKey the security group key to retrieve security group with
   * @param conn the database connection to use for this operation
   * @param ctx the context for this session
   *
   * @return the security group with the specified security group key
   */
  static SecurityGroup getSecurityGroup(String securityGroupKey,
                                        Connection conn, WebAppsContext ctx) {
    // ========  look up cache with context  ========
    SecurityGroup[] securityGroupArray = (SecurityGroup[])s_securityGroupCache.
      get(securityGroupKey, ctx);
    // A hit here may be a one-element array holding null, which is returned as not found.
    if (securityGroupArray != null) {
      // context/entry in cache, so return without querying database
      if (securityGroupArray.length == 1) {
        return securityGroupArray[0];
      };
      return null;
    };

    // ========  cache miss, so reset variables  ========
    String sql = "select security_group_id from fnd_security_groups where " +
      "security_group_key = :1";
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    SecurityGroup securityGroup = null;

    // ========  execute query  ========
    try {
      stmt = (OraclePreparedStatement)
        conn.prepareStatement(sql);
      stmt.defineColumnType(1, Types.NUMERIC);
      stmt.setString(1, securityGroupKey);
      rs = stmt.executeQuery();

      // ========  get security group information  ========
      if (rs.next()) {
        // getLong returns 0 if the column is SQL NULL.
        long securityGroupID = rs.getLong(1);
        securityGroup = new SecurityGroup(securityGroupID, securityGroupKey);
      }
    }
    catch (SQLException e) {
      // error occurred, so return not found without caching the result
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

    // ========  put security group in cache  ========
    if (securityGroupKey == null) {
      // no key passed in, so put empty entry in cache
      securityGroupArray = new SecurityGroup[0];
    }
    else {
      // put lookup result, which may be null, in cache
      securityGroupArray = new SecurityGroup[] {securityGroup};
    };
    // A null key is stored as an empty array. Any other key is stored as a one-element array, even
    // when nothing was found, so both cases return null on the next hit without a query.
    s_securityGroupCache.put(securityGroupKey, securityGroupArray, ctx);

    // ========  return result  ========
    return securityGroup;
  }

}
