/*
 * Implements Formattable for time-of-day values. The constructor picks a canonical mask from
 * maxSize and parses the optional min and max bounds with it. toDisplay and toValue convert
 * between canonical text and display text, and isFormatValid and isValueInRange check canonical
 * text. These checks report problems by adding messages and tokens to the caller's ErrorStack. The
 * SQL methods build fragments around column names and bound expressions. The display mask equals
 * the canonical mask, so the two forms differ only in the session date language.
 */
package oracle.apps.fnd.flexj;

import java.text.ParseException;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

class TimeFormat implements Formattable
{
  public static final String RCS_ID="$Header: TimeFormat.java 115.7 2001/05/30 18:26:56 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  TimeFormat(int maxSize, String minValue, String maxValue, String valueSetName, ErrorStack errorStack, AppsContext appsContext) throws ValueSetException
  {
    this.maxSize = maxSize;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.appsContext = appsContext;

    // A length of 5 selects HH24:MI and a length of 8 selects HH24:MI:SS. Any other length adds
    // FLEX-BAD TIME LENGTH and throws ValueSetException before any bound is parsed.
    if (maxSize == 5)
    {
      CANONICAL_TIME_MASK = "HH24:MI";
    }
    else if (maxSize == 8)
    {
      CANONICAL_TIME_MASK = "HH24:MI:SS";
    }
    else
    {
      errorStack.addMessage("FND", "FLEX-BAD TIME LENGTH");
      errorStack.addStackTrace(new ArithmeticException());
      throw new ValueSetException(errorStack);
    }

    // Each bound is parsed once here, so the range check compares parsed dates. A null bound
    // leaves its date null and that side unbounded. A bound that fails to parse is reported as
    // FLEX-VS BAD DATERANGE with the value set name.
    try
    {
      if (minValue != null)
	minValueDate = new OracleDate(minValue, CANONICAL_TIME_MASK, null, appsContext);
      if (maxValue != null)
	maxValueDate = new OracleDate(maxValue, CANONICAL_TIME_MASK, null, appsContext);
    }
    catch (ParseException ex)
    {
      errorStack.addMessage("FND", "FLEX-VS BAD DATERANGE");
      errorStack.addToken("VSNAME", valueSetName);
      errorStack.addStackTrace(ex);
      throw new ValueSetException(errorStack);
    }
  }

  /***** public members implementing the interface Formattable *****/

  /** @return display format of val, val is assumed to be in canonical format;
   * if it cannot be parsed, val is returned unchanged
   */
  public String toDisplay(String val)
  {
    String    display  = val;

    try
    {
      // The input is parsed with no language and written back out with the session date language.
      OracleDate datetmp   = new OracleDate(val, CANONICAL_TIME_MASK, null, appsContext);
      String     lang      = getDisplayDateLanguage();
      String     mask      = getDisplayTimeFormatMask();
      display = datetmp.toText(mask, lang);
    }
    catch (ParseException e) {}

    return display;
  }

  public String toValue(String display, ErrorStack errorStack)
  {
    // display must not be null. On a parse failure, messages are added and null is returned rather
    // than thrown, so callers must check for null.
    display = display.trim();
    String lang = getDisplayDateLanguage();
    String mask = getDisplayTimeFormatMask();
    String value = null;

    try
    {
      OracleDate datetmp = new OracleDate(display, mask, lang, appsContext);
      value = datetmp.toText(CANONICAL_TIME_MASK, null);
    }
    catch (ParseException e)
    {
      errorStack.addMessage("FND", "FLEX-INVALID DATE");
      errorStack.addToken("DATE", display);
      errorStack.addToken("FORMAT", mask);
    }

    return value;
  }

  /** @return true if val is canonically formatted, valid
   */
  public boolean isFormatValid(String val, ErrorStack errorStack)
  {
    boolean valid = true;

    // The length is checked before parsing. With maxSize 5, "12:30:00" (8 characters) fails as
    // FLEX-VALUE TOO LONG.
    if (val.length() > maxSize)
    {
      errorStack.addMessage("FND", "FLEX-VALUE TOO LONG");
      errorStack.addToken("VALUE", val);
      errorStack.addToken("LENGTH", maxSize);
      valid = false;
    }
    else
    {
      try
      {
	OracleDate datetmp = new OracleDate(val, CANONICAL_TIME_MASK, null, appsContext);
	String     valtmp  = datetmp.toText(CANONICAL_TIME_MASK, null);
	// Round-trip check: any text the parser accepts but that does not reformat to the identical
	// string is rejected, so only the exact canonical spelling passes.
	if (!valtmp.equals(val))
	{
	  errorStack.addMessage("FND", "FLEX-INVALID TIME");
	  errorStack.addToken("TIME", val);
	  errorStack.addToken("FORMAT", CANONICAL_TIME_MASK);
	  valid = false;
	}
      }
      catch (ParseException e)
      {
	errorStack.addMessage("FND", "FLEX-INVALID TIME");
	errorStack.addToken("TIME", val);
	errorStack.addToken("FORMAT", CANONICAL_TIME_MASK);
	valid = false;
      }
    }

    return valid;
  }

  /** @return true if val is in range
   */
  public boolean isValueInRange(String val, ErrorStack errorStack)
  {
    boolean valid = true;

    try
    {
      OracleDate datetmp = new OracleDate(val, CANONICAL_TIME_MASK, null, appsContext);
      // && binds tighter than ||, so this reads as (min set and below min) or (max set and above
      // max).
      if (minValue != null && datetmp.compareTo(minValueDate) < 0 || maxValue != null && datetmp.compareTo(maxValueDate) > 0)
      {
	String      lang = getDisplayDateLanguage();
	String      mask = getDisplayTimeFormatMask();
	String      display = datetmp.toText(mask, lang);
	String      minValueDisplay = null;
	String      maxValueDisplay = null;

	// A missing bound leaves its token null in the message.
	if (minValueDate != null)
	  minValueDisplay = minValueDate.toText(mask, lang);

	if (maxValueDate != null)
	  maxValueDisplay = maxValueDate.toText(mask, lang);

	errorStack.addMessage("FND", "FLEX-VAL OUT OF RANGE");
	errorStack.addToken("VALUE", display);
	errorStack.addToken("MINVALUE", minValueDisplay);
	errorStack.addToken("MAXVALUE", maxValueDisplay);
	valid = false;
      }
    }
    catch (ParseException e)
    {
      // Text that cannot be parsed is reported as an invalid time, so the range check also acts as
      // a format check.
      errorStack.addMessage("FND", "FLEX-INVALID TIME");
      errorStack.addToken("TIME", val);
      errorStack.addToken("FORMAT", CANONICAL_TIME_MASK);
      valid = false;
    }

    return valid;
  }

  /** @return a SQL condition testing val against the optional bounds minVal and maxVal
   */
  public String getBetweenSQL(String val, String minVal, String maxVal)
  {
    String      sql = null;

    // With val v, minVal lo and maxVal hi, this builds "((v is null and (lo is null or hi is
    // null)) or  (v between nvl(lo, v) and nvl(hi, v))) ". A null bound collapses to v, so that
    // side always holds. Arguments are spliced in as raw SQL text.
    sql = new StringBuffer("((").append(val).append(" is null and (").append(minVal).append(" is null or ").append(maxVal).append(" is null)")
                  .append(") or ")
                  .append(" (").append(val).append(" between nvl(").append(minVal).append(", ").append(val).append(") and ")
                                                .append("nvl(").append(maxVal).append(", ").append(val).append("))")
                  .append(") ").toString();

    return sql;
  }

  public String getDisplaySQL(TableColumn column)
  {
    String      sql = null;

    // A DATE column is formatted straight to canonical text. Other columns are treated as holding
    // canonical text, converted with to_date and reformatted with the display mask.
    if (column.getType() == TableColumn.DATE)
    {
      sql = new StringBuffer("to_char(").append(column.getName()).append(", '")
                  .append(CANONICAL_TIME_MASK).append("') ").toString();
    }
    else
    {
      String    mask = getDisplayTimeFormatMask();

      sql = new StringBuffer("to_char(to_date(").append(column.getName()).append(", '")
                  .append(CANONICAL_TIME_MASK).append("'), '")
                  .append(mask).append("') ").toString();
    }

    return sql;
  }

  public String getValueSQL(TableColumn column)
  {
    String      sql = null;

    // A column that is not DATE is returned as its name plus a space. String.valueOf turns a null
    // name into "null".
    if (column.getType() == TableColumn.DATE)
    {
      sql = new StringBuffer("to_char(").append(column.getName()).append(", '")
                      .append(CANONICAL_TIME_MASK).append("') ").toString();
    }
    else
      sql = new StringBuffer(String.valueOf(column.getName())).append(" ").toString();

    return sql;
  }

  /***** private members *****/

  /** @return the NLS_DATE_LANGUAGE setting of the environment
   */
  private String getDisplayDateLanguage()
  {
    // The language is read from the environment on every call rather than cached.
    return appsContext.getEnvStore().getEnv("NLS_DATE_LANGUAGE");
  }

  private String getDisplayTimeFormatMask()
  {
    return CANONICAL_TIME_MASK;
  }

  /***** data members *****/

  private int          maxSize;
  /**
   * Final, and assigned in exactly one constructor branch; an unsupported length throws before it
   * is used.
   */
  private final String CANONICAL_TIME_MASK;
  private String       CANONICAL_DATE_LANG;
  private AppsContext  appsContext;
  private String       minValue;
  private String       maxValue;
  private OracleDate   minValueDate;
  private OracleDate   maxValueDate;
}
