/*
 * Converts, validates and renders values of a character-typed field under a set of format flags: a
 * maximum length, zero filling, numbers only and uppercase only, plus optional minimum and maximum
 * bounds. toValue turns user input into stored form and toDisplay goes back; isFormatValid and
 * isValueInRange check stored values and push messages onto an ErrorStack; the SQL methods build
 * fragments that do the same conversions in the database. Numbers are stored with '.' and shown
 * with the first character of NLS_NUMERIC_CHARACTERS from the context.
 */
package oracle.apps.fnd.flexj;

import java.math.BigInteger;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

//---------------------------------------------------------------------------------------------
//---------------------------------------------------------------------------------------------
class CharacterFormat implements Formattable
{
  public static final String RCS_ID =
    "$Header: CharacterFormat.java 115.8 2001/09/27 21:03:49 devuser3 noship $";
  /**
   * Evaluated once at class initialization, passing the header and package to
   * VersionInfo.recordClassVersion.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");


  private final static char SYSTEM_DECIMAL_SEPARATOR = '.';

  //----------------------------------------------------------------------------------
  private final static char CANONICAL_DECIMAL_SEPARATOR = '.';


  private int maxSize;
  private boolean zeroFill;
  private boolean numbersOnly;
  private boolean uppercaseOnly;
  private String minValue;
  private String maxValue;
  /**
   * A string of maxSize zeros used for left padding; it is built only when zeroFill is set and is
   * null otherwise.
   */
  private String zeros;
  private AppsContext appsContext;


  //---------------------------------------------------------------------------------------------
  CharacterFormat(int maxSize, boolean zeroFill, boolean numbersOnly, boolean uppercaseOnly,
                  String minValue, String maxValue, ErrorStack errorStack, AppsContext appsContext)
  {
    this.maxSize = maxSize;
    this.zeroFill = zeroFill;
    this.numbersOnly = numbersOnly;
    this.uppercaseOnly = uppercaseOnly;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.appsContext = appsContext;

    //----------------------------------------------------------------------------------
    // string of maxSize zeros used for left padding
    if (zeroFill)
    {
      char[] tmp = new char[maxSize];
      for (int i=0; i<tmp.length; ++i)
        tmp[i] = '0';

      zeros = new String(tmp);
    }

  } // end Constructor



  //---------------------------------------------------------------------------------------------
  public String toDisplay(String val)
  {
    String display = val;

    if (numbersOnly)
    {
      char displayDecimalSeparator = getDisplayDecimalSeparator();
      // Example: with NLS_NUMERIC_CHARACTERS ',.' the stored '3.5' is shown as '3,5'.
      display = val.replace(CANONICAL_DECIMAL_SEPARATOR, displayDecimalSeparator);
    }

    return display;
  }


  //---------------------------------------------------------------------------------------------
  public String toValue(String display, ErrorStack errorStack)
  {
    // Input is trimmed first; a null display throws NullPointerException here.
    display = display.trim();
    String value = null;



    //----------------------------------------------------------------------------------
    if (zeroFill)
    {
      try
      {
        // BigInteger rejects non-integers such as '4.5' or 'AB'; value then stays null and the
        // checks below run instead.
        BigInteger intVal = new BigInteger(display);
        // Shorter integers are padded to maxSize: with maxSize 5, '42' becomes '00042' and '-42'
        // becomes '-0042', with the sign kept in front. Input of equal or greater length is kept
        // as is for isFormatValid to judge.
        if (display.length() < maxSize)
        {
          if (intVal.signum() < 0)
          {
            value = (new StringBuffer("-")).append(zeros.substring(0, maxSize - display.length())).append(display.substring(1)).toString();
          }
          else
          {
            value = (new StringBuffer(zeros.substring(0, maxSize - display.length())).append(display)).toString();
          }
        }
        else
        {
          value = display;
        }
      }
      catch (NumberFormatException e)
      {
        // not a number? - leave null
      }

    }


    if (value == null)
    {
      //--------------------------------------------------------------------------------
      if (numbersOnly)
      {
        //----------------------------------------------------------------------------------
        char displayDecimalSeparator = getDisplayDecimalSeparator();


        //----------------------------------------------------------------------------------
        if (displayDecimalSeparator != CANONICAL_DECIMAL_SEPARATOR &&
            display.indexOf(CANONICAL_DECIMAL_SEPARATOR) != -1)
        {
          //----------------------------------------------------------------------------------
          errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
          // Reached when the display separator is not '.' but the input contains '.', as with
          // '3.5' under ','; value stays null and null is returned.
          errorStack.addToken("NUMBER", display);

        }


        //----------------------------------------------------------------------------------
        else
        {
          try
          {
            // The display separator becomes '.', and OracleNumber parses the result only as a
            // check; a NumberFormatException leaves value null and records the error.
            String valtmp = display.replace(displayDecimalSeparator, CANONICAL_DECIMAL_SEPARATOR);
            String lang = null;
            new OracleNumber (valtmp, lang);
            value = display.replace(displayDecimalSeparator, CANONICAL_DECIMAL_SEPARATOR);
          }
          catch (NumberFormatException e)
          {
            errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
            errorStack.addToken("NUMBER", display);
          }
        }

      } // end if (numbersOnly)


      //--------------------------------------------------------------------------------
      else
      {
        // Non-numeric values are upper-cased only when uppercaseOnly is set; otherwise the text
        // passes unchanged.
        if (uppercaseOnly)
          value = display.toUpperCase();
        else
          value = display;
      }
    }

    return value;
  }


  //---------------------------------------------------------------------------------------------
  public boolean isFormatValid(String val, ErrorStack errorStack)
  {
    // Length is checked first, on the stored value, so a zero-filled negative such as '-0042'
    // counts its sign.
    boolean valid = true;


    //----------------------------------------------------------------------------------
    if (val.length() > maxSize)
    {
      errorStack.addMessage("FND", "FLEX-VALUE TOO LONG");
      errorStack.addToken("VALUE", val);
      errorStack.addToken("LENGTH", maxSize);
      valid = false;
    }


    //----------------------------------------------------------------------------------
    else
    {
      //--------------------------------------------------------------------------------
      if (zeroFill)
      {
        try
        {
          // A zero-filled integer must be exactly maxSize long and returns here, skipping the
          // number and case checks; non-integers fall through to those checks.
          new BigInteger(val);
          if (val.length() != maxSize)
          {
            errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
            errorStack.addToken("NUMBER", val);
            valid = false;
          }
          return valid;
        }

        catch (NumberFormatException e)
        {
        }
      }


      //--------------------------------------------------------------------------------
      if (valid)
      {
        //----------------------------------------------------------------------------------
        if (numbersOnly)
        {
          try
          {
            // val is parsed as given, so numbers must already be in the '.' form that toValue
            // returns.
            String lang = null;
            new OracleNumber (val, lang);
          }
          catch (NumberFormatException e)
          {
            errorStack.addMessage("FND", "FLEX-INVALID NUMBER");
            errorStack.addToken("NUMBER", val);
            valid = false;
          }
        }


        //--------------------------------------------------------------------------------
        else if (uppercaseOnly &&
                 !(val.toUpperCase().equals(val)))
        {
          // A case mismatch is reported as FLEX-VALUE NOT FOUND.
          errorStack.addMessage("FND", "FLEX-VALUE NOT FOUND");
          errorStack.addToken("VALUE", val);
          valid = false;
        }

      } // end if (valid)

    } // end else


    return valid;
  }


  //---------------------------------------------------------------------------------------------
  public boolean isValueInRange(String val, ErrorStack errorStack)
  {
    boolean valid = true;

    // Bounds are compared as strings, not numbers: '10'.compareTo('9') is negative, so '10' falls
    // below a minimum of '9'. A null bound leaves that side open.
    if ((minValue != null && val.compareTo(minValue) < 0) ||
        ((maxValue != null && val.compareTo(maxValue) > 0)))
    {
      String minValueDisplay = minValue;
      String maxValueDisplay = maxValue;
      // Only the bound tokens are switched to the display separator; VALUE is reported as passed
      // in.
      if (numbersOnly)
      {
          char displayDecimalSeparator = getDisplayDecimalSeparator();
          if (minValueDisplay != null)
          {
            minValueDisplay = minValueDisplay.replace(CANONICAL_DECIMAL_SEPARATOR, displayDecimalSeparator);
          }

          if (maxValueDisplay != null)
          {
            maxValueDisplay = maxValueDisplay.replace(CANONICAL_DECIMAL_SEPARATOR, displayDecimalSeparator);
          }
      }

      String display = val;
      errorStack.addMessage("FND", "FLEX-VAL OUT OF RANGE");
      errorStack.addToken("VALUE", display);
      errorStack.addToken("MINVALUE", minValueDisplay);
      errorStack.addToken("MAXVALUE", maxValueDisplay);
      valid = false;
    }

    return valid;

  }


  //---------------------------------------------------------------------------------------------
  public String getBetweenSQL(String val, String minVal, String maxVal)
  {
    String sql = null;
    // With val 'x', minVal ':1' and maxVal ':2', this yields '((x is null and (:1 is null or :2 is
    // null)) or  (x between nvl(:1, x) and nvl(:2, x))) '. nvl turns a null bound into val,
    // opening that side; a null val passes only if a bound is null.
    sql = (new StringBuffer("((").append(val).append(" is null and (").append(minVal).append(" is null or ").append(maxVal).append(" is null)) or ").append(" (").append(val).append(" between nvl(").append(minVal).append(", ").append(val).append(") and ").append("nvl(").append(maxVal).append(", ").append(val).append("))) ")).toString();
    return sql;
  }


  //---------------------------------------------------------------------------------------------
  public String getDisplaySQL(TableColumn column)
  {
    String sql = null;

    if (numbersOnly)
    {
      char displayDecimalSeparator = getDisplayDecimalSeparator();
      // For numbers, SQL replace swaps '.' for the display separator, e.g. replace(COL, '.', ',');
      // the trailing space keeps appended text separate.
      sql = (new StringBuffer("replace(").append(column.getName()).append(", '").append(CANONICAL_DECIMAL_SEPARATOR).append("', '").append(displayDecimalSeparator).append("') ")).toString();
    }
    else
    {
      sql = (new StringBuffer(String.valueOf(column.getName())).append(" ")).toString();
    }

    return sql;

  } // end getDisplaySQL()


  //---------------------------------------------------------------------------------------------
  public String getValueSQL(TableColumn column)
  {
    // Stored values need no conversion, so only the column name and a space are returned.
    String sql = (new StringBuffer(String.valueOf(column.getName())).append(" ")).toString();
    return sql;
  }



  // *****************************************************************************************
  // * PRIVATE METHODS
  // *****************************************************************************************
  //---------------------------------------------------------------------------------------------
  private char getDisplayDecimalSeparator()
  {
    // NLS_NUMERIC_CHARACTERS lists the decimal separator first and the group separator second, so
    // character 0 is the decimal separator.
    return appsContext.getEnvStore().getEnv("NLS_NUMERIC_CHARACTERS").charAt(0);
  }


}
