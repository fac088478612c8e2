/*
 * Builds a descriptive and a key flexfield from definition rows seeded once for the class, then
 * drives them as a form would. The tests set segment values by display or storage form and switch
 * the context so its segments come and go with listener events. They validate into column and
 * value pairs and check value set rules, dependent lists with their binds, dates in the session
 * format and the several default kinds. Every test builds its flexfield through context(), so
 * display parsing uses the same NLS settings throughout.
 */
package oracle.apps.fnd.flexj;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsContextTest;
import oracle.apps.fnd.flexj.event.FlexfieldEvent;
import oracle.apps.fnd.flexj.event.FlexfieldListener;
import oracle.apps.fnd.flexj.event.SegmentEvent;
import oracle.apps.fnd.flexj.event.SegmentListener;

public class FlexfieldTest
{
  /**
   * Descriptive flexfield TEST_DFF: a global Color (independent value set
   * TEST_COLORS, default RED), then the context; context SHIRT has Shade
   * (table value set over TEST_SHADES, bound to the Color) and Size (number
   * 1 to 100, default from a profile); context HAT has Brim (no value set,
   * SQL default) and Bought (time, current time default). Key flexfield TKFF
   * structure 101: Color and Shade with shorthand aliases.
   */
  @BeforeAll
  public static void definitions() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // Shades of a color with a numeric id and a description. TEST_SHADES lists SHADE, stores
    // SHADE_ID and describes with DESCRIPTION, so DARK is 11 under RED but 21 under BLUE.
    exec(conn, "create table test_shades (color varchar2(10), shade varchar2(10), shade_id number(38), description varchar2(40))");
    exec(conn, "insert into test_shades values ('RED', 'DARK', 11, 'Dark red'), ('RED', 'LIGHT', 12, 'Pink'), "
      + "('BLUE', 'DARK', 21, 'Navy')");
    // Application tables 501 and 502 with the columns the flexfields use: the context column and
    // three attributes for the descriptive one, and two segments for the key one.
    exec(conn, "insert into fnd_tables values (0, 501, 'TEST_DFF_TABLE'), (0, 502, 'TEST_KFF_TABLE')");
    for (String c : new String[] { "ATTRIBUTE_CATEGORY", "ATTRIBUTE1", "ATTRIBUTE2", "ATTRIBUTE3" })
      exec(conn, "insert into fnd_columns values (0, 501, :1, 'V', 30)", c);
    for (String c : new String[] { "SEGMENT1", "SEGMENT2" })
      exec(conn, "insert into fnd_columns values (0, 502, :1, 'V', 30)", c);
    // Ranges the tests rely on: TEST_SIZE accepts 1 to 100, so 150 fails, and TEST_DATE runs from
    // 2000 to 2030, so a 2040 date fails with FLEX-VAL OUT OF RANGE.
    exec(conn, "insert into fnd_flex_value_sets (flex_value_set_id, flex_value_set_name, validation_type, format_type, "
      + "maximum_size, number_precision, minimum_value, maximum_value, uppercase_only_flag) values "
      + "(101, 'TEST_COLORS', 'I', 'C', 10, null, null, null, 'Y'), (102, 'TEST_SIZE', 'N', 'N', 5, 0, '1', '100', 'N'), "
      + "(103, 'TEST_SHADES', 'F', 'C', 10, null, null, null, 'N'), (105, 'TEST_TIME', 'N', 'I', 5, null, null, null, 'N'), "
      + "(106, 'TEST_DATE', 'N', 'X', 11, null, '2000/01/01 00:00:00', '2030/12/31 00:00:00', 'N'), "
      + "(107, 'TEST_STAMP', 'N', 'Y', 20, null, null, null, 'N'), (108, 'TEST_DAYS', 'I', 'X', 11, null, null, null, 'N')");
    // GRAY is disabled, and the two TEST_DAYS values are stored in the canonical date form that
    // the list later shows as DD-MON-RRRR.
    exec(conn, "insert into fnd_flex_values (flex_value_set_id, flex_value_id, flex_value, enabled_flag) values "
      + "(101, 1001, 'RED', 'Y'), (101, 1002, 'BLUE', 'Y'), (101, 1003, 'GRAY', 'N'), "
      + "(108, 1081, '2026/12/24 00:00:00', 'Y'), (108, 1082, '2026/12/31 00:00:00', 'Y')");
    // BROWN ended yesterday, so it is neither valid nor listed although it is enabled.
    exec(conn, "insert into fnd_flex_values (flex_value_set_id, flex_value_id, flex_value, enabled_flag, end_date_active) "
      + "values (101, 1004, 'BROWN', 'Y', sysdate - 1)");
    exec(conn, "insert into fnd_flex_values_tl values (1001, 'US', 'Red'), (1002, 'US', 'Blue'), (1003, 'US', 'Gray')");
    // The where clause takes the current value of the segment whose value set is TEST_COLORS, plus
    // the TEST_HIDDEN_SHADE profile. The list query turns these into :1 and :2 with bind values
    // such as RED and LIGHT.
    exec(conn, "insert into fnd_flex_validation_tables values (103, 'TEST_SHADES', 'SHADE', 'SHADE_ID', 'DESCRIPTION', "
      + "'COLOR = :$FLEX$.TEST_COLORS AND SHADE <> :$PROFILES$.TEST_HIDDEN_SHADE')");
    // The delimiter is '.' and ATTRIBUTE_CATEGORY holds the context code.
    exec(conn, "insert into fnd_descriptive_flexs values (0, 'TEST_DFF', 'Test DFF', 'TEST_DFF_TABLE', 0, '.', "
      + "'ATTRIBUTE_CATEGORY', 'N', 'Y', null, null)");
    // Global Data Elements shows in every context, while SHIRT, HAT, DATES and DAYS each add their
    // own segments once chosen.
    exec(conn, "insert into fnd_descr_flex_contexts values (0, 'TEST_DFF', 'Global Data Elements', 'Y', 'Y', null), "
      + "(0, 'TEST_DFF', 'SHIRT', 'N', 'Y', 'Shirts'), (0, 'TEST_DFF', 'HAT', 'N', 'Y', 'Hats'), (0, 'TEST_DFF', 'DATES', 'N', 'Y', 'Dates'), "
      + "(0, 'TEST_DFF', 'DAYS', 'N', 'Y', 'Days')");
    // Each row holds context, column, segment name, sequence, required flag, value set, default
    // type and default. The defaults test shows C as a constant, P as a profile name, S as a SQL
    // query and T as the current time, and the dates test shows D filling the current date and
    // time.
    Object[][] usages = {
      { "Global Data Elements", "ATTRIBUTE1", "Color", 1, "Y", 101, "C", "RED" },
      { "SHIRT", "ATTRIBUTE2", "Shade", 1, "N", 103, null, null },
      { "SHIRT", "ATTRIBUTE3", "Size", 2, "N", 102, "P", "TEST_DEFAULT_SIZE" },
      { "HAT", "ATTRIBUTE2", "Brim", 1, "N", null, "S", "select 'wide' from dual" },
      { "HAT", "ATTRIBUTE3", "Bought", 2, "N", 105, "T", null },
      { "DATES", "ATTRIBUTE2", "Made", 1, "N", 106, null, null },
      { "DATES", "ATTRIBUTE3", "Stamp", 2, "N", 107, "D", null },
      { "DAYS", "ATTRIBUTE2", "Day", 1, "N", 108, null, null } };
    // :3 also fills the last two columns, so each segment's name is reused there.
    for (Object[] u : usages)
      exec(conn, "insert into fnd_descr_flex_column_usages values (0, 'TEST_DFF', :1, :2, :3, :4, 'Y', :5, 'N', 'Y', "
        + "10, :6, :7, :8, :3, :3)", u);
    exec(conn, "insert into fnd_id_flexs values (0, 'TKFF', 'Test KFF', 'TEST_KFF_TABLE', 0)");
    // Structure 101 uses '-' between segments and has shorthand aliases turned on.
    exec(conn, "insert into fnd_id_flex_structures values (0, 'TKFF', 101, 'Test structure', '-', 'Y', 'Alias', 20)");
    exec(conn, "insert into fnd_id_flex_segments values (0, 'TKFF', 101, 'SEGMENT1', 'Color', 1, 'Y', 'Y', 'N', 'Y', "
      + "10, 101, null, null, 'Color', 'Color'), (0, 'TKFF', 101, 'SEGMENT2', 'Shade', 2, 'Y', 'Y', 'N', 'Y', "
      + "10, 103, null, null, 'Shade', 'Shade')");
    // NAVY expands to the storage string BLUE-21, which is BLUE with shade id 21 (DARK).
    exec(conn, "insert into fnd_shorthand_flex_aliases values (0, 'TKFF', 101, 'NAVY', 'BLUE-21', 'Y', 'Navy blue')");
    // The site value 42 of TEST_DEFAULT_SIZE is what the P default of Size reads;
    // TEST_HIDDEN_SHADE names the shade, LIGHT, that the table's where clause hides.
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) values (0, 9401, 'TEST_DEFAULT_SIZE', sysdate - 1)");
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9401, 10001, 0, '42')");
    exec(conn, "insert into fnd_profile_options (application_id, profile_option_id, profile_option_name, "
      + "start_date_active) values (0, 9402, 'TEST_HIDDEN_SHADE', sysdate - 1)");
    exec(conn, "insert into fnd_profile_option_values (application_id, profile_option_id, level_id, level_value, "
      + "profile_option_value) values (0, 9402, 10001, 0, 'LIGHT')");
    ctx.releaseJDBCConnection();
  }

  /**
   * Fixes language, the date format DD-MON-RRRR and '.' as the decimal sign, so display values
   * such as 18-DEC-2026 parse the same way in every test.
   */
  static AppsContext context()
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    ctx.setNLSContext("AMERICAN", "DD-MON-RRRR", "AMERICAN", ".,", "BINARY", "AMERICA");
    return ctx;
  }

  /**
   * Segment names in index order, which changes as context segments are added or removed.
   */
  private static List<String> names(Flexfield ff)
  {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < ff.getSegmentCount(); i++)
      list.add(ff.getSegment(i).getName());
    return list;
  }

  @Test
  public void descriptiveFlexfieldFromItsDefinition() throws Exception
  {
    DescriptiveFlexfield dff = new DescriptiveFlexfield("FND", "TEST_DFF", context());
    assertEquals(".", dff.getDelimiter());
    assertEquals("Test DFF", dff.getTitle());
    assertEquals("TEST_DFF_TABLE", dff.getAppTableName());
    // Before a context is chosen only the global Color and the context segment exist, with the
    // context at index 1.
    assertEquals(List.of("Color", "Context"), names(dff));
    assertEquals(1, dff.indexOfContextSegment());

    List<String> events = new ArrayList<>();
    dff.addFlexfieldListener(new FlexfieldListener()
    {
      public void segmentAdded(FlexfieldEvent e) { events.add("+" + e.getSegment().getName()); }
      public void segmentRemoved(FlexfieldEvent e) { events.add("-" + e.getSegment().getName()); }
    });
    Segment color = dff.getSegment(0);
    color.addSegmentListener(new SegmentListener()
    {
      public void valueChanged(SegmentEvent e) { events.add("color"); }
      public void enabledChanged(SegmentEvent e) { }
      public void errorOccurred(SegmentEvent e) { events.add("error"); }
      public void parentValueChanged(SegmentEvent e) { }
    });

    // Four values fail here because Shade and Size are added only when SHIRT is applied; after the
    // two-value call below adds them, the same four-value string succeeds.
    assertFalse(dff.setConcatenatedDisplay("BLUE.SHIRT.DARK.7"), "the context's segments come with the context");
    assertTrue(dff.setConcatenatedDisplay("BLUE.SHIRT"));
    assertEquals(List.of("color", "+Shade", "+Size"), events, "the constructor's segments were sent before it returned");
    assertTrue(dff.setConcatenatedDisplay("BLUE.SHIRT.DARK.7"));
    assertEquals(List.of("Color", "Context", "Shade", "Size"), names(dff));
    assertEquals("BLUE.SHIRT.DARK.7", dff.getConcatenatedDisplay());
    // The storage form swaps DARK for its id 21 under BLUE, while the display form keeps the shown
    // value.
    assertEquals("BLUE.SHIRT.21.7", dff.getConcatenatedStorage());
    assertEquals("Navy", dff.getSegment(2).getValue().getDescription());
    assertTrue(events.contains("+Shade") && events.contains("color"), events.toString());

    // validate returns column and storage value pairs in segment order, with the context column
    // second.
    String[][] saved = dff.validate();
    assertArrayEquals(new String[] { "ATTRIBUTE1", "BLUE" }, saved[0]);
    assertArrayEquals(new String[] { "ATTRIBUTE_CATEGORY", "SHIRT" }, saved[1]);
    assertArrayEquals(new String[] { "ATTRIBUTE2", "21" }, saved[2]);
    assertArrayEquals(new String[] { "ATTRIBUTE3", "7" }, saved[3]);

    // Switching to HAT through storage removes Shade and adds Brim and Bought; Brim has no value
    // set, so any text such as narrow is accepted.
    assertTrue(dff.setConcatenatedStorage("RED.HAT.narrow.10:30"));
    assertEquals(List.of("Color", "Context", "Brim", "Bought"), names(dff));
    assertTrue(events.contains("-Shade"), events.toString());
  }

  @Test
  public void valuesOutsideTheirSetsAndRequiredSegments() throws Exception
  {
    DescriptiveFlexfield dff = new DescriptiveFlexfield("FND", "TEST_DFF", context());
    Segment color = dff.getSegment(0);
    // A failed setDisplay returns false and leaves its message on the segment's error stack.
    assertFalse(color.setDisplay("PURPLE"));
    assertTrue(color.getErrorStack().getAllMessages().contains("FLEX-VALUE NOT FOUND"));
    assertFalse(color.setDisplay("GRAY"), "a disabled value");
    assertTrue(color.setDisplay("RED"));
    dff.getSegment(1).setDisplay("SHIRT");
    Segment shade = dff.getSegment(2);
    assertFalse(shade.setDisplay("NAVYISH"));
    assertFalse(shade.setDisplay("LIGHT"), "hidden by the profile TEST_HIDDEN_SHADE");
    assertTrue(shade.setDisplay("DARK"));
    // The same shade name maps to a different id for each parent color: DARK is 11 under RED and
    // 21 under BLUE.
    assertEquals("11", shade.getValue().getId(), "the DARK of the color RED");
    assertFalse(dff.getSegment(3).setDisplay("150"), "out of range");
    assertFalse(dff.getSegment(3).setDisplay("abc"));

    LOV lov = shade.getLOV();
    // The value set's where clause is wrapped in parentheses, with the $FLEX$ and $PROFILES$
    // references turned into positional binds.
    assertTrue(lov.getQuery().contains("from TEST_SHADES where (COLOR = :1 AND SHADE <> :2)"), lov.getQuery());
    assertArrayEquals(new String[] { "RED", "LIGHT" }, lov.getBindValues());

    // Clearing the parent color disables the dependent Shade and makes validate return null.
    assertTrue(color.setDisplay(null));
    assertFalse(shade.isEnabled(), "its color is empty");
    assertNull(dff.validate(), "the required Color is empty");
  }

  @Test
  public void datesInTheirDisplayFormAndTheCurrentDateDefault() throws Exception
  {
    DescriptiveFlexfield dff = new DescriptiveFlexfield("FND", "TEST_DFF", context());
    // Defaults are requested before a context is chosen, yet Stamp still gets its current-date
    // default when DATES is applied.
    dff.defaultValues();
    assertTrue(dff.getSegment(1).setDisplay("DATES"));
    Segment stamp = dff.getSegment(3);
    assertTrue(stamp.getValue().getValue().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"),
               stamp.getErrorStack().getAllMessages());
    Segment made = dff.getSegment(2);
    // The display form in DD-MON-RRRR is stored in the canonical form, year first with a time of
    // day.
    assertTrue(made.setDisplay("18-DEC-2026"), made.getErrorStack().getAllMessages());
    assertEquals("2026/12/18 00:00:00", made.getValue().getValue());
    assertFalse(made.setDisplay("18-DEC-2040"));
    assertTrue(made.getErrorStack().getAllMessages().contains("FLEX-VAL OUT OF RANGE"));
    // Storage values keep their spaces and colons, and only '.' splits them, giving four values.
    assertTrue(dff.setConcatenatedStorage("RED.DATES.2001/02/03 00:00:00.2001/02/03 10:00:00"));
    // Stored canonical dates come back in the session's DD-MON-RRRR display form.
    assertEquals("03-FEB-2001", dff.getSegment(2).getValue().getDisplay());
  }

  @Test
  public void anEndDatedValueIsNeitherListedNorValid() throws Exception
  {
    AppsContext ctx = context();
    Segment color = new DescriptiveFlexfield("FND", "TEST_DFF", ctx).getSegment(0);
    assertFalse(color.setDisplay("BROWN"));
    // The list holds only BLUE and RED: GRAY is disabled and BROWN is end-dated.
    assertEquals(List.of("BLUE", "RED"), listed(ctx, color.getLOV(), "VALUE"));
  }

  /** A segment's list as a caller runs it: its query with its binds. */
  private static List<String> listed(AppsContext ctx, LOV lov, String column) throws Exception
  {
    // Binds every value as a string from position one upward, then releases the connection the
    // query used.
    PreparedStatement ps = ctx.getJDBCConnection().prepareStatement(lov.getQuery());
    for (int i = 0; i < lov.getBindValues().length; i++)
      ps.setString(i + 1, lov.getBindValues()[i]);
    List<String> listed = new ArrayList<>();
    for (ResultSet rs = ps.executeQuery(); rs.next(); )
      listed.add(rs.getString(column));
    ctx.releaseJDBCConnection();
    return listed;
  }

  @Test
  public void aDateValueSetListsItsDatesInTheSessionsDateFormat() throws Exception
  {
    AppsContext ctx = context();
    DescriptiveFlexfield dff = new DescriptiveFlexfield("FND", "TEST_DFF", ctx);
    assertTrue(dff.getSegment(1).setDisplay("DAYS"));
    LOV lov = dff.getSegment(2).getLOV();
    // The list shows the stored 2026/12/24 00:00:00 as 24-DEC-2026.
    assertEquals(List.of("24-DEC-2026", "31-DEC-2026"), listed(ctx, lov, "DISPLAY"), lov.getQuery());
  }

  @Test
  public void defaults() throws Exception
  {
    DescriptiveFlexfield dff = new DescriptiveFlexfield("FND", "TEST_DFF", context());
    dff.defaultValues();
    assertEquals("RED", dff.getSegment(0).getValue().getValue(), "constant");
    dff.getSegment(1).setDisplay("SHIRT");
    // Once SHIRT is applied, Size reads the profile TEST_DEFAULT_SIZE.
    assertEquals("42", dff.getSegment(3).getValue().getValue(), "profile");
    dff.getSegment(1).setDisplay("HAT");
    assertEquals("wide", dff.getSegment(2).getValue().getValue(), "SQL");
    // Bought gets the current time as HH:MM.
    assertTrue(dff.getSegment(3).getValue().getValue().matches("\\d\\d:\\d\\d"), "current time");
  }

  @Test
  public void keyFlexfieldWithShorthandAliases() throws Exception
  {
    KeyFlexfield kff = new KeyFlexfield("FND", "TKFF", 101, context());
    assertEquals(101, kff.getStructureNumber());
    assertEquals("-", kff.getDelimiter());
    assertEquals(List.of("Color", "Shade"), names(kff));
    // Setting the alias fills both segments at once.
    assertTrue(kff.getShorthandAliasSegment().setDisplay("NAVY"));
    assertEquals("BLUE-21", kff.getConcatenatedStorage());
    assertEquals("BLUE-DARK", kff.getConcatenatedDisplay());
    assertTrue(kff.setConcatenatedDisplay("RED-DARK"));
    // The display RED-DARK is stored as RED-11, the DARK of RED.
    assertEquals("RED-11", kff.getConcatenatedStorage());
  }
}
