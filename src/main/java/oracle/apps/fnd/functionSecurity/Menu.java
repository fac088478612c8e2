/*
 * Loads menu definitions from fnd_menus together with their entries from fnd_menu_entries, ordered
 * by entry_sequence, and keeps one shared Menu per ID and per name in a bounded AppsCache.
 * Translated names and descriptions are loaded lazily from fnd_menus_tl into a TL table that every
 * copy of a menu shares. Callers get the cached Menu from getMenu and call clone with a language
 * to obtain a per-language view that shares the entries and the TL table. The cache holds a
 * one-element array for a found menu and an empty array for an absent one. SQL failures return
 * null and cache nothing.
 */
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

public class Menu {

    public static final String RCS_ID = "$Header: Menu.java 115.7 2002/02/04 23:07:48 devuser ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");
    /**
     * ID keys (Long) and name keys share this cache, so one menu can occupy two of its entries.
     */
    private static final int MENU_CACHE_SIZE = 5000;
    private static AppsCache s_menuCache = new AppsCache(MENU_CACHE_SIZE);
    static {
        s_menuCache.setMaxSize(MENU_CACHE_SIZE);
    }

    private long m_menuID;
    private String m_menuName;
    private String m_type;
    private MenuEntry[] m_menuEntryArray;
    private TL m_tl;
    /**
     * Set only through setLanguage; the cached instance built by getMenu keeps the default 0.
     */
    private int m_languageIndex;

    Menu(long menuID, String menuName, String type, MenuEntry[] menuEntryArray, TL tl) {
        m_menuID = menuID;
        m_menuName = menuName;
        m_type = type;
        m_menuEntryArray = menuEntryArray;
        m_tl = tl;
    }

    public long getMenuID() {
        return m_menuID;
    }

    public String getMenuName() {
        return m_menuName;
    }

    public String getType() {
        return m_type;
    }

    /**
     * Reads the TL slot selected by the last setLanguage call on this instance.
     */
    public String getUserMenuName() {
        return m_tl.getTL1(m_languageIndex);
    }

    public String getDescription() {
        return m_tl.getTL2(m_languageIndex);
    }

    MenuEntry[] getMenuEntryArray() {
        return m_menuEntryArray;
    }

    /**
     * The copy shares m_menuEntryArray and m_tl with this menu, so a translation loaded through
     * one clone is seen by all of them. Locking on the shared TL serializes loads into it, and
     * each clone keeps its own language index.
     */
    Menu clone(String language, int languageIndex, Connection conn) {
        Menu menu = new Menu(m_menuID, m_menuName, m_type, m_menuEntryArray, m_tl);
        synchronized (m_tl) {
            menu.setLanguage(language, languageIndex, conn);
        }
        return menu;
    }

    static Menu getMenu(long menuID, int languageCount, Connection conn, WebAppsContext ctx) {
        // A one-element array is a hit; an empty array means the ID is known to be absent, so null
        // is returned without a query.
        Menu[] menuArray = (Menu[]) s_menuCache.get(new Long(menuID), ctx);

        if (menuArray != null) {
            if (menuArray.length == 1) {
                return menuArray[0];
            } else {
                return null;
            }
        }

        String sql = "select menu_name, type from fnd_menus where menu_id = :1";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Menu menu = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.defineColumnType(1, Types.VARCHAR, 30);
            stmt.defineColumnType(2, Types.VARCHAR, 30);
            stmt.setLong(1, menuID);
            // The break means at most the first row is used.
            for (rs = stmt.executeQuery(); rs.next(); ) {
                String menuName = rs.getString(1);
                String type = rs.getString(2);
                // If entries cannot be loaded, null is returned and nothing is cached, so the next
                // call retries.
                MenuEntry[] menuEntryArray = getMenuEntryArray(menuID, languageCount, conn, ctx);
                if (menuEntryArray == null) {
                    return null;
                }
                // Each new menu starts with a TL table sized for languageCount and no language
                // loaded.
                menu = new Menu(menuID, menuName, type, menuEntryArray, new TL(languageCount));
                break;
            }
        } catch (SQLException e) {
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            }
        }

        // An ID with no fnd_menus row is cached as an empty array, so it is not queried again.
        if (menu == null) {
            menuArray = new Menu[0];
        } else {
            menuArray = new Menu[1];
            menuArray[0] = menu;
        }
        // Cached only under the ID; a later lookup by name queries again and builds a separate
        // Menu instance.
        s_menuCache.put(new Long(menuID), menuArray, ctx);
        return menu;
    }

    /**
     * Same flow as the ID lookup, keyed by name; the result is cached only under the name string.
     */
    static Menu getMenu(String menuName, int languageCount, Connection conn, WebAppsContext ctx) {
        Menu[] menuArray = (Menu[]) s_menuCache.get(menuName, ctx);

        if (menuArray != null) {
            if (menuArray.length == 1) {
                return menuArray[0];
            } else {
                return null;
            }
        }
        // The menu ID read here is also used to load the entries.
        String sql = "select menu_id, type from fnd_menus where menu_name = :1";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Menu menu = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.defineColumnType(1, Types.NUMERIC);
            stmt.defineColumnType(2, Types.VARCHAR, 30);
            stmt.setString(1, menuName);
            for (rs = stmt.executeQuery(); rs.next(); ) {
                long menuID = rs.getLong(1);
                String type = rs.getString(2);
                MenuEntry[] menuEntryArray = getMenuEntryArray(menuID, languageCount, conn, ctx);
                if (menuEntryArray == null) {
                    return null;
                }
                menu = new Menu(menuID, menuName, type, menuEntryArray, new TL(languageCount));
                break;
            }

        } catch (SQLException e) {
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            }
        }

        if (menu == null) {
            menuArray = new Menu[0];
        } else {
            menuArray = new Menu[1];
            menuArray[0] = menu;
        }
        s_menuCache.put(menuName, menuArray, ctx);
        return menu;
    }

    /**
     * Returns the entries of one menu in entry_sequence order: an empty array when the menu has
     * none, and null on a SQL failure. The result is cached only as part of the Menu built from
     * it.
     */
    private static MenuEntry[] getMenuEntryArray(long menuID, int languageCount, Connection conn, WebAppsContext ctx) {
        // nvl turns a missing sub-menu or function into -1; an entry that names only a function
        // has subMenuID -1.
        String sql = "select nvl(sub_menu_id,-1), nvl(function_id,-1), entry_sequence, grant_flag from fnd_menu_entries where menu_id = :1 order by entry_sequence";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Vector menuEntryVector = new Vector();
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.defineColumnType(1, Types.NUMERIC);
            stmt.defineColumnType(2, Types.NUMERIC);
            stmt.defineColumnType(3, Types.NUMERIC);
            stmt.defineColumnType(4, Types.VARCHAR, 1);
            stmt.setLong(1, menuID);
            for (rs = stmt.executeQuery(); rs.next(); ) {
                long subMenuID = rs.getLong(1);
                long functionID = rs.getLong(2);
                long entrySequence = rs.getLong(3);
                String grantFlag = rs.getString(4);
                // Each entry gets its own TL table, separate from the menu's.
                MenuEntry menuEntry = new MenuEntry(menuID, subMenuID, functionID, entrySequence, grantFlag, new TL(languageCount));
                menuEntryVector.addElement(menuEntry);
            }

        } catch (SQLException e) {
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            }
        }
        MenuEntry[] menuEntryArray = new MenuEntry[menuEntryVector.size()];
        menuEntryVector.copyInto(menuEntryArray);
        return menuEntryArray;
    }

    /**
     * The index is stored before the check, so the getters switch language even when the load
     * below is skipped or fails.
     */
    private void setLanguage(String language, int languageIndex, Connection conn) {
        m_languageIndex = languageIndex;
        if (m_tl.containsLanguage(languageIndex)) {
            return;
        }
        // The language is marked as present once the query succeeds. A language with no fnd_menus_tl row
        // is therefore not queried again.
        String sql = "select user_menu_name, description from fnd_menus_tl where menu_id = :1 and language = :2";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.defineColumnType(1, Types.VARCHAR, 80);
            stmt.defineColumnType(2, Types.VARCHAR, 240);
            stmt.setLong(1, m_menuID);
            stmt.setString(2, language);
            // Only the first row is read; with no row the TL slots stay as they were.
            for (rs = stmt.executeQuery(); rs.next(); ) {
                m_tl.putTL1(languageIndex, rs.getString(1));
                m_tl.putTL2(languageIndex, rs.getString(2));
                break;
            }
            // Not reached when the query or a read throws, so a failed load is attempted again by
            // the next clone for that language.
            m_tl.putLanguage(languageIndex);
        } catch (SQLException e) {
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            }
        }
    }
}
