package oracle.apps.fnd.flexj;

import java.text.ParseException;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * The DateFormat is used by formattable segments to determine
 * information about the format of a date.
 *
 */
class DateFormat implements Formattable
{
    public static final String RCS_ID="$Header: DateFormat.java 115.8 2001/05/30 18:25:37 devuser noship $";
    public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

    // the maximum length of a canonical date
    private static int         maxSize = 19;
    // the canonical mask and language all dates are converted to and from
    private static final String CANONICAL_DATE_MASK = "YYYY/MM/DD HH24:MI:SS";
    /**
     * The mask above renders to exactly 19 characters, for example 2001/05/30 18:25:37, which is
     * the value of maxSize. Changing the mask means changing maxSize too.
     */
    private static final String CANONICAL_DATE_LANG = null;

    /**
     * Creates a DateFormat. The minValue and maxValue
     * parameters, if not null, must be valid
     * canonical date representations.
     *
     * @param minValue the minimum possible value of the date
     * represented by this segment
     * @param maxValue the maximum possible value of the date
     * represented by this segment
     * @param valueSetName the name of the value set associated
     * with this segment
     * @param errorStack the stack used to report errors
     * @param appsContext the application context information
     */
    DateFormat(String minValue, String maxValue,
               String valueSetName, ErrorStack errorStack, AppsContext appsContext)
         throws ValueSetException
    {
        // A null bound leaves that side of the range open.
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.appsContext = appsContext;
        // A malformed bound fails construction with FLEX-VS BAD DATERANGE instead of failing later
        // in every range check. The ValueSetException reuses the caller's errorStack.
        try
        {
            // pre-parse the min value date and max value date
            // so that we don't parse them all of the time
            if (minValue != null)
                minValueDate = new OracleDate(minValue, CANONICAL_DATE_MASK, CANONICAL_DATE_LANG, appsContext);
            if (maxValue != null)
                maxValueDate = new OracleDate(maxValue, CANONICAL_DATE_MASK, CANONICAL_DATE_LANG, appsContext);

        }
        catch (ParseException ex)
        {
            // throw this to the caller -- not a dff error
            errorStack.addMessage("FND", "FLEX-VS BAD DATERANGE");
            errorStack.addToken("VSNAME", valueSetName);
            errorStack.addStackTrace(ex);
            throw new ValueSetException(errorStack);
        }
    }

    /**
     * Returns a string value that is appropriate for the
     * formatted String being displayed to the user.
     *
     * The canonical date is converted to the display date format;
     * if it can not be parsed, the parameter String is returned.
     *
     * @param val the canonical String representation of the date
     */
    public String toDisplay(String val)
    {
        String display = val;
        try {
            OracleDate datetmp = new OracleDate(val, CANONICAL_DATE_MASK, CANONICAL_DATE_LANG, appsContext);
            // Language and mask are read from the context's environment on every call, so changes
            // to NLS_DATE_LANGUAGE or NLS_DATE_FORMAT take effect without rebuilding this format.
            String lang = getDisplayDateLanguage();
            String mask = getDisplayDateFormatMask();
            display = datetmp.toText(mask, lang);
        }
        catch (ParseException ignored)
        {
            // keep the value as given
        }
        return display;
    }

    /**
     * Returns a string value that is a suitable storage
     * representation of the date in the field.
     *
     * Date values are stored in the database (and the Value) in
     * the canonical format: YYYY/MM/DD HH24:MI:SS
     *
     * In the date context, we spend the extra time to convert
     * the date, but we do it to ensure that we always get a
     * valid date.
     *
     * @param display display representation of the date
     * @param errorStack the stack used to report errors
     * @return null if an error occurred, or the String suitable
     * for storage
     */
    public String toValue(String display, ErrorStack errorStack)
    {
        // trim the input
        display = display.trim();

        // display must be non-null, or the trim above throws NullPointerException. On a parse
        // failure null is returned, and the message names the display mask the input had to match.
        String lang = getDisplayDateLanguage();
        String mask = getDisplayDateFormatMask();
        String value = null;
        try
        {
            OracleDate datetmp = new OracleDate(display, mask, lang, appsContext);
            // given the date, convert to canonical format
            value = datetmp.toText(CANONICAL_DATE_MASK, CANONICAL_DATE_LANG);
        }
        catch (ParseException e)
        {
            errorStack.addMessage("FND", "FLEX-INVALID DATE");
            errorStack.addToken("DATE", display);
            errorStack.addToken("FORMAT", mask);
        }
        return value;
    }

    /**
     * Checks that the String val is a valid canonical date.
     *
     * @param val the String to check for validity
     * @param errorStack the stack used to report errors
     * @return true if the String is valid, false if not.  If
     * false, errors have already been added to errorStack.
     */
    public boolean isFormatValid(String val, ErrorStack errorStack)
    {
        // The length check runs first, so input over 19 characters never reaches the parser and
        // gets only FLEX-VALUE TOO LONG. val must be non-null.
        boolean valid = true;

        // check the length first
        if (val.length() > maxSize)
        {
            // add an message for the length being too long
            errorStack.addMessage("FND", "FLEX-VALUE TOO LONG");
            errorStack.addToken("VALUE", val);
            errorStack.addToken("LENGTH", maxSize);
            valid = false;
        }
        else
        {
            try
            {
                OracleDate datetmp = new OracleDate(val, CANONICAL_DATE_MASK, CANONICAL_DATE_LANG, appsContext);
                // Any difference from the reformatted text counts as invalid, so only the exact
                // canonical spelling passes, even when the parser accepts a looser form.
                String valtmp = datetmp.toText(CANONICAL_DATE_MASK, CANONICAL_DATE_LANG);
                // we also check if the contents match, to catch stuff like this --> 29-JAN-92
                if (!valtmp.equals(val))
                {
                    // date wasn't valid
                    errorStack.addMessage("FND", "FLEX-INVALID DATE");
                    errorStack.addToken("DATE", val);
                    errorStack.addToken("FORMAT", CANONICAL_DATE_MASK);
                    valid = false;
                }
            }
            catch (ParseException e)
            {
                // date wasn't valid
                errorStack.addMessage("FND", "FLEX-INVALID DATE");
                errorStack.addToken("DATE", val);
                errorStack.addToken("FORMAT", CANONICAL_DATE_MASK);
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Checks to makes sure that the String val falls in the range of
     * valid Strings by its related value set.
     * <p>
     * Null ranges, i.e., null min value and/or null max value for
     * a value set, are ignored.  All Strings are by definition in the
     * range of a null range.
     * <p>
     * Empty Strings and null are not checked for range.  You should
     * not call this unless the value of the field is both non-null and
     * has a non-zero length.
     *
     * @param val the canonical date to check
     * @param errorStack the stack used to report errors
     * @return true if the String is in the valid range, false if not. If
     * false, errors have already been added to errorStack
     */
    public boolean isValueInRange(String val, ErrorStack errorStack)
    {
        boolean valid = true;
        try
        {
            OracleDate datetmp = new OracleDate(val, CANONICAL_DATE_MASK, CANONICAL_DATE_LANG, appsContext);
            // The string bounds decide whether a side is checked. The parsed dates are non-null
            // exactly when the strings are, because the constructor parses every non-null bound. A
            // value equal to a bound is in range.
            if ((minValue != null && datetmp.compareTo(minValueDate) < 0) ||
                (maxValue != null && datetmp.compareTo(maxValueDate) > 0))
            {
                // date wasn't valid
                // make the datetmp into a nice datetmp in the current locale
                String lang = getDisplayDateLanguage();
                String mask = getDisplayDateFormatMask();
                String display = datetmp.toText(mask, lang);
                // An open bound is passed to the out-of-range message as a null token.
                String minValueDisplay = null;
                if (minValueDate != null)
                    minValueDisplay = minValueDate.toText(mask, lang);
                String maxValueDisplay = null;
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
            // date wasn't valid
            errorStack.addMessage("FND", "FLEX-INVALID DATE");
            errorStack.addToken("DATE", val);
            errorStack.addToken("FORMAT", CANONICAL_DATE_MASK);
            valid = false;
        }
        return valid;
    }

    /**
     * Returns a the SQL String (Oracle specific now) that is used
     * to check if the String property val (probably the ID val)
     * is between the range [minVal,maxVal], both of which are allowed
     * to be null.
     *
     * @param val is the String representation of the property that you want
     *        as an expression
     * @param minVal the SQL expression for the minimum allowed value of val
     * @param maxVal the SQL expression for the maximum allowed value of val
     * @return a String that is used in a where clause to determine if the
     * String passes the "between" test.
     */
    public String getBetweenSQL(String val, String minVal, String maxVal)
    {
        String sql = null;
        // The nvl calls make a null bound open. Example: with minVal null this reduces to val
        // between val and maxVal. A null val passes only when at least one bound is null, because
        // between on null is never true. Canonical strings are zero-padded and most significant
        // first, so comparing them as text keeps date order.
        sql = "((" + val
              + " is null and (" + minVal + " is null or " + maxVal + " is null)) or "
              + " (" + val + " between nvl(" + minVal + ", " + val + ") and "
              + "nvl(" + maxVal + ", " + val + "))) ";
        return sql;
    }

    /**
     * Returns a the SQL String (Oracle specific now) that is used
     * to select the display value of a date from the "value"
     * value of that same date.
     */
    public String getDisplaySQL(TableColumn column)
    {
        String sql = null;

        // Convert column into a Date if needed, then
        // coerce the Date into the appropriate display format.

        if (column.getType() == 2)
        {
            // Columns whose getType() is 2 are passed straight to to_char with no explicit mask.
            // Other columns hold canonical text and go through fnd_date.canonical_to_date first.
            sql = new StringBuffer("to_char(").append(column.getName()).append(") ").toString();
        }
        else
        {
            sql =  new StringBuffer("to_char(fnd_date.canonical_to_date(")
                               .append(column.getName())
                               .append(")) ").toString();
        }

        return sql;
    }

    /**
     * Returns a the SQL String (Oracle specific now) that is used
     * to select the "value" value of the date from an arbitrary
     * column column.
     */
    public String getValueSQL(TableColumn column)
    {
        String sql = null;

        // If column is Date, convert Date to canonical value.
        // Otherwise, it is already the canonical value.

        if (column.getType() == 2)
        {
            sql =  new StringBuffer("fnd_date.date_to_canonical(")
                               .append(column.getName())
                               .append(") ").toString();
        }
        else
        {
            // String.valueOf turns a null column name into the text null instead of throwing.
            sql = new StringBuffer(String.valueOf(column.getName())).append(" ").toString();
        }

        return sql;
    }

    /*------------------------------------------------------------------*\
     | INTERNAL METHODS
     *------------------------------------------------------------------*/
    //
    // Retrieve the display formats from the applications context.
    //

    private String getDisplayDateLanguage()
    {
        // NLS_DATE_LANGUAGE and NLS_DATE_FORMAT come from the apps context, not from the JVM
        // locale.
        return appsContext.getEnvStore().getEnv("NLS_DATE_LANGUAGE");
    }

    private String getDisplayDateFormatMask()
    {
        return appsContext.getEnvStore().getEnv("NLS_DATE_FORMAT");
    }

    /*------------------------------------------------------------------*\
     | INSTANCE DATA
     *------------------------------------------------------------------*/
    private AppsContext appsContext;

    private String  minValue;
    private String  maxValue;
    private OracleDate minValueDate;
    private OracleDate maxValueDate;
}
