package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The menu tree of a session's responsibility as FunctionObj nodes: the
 * responsibility's menu, its entries and submenus with their prompts in the
 * session language, less what the responsibility excludes. A function that
 * appears more than once is one chain of duplicate nodes.
 */
public class FunctionManager
{
  public static final String RCS_ID = "$Header: FunctionManager.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private WebAppsContext m_ctx;
  private int m_respID;
  private int m_appID;
  private FunctionObj m_root;
  /** The first node of each function and menu, by "F"/"M" and id, in tree order. */
  private Hashtable m_heads = new Hashtable();
  private Vector m_funcOrder = new Vector();

  public FunctionManager(WebAppsContext ctx)
  {
    m_ctx = ctx;
    m_respID = ctx.getRespId();
    m_appID = ctx.getRespApplId();
  }

  public WebAppsContext getContext()
  {
    return m_ctx;
  }

  public int getRespId()
  {
    return m_respID;
  }

  public int getAppId()
  {
    return m_appID;
  }

  /**
   * @return the root of the responsibility's menu tree, or null
   */
  public FunctionObj getRespTree(int respId, int appId)
  {
    if (m_root != null && respId == m_respID && appId == m_appID)
      return m_root;
    Connection conn = m_ctx.getLocalJDBCConnection("FunctionManager.getRespTree");
    if (conn == null)
      return null;
    try
    {
      m_heads.clear();
      m_funcOrder.removeAllElements();
      m_root = null;
      FunctionObj root = null;
      PreparedStatement stmt = conn.prepareStatement(
        "select r.menu_id, m.type from fnd_responsibility r, fnd_menus m "
        + "where r.responsibility_id = :1 and r.application_id = :2 and m.menu_id = r.menu_id");
      try
      {
      stmt.setInt(1, respId);
      stmt.setInt(2, appId);
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        root = new FunctionObj(rs.getInt(1), (String)null);
        root.setType(rs.getString(2));
        addEntries(conn, root, rs.getInt(1), 1, new Vector());
      }
      }
      finally
      {
        stmt.close();
      }
      if (root != null)
        exclude(conn, respId, appId);
      if (respId == m_respID && appId == m_appID)
        m_root = root;
      return root;
    }
    catch (SQLException e)
    {
      m_ctx.getErrorStack().addMessage("FND", "SQL_PLSQL_ERROR");
      m_ctx.getErrorStack().addToken("ERRNO", e.getErrorCode());
      m_ctx.getErrorStack().addToken("REASON", e.toString());
      m_ctx.getErrorStack().addToken("ROUTINE", "FunctionManager.getRespTree");
      return null;
    }
    finally
    {
      m_ctx.releaseLocalJDBCConnection(conn);
    }
  }

  private void addEntries(Connection conn, FunctionObj parent, int menuId, int level, Vector path)
    throws SQLException
  {
    path.addElement(Integer.valueOf(menuId));
    PreparedStatement stmt = conn.prepareStatement(
      "select e.entry_sequence, nvl(e.sub_menu_id, -1), nvl(e.function_id, -1), e.grant_flag, t.prompt, "
      + "t.description, f.web_html_call, f.web_icon, f.web_host_name, f.web_agent_name, nvl(m.type, f.type), "
      + "f.function_name, f.parameters, f.maintenance_mode_support "
      + "from fnd_menu_entries e "
      + "left join fnd_menu_entries_tl t on t.menu_id = e.menu_id and t.entry_sequence = e.entry_sequence "
      + "and t.language = :1 "
      + "left join fnd_form_functions f on f.function_id = e.function_id "
      + "left join fnd_menus m on m.menu_id = e.sub_menu_id "
      + "where e.menu_id = :2 order by e.entry_sequence");
    Vector children = new Vector();
    try
    {
    stmt.setInt(2, menuId);
    String lang = m_ctx.getCurrLangCode();
    stmt.setString(1, (lang == null) ? "US" : lang);
    ResultSet rs = stmt.executeQuery();
    while (rs.next())
    {
      FunctionObj node = new FunctionObj(menuId, rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(6),
        rs.getString(5), rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10),
        rs.getString(11), rs.getString(12), rs.getString(13), rs.getString(4));
      node.setFuncDefInfo(rs.getString(8), rs.getString(7), rs.getString(9), rs.getString(10),
        rs.getString(11), rs.getString(12), rs.getString(13), rs.getString(14));
      node.setLevel(level);
      children.addElement(node);
    }
    }
    finally
    {
      stmt.close();
    }
    for (Enumeration e = children.elements(); e.hasMoreElements(); )
    {
      FunctionObj node = (FunctionObj)e.nextElement();
      parent.add(node);
      boolean menu = node.getSubmenuId() != -1;
      String key = (menu ? "M" : "F") + (menu ? node.getSubmenuId() : node.getFuncId());
      FunctionObj head = (FunctionObj)m_heads.get(key);
      if (head == null)
      {
        m_heads.put(key, node);
        if (!menu)
          m_funcOrder.addElement(node);
      }
      else
        head.setNextDupNode(node);
      if (menu && !path.contains(Integer.valueOf(node.getSubmenuId())))
        addEntries(conn, node, node.getSubmenuId(), level + 1, path);
    }
    path.removeElement(Integer.valueOf(menuId));
  }

  /**
   * Removes the functions ('F') and menus ('M') that the responsibility
   * excludes, with all their duplicates.
   */
  private void exclude(Connection conn, int respId, int appId) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(
      "select action_id, rule_type from fnd_resp_functions where responsibility_id = :1 and application_id = :2");
    try
    {
    stmt.setInt(1, respId);
    stmt.setInt(2, appId);
    ResultSet rs = stmt.executeQuery();
    while (rs.next())
    {
      String ruleType = rs.getString(2);
      FunctionObj head = (FunctionObj)m_heads.remove(ruleType + rs.getInt(1));
      if (head != null)
      {
        head.remove(head, ruleType);
        m_funcOrder.removeElement(head);
      }
    }
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * @return the first node of the function in the responsibility's tree, or null
   */
  public FunctionObj getFunctionObj(int funcId)
  {
    if (getRespTree(m_respID, m_appID) == null)
      return null;
    return (FunctionObj)m_heads.get("F" + funcId);
  }

  /**
   * @return the functions of the tree that are granted and have a prompt,
   *         each once, or null
   */
  public FunctionObj[] getDisplayableFunctionList()
  {
    if (getRespTree(m_respID, m_appID) == null)
      return null;
    Vector list = new Vector();
    for (Enumeration e = m_funcOrder.elements(); e.hasMoreElements(); )
    {
      FunctionObj f = (FunctionObj)e.nextElement();
      if (f.getPrompt() != null && granted(f))
        list.addElement(f);
    }
    FunctionObj[] result = new FunctionObj[list.size()];
    list.copyInto(result);
    return result;
  }

  /** True when an occurrence still in the tree is granted. */
  private boolean granted(FunctionObj f)
  {
    for (FunctionObj dup = f; dup != null; dup = dup.getNextDupFunc())
      if ("Y".equals(dup.getGrantFlag()) && dup.getRoot() == m_root)
        return true;
    return false;
  }

  /**
   * @return true when the function is granted in the responsibility's tree
   */
  public boolean testFunc(int funcId)
  {
    FunctionObj f = getFunctionObj(funcId);
    return f != null && granted(f);
  }

  /**
   * @return the run-function URL of the function for the session's
   *         responsibility, or null
   */
  public String getURL(int funcId)
  {
    String secGrp = m_ctx.getEnvStore().getEnv("SECURITY_GROUP_ID");
    return m_ctx.getURL(funcId, m_appID, m_respID, (secGrp == null) ? 0 : Integer.parseInt(secGrp));
  }
}
