/*
 * Describes a flexfield value set and checks values against it. Construction reads the set's row,
 * picks a Formattable for its format type, and for table validation also parses the WHERE clause
 * into bind variables; qualifiers are loaded last. isValueValid and isIdValid both go through
 * find, which checks format and range, then looks the key up in FND_FLEX_VALUES or the validation
 * table and fills a Value with the row's id, description, dates and flags. find and getLOV build
 * their queries from the same table columns, and find may keep its prepared statement between
 * calls when statement saving is on.
 */
package oracle.apps.fnd.flexj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.sun.java.util.collections.ArrayList;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * The set of values a segment may take, its format and its list of values.
 * A value set without validation only checks the format; an independent one
 * holds its values in FND_FLEX_VALUES; a table one takes them from a table
 * column under a WHERE clause that may hold bind variables, and may give an
 * id other than the value.
 */
public class ValueSet
{
  public static final String RCS_ID="$Header: ValueSet.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  /** Format codes, as getFormat gives them. */
  static final int CHAR = 1;
  static final int NUMBER = 2;
  static final int DATE = 3;
  static final int TIME = 4;
  static final int DATETIME = 5;

  private int valueSetId;
  private String name;
  /**
   * Defaults to 'N', no validation, which find answers without a query; 'I' and 'F' are the
   * independent and table kinds that find looks up.
   */
  private char validationType = 'N';
  private int format = CHAR;
  private int maxSize;
  private Formattable formattable;
  private AppsContext appsContext;
  private Date validationDate;
  /**
   * When false, find closes the prepared statement after every query instead of keeping it for the
   * next call with the same SQL.
   */
  private boolean statementSaving;
  private Qualifier[] qualifiers = new Qualifier[0];

  /** Table validation: table, columns and the WHERE clause with its binds. */
  private String tableName;
  private String valueColumn;
  private String idColumn;
  private String meaningColumn;
  /**
   * Null unless table validation found a row in FND_FLEX_VALIDATION_TABLES; getBindVariables then
   * gives an empty array.
   */
  private SQLStatement whereClause;
  /**
   * savedStatement and savedSQL go together: statement reuses the former only while the next SQL
   * text equals the latter.
   */
  private PreparedStatement savedStatement;
  private String savedSQL;

  /**
   * A value set with no validation: character values of at most maxSize.
   */
  public ValueSet(int maxSize, AppsContext appsContext, ErrorStack errorStack)
  {
    // No query is made: the id stays 0, validation stays 'N' and the format stays CHAR, with no
    // minimum or maximum.
    this.name = "";
    this.maxSize = maxSize;
    this.appsContext = appsContext;
    this.formattable = new CharacterFormat(maxSize, false, false, false, null, null, errorStack, appsContext);
  }

  /**
   * The value set of that id, from FND_FLEX_VALUE_SETS.
   *
   * @exception ValueSetNotFoundException there is no such value set
   */
  public ValueSet(int valueSetId, boolean secured, AppsContext appsContext, ErrorStack errorStack)
    throws ValueSetException
  {
    this.valueSetId = valueSetId;
    this.appsContext = appsContext;
    Connection conn = appsContext.getJDBCConnection(this);
    try
    {
      PreparedStatement stmt = conn.prepareStatement(
        "select flex_value_set_name, validation_type, format_type, maximum_size, number_precision, "
        + "alphanumeric_allowed_flag, uppercase_only_flag, numeric_mode_enabled_flag, minimum_value, "
        + "maximum_value from fnd_flex_value_sets where flex_value_set_id = :1");
      stmt.setInt(1, valueSetId);
      ResultSet rs = stmt.executeQuery();
      if (!rs.next())
      {
        stmt.close();
        errorStack.addMessage("FND", "FLEX-VALUE SET NOT FOUND");
        errorStack.addToken("VSID", valueSetId);
        throw new ValueSetNotFoundException(errorStack);
      }
      name = rs.getString(1);
      // Only the first character of the validation type is kept; hasId, hasLOV and find compare it
      // with 'F', 'I' and 'N'.
      validationType = rs.getString(2).charAt(0);
      maxSize = rs.getInt(4);
      String formatType = rs.getString(3);
      String min = rs.getString(9);
      String max = rs.getString(10);
      if ("N".equals(formatType))
      {
        format = NUMBER;
        // The third argument is true when number_precision is null, since getInt alone reads a
        // null precision as 0.
        formattable = new NumberFormat(maxSize, rs.getInt(5), rs.getString(5) == null, min, max, name,
                                       errorStack, appsContext);
      }
      else if ("D".equals(formatType) || "X".equals(formatType))
      {
        format = DATE;
        formattable = new DateFormat(min, max, name, errorStack, appsContext);
      }
      else if ("T".equals(formatType) || "Y".equals(formatType))
      {
        format = DATETIME;
        formattable = new DateTimeFormat(min, max, name, errorStack, appsContext);
      }
      else if ("I".equals(formatType))
      {
        format = TIME;
        formattable = new TimeFormat(maxSize, min, max, name, errorStack, appsContext);
      }
      else
      {
        // The flags passed are true when numeric_mode_enabled_flag is 'Y', when
        // alphanumeric_allowed_flag is 'N', and when uppercase_only_flag is 'Y'.
        formattable = new CharacterFormat(maxSize, "Y".equals(rs.getString(8)), "N".equals(rs.getString(6)),
                                          "Y".equals(rs.getString(7)), min, max, errorStack, appsContext);
      }
      stmt.close();
      if (validationType == 'F')
        loadTable(conn, errorStack);
      // Runs for every validation type, so a set without qualifiers ends with an empty array
      // rather than null.
      loadQualifiers(conn);
    }
    catch (SQLException e)
    {
      throw new ValueSetException(sqlError(errorStack, e, "ValueSet"));
    }
  }

  private void loadTable(Connection conn, ErrorStack errorStack) throws SQLException, ValueSetException
  {
    PreparedStatement stmt = conn.prepareStatement(
      "select application_table_name, value_column_name, id_column_name, meaning_column_name, "
      + "additional_where_clause from fnd_flex_validation_tables where flex_value_set_id = :1");
    stmt.setInt(1, valueSetId);
    ResultSet rs = stmt.executeQuery();
    if (rs.next())
    {
      tableName = rs.getString(1);
      valueColumn = rs.getString(2);
      idColumn = rs.getString(3);
      meaningColumn = rs.getString(4);
      // A missing additional WHERE clause becomes "1 = 1" so find and getLOV can always wrap it in
      // parentheses and append more conditions.
      String where = Utilities.nvl(rs.getString(5), "1 = 1");
      try
      {
        whereClause = new SQLStatement(where);
      }
      catch (BindVariableFormatException ex)
      {
        stmt.close();
        errorStack.addMessage("FND", "FLEX-CANNOT PARSE BIND VAR");
        errorStack.addToken("VARIABLE", ex.getMessage());
        errorStack.addToken("SQL", where);
        throw new ValueSetException(errorStack);
      }
    }
    stmt.close();
  }

  /**
   * The segment qualifiers of the value set, in the order of the values'
   * compiled attributes.
   */
  private void loadQualifiers(Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(
      "select a.application_short_name, q.id_flex_code, q.segment_attribute_type, q.value_attribute_type, "
      + "q.default_value from fnd_flex_validation_qualifiers q, fnd_application a "
      + "where q.flex_value_set_id = :1 and a.application_id = q.id_flex_application_id order by q.assignment_order");
    stmt.setInt(1, valueSetId);
    ResultSet rs = stmt.executeQuery();
    ArrayList list = new ArrayList();
    while (rs.next())
      list.add(new Qualifier(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)));
    stmt.close();
    qualifiers = (Qualifier[])list.toArray(new Qualifier[0]);
  }

  /**
   * Returns the same stack it filled, so a caller can pass the call straight into an exception
   * constructor.
   */
  private ErrorStack sqlError(ErrorStack errorStack, SQLException e, String routine)
  {
    errorStack.addMessage("FND", "SQL_PLSQL_ERROR");
    errorStack.addToken("ERRNO", e.getErrorCode());
    errorStack.addToken("REASON", e.toString());
    errorStack.addToken("ROUTINE", "ValueSet." + routine);
    errorStack.addStackTrace(e);
    return errorStack;
  }

  public int getValueSetId()
  {
    return valueSetId;
  }

  public String getName()
  {
    return name;
  }

  /**
   * @return 1 character, 2 number, 3 date, 4 time or 5 date and time
   */
  public int getFormat()
  {
    return format;
  }

  public int getMaxSize()
  {
    return maxSize;
  }

  /**
   * @return true when a value's id is stored rather than the value
   */
  public boolean hasId()
  {
    // Only a table set with an id column stores ids; otherwise the value itself is what gets
    // stored.
    return validationType == 'F' && idColumn != null;
  }

  public boolean hasLOV()
  {
    return validationType == 'I' || validationType == 'F';
  }

  public Qualifier[] getQualifiers()
  {
    return qualifiers;
  }

  public void setValidationDate(Date date)
  {
    validationDate = date;
  }

  public void setStatementSavingEnabled(boolean enabled)
  {
    statementSaving = enabled;
    if (!enabled)
    {
      Utilities.closePreparedStatement(savedStatement);
      savedStatement = null;
    }
  }

  /**
   * @return the value of a display text, or null when it or its value's
   *         format is wrong
   */
  public String toValue(String display, ErrorStack errorStack)
  {
    String value = formattable.toValue(display, errorStack);
    // Both steps must pass: a display the formatter cannot convert gives null, and so does a
    // converted value whose format is invalid.
    return (value == null || !formattable.isFormatValid(value, errorStack)) ? null : value;
  }

  /**
   * @return the bind variables of the WHERE clause, to be resolved by the caller
   */
  public BindVariable[] getBindVariables()
  {
    return (whereClause == null) ? new BindVariable[0] : whereClause.getBindVariables();
  }

  public boolean isValueValid(String val, BindVariable[] bindVariables, Value out, ErrorStack errorStack)
    throws ValueSetException
  {
    return find(val, false, bindVariables, out, errorStack);
  }

  public boolean isIdValid(String id, BindVariable[] bindVariables, Value out, ErrorStack errorStack)
    throws ValueSetException
  {
    // Without an id column an id is the value itself, so this falls back to a value lookup, range
    // check included.
    return find(id, hasId(), bindVariables, out, errorStack);
  }

  /**
   * Checks a value, or an id, fills out and tells whether it is valid; the
   * reason for a refusal goes on errorStack.
   */
  private boolean find(String key, boolean byId, BindVariable[] bindVariables, Value out, ErrorStack errorStack)
    throws ValueSetException
  {
    out.setNull();
    out.setValueSet(this);
    // An id is kept as given while a value is passed through the formatter; the range check
    // applies to values only.
    String display = byId ? key : formattable.toDisplay(key);
    if (!byId && !formattable.isValueInRange(key, errorStack))
    {
      out.setOutOfRange(TriValue.TRUE);
      return false;
    }
    out.setValue(key);
    out.setDisplay(display);
    // With no validation the in-range key is the answer and no query runs.
    if (validationType == 'N')
      return true;

    String sql;
    String[] binds;
    if (validationType == 'I')
    {
      // Both queries return the same seven columns, value, id, description, enabled flag, start
      // and end dates and compiled attributes, so one reader below handles either kind.
      sql = "select v.flex_value, v.flex_value, t.description, v.enabled_flag, v.start_date_active, "
        + "v.end_date_active, v.compiled_value_attributes from fnd_flex_values v left join fnd_flex_values_tl t "
        + "on t.flex_value_id = v.flex_value_id and t.language = :1 "
        + "where v.flex_value_set_id = :2 and v.flex_value = :3";
      binds = new String[] { language(), String.valueOf(valueSetId), key };
    }
    else
    {
      // Table validation reports every row as enabled with no dates or attributes, so such a value
      // can only be nonexistent or nonunique, never disabled or expired.
      sql = "select " + valueColumn + ", " + Utilities.nvl(idColumn, valueColumn) + ", "
        + Utilities.nvl(meaningColumn, "null") + ", 'Y', null, null, null from " + tableName
        + " where (" + whereClause.getSQL() + ") and " + (byId ? idColumn : valueColumn) + " = :"
        + (bindVariables.length + 1);
      // The WHERE clause's binds take positions 1 to n in order and the key takes n + 1; with two
      // bind variables the key is bound as :3.
      binds = new String[bindVariables.length + 1];
      for (int i = 0; i < bindVariables.length; i++)
        binds[i] = bindVariables[i].getValue();
      binds[bindVariables.length] = key;
    }
    try
    {
      PreparedStatement stmt = statement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      ResultSet rs = stmt.executeQuery();
      boolean found = rs.next();
      if (found)
      {
        out.setValue(rs.getString(1));
        out.setDisplay(formattable.toDisplay(rs.getString(1)));
        out.setId(rs.getString(2));
        out.setDescription(rs.getString(3));
        out.setStartDate(rs.getTimestamp(5));
        out.setEndDate(rs.getTimestamp(6));
        if (rs.getString(7) != null)
          out.setQualifierValues(rs.getString(7).split("\n"));
        Date now = (validationDate == null) ? new Date() : validationDate;
        out.setDisabled("N".equals(rs.getString(4)) ? TriValue.TRUE : TriValue.FALSE);
        // Expired when the validation date, or the current time if none is set, falls before the
        // start date or after the end date; a null date puts no limit on that side.
        out.setExpired(((rs.getTimestamp(5) != null && now.before(rs.getTimestamp(5)))
                        || (rs.getTimestamp(6) != null && now.after(rs.getTimestamp(6)))) ? TriValue.TRUE : TriValue.FALSE);
        // A second row only marks the value nonunique; the result below does not depend on it.
        out.setNonunique(rs.next() ? TriValue.TRUE : TriValue.FALSE);
      }
      rs.close();
      // With saving off the statement is closed after each query, so none stays open between
      // calls.
      if (!statementSaving)
        setStatementSavingEnabled(false);
      if (!found)
      {
        out.setNonexistent(TriValue.TRUE);
        errorStack.addMessage("FND", "FLEX-VALUE NOT FOUND");
        errorStack.addToken("VALUE", key);
        errorStack.addToken("SEGMENT", name);
        return false;
      }
      return out.isDisabled().isFalse() && out.isExpired().isFalse();
    }
    catch (SQLException e)
    {
      throw new ValueSetException(sqlError(errorStack, e, "find"));
    }
  }

  private PreparedStatement statement(String sql) throws SQLException
  {
    // Reuses the saved statement only for identical SQL text; a table lookup by id versus by
    // value, or a different number of binds, produces different text and so a fresh prepare on the
    // context's shared connection.
    if (savedStatement == null || !sql.equals(savedSQL))
    {
      Utilities.closePreparedStatement(savedStatement);
      savedStatement = appsContext.getJDBCConnection(this).prepareStatement(sql);
      savedSQL = sql;
    }
    return savedStatement;
  }

  private String language()
  {
    String lang = appsContext.getCurrLangCode();
    // A missing session language becomes "US" so the translation join always has a language to
    // bind.
    return (lang == null) ? "US" : lang;
  }

  /**
   * The query of the value set's values, with the bind values resolved.
   */
  public LOV getLOV(BindVariable[] bindVariables) throws FlexException
  {
    TableColumn column = new TableColumn("VALUE", TableColumn.VARCHAR2, maxSize);
    if (validationType == 'I')
    {
      String select = "v.flex_value VALUE, v.flex_value ID, "
        + formattable.getDisplaySQL(new TableColumn("v.flex_value", TableColumn.VARCHAR2, maxSize))
        + "DISPLAY, t.description DESCRIPTION ";
      // The validation date, or now, is formatted in the canonical yyyy/MM/dd HH:mm:ss form and
      // bound twice so fnd_date.canonical_to_date keeps only values active at that moment.
      String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        .format((validationDate == null) ? new Date() : validationDate);
      // Independent sets list only enabled values, in flex_value order, with the value also
      // serving as the id.
      return new LOV(select, "fnd_flex_values v left join fnd_flex_values_tl t on t.flex_value_id = v.flex_value_id "
                     + "and t.language = :1 ", "v.flex_value_set_id = :2 and v.enabled_flag = 'Y' "
                     + "and (v.start_date_active is null or v.start_date_active <= fnd_date.canonical_to_date(:3)) "
                     + "and (v.end_date_active is null or v.end_date_active >= fnd_date.canonical_to_date(:4)) ",
                     "v.flex_value ", new String[] { language(), String.valueOf(valueSetId), now, now },
                     "ID", "VALUE", "DISPLAY", "DESCRIPTION", "VALUE", null);
    }
    // Bind values follow the WHERE clause's bind variables in order, as in find, but with no
    // trailing key.
    String[] bindValues = new String[bindVariables.length];
    for (int i = 0; i < bindVariables.length; i++)
      bindValues[i] = bindVariables[i].getValue();
    String select = valueColumn + " VALUE, " + Utilities.nvl(idColumn, valueColumn) + " ID, "
      + formattable.getDisplaySQL(new TableColumn(valueColumn, column.getType(), maxSize)) + "DISPLAY, "
      + Utilities.nvl(meaningColumn, "null") + " DESCRIPTION ";
    // The last column name is ID when the set stores ids and VALUE otherwise, matching hasId.
    return new LOV(select, tableName + " ", "(" + whereClause.getSQL() + ") ", valueColumn + " ", bindValues,
                   "ID", "VALUE", "DISPLAY", "DESCRIPTION", hasId() ? "ID" : "VALUE", null);
  }
}
