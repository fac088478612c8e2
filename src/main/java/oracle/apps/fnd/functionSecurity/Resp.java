package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import oracle.apps.fnd.cache.AppsCache;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * Corresponds to a row in FND_RESPONSIBILITY_VL.
 */
public class Resp
{
    /** VCS identifier. */
    public static final String  RCS_ID          =
      "$Header: Resp.java 115.5 2002/05/21 20:13:02 devuser ship $";
    public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion( RCS_ID, "oracle.apps.fnd.functionSecurity" );


    // Maximum number of respIDs with corresponding Resp objects to cache.
    private static final int RESP_CACHE_SIZE = 1000;


    // Cache of Resp lookups, keyed by RespID and RespApplID or by
    // RespKey and ApplShortName.
    private static AppsCache s_respCache     = new AppsCache( RESP_CACHE_SIZE );


    static
    {
        s_respCache.setMaxSize( RESP_CACHE_SIZE );
    }


    // FND_RESPONSIBILITY_VL.RESPONSIBILITY_ID
    private long   m_respID;


    // FND_RESPONSIBILITY_VL.RESPONSIBILITY_KEY
    private String m_respKey;


    // FND_RESPONSIBILITY_VL.APPLICATION_ID
    private long   m_respApplID;


    // FND_APPLICATION_VL.APPLICATION_SHORT_NAME
    private String m_applShortName;


    // FND_RESPONSIBILITY_VL.MENU_ID
    private long   m_menuID;


    // Hashtable for looking up exclusion rules.
    //
    // key  -> rule type + TAB + function/menu ID
    // data -> key
    private Hashtable m_exclusionRules;


    // Language dependent information.
    private TL      m_tl;
    /**
     * m_languageIndex stays 0 until setLanguage runs, so an instance returned by getResp reads TL
     * data at index 0.
     */
    private int     m_languageIndex;


    /**
     * Created by getResp() and clone().
     */
    //===============================================================
    Resp( long respID, String respKey, long respApplID,
          String applShortName,
          long menuID, Hashtable exclusionRules, TL tl )
    //===============================================================
    {
        m_respID          = respID;
        m_respKey         = respKey;
        m_respApplID      = respApplID;
        m_applShortName   = applShortName;
        m_menuID          = menuID;
        // Exclusion rules and TL are kept by reference, so every clone shares them with the
        // instance it was made from.
        m_exclusionRules  = exclusionRules;


        m_tl              = tl;
    } // Resp


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.RESPONSIBILITY_ID.
     */
    //===============================================================
    public long getRespID() 
    //===============================================================
    {
        return m_respID;
    } // getRespID()


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.RESPONSIBILITY_KEY.
     */
    //===============================================================
    public String getRespKey() 
    //===============================================================
    {
        return m_respKey;
    } // getRespKey()


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.APPLICATION_ID.
     */
    //===============================================================
    public long getRespApplID() 
    //===============================================================
    {
        return m_respApplID;
    } // getRespApplID()


    /**
     * Gets the value of FND_APPLICATION_VL.APPLICATION_SHORT_NAME.
     */
    //===============================================================
    public String getApplShortName() 
    //===============================================================
    {
        return m_applShortName;
    } // getApplShortName()


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.MENU_ID.
     */
    //===============================================================
    public long getMenuID() 
    //===============================================================
    {
        return m_menuID;
    } // getMenuID()


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.RESPONSIBILITY_NAME.
     */
    //===============================================================
    public String getRespName() 
    //===============================================================
    {
        return m_tl.getTL1( m_languageIndex );
    } // getRespName()


    /**
     * Gets the value of FND_RESPONSIBILITY_VL.DESCRIPTION.
     */
    //===============================================================
    public String getDescription()
    //===============================================================
    {
        return m_tl.getTL2( m_languageIndex );
    } // getDescription()


    /**
     * Clones the object. The new object shares the exclusion set and 
     * the underlying data.
     *
     * @return A new instance.
     */
    //===============================================================
    Resp clone( String language, int languageIndex, Connection conn )
    //===============================================================
    {
        // The clone shares m_tl with this object. Language data loaded by setLanguage on one clone
        // is therefore in the TL every other clone and the cached instance read.
        Resp resp = new Resp( m_respID,
                              m_respKey,
                              m_respApplID,
                              m_applShortName,
                              m_menuID,
                              m_exclusionRules,
                              m_tl );


        // Set the language.
        resp.setLanguage( language, languageIndex, conn );
        

                           
        return resp;
    } // clone( String language, int languageIndex, Connection conn )


    /**
     * Determines if the function is explicitly excluded from this 
     * responsibility.
     *
     * @param functionID The function ID.
     * @return <code>true</code> if function ID is excluded, <code>false</code>
     *         if function ID is not excluded.
     */
    //===============================================================
    boolean isFunctionExcluded( long functionID )
    //===============================================================
    {
        // Keys match those built by getExclusionRules. For example, function 1234 gives "F\t1234".
        String key = new StringBuffer( "F\t" ).append( functionID ).
                                                            toString();


        return m_exclusionRules.containsKey( key );
    } // isFunctionExcluded( long functionID )


    /**
     * Determines if the menu is explicitly excluded from this responsibility.
     *
     * @param menuID The menu ID.
     * @return <code>true</code> if menu ID is excluded, <code>false</code>
     *         if menuID is not excluded.
     */
    //===============================================================
    boolean isMenuExcluded( long menuID )
    //===============================================================
    {
        // Menu rules use the prefix M. For example, menu 56 gives "M\t56".
        String key = new StringBuffer( "M\t" ).append( menuID ).
                                               toString();


        return m_exclusionRules.containsKey( key );
    } // isMenuExcluded( long menuID )


    /**
     * Gets a Resp object from a given responsibility ID and application ID.
     *
     * @param respID            Value of FND_RESPONSIBILITY_VL.RESPONSIBILITY_ID
     * @param respApplID        Value of FND_RESPONSIBILITY_VL.APPLICATION_ID
     * @param languageCount     Number of languages
     * @param conn              JDBC connection
     * @param ctx               webAppsContext.
     *
     * @return The resp object with the corresponding responsibility ID.
     */
    //===============================================================
    static Resp getResp( long respID, long respApplID, int languageCount, Connection conn,
                         WebAppsContext ctx )
    //===============================================================
    {
        // The key is the responsibility ID, a tab, then the application ID; for example, 20420 and
        // 1 give "20420\t1". The same cache also holds keys built from responsibility key and
        // short name.
        String key = new StringBuffer( String.valueOf( respID  ) ).
                                             append( "\t" ).
                                             append( respApplID ).
                                             toString();


        // A cached empty array means an earlier lookup found no row. Null means the pair has not
        // been looked up yet.
        Resp[] respArray = (Resp[])s_respCache.get( key, ctx );
        if ( respArray != null )
        {
            // respArray may be empty. In which case an object for respID and
            // respApplID combination could not be found.
            if ( respArray.length == 1 )
                return respArray[0];
            


            return null;
        }


        String sql =
            "select resp.responsibility_key, "          + // 1 - respKey
            "       appl.application_short_name, "      + // 2 - applShortName
            "       resp.menu_id "                      + // 3 - menuID
            "from fnd_responsibility resp, "            +
            "     fnd_application appl "                +
            "where resp.responsibility_id = :1 "        + // See above
            "and   resp.application_id = :2 "           + // See above
            "and   resp.application_id = appl.application_id";


        OraclePreparedStatement stmt = null;
        ResultSet               rs   = null;
        Resp                    resp = null;
        try
        {
            stmt     = (OraclePreparedStatement)conn.prepareStatement( sql );
            // Column types and maximum sizes are declared before execution. Column numbers follow
            // the select list order.
            stmt.defineColumnType( 1, Types.VARCHAR,   30  );   // 1 - respKey
            stmt.defineColumnType( 2, Types.VARCHAR,   50  );   // 2 - applShortName
            stmt.defineColumnType( 3, Types.NUMERIC        );   // 3 - menuID
            stmt.setLong(   1, respID     );
            stmt.setLong(   2, respApplID );


            rs = stmt.executeQuery();
            // Only the first row is used. A NULL menu_id reads as 0 through getLong.
            if ( rs.next() )
            {
                String respKey        = rs.getString( 1 );
                String applShortName  = rs.getString( 2 );
                long   menuID         = rs.getLong( 3 );


                // Exclusion rules are loaded once here and shared by every clone of this Resp.
                Hashtable exclusionRules = getExclusionRules( respID, respApplID, conn );
                if ( exclusionRules == null )
                    return null;
                resp = new Resp( respID, respKey, respApplID,
                                 applShortName,
                                 menuID,
                                 exclusionRules,
                                 new TL( languageCount )  );

            } // if


        }
        catch ( SQLException e ){ return null; }
        finally
        {
            try
            {
                if ( rs != null )
                    rs.close();
                if ( stmt != null )
                    stmt.close();
            }
            catch ( SQLException e) {}
        }


        // If resp is null, cache an empty array so the lookup is not
        // repeated.
        if ( resp == null )
            respArray = new Resp[0];
        else
        {
            respArray = new Resp[1];
            respArray[0] = resp;
        }


        // The result is cached whether or not a row was found. A failed query returns before this
        // point and is not cached.
        s_respCache.put( key, respArray, ctx );


        // The object returned is the cached instance, shared with later callers. clone gives a
        // copy with its own language index.
        return resp;
    } // getResp


    /**
     * Gets a Resp object from a given responsibility key and application
     * short name.
     *
     * @param respKey           Value of FND_RESPONSIBILITY_VL.RESPONSIBILITY_KEY
     * @param applShortName     Value of FND_APPLICATION_VL.APPLICATION_SHORT_NAME
     * @param languageCount     Number of languages
     * @param conn              JDBC connection
     * @param ctx               webAppsContext.
     *
     * @return The resp object with the corresponding responsibility key and
     *         application short name.
     */
    //===============================================================
    static Resp getResp( String respKey, String applShortName, int languageCount, Connection conn,
                         WebAppsContext ctx )
    //===============================================================
    {
        // The key is respKey, a tab, then applShortName. A null argument becomes the text "null"
        // through String.valueOf and append.
        String key = new StringBuffer( String.valueOf( respKey ) ).
                                             append( "\t"      ).
                                             append( applShortName  ).
                                             toString();


        Resp[] respArray = (Resp[])s_respCache.get( key, ctx );
        if ( respArray != null )
        {
            // respArray may be empty. In which case an object for respKey and
            // applShortName combination could not be found.
            if ( respArray.length == 1 )
                return respArray[0];
            


            return null;
        }


        String sql =
            "select resp.responsibility_id, "           + // 1 - respID
            "       resp.application_id, "              + // 2 - respApplID
            "       resp.menu_id "                      + // 3 - menuID
            "from fnd_responsibility resp, "            +
            "     fnd_application appl "                +
            "where resp.responsibility_key = :1 "       + // See above
            "and   appl.application_short_name = :2 "   + // See above
            "and   resp.application_id = appl.application_id";


        OraclePreparedStatement stmt = null;
        ResultSet               rs   = null;
        Resp                    resp = null;
        try
        {
            stmt     = (OraclePreparedStatement)conn.prepareStatement( sql );
            stmt.defineColumnType( 1, Types.NUMERIC   );   // 1 - respID
            stmt.defineColumnType( 2, Types.NUMERIC   );   // 2 - respApplID
            stmt.defineColumnType( 3, Types.NUMERIC   );   // 3 - menuID
            stmt.setString( 1, respKey        );
            stmt.setString( 2, applShortName  );


            rs = stmt.executeQuery();
            if ( rs.next() )
            {
                // respKey and applShortName come from the arguments, not the row, so the Resp
                // holds them as passed.
                long respID       = rs.getLong( 1 );
                long respApplID   = rs.getLong( 2 );
                long menuID       = rs.getLong( 3 );


                Hashtable exclusionRules = getExclusionRules( respID, respApplID, conn );
                if ( exclusionRules == null )
                    return null;
                resp = new Resp( respID, respKey, respApplID,
                                 applShortName,
                                 menuID,
                                 exclusionRules,
                                 new TL( languageCount )  );

            } // if


        }
        catch ( SQLException e ){ return null; }
        finally
        {
            try
            {
                if ( rs != null )
                    rs.close();
                if ( stmt != null )
                    stmt.close();
            }
            catch ( SQLException e) {}
        }


        // If resp is null, cache an empty array so the lookup is not
        // repeated.
        if ( resp == null )
            respArray = new Resp[0];
        else
        {
            respArray = new Resp[1];
            respArray[0] = resp;
        }


        s_respCache.put( key, respArray, ctx );


        return resp;
    } // getResp(String respKey, String applShortName, int languageCount, Connection conn, WebAppsContext ctx)


    /**
     * Queries database and returns a hashtable of exclusion rules.
     *
     * @param respID     Responsibility ID
     * @param respApplID Responsibility application ID
     * @param conn       JDBC connection.
     *
     * @return A hashtable of exclusion rules.
     */
    //===============================================================
    static Hashtable getExclusionRules( long respID, long respApplID, Connection conn )
    //===============================================================
    {
        String sql =
            "select action_id, "            + // 1 - menu/function ID
            "       rule_type "             + // 2 - rule type
            "from fnd_resp_functions "      +
            "where responsibility_id = :1 " + // See above
            "and   application_id = :2";      // See above


        OraclePreparedStatement     stmt = null;
        ResultSet                   rs   = null;
        Hashtable exclusionRules = new Hashtable();
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement( sql );
            stmt.defineColumnType( 1, Types.NUMERIC   );  // 1 - menu/function ID.
            // The rule type is a single character. isFunctionExcluded and isMenuExcluded look for
            // F and M.
            stmt.defineColumnType( 2, Types.VARCHAR, 1 ); // 2 - rule type.
            stmt.setLong( 1, respID     );
            stmt.setLong( 2, respApplID );


            rs = stmt.executeQuery();
            while ( rs.next() )
            {
                long actionID = rs.getLong( 1 );
                String ruleType = rs.getString( 2 );


                // The key is the rule type, a tab, then the action ID; for example, F and 1234
                // give "F\t1234". A null rule type becomes the text "null" and matches neither
                // check.
                String key = new StringBuffer( String.valueOf( ruleType ) ).append( "\t" ).
                                                                            append( actionID ).
                                                                            toString();


                // Only key presence is tested, so the value is the key itself and duplicate rows
                // collapse into one entry.
                exclusionRules.put( key, key );


            } // while
        }
        catch ( SQLException e ){ return null; }
        finally
        {
            try
            {
                if ( rs != null )
                    rs.close();
                if ( stmt != null )
                    stmt.close();
            }
            catch ( SQLException e) {}
        }


        // On a SQLException, null is returned.
        return exclusionRules;
    } // getExclusionRules( long respID, long respApplID, Connection conn )


    /**
     * Sets the new value of the language language-dependent information. This
     * queries the database if data for the specified language does not
     * already exist in memory.
     * 
     * @param language      Language code.
     * @param languageIndex Index of the language.
     * @param conn          JDBC connection.
     */
    //===============================================================
    private void setLanguage( String language, int languageIndex, Connection conn )
    //===============================================================
    {
        // The index is set before the early return, so a clone switches language even when the
        // data is already in memory.
        m_languageIndex = languageIndex;

        synchronized ( m_tl )
        {


        // The requested language may already been cached.
        if ( m_tl.containsLanguage( languageIndex ) )
        {
            // The data already exists in memory.
            return;
        }


        // m_tl is marked after the query succeeds. TL1 and TL2 are stored only when a row exists for
        // the language.


        String sql =
            "select responsibility_name, "      + // 1 - TL1 (respName)
            "       description "               + // 2 - TL2 (description)
            "from fnd_responsibility_tl "       +
            "where responsibility_id = :1 "     + // See above
            "and application_id = :2 "          + // See above
            "and language = :3";


        OraclePreparedStatement     stmt = null;
        ResultSet                   rs   = null;
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement( sql );
            stmt.defineColumnType( 1, Types.VARCHAR,  100 );
            stmt.defineColumnType( 2, Types.VARCHAR,  240 );
            stmt.setLong( 1,    m_respID     );
            stmt.setLong( 2,    m_respApplID );
            stmt.setString( 3,  language     );
            rs = stmt.executeQuery();
            if ( rs.next() )
            {
                m_tl.putTL1( languageIndex, rs.getString( 1 ) );
                m_tl.putTL2( languageIndex, rs.getString( 2 ) );
            }
            m_tl.putLanguage( languageIndex );
        }
        catch ( SQLException e ) {}
        finally
        {
            try
            {
                if ( rs != null )
                    rs.close();
                if ( stmt != null )
                    stmt.close();
            }
            catch ( SQLException e){}
        }
        }


    } // setLanguage


} // Resp
