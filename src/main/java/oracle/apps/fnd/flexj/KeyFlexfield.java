package oracle.apps.fnd.flexj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A key flexfield structure: its segments in order and, when the structure
 * has them, shorthand aliases through a segment kept apart from the others.
 */
public class KeyFlexfield extends Flexfield
{
  public static final String RCS_ID="$Header: KeyFlexfield.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  private int structureNumber;
  private ShorthandAliasSegment shorthandAliasSegment;

  /**
   * The structure of the key flexfield of that application and code, from
   * FND_ID_FLEXS, FND_ID_FLEX_STRUCTURES and FND_ID_FLEX_SEGMENTS.
   */
  public KeyFlexfield(String appShortName, String code, int structureNumber, AppsContext appsContext)
    throws FlexException
  {
    super(appShortName, code, appsContext);
    this.structureNumber = structureNumber;
    Connection conn = appsContext.getJDBCConnection(this);
    try
    {
      PreparedStatement stmt = conn.prepareStatement(
        "select f.application_table_name, f.table_application_id, s.concatenated_segment_delimiter, "
        + "s.id_flex_structure_name, s.shorthand_enabled_flag, s.shorthand_prompt, s.shorthand_length "
        + "from fnd_id_flexs f, fnd_id_flex_structures s where f.application_id = :1 and f.id_flex_code = :2 "
        + "and s.application_id = f.application_id and s.id_flex_code = f.id_flex_code and s.id_flex_num = :3");
      stmt.setInt(1, getAppId());
      stmt.setString(2, code);
      stmt.setInt(3, structureNumber);
      ResultSet rs = stmt.executeQuery();
      String[] shorthand = new String[3];
      if (rs.next())
        for (int i = 0; i < shorthand.length; i++)
          shorthand[i] = rs.getString(i + 5);
      loadDefinition(stmt);
      stmt = conn.prepareStatement(
        "select application_column_name, segment_name, required_flag, security_enabled_flag, display_flag, "
        + "display_size, flex_value_set_id, default_type, default_value, form_left_prompt, form_above_prompt "
        + "from fnd_id_flex_segments where application_id = :1 and id_flex_code = :2 and id_flex_num = :3 "
        + "and enabled_flag = 'Y' order by segment_num");
      stmt.setInt(1, getAppId());
      stmt.setString(2, code);
      stmt.setInt(3, structureNumber);
      addSegments(stmt);
      if ("Y".equals(shorthand[0]))
        shorthandAliasSegment = new ShorthandAliasSegment("Shorthand Alias", shorthand[1],
          Integer.parseInt(shorthand[2]), this, appsContext);
    }
    catch (SQLException e)
    {
      getErrorStack().addMessage("FND", "SQL_PLSQL_ERROR");
      getErrorStack().addToken("ERRNO", e.getErrorCode());
      getErrorStack().addToken("REASON", e.toString());
      getErrorStack().addToken("ROUTINE", "KeyFlexfield");
      throw new FlexException(getErrorStack());
    }
  }

  public int getStructureNumber()
  {
    return structureNumber;
  }

  /**
   * @return the segment that takes a shorthand alias and sets the others
   *         from it, or null when the structure has no aliases
   */
  public Segment getShorthandAliasSegment()
  {
    return shorthandAliasSegment;
  }
}
