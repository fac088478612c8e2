package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * NumberFormat is an implementation of Formattable that performs
 * formatting and validation of numeric datatypes
 */
class NumberFormat implements Formattable
{
  // RCS_ID field
   public static final String RCS_ID="$Header: NumberFormat.java 115.9 2002/01/21 18:21:22 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   private static final char SYSTEM_DECIMAL_SEPARATOR = '.';
   private static final char CANONICAL_DECIMAL_SEPARATOR = '.';

   private String numberMask;
   private int maxSize;
   private int precision;
   private boolean precisionNull;
   private AppsContext appsContext;
   private String minValue;
   private String maxValue;
   private OracleNumber minValueNumber;
   private OracleNumber maxValueNumber;

   /**
    * Creates a new NumberFormat based on parameters specified
    * @param maxSize the maximum length of the value
    * @param precision the precision of the number: the number of digits to
    *                  the right of the decimal point.
    * @param minValue The smallest allowable number
    * @param maxValue The maximum allowable number
    * @param errorStack An object that is used to report error while creating
    *         a NumberFormat object
    * @param appsContext The object that contains information about the Apps
    *         User
    */
   NumberFormat(int maxSize, int precision, boolean precisionNull, String minValue,
                String maxValue, String valueSetName, ErrorStack errorStack, AppsContext appsContext)
     throws ValueSetException
   {
     this.maxSize = maxSize;
     this.precision = precision;
     this.precisionNull = precisionNull;
     this.minValue = minValue;
     this.maxValue = maxValue;
     this.appsContext = appsContext;

     // This guarantees 0 <= precision < maxSize, and therefore maxSize >= 1. The substring bounds
     // below rely on it. The check applies even when precisionNull is true.
     if (precision < 0 || precision >= maxSize)
     {
       errorStack.addMessage("FND", "FLEX-VS BAD PRECIS");
       errorStack.addToken("VSNAME", valueSetName);
       errorStack.addStackTrace(new ArithmeticException());
       throw new ValueSetException(errorStack);
     }

     // Only the nines string is used below; both strings are exactly maxSize characters long.
     char[] tmp = new char[maxSize];
     for ( int i = 0; i < tmp.length; i++ )
     {
        tmp[i] = '0';
     }
     String zeros = new String(tmp);
     for ( int i = 0; i < tmp.length; i++ )
     {
        tmp[i] = '9';
     }
     String nines = new String(tmp);

     // The mask always has length maxSize. Examples: maxSize 5 with precision 0 gives "99990";
     // maxSize 5 with precision 4 gives "D9999"; maxSize 6 with precision 2 gives "990D99".
     if (precisionNull || precision == 0)
     {
        numberMask = new StringBuffer(nines.substring(0, maxSize-1))
                             .append("0").toString();
     }
     else if (precision == (maxSize - 1))
     {
        numberMask = new StringBuffer("D")
                            .append(nines.substring(0, precision)).toString();
     }
     else
     {
        // precision <= maxSize-2 here, so the length maxSize-precision-2 is never negative. The
        // "0" forces a digit before the decimal point.
        numberMask = new StringBuffer(nines.substring(0, (maxSize - precision - 2)))
                            .append("0D")
                            .append(nines.substring(0, precision)).toString();
     }

     String lang = null;

     try
     {
       // A bound string and its parsed number are set together, so a non-null minValue or maxValue
       // always has a matching non-null OracleNumber.
       if (minValue != null)
         minValueNumber = new OracleNumber(minValue, lang);
       if (maxValue != null)
         maxValueNumber = new OracleNumber(maxValue, lang);
     }
     catch (NumberFormatException ex)
     {
       errorStack.addMessage("FND", "FLEX-VS BAD NUMRANGE");
       errorStack.addToken("VSNAME", valueSetName);
       errorStack.addStackTrace(ex);
       throw new ValueSetException(errorStack);
     }
   }

   /** Converts a number (value) into its localized representation (displayValue)
    * based on formatting logic
    * @param val the number to be converted
    * @return the localized representation of the number
    */
   public String toDisplay(String val)
   {
     char displayDecimalSeparator = getDisplayDecimalSeparator();
     // The value must already use '.' as its separator. Only that character is swapped; no group
     // separators are added.
     return val.replace(CANONICAL_DECIMAL_SEPARATOR, displayDecimalSeparator);
   }

   /** Converts a number (displayValue) based on user's locale into number (value)
    * based on formatting logic
    * @param display the number to be converted
    * @param errorStack object used for error-reporting purposes
    * @return the number based on formatting logic
    */
   public String toValue(String display, ErrorStack errorStack)
   {
     // Leading and trailing blanks are ignored. A null display throws NullPointerException.
     display = display.trim();
     char displayDecimalSeparator = getDisplayDecimalSeparator();
     String value = null;

     // When the user's decimal separator is not '.', a '.' in the input is rejected instead of
     // being guessed at.
     if (displayDecimalSeparator != CANONICAL_DECIMAL_SEPARATOR &&
         display.indexOf(CANONICAL_DECIMAL_SEPARATOR) != -1)
     {
        errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
        errorStack.addToken("NUMBER", display);
     }
     else
     {
       try
       {
         // Group separators are stripped before the decimal separator is converted. With ",."
         // settings, doing it the other way round would turn ',' into '.' and then delete it as a
         // group separator.
         String valtmp = Utilities.replaceString(display,
                              String.valueOf(getDisplayGroupSeparator()), "");
         valtmp = valtmp.replace(displayDecimalSeparator, SYSTEM_DECIMAL_SEPARATOR);
         String lang = null;
         OracleNumber num = new OracleNumber(valtmp, lang);
         // The result is rounded to the mask's precision. With mask "990D99", input "1,005" under
         // ",." settings gives "1.01". Failures return null and leave a message on errorStack.
         value = num.toText(numberMask, lang);
       }
       catch (NumberFormatException e)
       {
         errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
         errorStack.addToken("NUMBER", display);
       }
     }
     return value;
   }

   /** Checks if the number is valid based on formatting validation
    * @param val the number to check
    * @param errorStack object used for error-reporting purposes
    * @return true if the number is valid according to formatting validation logic; false otherwise
    */
   public boolean isFormatValid(String val, ErrorStack errorStack)
   {
     boolean valid = true;

     // maxSize counts every character of the canonical string, including sign and decimal point.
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
         String lang = null;
         String valtmp = val.replace(CANONICAL_DECIMAL_SEPARATOR,
                                     SYSTEM_DECIMAL_SEPARATOR);
         OracleNumber num = new OracleNumber(valtmp, lang);
         // A value is valid only if formatting it again reproduces it exactly. With "990D99",
         // "1.5" becomes "1.50" and is rejected. "007" becomes "7" and is also rejected.
         String value = num.toText(numberMask, lang);
         if (!value.equals(val))
         {
           errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
           errorStack.addToken("NUMBER", val);
           valid = false;
         }
       }
       catch (NumberFormatException e)
       {
         errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
         errorStack.addToken("NUMBER", val);
         valid = false;
       }
     }
     return valid;
   }

   /** Checks if the number lies in the valid range for this number format
    * @param val the number to check
    * @param errorStack objec used for error-reporting purposes
    * @return true if the number is valid and false otherwise
    */
   public boolean isValueInRange(String val, ErrorStack errorStack)
   {
     boolean valid = true;
     String lang = null;

     try
     {
       // val is parsed as a canonical number; no display separators are translated here.
       OracleNumber num = new OracleNumber(val, lang);
       // A null bound means that side is open. The comparison ignores scale, so "1.0" equals "1".
       if ((minValue != null && num.compareTo(minValueNumber) < 0) ||
           (maxValue != null && num.compareTo(maxValueNumber) > 0))
       {
          char displayDecimalSeparator = getDisplayDecimalSeparator();
          String valtmp = num.toText(numberMask, lang);
          String display = valtmp.replace(CANONICAL_DECIMAL_SEPARATOR,
                                          displayDecimalSeparator);
          // A missing bound is passed as a null token; the other tokens are in the user's display
          // format.
          String minValueDisplay = null;
          if (minValueNumber != null)
          {
            minValueDisplay = minValueNumber.toText(numberMask, lang);
            minValueDisplay = minValueDisplay.replace(CANONICAL_DECIMAL_SEPARATOR,
                                                      displayDecimalSeparator);
          }
          String maxValueDisplay = null;
          if (maxValueNumber != null)
          {
            maxValueDisplay = maxValueNumber.toText(numberMask, lang);
            maxValueDisplay = maxValueDisplay.replace(CANONICAL_DECIMAL_SEPARATOR,
                                                      displayDecimalSeparator);
          }

          errorStack.addMessage("FND", "FLEX-VAL OUT OF RANGE");
          errorStack.addToken("VALUE", display);
          errorStack.addToken("MINVALUE", minValueDisplay );
          errorStack.addToken("MAXVALUE", maxValueDisplay );
          valid = false;
       }
     }
     catch (NumberFormatException e)
     {
         errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
         errorStack.addToken("NUMBER", val);
         valid = false;
     }

     return valid;
   }

   /** Returns SQL that can be used in where clause to perform comparisons
    * between numbers in canonical format.
    * @param val The left-hand side of comparison operation; e.g., is val a
    *  number between minVal and maxVal
    * @param minVal The lower part of comparison operation
    * @param maxVal The upper part of comparison operation
    * @return The String containing SQL that can be added to WHERE clause to do 
    *  comparisons.
    */
   public String getBetweenSQL(String val, String minVal, String maxVal)
   {
      String sql = null;

      // A null val matches only when at least one bound is null. nvl replaces a missing bound with
      // val itself, so that side always passes. For example, a null minVal with maxVal '10' and
      // val '5' tests 5 between 5 and 10. The arguments are inserted verbatim as SQL text.
      sql = new StringBuffer("((")
                          .append(val)
                          .append(" is null and (")
                          .append(minVal)
                          .append(" is null or ")
                          .append(maxVal)
                          .append(" is null)) or ")
                       .append("(fnd_number.canonical_to_number(")
                          .append(val)
                          .append(") between ")
                       .append("fnd_number.canonical_to_number(nvl(")
                          .append(minVal)
                          .append(", ")
                          .append(val)
                          .append(")) and ")
                       .append("fnd_number.canonical_to_number(nvl(")
                          .append(maxVal)
                          .append(", ")
                          .append(val)
                          .append(")))) ").toString();
      return sql;
   }

   /** Returns the SQL that can be used in select statement to perform correct conversion
    * of a number to its localized representation
    * @param column the column that will contain the value that needs to be displayed
    * @return the SQL that can be used in select statement to perform correct conversion
    *    of a number to its localized representation
    */
   public String getDisplaySQL(TableColumn column)
   {
     String sql = null;

     // numeric column
     if (column.getType() == 6)
     {
       // Numeric columns are formatted with the mask in the database. ltrim removes the leading
       // blank that to_char reserves for the sign.
       sql = new StringBuffer("ltrim(to_char(")
                   .append(column.getName())
                   .append(", '")
                   .append(numberMask)
                   .append("')) ").toString();
     }
     else
     {
       char displayDecimalSeparator = getDisplayDecimalSeparator();
       // For text columns, only the '.' is swapped for the user's decimal character; group
       // separators are not added.
       sql = new StringBuffer("replace(")
                   .append(column.getName())
                   .append(", '")
                   .append(CANONICAL_DECIMAL_SEPARATOR)
                   .append("', '")
                   .append(displayDecimalSeparator)
                   .append("') ").toString();
     }
     return sql;
   }

   /** Returns SQL that can be used in select statement to perform correct conversion
    * of a number to its english representation
    * @param column the column that will contain the value that needs to be converted
    *  to english representation
    * @return the SQL that can be used in select statement to perform correct conversion
    */
   public String getValueSQL(TableColumn column)
   {
     String sql = null;

     // numeric column
     if (column.getType() == 6)
     {
       sql = new StringBuffer("ltrim(to_char(")
                   .append(column.getName())
                   .append(", '")
                   .append(numberMask)
                   .append("')) ").toString();
     }
     else
     {
       // Non-numeric columns are selected unchanged.
       sql = new StringBuffer(String.valueOf(column.getName())).append(" ").toString();
     }
     return sql;
   }

   /** Returns character that is used as Decimal Separator based on user's locale
    * @return DecimalSeparator
    */
   private char getDisplayDecimalSeparator()
   {
      // NLS_NUMERIC_CHARACTERS holds the decimal character first and the group character second;
      // for example, ".," gives '.' and ','. The value must be at least two characters long.
      return appsContext.getEnvStore().getEnv("NLS_NUMERIC_CHARACTERS").charAt(0);
   }

   /** Returns character that is used as Group Separator based on user's locale
    * @return GroupSeparator
    */
   private char getDisplayGroupSeparator()
   {
      return appsContext.getEnvStore().getEnv("NLS_NUMERIC_CHARACTERS").charAt(1);
   }
}
