/*
 * Builds a tree of Node objects for a root menu and drops any entry the current session may not
 * see. The public-facing overload wraps the root menu in a synthetic entry. The recursive overload
 * then handles each entry in the same order: look up its Node, load its sub-menu or function,
 * apply the responsibility's exclusions, run the maintenance-mode and grant checks, and finally
 * recurse into the sub-menu's entries in entry_sequence order. Returning null from a step removes
 * that entry and everything below it. The user, responsibility, security group, org, data context,
 * language and connection are fixed by the constructor and shared by every step.
 */
package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;

class Navigation {

    public static final String RCS_ID = "$Header: Navigation.java 115.16 2002/06/11 23:22:00 devuser ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");

    private Connection m_conn;
    private WebAppsContext m_ctx;
    private User m_user;
    /**
     * Passed to Authorization. The exclusion checks use the resp parameter of getMenuTree instead
     * of this field.
     */
    private Resp m_resp;
    private SecurityGroup m_secGrp;
    private long m_orgID;
    private DataContext m_dataContext;
    private String m_language;
    private int m_languageIndex;
    private int m_languageCount;

    Navigation(User user, Resp resp, SecurityGroup secGrp, long orgID, DataContext dataContext, String language, int languageIndex, int languageCount, Connection conn, WebAppsContext ctx) {
        m_user = user;
        m_resp = resp;
        m_secGrp = secGrp;
        m_orgID = orgID;
        m_dataContext = dataContext;
        m_language = language;
        m_languageIndex = languageIndex;
        m_languageCount = languageCount;
        m_conn = conn;
        m_ctx = ctx;
    }

    Node getMenuTree(Menu rootMenu, Resp resp) {
        // The root entry's parent menu, function and sequence are all -1, and its grant flag is
        // "Y". As a result only its sub-menu is loaded, and it skips the grant test.
        MenuEntry rootMenuEntry = new MenuEntry(-1L, rootMenu.getMenuID(), -1L, -1L, "Y", new TL(m_languageCount));
        return getMenuTree(rootMenuEntry, resp, 0);
    }

    /**
     * Depth is 0 for the root and goes up by one for each sub-menu level.
     */
    private Node getMenuTree(MenuEntry menuEntry, Resp resp, int depth) {
        //
        // Safety check to avoid stack overflow
        //
        if (depth > 100) {
            // The root is level 0, so levels 0 to 100 are built; anything deeper is dropped
            // together with its subtree.
            return null;
        }
        //
        // Get Node for MenuEntry
        //
        Node node = Node.getNode(menuEntry, m_language, m_languageIndex, m_languageCount, m_conn, m_ctx);
        if (node == null) {
            return null;
        }
        //
        // Get Menu
        //
        Menu menu = null;
        if (menuEntry.isMenu()) {
            menu = Menu.getMenu(menuEntry.getSubMenuID(), m_languageCount, m_conn, m_ctx);
            // A sub-menu id with no row in fnd_menus removes the entry.
            if (menu == null) {
                return null;
            }
        }
        //
        // Get Function
        //
        Function function = null;
        if (menuEntry.isFunction()) {
            function = Function.getFunction(menuEntry.getFunctionID(), m_languageCount, m_conn, m_ctx);
            if (function == null) {
                return null;
            }
        }
        //
        // Apply MenuExclude and FunctionExclude
        //
        if (resp != null) {
            // Exclusions apply only when a resp is passed. Excluding a sub-menu removes its whole
            // subtree.
            if (menu != null && resp.isMenuExcluded(menuEntry.getSubMenuID())) {
                return null;
            }
            if (function != null && resp.isFunctionExcluded(function.getFunctionID())) {
                return null;
            }
        }

        //
        // Perform Authorization
        //
        Authorization authorization = new Authorization(m_user, m_resp, m_secGrp, m_orgID, m_dataContext, m_languageCount, m_conn, m_ctx);
        //
        // Perform Function Maintenance mode support check
        //
        if (function != null && !authorization.testFunctionMaintenanceModeSupport(function)) {
            return null;
        }
        //
        // Test security grant permissions
        //
        if (function != null && "N".equals(menuEntry.getGrantFlag()) && !authorization.testFunction(function)) {
            // The grant test runs only when the entry's grant flag is exactly "N". A flag of "Y",
            // any other value, or null skips the test.
            return null;
        }
        //
        // Handle Recursion
        //
        boolean recurse = (menu != null);
        Node childTree;
        MenuEntry childMenuEntry;
        // Recursion happens only for entries that point to a sub-menu. An entry with both a
        // sub-menu and a function also recurses.
        if (recurse) {
            MenuEntry[] menuEntryArray = menu.getMenuEntryArray();
            for (int i = 0; i < menuEntryArray.length; i++) {
                childMenuEntry = menuEntryArray[i];
                // An entry whose sub-menu is its own parent menu is skipped. Longer cycles are
                // stopped only by the depth limit.
                if (childMenuEntry.getMenuID() != childMenuEntry.getSubMenuID()) {
                    childTree = getMenuTree(childMenuEntry, resp, depth + 1);
                    // Children that were removed are left out, but the node itself is kept even if
                    // none of its children survive.
                    if (childTree != null) {
                        node.insert(childTree);
                    }
                }
            }
        }
        return node;
    }

}
