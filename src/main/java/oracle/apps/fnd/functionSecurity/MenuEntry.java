/*
 * Holds one row of a menu: the parent menu id, a sub-menu id or a function id (-1 when the column
 * was null), the entry sequence and the grant flag. The prompt and description come from
 * fnd_menu_entries_tl, looked up by parent menu id, entry_sequence and language. They are loaded
 * the first time either getter asks for a given language index, and later calls read them from
 * m_tl.
 */
package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OraclePreparedStatement;

class MenuEntry {

    public static final String RCS_ID = "$Header: MenuEntry.java 115.4 2002/02/04 22:14:31 devuser ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");

    private long m_menuID;
    private long m_subMenuID;
    private long m_functionID;
    private long m_entrySequence;
    private String m_grantFlag;
    private TL m_tl;

    MenuEntry(long menuID, long subMenuID, long functionID, long entrySequence, String grantFlag, TL tl) {
        m_menuID = menuID;
        m_subMenuID = subMenuID;
        m_functionID = functionID;
        m_entrySequence = entrySequence;
        m_grantFlag = grantFlag;
        m_tl = tl;
    }

    long getMenuID() {
        return m_menuID;
    }

    long getSubMenuID() {
        return m_subMenuID;
    }

    long getFunctionID() {
        return m_functionID;
    }

    long getEntrySequence() {
        return m_entrySequence;
    }

    String getGrantFlag() {
        return m_grantFlag;
    }

    /**
     * Only a positive id counts, so both -1 from nvl and 0 return false.
     */
    boolean isMenu() {
        return m_subMenuID > 0L;
    }

    boolean isFunction() {
        return m_functionID > 0L;
    }

    /**
     * Loads the texts for this language index if needed, then returns the prompt.
     */
    String getPrompt(String language, int languageIndex, Connection conn) {
        translate(language, languageIndex, conn);
        return m_tl.getTL1(languageIndex);
    }

    String getDescription(String language, int languageIndex, Connection conn) {
        translate(language, languageIndex, conn);
        return m_tl.getTL2(languageIndex);
    }

    /**
     * Repeated calls for the same index return at once.
     */
    private void translate(String language, int languageIndex, Connection conn) {
        if (m_tl.containsLanguage(languageIndex)) {
            return;
        }
        // The index is marked as loaded before the query, so a missing row or a SQLException
        // leaves it marked, and it is not queried again.
        m_tl.putLanguage(languageIndex);
        String sql = "select prompt, description from fnd_menu_entries_tl where menu_id = :1 and entry_sequence = :2 and language = :3";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.defineColumnType(1, Types.VARCHAR, 60);
            stmt.defineColumnType(2, Types.VARCHAR, 240);
            stmt.setLong(1, m_menuID);
            stmt.setLong(2, m_entrySequence);
            stmt.setString(3, language);
            // Only the first row is used.
            for (rs = stmt.executeQuery(); rs.next(); ) {
                m_tl.putTL1(languageIndex, rs.getString(1));
                m_tl.putTL2(languageIndex, rs.getString(2));
                break;
            }
        } catch (SQLException e) {
            // The finally block still closes the result set and the statement after this return.
            return;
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
