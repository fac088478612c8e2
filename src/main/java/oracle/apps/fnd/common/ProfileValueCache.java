package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleStatement;

/**
 * Caches profile option values per security group, keyed by level. Each lookup falls through the
 * user, responsibility, application and site levels, and the database is read only on a cache
 * miss.
 */
public class ProfileValueCache extends Cache
  implements AOLCloneable
{       
  public static final String RCS_ID = "$Header: ProfileValueCache.java 115.18 2002/01/15 23:30:37 devone ship $";
  /**
   * Evaluated when the class loads, so the version is recorded once per class.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * This method simply calls the super Cache class constructor.
   *
   * @param ctx the application context for this object
   */
  protected ProfileValueCache(AppsContext ctx)
  {
    super(ctx);
  }

  /**
   * This method simply calls the super Cache class constructor.
   *
   * @param pCtx the application context for this object
   * @param cache the master cache from where to clone this cache
   *
   */
  protected ProfileValueCache(AppsContext pCtx, ProfileValueCache cache)
  {
    super(pCtx, cache);
  }

  /**
   *  The actual work of loading the data into this is done by
   *  the getProfileValue method.
   */
  public boolean load(Object key)
  {
    // Always reports nothing loaded; values enter the cache only through getProfileValue and
    // setProfileValue.
    return false;
  }

  /**
   * It is the responsibility of this method to 
   * clone the current object and bind the new cache to the context passed
   * in. If this finds the new context is the same as the old, or that
   * the context passed in is null, a null is returned.
   */
  public Object clone(Context ctx)
  {
    // Callers must handle null, which comes back both for a null context and for the context this
    // cache is already bound to.
    if ((ctx != null) && (ctx != mCtx))
      return new ProfileValueCache((AppsContext)ctx, this);
    else
      return null;
  }

  /**
   * The method used to retrieve profile values. This method retrieves the 
   * profile value given the profile information, checking the user,
   * responsibility, application and site levels in that order.
   *
   *@param profObj - the profile information
   *@param userID the level value if this profile needs to be accessed at 
          the user level
   *@param appID the application id used at the responsibility and
          application levels
   *@param respID the level value if this profile needs to be accessed at 
          the responsibility level
   *@param conn the JDBC connection to database
   *@param ctx the application context
   *@return the profile value if something was found, and null otherwise
   */
  String getProfileValue(ProfileObject profObj, String userID, String appID, 
                         String respID, Connection conn, AppsContext ctx ) 
  {
    if (profObj  == null )
      return null;
      
    String name = profObj.getName();
    if (name == null )
      return null;
 
    ProfileValueObject profValObj = null;
    String profVal = null;

    String secGrpID = null;
    String sessionID = null;

    try
    {
      // The security group comes from this cache's own context, but the session comes from the
      // caller's context. Any failure leaves both null, and they are then treated as empty.
      secGrpID = mCtx.getEnvStore().getEnv("SECURITY_GROUP_ID");
      sessionID = ctx.getEnvStore().getEnv("ICX_SESSION_ID");
    }
    catch (Exception e)
    {
    }
    
    // Nulls become empty strings so that the keys never contain the text "null" and stay identical
    // to the keys built in setProfileValue.
    if (secGrpID == null)
      secGrpID = "";
    if (sessionID == null)
      sessionID = "";
    if (userID == null)
      userID = "";
    if (respID == null )
      respID = "";
    if (appID == null)
      appID = "";

    // The capacity is only a starting size; the buffer grows if the key turns out longer.
    StringBuffer sb = 
      new StringBuffer(secGrpID.length() + sessionID.length() + userID.length() 
                       + name.length() + 8);

    // Only the user key carries the session, so user-level values are cached per session. With
    // group "0", session "S", user "5" and name "X" the key is "0_S_USER:5:X".
    String userKey  = sb.append(secGrpID).append("_").append(sessionID).
                           append("_USER:").append(userID).
                           append(":").append(name).toString();

    sb      = new StringBuffer(secGrpID.length() + respID.length() + appID.length() 
                               + name.length() + 8);

    // Example with group "0", responsibility "20", application "1" and name "X": "0_RESP:20_1:X".
    String respKey  = sb.append(secGrpID).append("_RESP:").append(respID).
                          append("_").append(appID).append(":").
                          append(name).toString();

    sb      = new StringBuffer(secGrpID.length() + appID.length() + 
                               name.length() + 7);

    String appKey   = sb.append(secGrpID).append("_APPL:").append(appID).
                          append(":").append(name).toString();

    sb      = new StringBuffer(secGrpID.length() + name.length() + 8);
    
    String siteKey  = sb.append(secGrpID).append("_SITE:0:").append(name).toString();


    // Levels are checked from most to least specific, and the first non-null value wins.
    if (profObj.isUserEnabled())
    {
      profValObj  = (ProfileValueObject)get(userKey);
      if (profValObj == null)
      {      
          // If the query fails, null is returned at once and the lower levels are not tried.
          profValObj = queryValue(name, userID, appID, respID, "USER", conn, ctx);
          /* if the value could not be queried, return a null */
          if (profValObj == null)
            return null;
          // The object is cached even when its value is null, so a level with no row is not
          // queried again.
          put(userKey,profValObj);
      }
      
      // A null value means nothing is set at this level; control falls through to the next enabled
      // level.
      profVal = profValObj.getValue();
      if  ( profVal != null )
      {
        return (profVal);
      }
    } 
    if (profObj.isRespEnabled())
    {
      profValObj  = (ProfileValueObject)get(respKey);        
      if (profValObj == null)
      {      
        profValObj = queryValue(name, userID, appID, respID, "RESP", conn, ctx);
        /* if the value could not be queried, return a null */
        if (profValObj == null)
          return null;
        put(respKey,profValObj);
      }
      
      profVal = profValObj.getValue();
      if  ( profVal != null ){
        return (profVal);
      }
    }
    if (profObj.isAppEnabled())
    {
      profValObj  = (ProfileValueObject)get(appKey);
      if (profValObj == null)
      {
        profValObj = queryValue(name, userID, appID, respID, "APPL", conn, ctx);
        /* if the value could not be queried, return a null */
        if (profValObj == null)
          return null;
        put(appKey,profValObj);
      }

      profVal = profValObj.getValue();
      if  ( profVal != null ){
        return (profVal);
      }
    }
    if (profObj.isSiteEnabled())
    {
      profValObj  = (ProfileValueObject)get(siteKey);
      if (profValObj == null)
      {
        profValObj = queryValue(name, userID, appID, respID, "SITE", conn, ctx);
        /* if the value could not be queried, return a null */
        if (profValObj == null)
          return null;
        put(siteKey,profValObj);
      }
      
      profVal = profValObj.getValue();
      if  ( profVal != null ){
        return (profVal);
      }
    }
    // Reached when no enabled level holds a value, or when no level is enabled at all.
    return null;
  }
  
  /**
   * The method used to set profile values in the cache. 
   *
   *@param name -- the name of the profile option to set
   *@param value - the value of the profile option to set
   *@param levelName -- the level associated with the profile value to set
   *@param levelValue the level value (user, responsibility or application id)
   *@param levelValueAppID the application id of the responsibility if the
          value is set at the responsibility level
   *@param ctx the application context
   */
  void setProfileValue(String name, String value, String levelName, 
                         String levelValue, String levelValueAppID, AppsContext ctx ) 
  {
 
    ProfileValueObject profValObj = null;

    String secGrpID = null;
    String sessionID = null;

    try
    {
      secGrpID = mCtx.getEnvStore().getEnv("SECURITY_GROUP_ID");
      sessionID = ctx.getEnvStore().getEnv("ICX_SESSION_ID");
    }
    catch (Exception e)
    {
    } 
    if (secGrpID == null)
      secGrpID = "";
    if (sessionID == null)
      sessionID = "";
    if (levelValue == null)
      levelValue = "";
    if (levelValueAppID == null)
      levelValueAppID = ""; 

    // These keys must match the formats built in getProfileValue character for character, or later
    // gets will miss the stored value.
    String userKey  = 
      (new StringBuffer(String.valueOf(secGrpID))).append("_").
       append(sessionID).append("_").append("USER:").
       append(levelValue).append(":").append(name).toString();
    String respKey  = 
      (new StringBuffer(String.valueOf(secGrpID))).append("_").
        append("RESP:").append(levelValue).append("_").
        append(levelValueAppID).append(":").append(name).toString();
    String appKey   = 
      (new StringBuffer(String.valueOf(secGrpID))).append("_").
        append("APPL:").append(levelValue).append(":").
        append(name).toString();
    String siteKey  =
      (new StringBuffer(String.valueOf(secGrpID))).append("_").
        append("SITE:").append("0").append(":").append(name).toString();
        
    profValObj = new ProfileValueObject(value);
    // A null levelName throws NullPointerException here. An unrecognised level stores nothing.
    if (levelName.compareTo("SITE") == 0)
      put(siteKey, profValObj);
    else if (levelName.compareTo("APPL") == 0)
      put(appKey, profValObj);
    else if (levelName.compareTo("RESP") == 0)
      put(respKey, profValObj);
    else if (levelName.compareTo("USER") == 0)
      put(userKey, profValObj);
  }  
  
  /**
   * A database query for profile values.
   *
   *
   *@param name the name of the PROFILE OPTION
   *@param userID the level value if this profile needs to be accessed at 
          the user level
   *@param appID the application id used at the responsibility and
          application levels
   *@param respID the level value if this profile needs to be accessed at 
          the responsibility level
   *@param level the level at which the profile option should be evaluated
   *@param conn the JDBC connection to database
   *@param ctx the application context
   *@return the queried value object, or null if no connection was
           available or the query failed
   */
  private ProfileValueObject queryValue( String name, 
                                         String userID, 
                                         String appID, 
                                         String respID, 
                                         String level,
                                         Connection conn,
                                         AppsContext ctx) 
  {
    
    ProfileValueObject profValObj = null;

    
    // Borrow a local connection from the context if none was passed in;
    // it is released again when the query is done.

    Connection localConn = null;

    // A connection borrowed from the context is released in the finally block; a connection passed
    // in by the caller is left open.
    if (conn == null) 
    {
      localConn = ctx.getLocalJDBCConnection(this);
      conn = localConn;
      if (conn == null) return null;
    }

    // Shared by the user, application and site levels. The profile option must be active today,
    // and an open end date counts as active.
    String userAppSiteSQL = 
      "select V.PROFILE_OPTION_VALUE " +
      "from  FND_PROFILE_OPTIONS O, FND_PROFILE_OPTION_VALUES V " +
      "where O.PROFILE_OPTION_NAME = :1 and " +
      "  O.START_DATE_ACTIVE <= SYSDATE and " +
      "   (nvl(O.END_DATE_ACTIVE,SYSDATE) >= SYSDATE) and " +
      "   (V.LEVEL_ID = :2 and " +
      "        V.LEVEL_VALUE = :3) and " +
      "   O.PROFILE_OPTION_ID = V.PROFILE_OPTION_ID and " +
      "   O.APPLICATION_ID    = V.APPLICATION_ID";

    String respSQL = 
      "select V.PROFILE_OPTION_VALUE " +
      "from  FND_PROFILE_OPTIONS O, FND_PROFILE_OPTION_VALUES V " +
      "where O.PROFILE_OPTION_NAME = :1 and " +
      "  O.START_DATE_ACTIVE <= SYSDATE and " +
      "   (nvl(O.END_DATE_ACTIVE,SYSDATE) >= SYSDATE) and " +
      "   (V.LEVEL_ID = :2 and " +
      "        V.LEVEL_VALUE_APPLICATION_ID = :3 and " +
      "        V.LEVEL_VALUE = :4) and " +
      "   O.PROFILE_OPTION_ID = V.PROFILE_OPTION_ID and " +
      "   O.APPLICATION_ID    = V.APPLICATION_ID";

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      String profVal = null;

      if (level.compareTo("USER") == 0)
      {
        stmt = (OraclePreparedStatement)conn.prepareStatement(userAppSiteSQL);
        ((OracleStatement)stmt).defineColumnType(1,java.sql.Types.VARCHAR,240);
        stmt.setString(1,name);
        // Each level binds its own LEVEL_ID: 10004 for USER, 10003 for RESP, 10002 for APPL and
        // 10001 for SITE.
        stmt.setInt(2,10004);
        stmt.setString(3,userID);
        rs = stmt.executeQuery();

        // Only the first row is read.
        if (rs.next())
        {
          profVal = rs.getString(1);
        }

      }
      else if (level.compareTo("RESP") == 0)
      {
        stmt = (OraclePreparedStatement)conn.prepareStatement(respSQL);
        ((OracleStatement)stmt).defineColumnType(1,java.sql.Types.VARCHAR,240);
        stmt.setString(1,name);
        stmt.setInt(2,10003);
        // In respSQL, :3 is the application id and :4 is the responsibility id; the order is the
        // reverse of the method's arguments.
        stmt.setString(3,appID);
        stmt.setString(4,respID);
        rs = stmt.executeQuery();

        if (rs.next())
        {
          profVal = rs.getString(1);
        }

      }
      else if (level.compareTo("APPL") == 0)
      {
        stmt = (OraclePreparedStatement)conn.prepareStatement(userAppSiteSQL);
        ((OracleStatement)stmt).defineColumnType(1,java.sql.Types.VARCHAR,240);
        stmt.setString(1,name);
        stmt.setInt(2,10002);
        stmt.setString(3,appID);
        rs = stmt.executeQuery();

        if (rs.next())
        {
          profVal = rs.getString(1);
        }
      }
      else if (level.compareTo("SITE") == 0)
      {
        stmt = (OraclePreparedStatement)conn.prepareStatement(userAppSiteSQL);
        ((OracleStatement)stmt).defineColumnType(1,java.sql.Types.VARCHAR,240);
        stmt.setString(1,name);
        stmt.setInt(2,10001);
        // The site level always matches level value "0", the same constant used in the site cache
        // key.
        stmt.setString(3,"0");
        rs = stmt.executeQuery();

        if (rs.next())
        {
          profVal = rs.getString(1);
        }
      }

      // When no row matched, or the level was not one of the four, this holds a null value rather
      // than returning null.
      profValObj = new ProfileValueObject(profVal);
      return (profValObj);
    } 
    catch (SQLException e)
    {
      // The error is pushed on the context's error stack, and control then falls through to return
      // null.
      catchSQLException(e, "ProfileValueCache.queryValue", ctx);
    }
    finally
    {
      closeSQL(rs, stmt);

      // Released only when the connection was borrowed above.
      if (localConn != null) 
        ctx.releaseLocalJDBCConnection(localConn);
    }  
    return (null);
  }  

  private void  catchSQLException(SQLException e, String routine, AppsContext ctx)
  {
      // Records FND SQL_PLSQL_ERROR with the error code, the exception text, the routine name and
      // the stack trace as tokens.
      getES(ctx).addMessage("FND", "SQL_PLSQL_ERROR");
      getES(ctx).addToken("ERRNO", e.getErrorCode());
      getES(ctx).addToken("REASON", e.toString());
      getES(ctx).addToken("ROUTINE", routine);
      getES(ctx).addStackTrace(e);
  }



  private void closeSQL(ResultSet rs, Statement stmt)
  {
    // Errors while closing are ignored; the result set is closed before its statement.
    try
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
    catch (SQLException e)
    {

    }
  }

  private ErrorStack getES(AppsContext ctx)
  {
    return(ctx.getErrorStack());
  }


}
