/*
 * Builds a descriptive flexfield's segment list in a fixed layout: the global segments read at
 * construction, then one context segment at index contextSegmentIndex, then the segments of
 * whichever context setContext last chose. The constructor reads the flexfield header and the
 * global segments over the context's shared connection. setContext trims the list back to the
 * context segment and appends the chosen context's segments through the same segments helper.
 * Every segment query shares SEGMENTS_SQL and differs only in the condition and ordering appended
 * to it.
 */
package oracle.apps.fnd.flexj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A descriptive flexfield: its global segments, the context segment, then
 * the segments of the chosen context.
 */
public class DescriptiveFlexfield extends Flexfield
{
  public static final String RCS_ID="$Header: DescriptiveFlexfield.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  /**
   * Ends with "and " so each caller appends one more condition and its order by; binds :1 and :2
   * are the application id and flexfield name, and a caller's condition may add :3.
   */
  private static final String SEGMENTS_SQL =
    "select u.application_column_name, u.end_user_column_name, u.required_flag, u.security_enabled_flag, "
    + "u.display_flag, u.display_size, u.flex_value_set_id, u.default_type, u.default_value, u.form_left_prompt, "
    + "u.form_above_prompt from fnd_descr_flex_column_usages u, fnd_descr_flex_contexts c "
    + "where u.application_id = :1 and u.descriptive_flexfield_name = :2 and u.enabled_flag = 'Y' "
    + "and c.application_id = u.application_id and c.descriptive_flexfield_name = u.descriptive_flexfield_name "
    + "and c.descriptive_flex_context_code = u.descriptive_flex_context_code and ";

  /**
   * Equal to the number of global segments, so with three globals the context segment sits at
   * index 3 and context segments start at 4.
   */
  private int contextSegmentIndex;
  private String context;

  /**
   * The descriptive flexfield of that application and name, from
   * FND_DESCRIPTIVE_FLEXS and its contexts' column usages.
   */
  public DescriptiveFlexfield(String appShortName, String name, AppsContext appsContext) throws FlexException
  {
    super(appShortName, name, appsContext);
    Connection conn = appsContext.getJDBCConnection(this);
    try
    {
      PreparedStatement stmt = conn.prepareStatement(
        "select application_table_name, table_application_id, concatenated_segment_delimiter, title, "
        + "context_column_name, context_required_flag, context_user_override_flag, default_context_value, "
        + "context_override_value_set_id from fnd_descriptive_flexs "
        + "where application_id = :1 and descriptive_flexfield_name = :2");
      stmt.setInt(1, getAppId());
      stmt.setString(2, name);
      ResultSet rs = stmt.executeQuery();
      // Holds result columns 5 to 9 in order: context column name, required flag, user override
      // flag, default context value and override value set id; all stay null when no row matches.
      String[] ctx = new String[5];
      if (rs.next())
        for (int i = 0; i < ctx.length; i++)
          ctx[i] = rs.getString(i + 5);
      loadDefinition(stmt);
      segments(conn, "c.global_flag = 'Y' order by u.column_seq_num", null);
      contextSegmentIndex = getSegmentCount();
      // The context segment gets type "C" only when a default context exists, and a missing
      // override value set id becomes 0.
      addSegment(new ContextSegment(ctx[3], ctx[3] == null ? null : "C", getTableColumn(conn, ctx[0]),
        "Y".equals(ctx[1]), "Y".equals(ctx[2]), getTitle(), ctx[4] == null ? 0 : Integer.parseInt(ctx[4]),
        this, appsContext));
      fireEvents();
    }
    catch (SQLException e)
    {
      getErrorStack().addMessage("FND", "SQL_PLSQL_ERROR");
      getErrorStack().addToken("ERRNO", e.getErrorCode());
      getErrorStack().addToken("REASON", e.toString());
      getErrorStack().addToken("ROUTINE", "DescriptiveFlexfield");
      throw new FlexException(getErrorStack());
    }
  }

  private void segments(Connection conn, String where, String contextCode) throws SQLException, FlexException
  {
    PreparedStatement stmt = conn.prepareStatement(SEGMENTS_SQL + where);
    stmt.setInt(1, getAppId());
    stmt.setString(2, getName());
    if (contextCode != null)
      stmt.setString(3, contextCode);
    addSegments(stmt);
  }

  /**
   * @return the index of the context segment among the segments
   */
  public int indexOfContextSegment()
  {
    return contextSegmentIndex;
  }

  /**
   * @return the chosen context, or null
   */
  public String getContext()
  {
    return context;
  }

  /**
   * Replaces the segments after the context segment by those of the given
   * context; null leaves none.
   */
  void setContext(String contextCode) throws FlexException
  {
    // Null-safe equality: choosing the current context again, or null when none is chosen, changes
    // nothing.
    if (contextCode == null ? context == null : contextCode.equals(context))
      return;
    context = contextCode;
    // Keeps exactly contextSegmentIndex + 1 segments, the globals and the context segment; with
    // index 3 and seven segments, indices 6, 5 and 4 are removed.
    while (getSegmentCount() > contextSegmentIndex + 1)
      removeSegment(getSegmentCount() - 1);
    if (contextCode == null)
      return;
    try
    {
      segments(getAppsContext().getJDBCConnection(this),
               "c.global_flag = 'N' and c.descriptive_flex_context_code = :3 order by u.column_seq_num", contextCode);
    }
    catch (SQLException e)
    {
      getErrorStack().addMessage("FND", "SQL_PLSQL_ERROR");
      getErrorStack().addToken("ERRNO", e.getErrorCode());
      getErrorStack().addToken("REASON", e.toString());
      getErrorStack().addToken("ROUTINE", "DescriptiveFlexfield.setContext");
      // Drops any segments the failed query had already added, so the list matches a null context
      // when the exception leaves.
      context = null;
      while (getSegmentCount() > contextSegmentIndex + 1)
        removeSegment(getSegmentCount() - 1);
      throw new FlexException(getErrorStack());
    }
  }
}
