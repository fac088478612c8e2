package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * Provides access to the profile option validation SQL string stored in the
 * database.
 *
 **/
public class ProfileValidationObject
{
  public static final String RCS_ID="$Header: ProfileValidationObject.java 115.1 2001/10/19 21:45:34 jdoe noship $";
  /**
   * Evaluated when the class loads, so the version is recorded before any instance exists.
   */
  public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private boolean m_isInitialized;
  private boolean m_isValidated;
  private boolean[] m_displayedSelectIntoFields;
  private int m_profileOptionValueIndex = -1;
  private int m_visibleOptionValueIndex = -1;

  private String m_profile;
  private String m_sqlValidationString;

  private String m_validationSQL;
  private String m_listOfValuesSQL;
  private String m_title;
  private Vector m_columns;
  private Vector m_columnLengths;

  private Vector m_headings;
  private Vector m_headingLengths;

  private Vector m_visibleLOV;
  private Vector m_realLOV;

/**
 * Class constructor. Initializes member data.
 *
 * @param profile      Name of the profile option.
 * @param sqlValidationString   Profile option definition for SQL-validated values
 */
public ProfileValidationObject(String profile, String sqlValidationString)
{
  m_profile = profile;
  m_sqlValidationString = sqlValidationString;
  init();
}

/**
 * Validates the profile value given. If the value is null, fetches the list
 * of the possible profile values, which can be retrieved with a later call
 * to getListOfValues.
 *
 * @param value        The profile value given to be validated
 * @param conn         Database connection to be used to retrieve profile values
 * @param appsCtx      Applications context supplying the error stack
 */
public synchronized boolean
validate(String value, Connection conn, AppsContext appsCtx)
{
  // With no validation string every value is accepted, and parse left the SQL and lists null.
  if (m_sqlValidationString == null)
    return true;

  // Checked before init, so a null connection never triggers parsing.
  if (conn == null)
    return false;

  // Initialize this ProfileValidationObject if necessary:
  if (!init())
    return false;

  // Fetch the ErrorStack that can be passed to the executeSQL method:
  ErrorStack errorStack = appsCtx.getErrorStack();

  if (value == null)
  {
    // Return early if this profile option has already been validated:
    if (m_isValidated)
      return true;

    // Validation has not occurred yet, execute the validation SQL:
    m_isValidated = executeSQL(conn, errorStack, value);

    // Only a call with a null value sets m_isValidated. Checking a non-null value never fills the
    // cache, so each such call queries again until the list is fetched. A fetch that returns no
    // rows leaves the flag false, so the next null call queries again.
    return m_isValidated;
  }
  else // value != null
  {
    // The value is set, and the profile option has already been validated:
    if (m_isValidated)
    {
      // Once the full list has been fetched, a value is checked against the cached real values by
      // exact, case-sensitive match, and no query runs.
      return m_realLOV.contains(value);
    }

    // The value is set, and validation has not occurred yet, execute the SQL:
    return executeSQL(conn, errorStack, value);
  }
}

public String
getValidationSQL()
{
  return m_validationSQL;
}

public String
getListOfValuesSQL()
{
  return m_listOfValuesSQL;
}

/**
 * Fetches the sample values for this profile from the server.
 */
public String[][]
getVisibleListOfValues(Connection conn, AppsContext appsCtx)
{
  // Fetches the list lazily on first use. Returns null if the fetch fails or finds no rows.
  if (!m_isValidated && !validate(null, conn, appsCtx))
    return null;

  // An empty list gives null, not an empty array.
  if ((m_visibleLOV == null) || (m_visibleLOV.size() == 0))
  {
    return null;
  }

  Vector firstRow = (Vector) m_visibleLOV.elementAt(0);
  int numRows = m_visibleLOV.size();
  int numColumns = firstRow.size();
  // The inner arrays are replaced row by row. A row with no visible columns becomes null.
  String[][] values = new String[numRows][numColumns];

  for (int i=0; i<numRows; i++)
    values[i] = vectorToStringArray((Vector) m_visibleLOV.elementAt(i));

  return values;
}

/**
 * Fetches the real list values for this profile from the server.
 */
public String[]
getListOfValues(Connection conn, AppsContext appsCtx)
{
  if (!m_isValidated && !validate(null, conn, appsCtx))
    return null;

  String[] values = vectorToStringArray(m_realLOV);

  return values;
}

public String[]
getColumns()
{
  return vectorToStringArray(m_columns);
}

public String[]
getColumnLengths()
{
  return vectorToStringArray(m_columnLengths);
}

public String[]
getHeadings(ResourceStore resourceStore)
{
  String[] headings = vectorToStringArray(m_headings);

  // headings is null when the string has no heading property.
  for (int i=0; (headings != null) && (i < headings.length); i++)
    headings[i] = parseMessage(headings[i], resourceStore);

  return headings;
}

public String[]
getHeadingLengths()
{
  return vectorToStringArray(m_headingLengths);
}

public String
getTitle(ResourceStore resourceStore)
{
  return parseMessage(m_title, resourceStore);
}

private boolean
init()
{
  // parse either returns true or throws, so parsing happens at most once per object.
  if (m_isInitialized)
    return true;

  m_isInitialized = parse();

  return m_isInitialized;
}

/**
 * Parses the 'm_sqlValidationString' member variable and extracts the
 * SQL, columns, and headings.
 */
private boolean
parse()
{
  // Return true without doing anything if this profile option has no
  // validation information:
  String sqlValidationString = m_sqlValidationString;
  if (sqlValidationString == null)
  {
    return true;
  }

  // Parse the SQL property, and tokenize into whitespace-delimited elements:
  String sqlString = parseProperty(sqlValidationString, "sql");
  Vector sqlTokens = tokenize(sqlString);

  // Parse all fields which will be retrieved in the select-into clause. These
  // fields are used to construct the profile_option_value-validation SQL:
  Vector selectIntoTokens = extractSubTokens(sqlTokens, "select", "into");
  Vector selectIntoFields = parseSelectIntoFields(selectIntoTokens);
  parseSelectIntoColumns(selectIntoTokens);

  Vector intoFromFields = extractSubTokens(sqlTokens, "into", "from");
  int intoFromFieldCount = 0;
  // Records where each bind target sits in the into list, with commas skipped. For example, "into
  // :visible_option_value, :profile_option_value" gives visible index 0 and profile index 1.
  for (int i=0; i<intoFromFields.size(); i++)
  {
    String field = (String) intoFromFields.elementAt(i);

    if (!field.equals(","))
    {
      if (field.equalsIgnoreCase(":profile_option_value"))
      {
        m_profileOptionValueIndex = intoFromFieldCount;
      }
      else if (field.equalsIgnoreCase(":visible_option_value"))
      {
        m_visibleOptionValueIndex = intoFromFieldCount;
      }

      intoFromFieldCount++;
    }
  }

  // Both bind targets are required. assert_ throws IllegalArgumentException, and because the
  // constructor calls init, a malformed string makes construction fail.
  assert_(m_profileOptionValueIndex != -1);
  assert_(m_visibleOptionValueIndex != -1);

  // Parse the column selection information, and discover which of the
  // select-into fields should be displayed:
  String columnString = parseProperty(sqlValidationString, "column");
  Vector columnTokens = tokenize(columnString);
  Vector columns = new Vector();
  Vector columnLengths = new Vector();
  parseColumns(columnTokens, columns, columnLengths);
  m_columns = columns;
  m_columnLengths = columnLengths;

  // Flag j set means select field j is returned as a visible column. The flags are indexed by
  // select position, as executeSQL expects.
  boolean[] displayedSelectIntoFields = new boolean[selectIntoFields.size()];
  Hashtable noDupeTable = new Hashtable();

  // Go through the list of selected columns, and find matching fields in the
  // select-into list:
  for (int i=0; i<columns.size(); i++)
  {
    String field1 = ((String) columns.elementAt(i)).toLowerCase();

    for (int j=0; j<selectIntoFields.size(); j++)
    {
      // A column matches a select field when the two are equal, or when the field contains "."
      // followed by the column. For example, column "meaning" matches field "l.meaning".
      String field2 = ((String) selectIntoFields.elementAt(j)).toLowerCase();

      // Found a matching field:
      if (field1.equals(field2) ||
          field2.indexOf(new StringBuffer(".").append(field1).toString()) != -1)
      {
        // Prevent more than 1 same-named columns from showing, even if they
        // are from different tables. If the select string fetches more than
        // one column of the same name in this query, then results from
        // executing the validation code might not include the correct
        // column of the same name:
        if (noDupeTable.get(field1) == null)
        {
          displayedSelectIntoFields[j] = true;
          noDupeTable.put(field1, field1);
        }
      }
    }
  }
  m_displayedSelectIntoFields = displayedSelectIntoFields;

  // Construct the SQL that will be used to determine the profile_option_value:
  m_validationSQL = constructProfileValueValidationSQL(sqlTokens,
                                                      selectIntoFields,
 		                              m_profileOptionValueIndex);
  // This is the whole statement with the into clause dropped, so the example gives "select meaning
  // , code from t where x = 1 ".
  m_listOfValuesSQL = constructListOfValuesSQL(sqlTokens);

  // Parse the title and heading information:
  m_title = parseProperty(sqlValidationString, "title");

  String headingString = parseProperty(sqlValidationString, "heading");
  if (headingString != null)
  {
    Vector headingTokens = tokenize(headingString);
    Vector headings = new Vector();
    Vector headingLengths = new Vector();
    parseHeadings(headingTokens, headings, headingLengths);

    // Every column needs exactly one heading.
    assert_(headings.size() == columns.size());

    m_headings = headings;
    m_headingLengths = headingLengths;
  }

  // Initialize the member Vectors that will be used to hold the fetched LOV
  m_visibleLOV = new Vector();
  m_realLOV = new Vector();

  return true;
}

/**
 * Extracts the value of the specified property.
 *
 * @param  s            The string to parse.
 * @param  property     The property name to search for.
 * @return The value of the property, or null if it is not included.
 */
private String
parseProperty(String s, String property)
{
  // The property name is matched case-insensitively. Construct this
  // property's search string, and find its index:
  String token = new StringBuffer(property.toLowerCase()).append("=").toString();
  // Takes the first occurrence of "name=" in any case. The value must follow in double quotes.
  int index = s.toLowerCase().indexOf(token);
  if (index == -1) return null;
  index += token.length();

  // Search for the first quote after the '=' sign. This will be the open
  // quote for the property value. Find the matching close quote:
  token = "\"";
  index = s.indexOf(token, index);
  assert_(index != -1);
  index += token.length();

  token = "\"";
  // Finds the close quote and skips quotes preceded by a backslash, up to 100 of them.
  int endIndex = s.indexOf(token, index);

  // Continue searching for a close quote that does not contain a leading
  // '\', because all quotes embedded within the property value are escaped
  // with a '\':
  for (int i=0; (i<100) && (s.charAt(endIndex-1) == '\\');
       endIndex = s.indexOf(token, endIndex+1), i++)
  {
  }
  assert_(endIndex != -1);

  // Surrounding whitespace inside the quotes is not part of the value.
  s = s.substring(index, endIndex).trim();

  // Remove escape-characters (e.g., '\') from the property value before
  // returning:
  StringBuffer newString = new StringBuffer();
  // Every backslash is dropped, so the value can never contain a literal backslash.
  for (int i=0; i<s.length(); i++)
  {
    char c = s.charAt(i);
    if (c != '\\')
      newString.append(c);
  }

  return newString.toString();
}

/**
 * Splits the given string into a vector of tokens. Tokens are delimited by
 * commas and whitespace outside of quotes and parentheses; each comma is
 * returned as its own token.
 *
 * @param  s           The string to be split into elements.
 * @return A vector of tokens, where all spaces found in quoted or
 *         parenthesized substrings have been preserved.
 */
private Vector tokenize(String s)
{
  boolean quoteFlag = false;
  // Commas and whitespace split tokens only when outside quotes and at parenthesis depth 0. For
  // example, `a, nvl(b, c) "x y"` gives [a, ",", nvl(b, c), "x y"], with quotes and parentheses
  // kept.
  int parenCount = 0;
  char c;
  StringBuffer current = new StringBuffer();
  Vector tokens = new Vector();

  for (int i=0; i<s.length(); i++)
  {
    c = s.charAt(i);

    // Append quotes to the string, and recognize that whitespace will be
    // included in the string until another quote character is found:
    if (c == '\"')
    {
      if (quoteFlag)
      {
        quoteFlag = false;
        current.append(c);
      }
      else
      {
        quoteFlag = true;
        current.append(c);
      }
    }

    // Always append opening parentheses and closing parantheses 
    else if (c == '(')
    {
      parenCount++;
      current.append(c);
    }
    else if (c == ')')
    {
      parenCount--;
      current.append(c);
    }

    // Commas outside quotes and parentheses become their own tokens:
    else if (c == ',')
    {
      if (quoteFlag || parenCount > 0)
      {
        current.append(c);
      }
      // Append the current token string, then the comma:
      else
      {
        if (current.length() > 0)
        {
          tokens.addElement(current.toString());
          current = new StringBuffer();
        }
        tokens.addElement(",");
      }
    }

    // Append whitespace to the string unless it is the outermost whitespace
    // that is not contained inside quotes. If whitespace is encountered
    // at the outermost level, then the current token is complete,
    // and StringBuffer 'current' is re-initialized:
    else if (Character.isWhitespace(c))
    {
      if (quoteFlag || parenCount > 0)
        current.append(c);

      // Append the current string token if at the outermost level:
      else
      {
        // Only append non-empty strings:
        if (current.length() > 0)
        {
          tokens.addElement(current.toString());
          current = new StringBuffer();
        }
      }
    }

    // Append all characters that are not whitespace or quotes:
    else
    {
      current.append(c);
    }
  }

  // Flushes the last token, since the input need not end with a delimiter.
  if (current.length() > 0)
    tokens.addElement(current.toString());

  return tokens;
}

/**
 * Returns a subset of the given tokens, extracted using the specified begin
 * token and end tokens. Begin and end tokens are both case-insensitive.
 *
 * @param tokens          The tokens to search through
 * @param beginToken      The token that specifies where extraction begins
 * @param endToken        The token that specifies where extraction ends. If
 *                        this parameter is null, or does not appear in the
 *                        token vector, then all tokens after the beginToken
 *                        will be extracted.
 * @return A vector containing all tokens between 'beginToken' and 'endToken',
 *         or an empty vector if there are no tokens between those delimiters.
 */
private Vector extractSubTokens(Vector tokens, String beginToken,
                                String endToken)
{
  boolean collectFlag = false;
  Vector subTokens = new Vector();

  for (int i=0; i<tokens.size(); i++)
  {
    String token = (String) tokens.elementAt(i);

    // If collecting flag is on, accumulate tokens until the endToken
    // is found:
    if (collectFlag)
    {
      // A null endToken never matches, so collection runs to the end. If beginToken is absent, the
      // result is empty. Only the first beginToken starts collection.
      if (token.equalsIgnoreCase(endToken))
        return subTokens;

      subTokens.addElement(token);
    }

    // Turn collecting flag on now that beginToken has been found:
    else if (token.equalsIgnoreCase(beginToken))
      collectFlag = true;
  }

  return subTokens;
}

/**
 * Returns all fields contained in the given element array. The fields
 * collected will be selected via a select clause in a SQL query, not directly
 * from a simple list of columns, which is formatted differently.
 *
 * @param  tokens     The vector of elements to be checked
 * @return The vector of all fields identified.
 */
private Vector parseSelectIntoFields(Vector tokens)
{
  Vector fields = new Vector();
  String token = null;

  // An accepted field is a non-comma element that is either the last element
  // in the array, or followed immediately by a comma element:
  for (int i=0; i<tokens.size(); i++)
  {
    token = (String) tokens.elementAt(i);
    if (token.equals(","))
      continue;

    // The token just before a comma, or the last token, is taken as the field. For [a.x, alias,
    // ",", b.y], the result is ["alias", "b.y"].
    if ((i+1 == tokens.size()) || tokens.elementAt(i+1).equals(","))
      fields.addElement(token);
  }

  return fields;
}

/**
 * Parses a list of columns and returns them in a vector. A non-comma element
 * is taken as a column if the element two positions later is a comma or past
 * the end of the array, or else if the next element is a comma or the
 * element is the last one in the array.
 *
 * @param tokens      The vector of elements to be checked
 * @return The vector of all columns identified.
 */
private Vector parseSelectIntoColumns(Vector tokens)
{
  Vector columns = new Vector();
  String token = null;

  for (int i=0; i<tokens.size(); i++)
  {
    token = (String) tokens.elementAt(i);

    // Append the column and skip past the elements that belong to it:
    if (!token.equals(",") &&
        ((i+2 >= tokens.size()) || tokens.elementAt(i+2).equals(",")))
    {
      columns.addElement(token);
      i += 2;
    }
    else if (!token.equals(",") &&
             ((i+1 == tokens.size()) || tokens.elementAt(i+1).equals(",")))
    {
      columns.addElement(token);
      i++;
    }
  }

  return columns;
}

/**
 * Parses the column lengths list.
 *
 * @param tokens        The array to search through
 * @param columns       The return array of column names, with the
 *                      lengths removed
 * @param columnLengths The return array of the column lengths, in the
 *                      same order as 'columns'
 */
private void parseColumns(Vector tokens, Vector columns, Vector columnLengths)
{
  String token = null;
  String columnLength = null;

  for (int i=0; i<tokens.size(); i++)
  {
    token = (String) tokens.elementAt(i);
    if (token.equals(","))
      continue;

    StringBuffer column = new StringBuffer(token);

    columnLength = parseColumnLength(column);

    columnLengths.addElement(columnLength);
    columns.addElement(column.toString());
  }
}

/**
 * Extracts the length of a column from the column text, and removes the
 * length information from the column text.
 *
 * @param column                    The String buffer to parse
 */
private String parseColumnLength(StringBuffer column)
{
  String s = column.toString();

  // Extract the column length by looking between the last set of parentheses:
  int index1 = s.lastIndexOf("(");
  int index2 = s.lastIndexOf(")");

  // The parentheses must hold at least one character, so "x()" or a token with no parentheses
  // throws.
  assert_(index1 + 1 < index2);

  // This assumes the length spec ends the token, because it trims that many characters from the
  // end. For example, "meaning(20)" has index1=7 and index2=10, so 4 characters are removed,
  // leaving "meaning" and returning "20".
  column.setLength(column.length() - (index2 - index1 + 1));

  return s.substring(index1+1, index2);
}

/**
 * Parses the headings and headingLengths fields into vectors.
 *
 * @param tokens       The vector of heading tokens to be parsed.
 * @param headings     The vector that the headings solution will
 *                     be returned in.
 * @param headingLengths  The vector that the heading lengths solution
 *                     will be returned in.
 */
private void parseHeadings(Vector tokens, Vector headings,
                           Vector headingLengths)
{
  String token = null;
  String headingLength = null;

  for (int i=0; i<tokens.size(); i++)
  {
    token = (String) tokens.elementAt(i);
    if (token.equals(","))
      continue;

    StringBuffer heading = new StringBuffer(token);

    headingLength = parseColumnLength(heading);

    headingLengths.addElement(headingLength);
    headings.addElement(heading.toString());
  }
}

/**
 * Parses localized messages that are specified using the following
 * format: "*APPLICATIONNAME:MESSAGENAME"
 */
private String
parseMessage(String messageString, ResourceStore resourceStore)
{
  // Without a resource store the raw text is returned, including any quotes and '*'.
  if ((messageString == null) || (resourceStore == null))
    return messageString;

  // Messages are enclosed in quotes if it is a grouped list of headings:
  if (messageString.startsWith("\""))
  {
    // Strips at most one leading and one trailing quote, left by tokenizing a quoted heading.
    messageString = messageString.substring(1, messageString.length());
  }
  if (messageString.endsWith("\""))
  {
    messageString = messageString.substring(0, messageString.length()-1);
  }

  // Process this message to see if it should be parsed as an application
  // message:
  int index1 = messageString.indexOf("*");
  // Only a string whose first character is '*' is looked up as a message. Anything else is
  // returned as given.
  if (index1 != 0)
    return messageString;

  int index2 = messageString.indexOf(":", index1);
  // A message reference must contain ':' separating application and message name.
  assert_(index2 != -1);

  // *Messages* are specified using the following format:
  // *APPLICATIONNAME:MESSAGENAME
  String applicationName = messageString.substring(index1+1, index2);
  String messageName = messageString.substring(index2+1, messageString.length());

  // Look up the message text through the resource store:
  Message message = new Message(applicationName, messageName);
  return message.getMessageText(resourceStore);
}

private String
constructProfileValueValidationSQL(
                      Vector sqlTokens, Vector selectIntoFields,
		              int fieldPosition)
{
  // Drop the into clause; keep the select list and the from clause:
  Vector beforeWhere = extractSubTokens(sqlTokens, "select", "where");
  Vector afterWhere = extractSubTokens(sqlTokens, "where", null);

  StringBuffer sql = new StringBuffer("select ");

  // Skips tokens from "into" up to "from", keeping "from" itself.
  boolean removeFlag = false;
  for (int i=0; i<beforeWhere.size(); i++)
  {
    String token = (String) beforeWhere.elementAt(i);
    if (token.equalsIgnoreCase("into"))
      removeFlag = true;
    else if (token.equalsIgnoreCase("from"))
      removeFlag = false;

    if (!removeFlag)
      sql.append(new StringBuffer(token).append(" ").toString());
  }

  // Add where clause:
  sql.append(new StringBuffer("where ").append(
               selectIntoFields.elementAt(fieldPosition)).append(" = :1 ").toString());
  if (afterWhere.size() > 0)
    sql.append("and ");
  for (int i=0; i<afterWhere.size(); i++)
    sql.append(new StringBuffer((String) afterWhere.elementAt(i)).append(" ").toString());

  return sql.toString();
}

private String
constructListOfValuesSQL(Vector sqlTokens)
{
  StringBuffer sql = new StringBuffer();

  boolean removeFlag = false;
  for (int i=0; i<sqlTokens.size(); i++)
  {
    String token = (String) sqlTokens.elementAt(i);
    if (token.equalsIgnoreCase("into"))
      removeFlag = true;
    else if (token.equalsIgnoreCase("from"))
      removeFlag = false;

    if (!removeFlag)
      sql.append(new StringBuffer(token).append(" ").toString());
  }

  return sql.toString();
}

/**
 * Executes the SQL string.
 */
private boolean
executeSQL(Connection conn, ErrorStack errorStack, String value)
{
  String sql;
  // A null value runs the list query, which has no bind variable. Otherwise the value is bound to
  // :1.
  if (value == null)
    sql = m_listOfValuesSQL;
  else
    sql = m_validationSQL;

  OraclePreparedStatement stmt = null;
  ResultSet rs = null;

  try
  {
    stmt = (OraclePreparedStatement) conn.prepareStatement(sql);

    if (value != null)
      stmt.setString(1, value);

    rs = stmt.executeQuery();

    // If rs is empty, the profile value is invalid. If rs retrieved values,
    // only rows whose profile-option-value matches the given profile value
    // will be returned. If value == null, rs will contain a list of
    // Strings that contain all possible profile-option-values for this
    // profile option:
    if (!rs.next())
    {
      // No rows means false, both for an unknown value and for an empty list.
      return false;
    }
    else if (value != null)
    {
      // For a value check, one matching row is enough.
      return true;
    }
    else
    {
      do
      {
	Vector columnValues = new Vector();

	// Every row uses the same flags, so all visible rows have the same number of values.
	for (int i=0; i<m_displayedSelectIntoFields.length; i++)
	{
	  if (m_displayedSelectIntoFields[i])
	    columnValues.addElement(rs.getString(i+1));
	}

	// m_profileOptionValueIndex counts positions among the into targets. It is used as a
	// select-list position, which relies on select fields and into targets lining up one to one.
	// The +1 is needed because JDBC columns start at 1.
	m_realLOV.addElement(rs.getString(m_profileOptionValueIndex + 1));
	m_visibleLOV.addElement(columnValues);
      }
      while (rs.next());

      return true;
    }
  }
  catch (SQLException sqlError)
  {
    // Reports the failure through the error stack and returns false instead of throwing.
    catchSQLException(errorStack, sqlError, "executeSQL");
    if (value == null)
    {
      m_realLOV.removeAllElements();
      m_visibleLOV.removeAllElements();
    }
    return false;
  }
  finally
  {
    // Runs after the return value is computed, on every path.
    closeSQL(rs, stmt);
  }
}

/**
 * Pushes the given SQLException onto the ErrorStack.
 */
private void
catchSQLException(ErrorStack errorStack, SQLException sqlError, String procedure)
{
  // With a null error stack the SQL error is dropped silently.
  if (errorStack != null)
  {
    errorStack.addMessage("FND", "SQL_PLSQL_ERROR");
    errorStack.addToken("ERRNO", sqlError.getErrorCode());
    errorStack.addToken("REASON", sqlError.toString());
    errorStack.addToken("ROUTINE", procedure);
    errorStack.addStackTrace(sqlError);
  }
}

private void
closeSQL(ResultSet rs, Statement stmt)
{
  // Errors while closing are ignored.
  try
  {
    if (rs != null)
      rs.close();
    if (stmt != null)
      stmt.close();
  }
  catch (SQLException sqlError)
  {
  }
}

private String[]
vectorToStringArray(Vector v)
{
  // Returns null for both a null and an empty vector, so callers must test for null.
  if ((v == null) || (v.size() == 0))
    return null;

  String[] values = new String[v.size()];
  v.copyInto(values);

  return values;
}

/** static methods **/

/**
 * Returns the sql_validation string stored in the database for the specified
 * profile option.
 *
 * @param profileName          Name of the profile option
 * @param conn                 Database connection to query the database
 */
private static String
getSQLValidationString(String profileName, Connection conn)
{
  String sql =
    "select sql_validation " +
    "from fnd_profile_options " +
    "where profile_option_name = :1";

  OraclePreparedStatement stmt = null;
  ResultSet rs = null;
  String sqlValidationString = null;

  try
  {
    stmt = (OraclePreparedStatement) conn.prepareStatement(sql);

    stmt.setString(1, profileName);

    rs = stmt.executeQuery();

    // Returns null if the option has no row; a failed query throws.
    if (rs.next())
      sqlValidationString = rs.getString(1);
  }
  catch (SQLException sqlError)
  {
    throw new RuntimeException(sqlError.toString());
  }
  finally
  {
    try
    {
      if (rs != null)
        rs.close();
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException sqlError)
    {
    }
  }

  return sqlValidationString;
}

private void
assert_(boolean assertion)
{
  // The message carries RCS_ID and the whole validation string to identify the failing definition.
  String errorString = "\nRCS_ID=" + RCS_ID + "\n";
  if (m_sqlValidationString != null)
    errorString = errorString + m_sqlValidationString;

  if (!assertion)
    throw new IllegalArgumentException(errorString);
}

private static void
debug(Object o)
{
  System.out.println("DEBUG: [" + o + "]");
}

// Run this main method to test that the required SQL string is constructed
// correctly:
public static void
main(String[] argv)
{
  // argv[0] is passed to AppsContext, and argv[1] is the profile option name that is looked up.
  String dbc = argv[0];
  String profile = argv[1];

  AppsContext appsCtx = new AppsContext(dbc);
  Connection conn = appsCtx.getJDBCConnection();

  String s = getSQLValidationString(profile, conn);

  System.out.println("\n==========\n" + s + "\n==========\n");

  ProfileValidationObject profileValidationObject =
    new ProfileValidationObject(dbc, s);
  System.out.println("result=" + profileValidationObject.validate(null, conn, appsCtx));
}

}
