/*
 * Loads the global grants (instance_type GLOBAL, object_id -1) for a grantee type and an optional
 * grantee key from fnd_grants, and keeps the resulting array in a shared, size-bounded AppsCache
 * keyed by type and key. getGrantArray checks the cache first and queries only on a miss. Each
 * distinct row becomes a Grant whose getters expose its menu and context IDs. A SQL failure yields
 * an empty array that is not cached, so the next call queries again.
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

class Grant {

    public static final String RCS_ID = "$Header: Grant.java 115.5 2002/06/24 19:40:02 devuser ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");
    /**
     * Upper bound on cached grantee entries; setMaxSize in the static block applies the same value
     * the constructor receives.
     */
    private static final int GRANT_CACHE_SIZE = 1000;
    private static AppsCache s_grantCache = new AppsCache(GRANT_CACHE_SIZE);
    static {
        s_grantCache.setMaxSize(GRANT_CACHE_SIZE);
    }

    private String m_granteeType;
    private String m_granteeKey;
    private long m_menuID;
    private long m_ctxRespID;
    private long m_ctxRespApplID;
    private long m_ctxOrgID;
    private long m_ctxSecGrpID;

    Grant(String granteeType, String granteeKey, long menuID, long ctxRespID, long ctxRespApplID, long ctxOrgID, long ctxSecGrpID) {
        m_granteeType = granteeType;
        m_granteeKey = granteeKey;
        m_menuID = menuID;
        m_ctxRespID = ctxRespID;
        m_ctxRespApplID = ctxRespApplID;
        m_ctxOrgID = ctxOrgID;
        m_ctxSecGrpID = ctxSecGrpID;
    }

    String getGranteeType() {
        return m_granteeType;
    }

    String getGranteeKey() {
        return m_granteeKey;
    }

    long getMenuID() {
        return m_menuID;
    }

    long getCtxRespID() {
        return m_ctxRespID;
    }

    long getCtxRespApplID() {
        return m_ctxRespApplID;
    }

    long getCtxOrgID() {
        return m_ctxOrgID;
    }

    long getCtxSecGrpID() {
        return m_ctxSecGrpID;
    }

    static Grant[] getGrantArray(String granteeType, String granteeKey, Connection conn, WebAppsContext ctx) {
        // A tab separates type from key; a null granteeKey is concatenated as the text null, so
        // type USER with no key gives the key "USER\tnull".
        String key = granteeType+'\t'+granteeKey;
        Grant[] grantArray = (Grant[]) s_grantCache.get(key, ctx);

        // Empty arrays are cached too, so a hit may be a grantee known to have no grants; the same
        // array instance is handed to every caller.
        if (grantArray != null) {
            return grantArray;
        }
        
        String sql;
        // Without a key the grantee_key filter is dropped and rows for every key of that type
        // match, so only bind :1 is set below.
        if (granteeKey == null) {
            sql = "select distinct menu_id, ctx_resp_id, ctx_resp_appl_id, ctx_org_id, ctx_secgrp_id from fnd_grants where grantee_type = :1 and instance_type = 'GLOBAL' and object_id = -1";
        } else {
            sql = "select distinct menu_id, ctx_resp_id, ctx_resp_appl_id, ctx_org_id, ctx_secgrp_id from fnd_grants where grantee_type = :1 and grantee_key = :2 and instance_type = 'GLOBAL' and object_id = -1";
        }

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Vector grantVector = new Vector();
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            // All five columns are fetched as numbers; with getLong a SQL NULL reads as 0.
            stmt.defineColumnType(1, Types.NUMERIC);
            stmt.defineColumnType(2, Types.NUMERIC);
            stmt.defineColumnType(3, Types.NUMERIC);
            stmt.defineColumnType(4, Types.NUMERIC);
            stmt.defineColumnType(5, Types.NUMERIC);
            stmt.setString(1, granteeType);
            if (granteeKey != null) {
                stmt.setString(2, granteeKey);
            }
            for (rs = stmt.executeQuery(); rs.next(); ) {
                long menuID = rs.getLong(1);
                long ctxRespID = rs.getLong(2);
                long ctxRespApplID = rs.getLong(3);
                long ctxOrgID = rs.getLong(4);
                long ctxSecGrpID = rs.getLong(5);
                // Each grant carries the requested type and key, including a null key, not values
                // read from the row.
                Grant grant = new Grant(granteeType, granteeKey, menuID, ctxRespID, ctxRespApplID, ctxOrgID, ctxSecGrpID);
                grantVector.addElement(grant);
            }
        } catch (SQLException e) {
            // Returned without caching; the finally block still closes the result set and
            // statement.
            return new Grant[0];
        } finally {
            // Errors while closing are ignored so they cannot replace the result or the returned
            // array.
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
        grantArray = new Grant[grantVector.size()];
        grantVector.copyInto(grantArray);
        // Stored even when empty, so grantees with no global grants are not queried again until
        // the cache drops the entry.
        s_grantCache.put(key, grantArray, ctx);
        return grantArray;
    }
}
