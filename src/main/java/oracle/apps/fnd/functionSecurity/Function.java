/*
 * Loads form-function records from fnd_form_functions by ID or by name, attaches the menus that
 * grant or exclude each function from fnd_compiled_menu_functions, and caches the result in one
 * static cache shared by every caller. Both getFunction overloads check the cache first. On a miss
 * they run the query, build the parallel menu ID and grant flag arrays through getMenuArray, and
 * cache a zero- or one-element array so that misses are remembered too. The cached instance acts
 * as a template: clone copies its fields, shares its arrays and TL object, and then calls
 * setLanguage. setLanguage picks a language index and, on first use of that index, queries
 * fnd_form_functions_tl. FunctionSecurity.getFunction follows this order, calling getFunction and
 * then clone before the language-dependent getters are read.
 */
package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.apps.fnd.cache.AppsCache;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleTypes;

//---------------------------------------------------------------------------
// Function
//---------------------------------------------------------------------------

public class Function
{
    public static final String RCS_ID =
        "$Header: Function.java 115.9 2002/05/01 21:44:12 devel ship $";
    /**
     * Evaluated once, during class initialization, passing the header string and the package name
     * to VersionInfo.
     */
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion
        (RCS_ID, "oracle.apps.fnd.functionSecurity");

    /**
     * These type codes are built with new String, so they are distinct objects and must be
     * compared with equals, as FunctionSecurity.getAccessibleFunctionsForUserResps does against
     * getType(), never with ==.
     */
    public static final String WWW    = new String("WWW");    // CGI executable
    public static final String WWK    = new String("WWK");    // NCA executable
    public static final String FORM   = new String("FORM");   // NCA/Java Forms
    public static final String SERVLET= new String("SERVLET");// JavaServlet
    public static final String JAVA   = new String("JAVA");   // Java Application
    public static final String JSP    = new String("JSP");    // Java Server Page

    private final static int FUNCTION_CACHE_SIZE = 5000;

    /**
     * One static cache for the whole class, holding two kinds of keys: Long function IDs from the
     * first getFunction overload and name strings from the second. The same function can therefore
     * occupy two separate entries, each holding its own Function object.
     */
    private static AppsCache s_functionCache =
        new AppsCache(FUNCTION_CACHE_SIZE);
    /**
     * The same size constant is applied again through setMaxSize after the cache is constructed.
     */
    static
    {
        s_functionCache.setMaxSize(FUNCTION_CACHE_SIZE);
    }

    private long     m_functionID;
    private String   m_functionName;
    private String   m_contextDependence;
    private String   m_maintenanceModeSupport;
    private String   m_parameters;
    private String   m_type;
    private String   m_webAgentName;
    private String   m_webHostName;
    private String   m_webHTMLCall;
    private String   m_webIcon;

    /**
     * Parallel to m_menuGrantFlagArray: index i of both arrays describes the same menu row, and
     * both arrays always have the same length because getFunction sizes them from one menu array.
     */
    private long[]    m_menuIDArray;
    private boolean[] m_menuGrantFlagArray;
    
    private TL       m_tl;
    /**
     * Selects which language slot the two text getters read; it stays at Java's default 0 until
     * setLanguage runs, which in this code happens only on clones.
     */
    private int      m_languageIndex;
    
    //-----------------------------------------------------------------------
    // Function: create Function
    //-----------------------------------------------------------------------
    
    Function(long functionID,
             String functionName,
             String contextDependence,
             String maintenanceModeSupport,
             String parameters,
             String type,
             String webAgentName,
             String webHostName,
             String webHTMLCall,
             String webIcon,
             long[] menuIDArray,
             boolean[] menuGrantFlagArray,
             TL tl)
    {
        // Strings, arrays and the TL reference are stored as given, not copied, so a cached
        // template and all clones made from it share the same menu arrays and TL object.
        m_functionID             = functionID;
        m_functionName           = functionName;
        m_contextDependence      = contextDependence;
        m_maintenanceModeSupport = maintenanceModeSupport;
        m_parameters             = parameters;
        m_type                   = type;
        m_webAgentName           = webAgentName;
        m_webHostName            = webHostName;
        m_webHTMLCall            = webHTMLCall;
        m_webIcon                = webIcon;
        m_menuIDArray            = menuIDArray;
        m_menuGrantFlagArray     = menuGrantFlagArray;
        m_tl                     = tl;
    }
    
    //-----------------------------------------------------------------------
    // Function: get members
    //-----------------------------------------------------------------------
    
    /** Returns the function ID. */
    public long getFunctionID()
    {
        return m_functionID;
    }
    
    /** Returns the function name. */
    public String getFunctionName()
    {
        return m_functionName;
    }
    
    /** Returns the allow context dependent flag. */
    public String getContextDependence()
    {
        return m_contextDependence;
    }
    
    /** Returns the maintenance mode support flag. */
    public String getMaintenanceModeSupport()
    {
        return m_maintenanceModeSupport;
    }
    
    /** Returns the parameters. */
    public String getParameters()
    {
        return m_parameters;
    }
    
    /** Returns the function type. */
    public String getType()
    {
        return m_type;
    }
    
    /** Returns the web agent. */
    public String getWebAgentName()
    {
        return m_webAgentName;
    }
    
    /** Returns the web host name (possibly null). */
    public String getWebHostName()
    {
        return m_webHostName;
    }
    
    /** Returns the web HTML call. */
    public String getWebHTMLCall()
    {
        return m_webHTMLCall;
    }
    
    /** Returns the web icon. */
    public String getWebIcon()
    {
        return m_webIcon;
    }
    
    /** Returns the user function name. */
    public String getUserFunctionName()
    {
        // Reads the slot chosen by m_languageIndex, so the result depends on which language the
        // last setLanguage call on this instance selected.
        return m_tl.getTL1(m_languageIndex);
    }
    
    /** Returns the description. */
    public String getDescription()
    {
        return m_tl.getTL2(m_languageIndex);
    }
    
    //-----------------------------------------------------------------------
    // Function: Menu information
    //-----------------------------------------------------------------------
    
    /** Returns the menuID array that contain this function. */
    long[] getMenuIDArray()
    {
        // Returns the array held by the cached template and every clone of it, so a write to it is
        // seen by all of them.
        return m_menuIDArray;
    }
        
    /** For each menuID in the menuID array, at the corresponding index there
      * is a boolean. The boolean is true if the menu grants the function.
      * The boolean is false if the menu excludes the function. */
    boolean[] getMenuGrantFlagArray()
    {
        return m_menuGrantFlagArray;
    }
    
    //-----------------------------------------------------------------------
    // Function: create clone, with NLS
    //-----------------------------------------------------------------------
    
    Function clone(String language,
                   int languageIndex,
                   Connection conn)
    {
        // All fields, including the shared arrays and TL object, are passed through unchanged.
        // Only the language index differs, set by the following setLanguage call.
        Function function = new Function
            (m_functionID,
             m_functionName,
             m_contextDependence,
             m_maintenanceModeSupport,
             m_parameters,
             m_type,
             m_webAgentName,
             m_webHostName,
             m_webHTMLCall,
             m_webIcon,
             m_menuIDArray,
             m_menuGrantFlagArray,
             m_tl);
        // Because the TL object is shared, a language loaded for one clone is already marked
        // loaded for later clones, so repeated clones for the same language skip the database.
        function.setLanguage(language, languageIndex, conn);
        return function;
    }
    
    //-----------------------------------------------------------------------
    // Function: create new Function, by function ID or function name
    //-----------------------------------------------------------------------
    
    static Function getFunction(long functionID,
                                int  languageCount,
                                Connection conn,
                                WebAppsContext ctx)
    {
        // The key is a Long, so this lookup never matches entries stored under a name by the
        // String overload.
        Function[] functionArray = (Function[])
            s_functionCache.get(new Long(functionID), ctx);
         
        if (functionArray != null)
        {
            // An array of length 1 is a cached hit. A length-0 array means an earlier lookup found
            // no row, so null is returned without querying again.
            if (functionArray.length == 1)
                return functionArray[0];
            else
                return null;
        }
        
        // The select list order fixes the positions used by defineColumnType and by the j counter
        // below. Reordering the columns here requires changing both.
        String sql =
        "select " +
            "function_name, context_dependence, maintenance_mode_support, " +
            "parameters, type, web_agent_name, web_host_name, " +
            "web_html_call, web_icon from fnd_form_functions " +
        "where function_id = :1";
        
        OraclePreparedStatement stmt = null;
        
        ResultSet rs = null;

        Function function = null;
        
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            
            // Pre-declares each column's type and maximum length with the Oracle driver extension.
            // Positions 1 to 9 follow the select list, for example 4 is parameters at 2000
            // characters.
            stmt.defineColumnType(1, OracleTypes.VARCHAR,  30);
            stmt.defineColumnType(2, OracleTypes.VARCHAR,   8);
            stmt.defineColumnType(3, OracleTypes.VARCHAR,   8);
            stmt.defineColumnType(4, OracleTypes.VARCHAR,2000);
            stmt.defineColumnType(5, OracleTypes.VARCHAR,  30);
            stmt.defineColumnType(6, OracleTypes.VARCHAR,  80);
            stmt.defineColumnType(7, OracleTypes.VARCHAR,  80);
            stmt.defineColumnType(8, OracleTypes.VARCHAR, 240);
            stmt.defineColumnType(9, OracleTypes.VARCHAR,  30);
            
            stmt.setLong(1, functionID);

            rs = stmt.executeQuery();

            // Only the first row is read. If the query returns no row, function stays null and an
            // empty array is cached below.
            if (rs.next())
            {
                // Incremented after each read, so the nine getString calls consume columns 1
                // through 9 in select-list order.
                int j = 1;
                
                String functionName           = rs.getString(j++);
                String contextDependence      = rs.getString(j++);
                String maintenanceModeSupport = rs.getString(j++);
                String parameters             = rs.getString(j++);
                String type                   = rs.getString(j++);
                String webAgentName           = rs.getString(j++);
                String webHostName            = rs.getString(j++);
                String webHTMLName            = rs.getString(j++);
                String webIcon                = rs.getString(j++);
                
                Object[][] menuArray = getMenuArray(functionID, conn, ctx);
                // A failed menu query returns here, before anything is cached, so the next call
                // for this ID queries again.
                if (menuArray == null) return null;
                
                // Unpacks each {Long, Boolean} pair into the two parallel primitive arrays. For
                // example, pairs {101, TRUE} and {102, FALSE} become menu IDs [101, 102] and flags
                // [true, false].
                long[]    menuIDArray        = new long[menuArray.length];
                boolean[] menuGrantFlagArray = new boolean[menuArray.length];
                
                for (int i = 0; i < menuArray.length; i++)
                {
                    menuIDArray[i]        = ((Long)    menuArray[i][0]).longValue();
                    menuGrantFlagArray[i] = ((Boolean) menuArray[i][1]).booleanValue();
                }
                
                // Each newly loaded function gets its own TL sized by languageCount. That TL is
                // later shared with all of this function's clones.
                function = new Function
                    (functionID,
                     functionName,
                     contextDependence,
                     maintenanceModeSupport,
                     parameters,
                     type,
                     webAgentName,
                     webHostName,
                     webHTMLName,
                     webIcon,
                     menuIDArray,
                     menuGrantFlagArray,
                     new TL(languageCount));
            }
        }
        
        catch (SQLException e) { return null; }
        
        finally
        {
            // Closes the result set before its statement. Close failures are ignored so that they
            // cannot replace the method's result.
            try
            {
                if (rs   != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch (SQLException e) {}
        }
        
        // The function is wrapped in an array so that "not found" can be cached as an empty array
        // and told apart from a cache miss, which get reports as null.
        if (function == null)
        {
            functionArray = new Function[0];
        }
        else
        {
            functionArray = new Function[1];
            functionArray[0] = function;
        }
        
        // The entry is stored under the ID only. A later lookup by name still queries and creates
        // its own entry.
        s_functionCache.put(new Long(functionID), functionArray, ctx);
        
        return function;
    }
    
    /**
     * FunctionSecurity.getFunction(String) upper-cases the name before calling this overload, so
     * both the cache key and the query's bind value are upper-case when reached that way.
     */
    static Function getFunction(String functionName,
                                int  languageCount,
                                Connection conn,
                                WebAppsContext ctx)
    {
        Function[] functionArray = (Function[])
            s_functionCache.get(functionName, ctx);
        
        if (functionArray != null)
        {
            if (functionArray.length == 1)
                return functionArray[0];
            else
                return null;
        }
        
        String sql =
        "select " +
            "function_id, context_dependence, " +
            "maintenance_mode_support, parameters, type, web_agent_name, " +
            "web_host_name, web_html_call, web_icon " +
        "from fnd_form_functions " +
        "where function_name = :1";

        OraclePreparedStatement stmt = null;
        
        ResultSet rs = null;
        
        Function function = null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            
            // Column 1 is function_id here, declared as NUMBER and read with getLong. The other
            // columns keep the same types and lengths as in the ID overload.
            stmt.defineColumnType(1, OracleTypes.NUMBER);
            stmt.defineColumnType(2, OracleTypes.VARCHAR,  8);
            stmt.defineColumnType(3, OracleTypes.VARCHAR,  8);
            stmt.defineColumnType(4, OracleTypes.VARCHAR,2000);
            stmt.defineColumnType(5, OracleTypes.VARCHAR, 30);
            stmt.defineColumnType(6, OracleTypes.VARCHAR, 80);
            stmt.defineColumnType(7, OracleTypes.VARCHAR, 80);
            stmt.defineColumnType(8, OracleTypes.VARCHAR,240);
            stmt.defineColumnType(9, OracleTypes.VARCHAR, 30);
            
            stmt.setString(1, functionName);

            rs = stmt.executeQuery();

            if (rs.next())
            {
                int j = 1;
                
                long   functionID             = rs.getLong(j++);
                String contextDependence      = rs.getString(j++);
                String maintenanceModeSupport = rs.getString(j++);
                String parameters             = rs.getString(j++);
                String type                   = rs.getString(j++);
                String webAgentName           = rs.getString(j++);
                String webHostName            = rs.getString(j++);
                String webHTMLCall            = rs.getString(j++);
                String webIcon                = rs.getString(j++);
                
                Object[][] menuArray = getMenuArray(functionID, conn, ctx);
                // As in the ID overload, a failed menu query returns null without caching, so a
                // retry queries again.
                if (menuArray == null) return null;
        
                long[]    menuIDArray        = new long[menuArray.length];
                boolean[] menuGrantFlagArray = new boolean[menuArray.length];
                
                for (int i = 0; i < menuArray.length; i++)
                {
                    menuIDArray[i]        = ((Long)    menuArray[i][0]).longValue();
                    menuGrantFlagArray[i] = ((Boolean) menuArray[i][1]).booleanValue();
                }
                
                function = new Function
                    (functionID,
                     functionName,
                     contextDependence,
                     maintenanceModeSupport,
                     parameters,
                     type,
                     webAgentName,
                     webHostName,
                     webHTMLCall,
                     webIcon,
                     menuIDArray,
                     menuGrantFlagArray,
                     new TL(languageCount));
            }
        }
        
        catch (SQLException e) { return null; }
        
        finally
        {
            try
            {
                if (rs   != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch (SQLException e) {}
        }
        
        if (function == null)
        {
            functionArray = new Function[0];
        }
        else
        {
            functionArray = new Function[1];
            functionArray[0] = function;
        }
        
        // Cached under the name string only, so a later lookup by ID still queries and builds a
        // separate Function.
        s_functionCache.put(functionName, functionArray, ctx);

        return function;
    }
    
    /**
     * Returns one {Long menu ID, Boolean grant flag} pair for each distinct row. The result is an
     * empty array when there are no rows, and null when the query fails.
     */
    private static Object[][] getMenuArray(long functionID,
                                           Connection conn,
                                           WebAppsContext ctx)
    {
        String sql = 
        "select distinct menu_id, grant_flag " +
        "from fnd_compiled_menu_functions where function_id = :1";
        
        OraclePreparedStatement stmt = null;
        
        ResultSet rs = null;

        // Two Boolean instances are created per call and reused for every row instead of
        // allocating one per row.
        Boolean trueBoolean  = new Boolean(true);
        Boolean falseBoolean = new Boolean(false);

        Vector menuVector = new Vector();
        
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            
            stmt.defineColumnType(1, OracleTypes.NUMBER);
            stmt.defineColumnType(2, OracleTypes.VARCHAR, 1);
            
            stmt.setLong(1, functionID);

            rs = stmt.executeQuery();

            // Reads every row, so a function listed in several menus yields one pair per distinct
            // menu and flag combination.
            while (rs.next())
            {
                long menuID = rs.getLong(1);
                String grantFlagString = rs.getString(2);
                
                // Only "Y", in any letter case, counts as a grant. "N", any other value and a null
                // column all become false, which means exclusion.
                Boolean grantFlag = "Y".equalsIgnoreCase(grantFlagString) ?
                    trueBoolean : falseBoolean;
                
                Object[] pair = { new Long(menuID), grantFlag };
                
                menuVector.addElement(pair);
            }
        }
        
        catch (SQLException e) { return null; }
        
        finally
        {
            try
            {
                if (rs   != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch (SQLException e) {}
        }
        
        // Each inner two-element array allocated here is replaced by the stored pair in the loop
        // below. With zero rows the result is an empty array rather than null.
        Object[][] menuArray = new Object[menuVector.size()][2];
        
        for (int i = 0; i < menuArray.length; i++)
            menuArray[i] = (Object[]) menuVector.elementAt(i);
        
        return menuArray;
    }
    
    //-----------------------------------------------------------------------
    // Function: set language
    //-----------------------------------------------------------------------
    
    private void setLanguage(String language,
                             int languageIndex,
                             Connection conn)
    {
        // The index is set before the loaded check, so an already-loaded language still switches
        // what the getters read.
        m_languageIndex     = languageIndex;
        
        // Skips the query when this language index has already been loaded, possibly through
        // another clone sharing the same TL.
        if (m_tl.containsLanguage(languageIndex))
            return;

        // The language is marked as loaded once the query has run, so a language with no row is not
        // queried again. Its text then stays as TL holds it.
        
        String sql =
        "select user_function_name, description " +
        "from fnd_form_functions_tl where function_id = :1 and language = :2";
        
        OraclePreparedStatement stmt = null;
        
        ResultSet rs = null;
        
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            
            stmt.defineColumnType(1, OracleTypes.VARCHAR,  80);
            stmt.defineColumnType(2, OracleTypes.VARCHAR, 240);
            
            stmt.setLong(1, m_functionID);
            stmt.setString(2, language);

            rs = stmt.executeQuery();

            // At most one row is used. If there is no row, nothing is stored for this index, but
            // it is still marked loaded below.
            if (rs.next())
            {
                m_tl.putTL1(languageIndex, rs.getString(1));
                m_tl.putTL2(languageIndex, rs.getString(2));
            }
            // This line is not reached when the query throws, so after a database error the
            // language stays unmarked and a later setLanguage call retries the query.
            m_tl.putLanguage(languageIndex);
        }
        
        catch (SQLException e) {}
        
        finally
        {
            try
            {
                if (rs   != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch (SQLException e) {}
        }
    }
}
