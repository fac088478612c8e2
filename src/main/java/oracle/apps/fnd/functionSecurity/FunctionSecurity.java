package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.apps.fnd.common.Languages;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;

//---------------------------------------------------------------------------
// FunctionSecurity
//---------------------------------------------------------------------------

public class FunctionSecurity
{
    public static final String RCS_ID =
        "$Header: FunctionSecurity.java 115.52 2002/06/24 21:24:25 devel ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion
        (RCS_ID, "oracle.apps.fnd.functionSecurity");

    /**
     * The context, connection, user, responsibility, security group, org and language are all
     * fixed once by init. Every later call uses them.
     */
    private WebAppsContext m_ctx;
    private Connection   m_conn;

    private User          m_user;
    private Resp          m_resp;
    private SecurityGroup m_secGrp;

    private long         m_orgID;
    private String       m_language;
    private int          m_languageIndex;
    private int          m_languageCount;
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: constructor 
    //-----------------------------------------------------------------------

    /** Initializes from the WebAppsContext (based on environment). Throws
      * IllegalArgumentException if a problem occurs. */
    public FunctionSecurity(WebAppsContext ctx)
    {
        // initialize context (from environment) 

        this.init(ctx);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: getRespTree
    //-----------------------------------------------------------------------

    /** Conditional upon the security context (user, responsibility, security
      * group, organization), returns the responsibility menu's tree root;
      * returns null if any access contraint exists. This method must be used
      * with the navigation methods in this class, which ensure that only
      * authorized links are followed. </br></br>
      * 
      * This method is equivalent to getRespTree(null). */
    public Node getRespTree()
    {
        return this.getRespTree(null);
    }

    /** Conditional upon the security context (user, responsibility, security
      * group, organization), returns the responsibility menu's tree root;
      * returns null if any access contraint exists. This method must be used
      * with the navigation methods in this class, which ensure that only
      * authorized links are followed. </br></br>
      * 
      * This method is equivalent to getMenuTree(rootMenu, dataContext) for
      * the responsibility's menu. */
    public Node getRespTree(DataContext dataContext)
    {
        // This is null when init found no responsibility for RESP_ID and RESP_APPL_ID, including
        // when either one was missing and defaulted to -1.
        if (m_resp == null) return null;
            
        Menu rootMenu = Menu.getMenu
            (m_resp.getMenuID(), m_languageCount, m_conn, m_ctx);
            
        if (rootMenu == null) return null;
            
        return this.getMenuTree(rootMenu, dataContext);
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: getMenuTree
    //-----------------------------------------------------------------------

    /** Conditional upon the security context (user, responsibility, security
      * group, organization), returns the menu's tree root; returns null if any
      * access contraint exists. This method must be used with the navigation
      * methods in this class, which ensure that only authorized links are
      * followed. </br></br>
      * 
      * This method is equivalent to getMenuTree(menu, null). */
    public Node getMenuTree(Menu menu)
    {
        return this.getMenuTree(menu, null);
    }

    /** Conditional upon the security context (user, responsibility, security
      * group, organization) and data context, returns the menu's tree root;
      * returns null if any access contraint exists. This method must be used
      * with the navigation methods in this class, which ensure that only
      * authorized links are followed. </br></br>
      * 
      * If dataContext is null, then it is assumed that no data context
      * constraints are required and testData methods should not be. If
      * dataContext is not null, then it is assumed that data context
      * constraints are required and testData methods should be called. */
    public Node getMenuTree(Menu menu, DataContext dataContext)
    {
        // A null menu throws NullPointerException here, before any navigation object is built.
        testNull(menu);

        // construct Navigation

        Navigation navigation = new Navigation
            (m_user, m_resp, m_secGrp, m_orgID, dataContext,
             m_language, m_languageIndex, m_languageCount,
             m_conn, m_ctx);

        // return menu tree root node, testing each node's access

        return navigation.getMenuTree(menu, m_resp);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: testFunction
    //-----------------------------------------------------------------------

    /** Returns true if access is granted for the security context; otherwise
      * false. Must be passed in a non-null function. Intended for functions
      * that are part of menus. */
    public boolean testFunction(Function function)
    {
        return this.testFunction(function, null);
    }

    /** Returns true if access is granted for the security context and data
      * context; otherwise false. Must be passed in a non-null function. If
      * dataContext is null, then it is assumed that no data context
      * constraints are required and testData methods should not be. If
      * dataContext is not null, then it is assumed that data context
      * constraints are required and testData methods should be called.
      * Intended for functions that are part of menus. */
    public boolean testFunction(Function function, DataContext dataContext)
    {
        testNull(function);

        // construct authorization

        Authorization authorization = new Authorization
            (m_user, m_resp, m_secGrp, m_orgID, dataContext,
             m_languageCount, m_conn, m_ctx);

        // return function access

        return authorization.testFunction(function);
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: testFunctionForUserResps
    //-----------------------------------------------------------------------

    /** Returns true if access is granted to any of the user's responsibilities
      * for the providied security context and data context; otherwise false.
      * Must be passed in a non-null function and user. If dataContext is null,
      * then it is assumed that no data context constraints are required and
      * testData methods should not be called. If dataContext is not null, then
      * it is assumed that data context constraints are required and testData
      * methods should be called. Intended for functions that are not part of
      * menus. */
    public boolean testFunctionForUserResps
        (Function function, User user, DataContext dataContext)
    {
        testNull(function);
        testNull(user);
        
        // test function for each responsibility; pass test if test passes for
        // any responsibility

        Resp[] respArray = this.getUserResps(user);

        // A new Authorization is built for each responsibility, and the loop stops at the first
        // one that grants. The security group and org still come from this context, not from the
        // responsibility.
        for (int i = 0; respArray != null && i < respArray.length; i++)
        {
            Resp resp = respArray[i];

            // construct authorization
            
            boolean result = new Authorization
                (user, resp, m_secGrp, m_orgID, dataContext,
                 m_languageCount, m_conn, m_ctx).testFunction(function);
            
            if (result) return true;
        }

        return false;
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: getDataContext 
    //-----------------------------------------------------------------------

    /** Returns a data context for the grantee, object and primary key.
      * Throws NullPointerException if objectName or pk1 is null. If
      * granteeName is null, the user name of the context's user is used.
      * <br></br><br>
      * Note: If object name only requires user name, pass pk1=userName. */
    public DataContext getDataContext(String granteeName,
                                      String objectName,
                                      String pk1,
                                      String pk2,
                                      String pk3,
                                      String pk4,
                                      String pk5)
    {
        testNull(objectName);
        testNull(pk1);
            
        // just use context user name if not supplied
            
        if (granteeName == null)
        {
            // The grantee defaults to the context user, not to any user passed to other methods.
            granteeName = m_user.getUserName();
        }
            
        // construct a data context
        
        return new DataContext
            (granteeName, objectName, pk1, pk2, pk3, pk4, pk5);
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: get User
    //-----------------------------------------------------------------------
   
    /** Returns the context user. */
    public User getUser()
    {
        return m_user;
    }
    
    /** Returns the user associated with the user ID. */
    public User getUser(long userID)
    {
        return User.getUser(userID, m_conn, m_ctx);
    }
    
    /** Returns the user associated with the user name; throws a
      * NullPointerException if the user name is null. */
    public User getUser(String userName)
    {
        testNull(userName);
        
        // Names are upper-cased before lookup, so callers may use any case. The caches in
        // Function, Resp and Menu are then keyed by the upper-case form.
        return User.getUser(userName.toUpperCase(), m_conn, m_ctx);
    }
    
    /** Returns the array of responsibilities assigned to the user name 
      * such that each responsibility can be accessed; null otherwise. */
    public Resp[] getUserResps(User user)
    {
        testNull(user);

        // Each row is {responsibility ID, responsibility application ID}.
        long[][] respPairArray = user.getRespPairArray();
        
        // This is null only when the user has no pair array. It is an empty array when no
        // responsibility passes the trust check.
        if (respPairArray == null) return null;

        Vector respVector = new Vector();
        
        // collect accessible responsibilities

        for (int i = 0; i < respPairArray.length; i++)
        {
            long respID     = respPairArray[i][0];
            long respApplID = respPairArray[i][1];
            
            // A responsibility is left out when this server's trust level is higher than the level
            // that responsibility requires.
            if (checkRespTrustLevel(respID, respApplID))
            {
                Resp resp = this.getResp(respID, respApplID);
                
                respVector.addElement(resp);
            }
        }
        
        Resp[] respArray = new Resp[respVector.size()];
        
        respVector.copyInto(respArray);
        
        return respArray;
    }

    /** Returns a copy of the array of role names assigned to the user. */
    public String[] getUserRoles(User user)
    {
        testNull(user);

        // The copy keeps callers from changing the User's own array. If the User holds no array,
        // the length read below throws.
        String[] origRoleNameArray = user.getRoleNameArray();

        String[] roleNameArray = new String[origRoleNameArray.length];

        System.arraycopy
            (origRoleNameArray, 0, roleNameArray, 0, roleNameArray.length);
        
        return roleNameArray;
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: get Responsibility
    //-----------------------------------------------------------------------
   
    /** Returns the context responsibility. */
    public Resp getResp()
    {
        return m_resp;
    }
    
    /** Returns the responsibility associated with the responsibility ID and
      * responsibility application ID. */
    public Resp getResp(long respID, long respApplID)
    {
        Resp resp = Resp.getResp
            (respID, respApplID, m_languageCount, m_conn, m_ctx);
   
        if (resp == null) return null;

        // The cached Resp is cloned so that it is never changed by a caller. The clone takes this
        // context's language and loads that language's text if it is not already loaded.
        return resp.clone(m_language, m_languageIndex, m_conn);
    }
    
    /** Returns the responsibility associated with the responsibility key and 
      * responsibility application short name. */
    public Resp getResp(String respKey, String applShortName)
    {
        testNull(respKey);
        testNull(applShortName);
        
        Resp resp = Resp.getResp(respKey.toUpperCase(), applShortName.toUpperCase(),
             m_languageCount, m_conn, m_ctx);
            
        if (resp == null) return null;
        
        return resp.clone(m_language, m_languageIndex, m_conn);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: get Security Group 
    //-----------------------------------------------------------------------

    /** Returns the context security group. */
    public SecurityGroup getSecurityGroup()
    {
        return m_secGrp;
    }
    
    /** Returns the security group associated with the security group ID. */
    public SecurityGroup getSecurityGroup(long securityGroupID)
    {
        return SecurityGroup.getSecurityGroup(securityGroupID, m_conn, m_ctx);
    }
    
    /** Returns the security group associated with the security group
      * key. Throws a NullPointerException if the key is null. */
    public SecurityGroup getSecurityGroup(String securityGroupKey)
    {
        testNull(securityGroupKey);
        
        return SecurityGroup.getSecurityGroup(securityGroupKey, m_conn, m_ctx);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: get Menu
    //-----------------------------------------------------------------------
   
    /** Returns the menu associated with the menu ID. */
    public Menu getMenu(long menuID)
    {
        Menu menu = Menu.getMenu(menuID, m_languageCount, m_conn, m_ctx); 
   
        if (menu == null) return null;
            
        return menu.clone(m_language, m_languageIndex, m_conn);
    }
    
    /** Returns the menu associated with the menu name. */
    public Menu getMenu(String menuName)
    {
        testNull(menuName);
        
        Menu menu = Menu.getMenu(menuName.toUpperCase(), m_languageCount, m_conn, m_ctx); 
   
        if (menu == null) return null;
        
        return menu.clone(m_language, m_languageIndex, m_conn);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: get Function
    //-----------------------------------------------------------------------
   
    /** Returns the function associated with the function ID. */
    public Function getFunction(long functionID)
    {
        Function function = Function.getFunction
            (functionID, m_languageCount, m_conn, m_ctx);
   
        if (function == null) return null;
            
        return function.clone(m_language, m_languageIndex, m_conn);
    }
    
    /** Returns the function associated with the function name. */
    public Function getFunction(String functionName)
    {
        testNull(functionName);
        
        Function function = Function.getFunction
            (functionName.toUpperCase(), m_languageCount, m_conn, m_ctx);
   
        if (function == null) return null;
        
        return function.clone(m_language, m_languageIndex, m_conn);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: get NavigationContext
    //-----------------------------------------------------------------------

    /** Returns a new navigation context for the node manager. Called before
      * calling navigation methods in this class to insert or remove nodes from
      * the tree contained in the navigation object. Once built, the tree is
      * accessible using the methods contained in this class. Each navigation
      * context should be used for one user/responsibility session. Must be
      * passed in the non-null root node. */
    public NavigationContext getNavigationContext(Node root)
    {
        testNull(root);
        
        return new NavigationContext(root, this);
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: get accessible functions
    //-----------------------------------------------------------------------
                                                 
    /** Returns an array of functions each with the user's grant and the
      * specified types (or all types if null). Each function appears at
      * most once. If a null array is passed in, then all types are
      * assumed. <br>
      * 
      * Each responsibility is refreshed with the passed in data context.
      * Each responsibility is assumed satisfy all security constraints.
      * Each function is tested for context, maintenance mode and server trust.
      * This method assumes the responsibilities are compiled and the
      * functions are in a menu.
      */
    public Function[] getAccessibleFunctionsForUserResps
        (String[] types, User user, DataContext dataContext)
    {
        testNull(user);
        
        // use a hashtable keyed by function ID to store unique functions
        
        Hashtable functionTable = new Hashtable();

        // collect accessible functions for each resp
            
        Resp[] respArray = this.getUserResps(user);

        for (int i = 0; respArray != null && i < respArray.length; i++)
        {
            Resp resp = respArray[i];

            // construct authorization
                
            Authorization authorization = new Authorization
                (user, resp, m_secGrp, m_orgID, dataContext,
                 m_languageCount, m_conn, m_ctx);
            
            // add any accessible functions to table
            
            authorization.getAccessibleFunctions(functionTable);
        }
        
        // add matching type functions to vector;
        // if type array null, all functions match
        
        Enumeration functionEnum = functionTable.keys();
        Vector functionVector = new Vector();
        
        while (functionEnum.hasMoreElements())
        {
            long functionID =  ((Long) functionEnum.nextElement()).longValue();
        
            // get the function from the function ID
            
            Function function = this.getFunction(functionID);
            
            // Functions whose ID no longer resolves are skipped rather than returned as null.
            if (function != null)
            {
                // A null types array matches every function. An empty array matches none. A null
                // element would throw on equals.
                if (types == null)
                    functionVector.addElement(function);
                else
                {
                    for (int i = 0; i < types.length; i++)
                    {
                        if (types[i].equals(function.getType()))
                        {
                            functionVector.addElement(function);
                            // The break stops a function from being added twice when its type
                            // appears more than once in types.
                            break;
                        }
                    }
                }
            }
        }
        
        // return array matched function array
        
        Function[] functionArray = new Function[functionVector.size()];
        
        functionVector.copyInto(functionArray);
        
        return functionArray;
    }
    
    //-----------------------------------------------------------------------
    // FunctionSecurity: create links
    //-----------------------------------------------------------------------
                                                 
    /** Returns the html for an HTML ANCHOR element. Must be passed in a
      * non-null function. The links to the *_top* target if the target
      * parameter is null. If resp or securityGroup is null, the context
      * responsibility or security group is used. */
    public String getRunFunctionLink
      (String text, String target, Function function, Resp resp, 
       SecurityGroup securityGroup, String parameters)
    {
        testNull(function);
        
        // Each null argument falls back to a default: the "_top" frame, the context
        // responsibility, or the context security group.
        if (target == null) target = "_top";
        if (resp == null) resp = m_resp;
        if (securityGroup == null) securityGroup = m_secGrp;
        
        return RunFunction.getRunFunctionLink
            (text, target, function, resp, securityGroup, 
             m_ctx.getSessionIdAsInt(), parameters, m_conn, m_ctx);
    }

    /** Returns the URL that runs the function. Must be passed in a non-null
      * function. If resp or securityGroup is null, the context
      * responsibility or security group is used. */
    public String getRunFunctionURL
      (Function function, Resp resp, 
       SecurityGroup securityGroup, String parameters)
    {
        testNull(function);
        
        if (resp == null) resp = m_resp;
        if (securityGroup == null) securityGroup = m_secGrp;
        
        return RunFunction.getRunFunctionURL
            (function, resp, securityGroup, 
             m_ctx.getSessionIdAsInt(), parameters, m_conn, m_ctx);
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: context objects
    //-----------------------------------------------------------------------
    
    WebAppsContext getContext()
    {
        return m_ctx;
    }
    
    Connection getConnection()
    {
        return m_conn;
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: private interface 
    //-----------------------------------------------------------------------
    
    /** Returns true if the environment trust level is less than or equal to the
      * required trust level, or if no valid required trust level is defined. */
    private boolean checkRespTrustLevel(long respID, long respApplID)
    {
        // This server's level comes from the environment. A missing value, or any value other than
        // "1", "2" or "3", counts as 2.
        String trustLevelString = m_ctx.getEnvStore().getEnv("APPL_SERVER_TRUST_LEVEL");
                                            
        int trustLevel;
        
        if (trustLevelString == null) 
            trustLevel = 2;
        else if (trustLevelString.equals("1"))
            trustLevel = 1;
        else if (trustLevelString.equals("2"))
            trustLevel = 2;
        else if (trustLevelString.equals("3"))
            trustLevel = 3;
        else
            trustLevel = 2;

        // The required level is the profile value set for this responsibility and application. The
        // same name is used as for the environment variable.
        String requiredTrustLevelString = m_ctx.getProfileStore().getSpecificProfile
            ("APPL_SERVER_TRUST_LEVEL", null,
             String.valueOf(respApplID), String.valueOf(respID));

        // Having no required level means no restriction.
        if (requiredTrustLevelString == null) return true;
                
        int requiredTrustLevel;
        
        // A value other than "1", "2" or "3" is ignored and the responsibility passes.
        if (requiredTrustLevelString.equals("1"))
            requiredTrustLevel = 1;
        else if (requiredTrustLevelString.equals("2"))
            requiredTrustLevel = 2;
        else if (requiredTrustLevelString.equals("3"))
            requiredTrustLevel = 3;
        else
            return true;

        // A lower number passes. With a server level of 1 and a required level of 3, this returns
        // true. With a server level of 2 and a required level of 1, it returns false.
        if (trustLevel <= requiredTrustLevel)
            return true;
        else
            return false;
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: init
    //-----------------------------------------------------------------------

    private void init(WebAppsContext ctx)
    {
        // save context, get connection 
        
        m_ctx = ctx;

        // Both checks run before anything else, so every other method can rely on a non-null
        // context and connection.
        if (m_ctx == null)
            throw new IllegalArgumentException
                ("WebAppsContext == null");

        m_conn = ctx.getJDBCConnection();

        if (m_conn == null)
            throw new IllegalArgumentException
                ("WebAppsContext.getJDBCConnection() == null");

        // set security context objects 
        
        long userID = this.getEnvLong("USER_ID");

        // Any missing or non-numeric value comes back as -1, and the lookups below then run with
        // -1.
        long respID        = this.getEnvLong("RESP_ID");
        long respApplID    = this.getEnvLong("RESP_APPL_ID");

        long secGrpID = this.getEnvLong("SECURITY_GROUP_ID");
        m_orgID       = this.getEnvLong("ORG_ID");

        // set language
        
        m_language = ctx.getEnvStore().getEnv("DISPLAY_LANGUAGE");
        
        // With no DISPLAY_LANGUAGE set, the language defaults to "US".
        if (m_language == null) m_language = "US";

        Languages languages = new Languages(ctx);
        
        // The language index and count must be set before the lookups below. getResp clones with
        // m_languageIndex, and all the loaders size their TL by m_languageCount.
        m_languageIndex = languages.getIndex(m_language);
        m_languageCount = languages.getCount();
                        
        // set security objects
        
        m_user   = this.getUser(userID);
        // A responsibility or security group that is not found leaves the field null. getRespTree
        // then returns null.
        m_resp   = this.getResp(respID, respApplID);
        m_secGrp = this.getSecurityGroup(secGrpID);
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: getEnvLong, testNull 
    //-----------------------------------------------------------------------

    private long getEnvLong(String name)
    {
        // -1 is returned when the variable is unset or cannot be parsed. Long.parseLong(null)
        // throws NumberFormatException, which is caught here.
        long value = -1;
    
        try
        {
            value =
                Long.parseLong(m_ctx.getEnvStore().getEnv(name));
        }
        
        catch (Exception e) {}
     
        return value;
    }

    private void testNull(Object obj)
    {
        // The null reference is dereferenced on purpose, so the NullPointerException documented on
        // the public methods is raised here.
        if (obj == null) obj.toString(); // throw NullPointerException
    }

    //-----------------------------------------------------------------------
    // FunctionSecurity: debug
    //-----------------------------------------------------------------------
    
    private static void debug(String s)
    {
        System.out.println("[DEBUG] " + s);
    }
}
