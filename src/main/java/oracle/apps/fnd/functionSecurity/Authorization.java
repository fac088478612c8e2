/*
 * Decides whether the current user, responsibility, organization and security group may run a
 * function, and collects the IDs of every function they can reach. Access comes from three menu
 * sources: entries on the responsibility's own menu that carry a grant flag, menus granted by
 * function-security grants to everyone, the user or the user's roles, and menus returned by a
 * data-security database call for the current data context. Both granted-menu tables are built
 * once per context key and held in one static cache shared by all instances. The instance fields
 * are fixed at construction and read by every check.
 */
package oracle.apps.fnd.functionSecurity;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.apps.fnd.cache.AppsCache;
import oracle.apps.fnd.cache.Attributes;
import oracle.apps.fnd.cache.Priority;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;

class Authorization {
public static final String RCS_ID = "$Header: Authorization.java 115.37 2002/06/24 20:26:48 devuser3 ship $";
  /**
   * Evaluated when the class loads, so the version string is registered under this package name
   * before any instance exists.
   */
  public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");

  private static final int GRANTED_MENUS_CACHE_SIZE = 1000;

  /**
   * Cache attributes for the two kinds of entry: function-security menu tables are stored with
   * HIGH priority, data-security ones with LOW.
   */
  private static final Attributes HIGH_PRIORITY;
  private static final Attributes LOW_PRIORITY;
  static {
    HIGH_PRIORITY = new Attributes();
    HIGH_PRIORITY.setPriority(Priority.HIGH);
    LOW_PRIORITY = new Attributes();
    LOW_PRIORITY.setPriority(Priority.LOW);
  }
  
  /**
   * Cache of granted menu Hashtable objects.
   */
  private static AppsCache s_grantedMenusCache;
  static {
    // The same limit is passed to the constructor and to setMaxSize, so the cache holds at most
    // 1000 menu tables at a time.
    s_grantedMenusCache = new AppsCache(GRANTED_MENUS_CACHE_SIZE);
    s_grantedMenusCache.setMaxSize(GRANTED_MENUS_CACHE_SIZE);
  }

  private Connection       m_conn;
  private WebAppsContext   m_ctx;
  private User             m_user;
  private Resp             m_resp;
  private SecurityGroup    m_secGrp;
  private long             m_orgID;
  private DataContext      m_dataContext;
  /**
   * Passed on to Menu.getMenu when menu trees are loaded.
   */
  private int              m_languageCount;

  Authorization(User user, Resp resp, SecurityGroup secGrp, long orgID,
                DataContext dataContext, int languageCount,
                Connection conn, WebAppsContext ctx) {
    m_user = user;
    m_resp = resp;
    m_secGrp = secGrp;
    m_orgID = orgID;
    m_dataContext = dataContext;
    m_languageCount = languageCount;
    m_conn = conn;
    m_ctx = ctx;
  }

  /**
   * Checks run from cheapest to costliest, and any failed precondition returns false before a
   * cached or database lookup is made.
   */
  boolean testFunction(Function function) {
    // return false if function cannot be verified
    if (function == null || m_user == null || m_resp == null) return false;

    // return false if function is excluded by the responsibility
    if (m_resp.isFunctionExcluded(function.getFunctionID())) return false;

    // return false if function cannot be accessed in the current maintenance mode
    if (!testFunctionMaintenanceModeSupport(function)) return false;

    // return true if function is granted under the responsibility's menu;
    // otherwise fall through to the granted menu checks
    long respMenuID = m_resp.getMenuID();
    // The two arrays are read in parallel: the flag at index i belongs to the menu at index i.
    long[] menuIDArray = function.getMenuIDArray();
    boolean[] menuGrantFlagArray = function.getMenuGrantFlagArray();
    
    for (int i=0; i < menuIDArray.length; i++) {
      if (menuIDArray[i] == respMenuID) {
        if (menuGrantFlagArray[i]) return true;
        // Once the responsibility's menu is found, the scan stops even if its flag is false, so a
        // later duplicate of that menu ID is never considered.
        break;
      }
    }

    // get a table of granted menus across the grant hierarchy
    Hashtable fsMenuTable = getFunctionSecurityGrantedMenus();

    // return true if function is directly accessible from a granted menu
    for (int i=0; i < menuIDArray.length; i++) {
      // Menu IDs are boxed as Long because the granted-menu tables are keyed by Long.
      if (fsMenuTable.containsKey(new Long(menuIDArray[i]))) return true;
    }

    // return false if no data context
    if (m_dataContext == null) return false;

    // get a table of data-security granted menus across the grant hierarchy
    Hashtable dsMenuTable = getDataSecurityGrantedMenus();

    // return true if function is directly accessible from a data-security menu
    for (int i=0; i < menuIDArray.length; i++) {
      if (dsMenuTable.containsKey(new Long(menuIDArray[i]))) return true;
    }
    
    // return false if function is not directly accessible from any menu   
    return false;
  }

  /**
   * Every check starts with a profile lookup at user, application and responsibility level, so the
   * result can differ between responsibilities of the same user.
   */
  boolean testFunctionMaintenanceModeSupport(Function function) {
    // return false if function cannot be verified
    if (function == null || m_user == null || m_resp == null) return false;

    String appsMaintenanceMode =
      m_ctx.getProfileStore().getSpecificProfile("APPS_MAINTENANCE_MODE",
               String.valueOf(m_user.getUserID()),
               String.valueOf(m_resp.getRespApplID()),
               String.valueOf(m_resp.getRespID()));

    String maintenanceModeSupport =
      function.getMaintenanceModeSupport();
      
    // Comparisons ignore case: with the profile at "FUZZY", a function whose support is "Query" is
    // rejected, while under "maint" the same function passes.
    if ("fuzzy".equalsIgnoreCase(appsMaintenanceMode)) {
      if ("none".equalsIgnoreCase(maintenanceModeSupport) ||
          "query".equalsIgnoreCase(maintenanceModeSupport) ||
          "maint".equalsIgnoreCase(maintenanceModeSupport)) {
        return false;
      }
    }
    else if ("maint".equalsIgnoreCase(appsMaintenanceMode)) {
      if ("none".equalsIgnoreCase(maintenanceModeSupport)) {
        return false;
      }
    }
    else if ("disabled".equalsIgnoreCase(appsMaintenanceMode)) {
      // Any other value, including a null profile, falls through and allows the function.
      return false;
    }

    return true;
  }
  
  
  /**
   * Adds function IDs to the caller's table as keys that map to themselves, so a function reached
   * through several menus appears once.
   */
  void getAccessibleFunctions(Hashtable functionTable) {
    // get function security menu trees
    Hashtable fsMenuTable = getFunctionSecurityGrantedMenus();
    Enumeration fsMenuEnum = fsMenuTable.keys();
    while (fsMenuEnum.hasMoreElements()) {
      long menuID = ((Long) fsMenuEnum.nextElement()).longValue();
      // Menus from grants are walked with the grant flag ignored, so every function entry in their
      // subtrees counts.
      getFunctionsUnderMenu(menuID, 0, false, functionTable);
    }

    // get data security menu trees
    Hashtable dsMenuTable = getDataSecurityGrantedMenus();
    Enumeration dsMenuEnum = dsMenuTable.keys();
    while (dsMenuEnum.hasMoreElements()) {
      long menuID = ((Long) dsMenuEnum.nextElement()).longValue();
      getFunctionsUnderMenu(menuID, 0, false, functionTable);
    }

    // get responsibility menu tree
    if (m_resp != null) {
      // Only the responsibility menu tree requires a "Y" grant flag, and it requires one at every
      // level of that tree.
      getFunctionsUnderMenu(m_resp.getMenuID(), 0, true, functionTable);
    }
  }
  
  /**
   * Key is user, responsibility, application, org and security group ids joined by tabs,
   * e.g. "1001\t20420\t1\t204\t0".
   */
  private Hashtable getFunctionSecurityGrantedMenus() {
    // try to get the value from cache.
    String key = new StringBuffer(String.valueOf(m_user.getUserID())).append("\t")
                        .append(m_resp.getRespID()).append("\t")
                        .append(m_resp.getRespApplID()).append("\t")
                        .append(m_orgID).append("\t")
                        .append(m_secGrp == null ? "" : String.valueOf(m_secGrp.getSecurityGroupID()))
                        .toString();
    // A cache hit skips all grant queries, so grants changed after the entry was stored take
    // effect only once it leaves the cache.
    Hashtable menuTable = (Hashtable)s_grantedMenusCache.get(key, m_ctx);
    if (menuTable != null) return menuTable;

    // if no value in cache, get the value from database.
    menuTable = new Hashtable();
    if (m_user == null) return menuTable;

    // Grantees are added in three passes, global, the user by name, then each role, all into one
    // table whose keys are menu IDs.
    getFunctionSecurityGrantedMenusForGrantee("GLOBAL", null, menuTable);
    getFunctionSecurityGrantedMenusForGrantee("USER", m_user.getUserName(), menuTable);

    String[] roleNameArray = m_user.getRoleNameArray();
    for (int i=0; i < roleNameArray.length; i++) {
      getFunctionSecurityGrantedMenusForGrantee("GROUP", roleNameArray[i], menuTable);
    }
  
    // store the value into cache.
    s_grantedMenusCache.put(key, menuTable, HIGH_PRIORITY, m_ctx);
    return menuTable;
  }
  
  /**
   * Without a data context there are no data-security menus, and the empty table returned is not
   * cached.
   */
  private Hashtable getDataSecurityGrantedMenus() {
    if (m_dataContext == null) return new Hashtable();
    
    // try get the value from cache.
    String key = new StringBuffer(String.valueOf(m_user.getUserID())).append("\t")
                        .append(m_resp.getRespID()).append("\t")
                        .append(m_resp.getRespApplID()).append("\t")
                        .append(m_dataContext.toString()).toString();
    Hashtable menuTable = (Hashtable)s_grantedMenusCache.get(key, m_ctx);
    if (menuTable != null) return menuTable;

    // if no value in cache, get the value from database.
    menuTable = new Hashtable();

    // Calls the PL/SQL API with positional binds: API version, object name, five instance key
    // values and grantee name in, then a status string and a number collection out.
    String sql = "begin "
               + "fnd_data_security.get_menus"
               + "(p_api_version=>:1,p_object_name=>:2,p_instance_pk1_value=>:3"
               + ",p_instance_pk2_value=>:4,p_instance_pk3_value=>:5"
               + ",p_instance_pk4_value=>:6,p_instance_pk5_value=>:7"
               + ",p_user_name=>:8,x_return_status=>:9,x_menu_tbl=>:10); " 
               + "end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)m_conn.prepareCall(sql);
      ((OraclePreparedStatement)stmt).setDouble(1, 1.0d);
      ((OraclePreparedStatement)stmt).setString(2, m_dataContext.getObjectName());
      ((OraclePreparedStatement)stmt).setString(3, m_dataContext.getPK1());
      ((OraclePreparedStatement)stmt).setString(4, m_dataContext.getPK2());
      ((OraclePreparedStatement)stmt).setString(5, m_dataContext.getPK3());
      ((OraclePreparedStatement)stmt).setString(6, m_dataContext.getPK4());
      ((OraclePreparedStatement)stmt).setString(7, m_dataContext.getPK5());
      ((OraclePreparedStatement)stmt).setString(8, m_dataContext.getGranteeName());
      stmt.registerOutParameter(9, java.sql.Types.VARCHAR);
      // The collection is registered under the database type FND_TABLE_OF_NUMBER, and each element
      // comes back as a BigDecimal.
      stmt.registerOutParameter(10, java.sql.Types.ARRAY,"FND_TABLE_OF_NUMBER");
      ((OraclePreparedStatement)stmt).execute();

      stmt.getString(9);

      BigDecimal[] menuArray =
        (BigDecimal[])stmt.getARRAY(10).getArray();
      for (int i=0; i < menuArray.length; i++) {
        // Each menu number is narrowed to a long and used as both key and value, like the
        // function-security table.
        Long menuID = new Long(menuArray[i].longValue());
        menuTable.put(menuID, menuID);
      }
    }
    catch (Exception e) {
      // On any failure the menus read so far are returned without being cached, so the next call
      // queries the database again.
      return menuTable;
    }
    finally {
      try {
        // Closing errors are swallowed so they do not replace the result or an earlier exception.
        if (stmt != null) stmt.close();
      } 
      catch (Exception e) {}
    }
    
    // save the value into cache.
    s_grantedMenusCache.put(key, menuTable, LOW_PRIORITY, m_ctx);
    return menuTable;
  }

  /**
   * Adds to the shared table the menu of each grant whose context fits the current one, where -1
   * in any context field matches every value.
   */
  private void getFunctionSecurityGrantedMenusForGrantee(String granteeType,
                                  String granteeKey, Hashtable menuTable) {
    Grant[] grantArray = Grant.getGrantArray(granteeType, granteeKey, m_conn, m_ctx);
    for (int i = 0; i < grantArray.length; i++) {
      Grant grant = grantArray[i];
      long ctxRespID = grant.getCtxRespID();
      long ctxRespApplID = grant.getCtxRespApplID();
      long ctxOrgID = grant.getCtxOrgID();
      long ctxSecGrpID = grant.getCtxSecGrpID();
      // Example: a grant with responsibility -1, application 1, org -1 and security group 0
      // matches any responsibility of application 1 in security group 0, whatever the
      // organization.
      if ((ctxRespID == -1 || ctxRespID == m_resp.getRespID())
      && (ctxRespApplID == -1 || ctxRespApplID == m_resp.getRespApplID())
      && (ctxOrgID == -1 || ctxOrgID == m_orgID)
      && (ctxSecGrpID == -1 || ctxSecGrpID == m_secGrp.getSecurityGroupID())) {
        Long menuID = new Long(grant.getMenuID());
        menuTable.put(menuID, menuID);
      }
    }
  }
  
  /**
   * Walks a menu tree depth first, adding function entries and recursing into submenus, with depth
   * counting levels below the starting menu.
   */
  private void getFunctionsUnderMenu(long menuID, int depth,
                                     boolean checkGrantFlag, Hashtable functionTable) {
    // The limit allows depths 0 through 100, so a cycle longer than one menu stops after 101
    // levels instead of recursing without end.
    if (depth > 100) return; // guard against circularity

    Menu menu = Menu.getMenu(menuID, m_languageCount, m_conn, m_ctx);
    if (menu == null) return;

    MenuEntry[] menuEntryArray = menu.getMenuEntryArray();
    for (int i = 0; i < menuEntryArray.length; i++) {
      MenuEntry menuEntry = menuEntryArray[i];
      
      // With checkGrantFlag false the flag is ignored; with it true only an exact "Y" counts, so
      // null or "y" excludes the entry.
      if (menuEntry.isFunction() && (!checkGrantFlag || "Y".equals(menuEntry.getGrantFlag()))) {
        Long functionID = new Long(menuEntry.getFunctionID());
        functionTable.put(functionID, functionID);
      }
      
      // A submenu entry that points back at its own menu is skipped, cutting the shortest cycle at
      // once.
      if (menuEntry.isMenu() && menuEntry.getMenuID() != menuEntry.getSubMenuID()) {
        getFunctionsUnderMenu(menuEntry.getSubMenuID(), depth+1, checkGrantFlag, functionTable);
      }
    }
  }
}
