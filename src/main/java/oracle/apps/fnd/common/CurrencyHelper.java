package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import oracle.apps.fnd.framework.OANLSServices;
import oracle.jbo.common.Diagnostic;
import oracle.jdbc.OracleCallableStatement;

/**
 * Formats amounts with a currency's Oracle format mask and parses them back. The two static caches
 * are keyed by currency code, shared by every context and never cleared here.
 */
public class CurrencyHelper
{
    // ---------------------------------------------------
    // ---------- INSTANCE/DATA MEMBER SECTION -----------
    // ---------------------------------------------------
    public static final String RCS_ID=
    "$Header: CurrencyHelper.java 115.16 2002/04/30 04:54:13 devuser ship $";
    public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common" );

    /**
     * Each value is a String[5]: [0] Oracle format mask, [1] precision, [2] extended precision,
     * [3] minimum unit, [4] database NLS_NUMERIC_CHARACTERS. Slot 0 or 4 may be null.
     */
    static Hashtable mStCache = new Hashtable(); // Static cache of currency information
    /**
     * Keyed only by currency code, although the mask depends on the calling context's separator
     * profiles. Whichever context builds an entry first fixes it for all later callers.
     */
    static Hashtable mJavaFormatCache = new Hashtable();

    private boolean mDebug=false;

    // Get the Oracle format mask for the input currency code.  If the
    // format mask for the input currency code is not in the cache, Go to
    // the DB and get the format mask and other currency information.
    public static String getCurrencyFormatMask(AppsContext pCtx, String currencyCode)
    {

        String[]    currInfo;  // Arrary for currency information.
        String      formatMask = null;

        // currencyCode must be non-null, because Hashtable throws NullPointerException on a null
        // key.
        currInfo = (String[]) mStCache.get(currencyCode);  // Get the currency information from hashtable static cache.

        if (currInfo != null)   // formatMask is in cache
        {
            formatMask = currInfo[0];  // Get the Oracle format mask.
        } 
        else
        {
            // A failed lookup returns null and caches nothing, so the next call queries the
            // database again.
            currInfo = getCurrencyInfoFromDB(pCtx, currencyCode);
            if (currInfo != null)
                formatMask = currInfo[0];  // Get the Oracle format mask.
        }

        return formatMask;
        
    } // getCurrencyFormatMask()


    /**
     * The currency must resolve to a format mask, because the formatting overload calls length()
     * on it.
     */
    public static String     getFormattedNumericValue(AppsContext pCtx, String currencyCode, double numericValue) throws SQLException
    {

        String      formattedNumericValue, formatMask;

        formatMask = getCurrencyFormatMask(pCtx, currencyCode); // Get the format mask

        formattedNumericValue = getFormattedNumericValue(pCtx, numericValue, formatMask);

        return formattedNumericValue;
        
    } // getFormattedNumericValue()
    
        
    /**
     * Returns null for a null or empty value. Otherwise the text is parsed with the user's
     * ICX_NUMERIC_CHARACTERS and then formatted with formatMask.
     */
    public static String     getFormattedNumericValue(AppsContext pCtx, String numericValue, String formatMask) throws SQLException
    {

        String     formattedNumericValue;

        formattedNumericValue=null;

        if ((numericValue!=null) && (!"".equals(numericValue)))
        {
            // Get user numeric characters
            String numericChars = pCtx.getProfileStore().getProfile("ICX_NUMERIC_CHARACTERS");
            String decimal=null, group=null;
            // The first character is the decimal separator and the rest is the group separator.
            // With a null profile the text is parsed unchanged, so it must already be in Java
            // form. Unparseable text throws NumberFormatException.
            if (numericChars!=null) { decimal = numericChars.substring(0,1); group = numericChars.substring(1); }
           
            // Remove group separators and normalize the decimal separator for java Double to parse
            Double dNumericValue = new Double(toCononicalStringNumber(numericValue, decimal, group));
            double dValue = dNumericValue.doubleValue(); 
            
            formattedNumericValue = getFormattedNumericValue(pCtx, dValue, formatMask);
        }

        return formattedNumericValue;
        
    } // getFormattedNumericValue()
    
    /**
     * Applies an Oracle mask such as "L9G999D99PR". Sign codes (MI, PR, trailing or leading S) are
     * stripped or ignored for the Java mask, then re-applied by hand afterwards. Here that gives
     * tempMask "L9G999D99" and Java mask "#,###.##".
     */
    public static String     getFormattedNumericValue(AppsContext pCtx, double numericValue, String formatMask) throws SQLException
    {

        int    maskLength, idx;
        maskLength = formatMask.length();

        String     formattedNumericValue=null;
        String     signFormat=null, tempMask=formatMask;
        String     javaFormatMask;
        String     currencySymbol = null;

        boolean    negValue;

        // Figure out if there is currency symbol
        idx = formatMask.indexOf("9");

        // The mask must contain a '9' with at least one character before it. Otherwise substring
        // gets a negative index and throws.
        if (formatMask.substring(idx-1, idx).equals("L"))
        {
            currencySymbol = "L";   // Currency symbol is selected
        }
            
        // Figure out if currency symbol was explicitly entered
        idx = formatMask.substring(0, 3).indexOf("$");

        // The mask must be at least three characters long. '$' in the first three characters
        // overrides an 'L' found above.
        if (idx!=-1)
        {
            currencySymbol="$";
        }        
            
        //
        // Check for indicator at the end of the string.
        //
        if (formatMask.substring(maskLength-2).equals("MI"))        // Minus sign after negative numeric data.
        {
            // Trailing codes are tested before a leading 'S', so a mask ending in MI, PR or S
            // ignores a leading 'S'.
            signFormat = "XXX-";
            tempMask = formatMask.substring(0, maskLength-2);       // Remove the 'MI' from the mask.
        }
           
        else if (formatMask.substring(maskLength-2).equals("PR"))   // Positive numeric data display with blanks. Negative numeric data displayed inside <>.
        {
            signFormat = "<XXX>";
            tempMask = formatMask.substring(0, maskLength-2);       // Remove the 'PR' from the mask.
        }

        else if (formatMask.substring(maskLength-1).equals("S"))    // Positive numeric data displayed with + sign.  Negative numeric data with - sign.
        {
            signFormat = "XXX+";
            tempMask = formatMask.substring(0, maskLength-1);       // Remove the 'S' from the mask.
        } 
        
        //
        // Check for indicator at the beginning of the string.
        //
        else if (formatMask.substring(0, 1).equals("S"))            // Positive numeric data displayed with + sign.  Negative numeric data with - sign.
        {
            // The leading 'S' stays in tempMask, but convertOracle2JavaFormat drops everything
            // before the first '9'. The same applies to 'L' and '$'.
            signFormat = "+XXX";
        } 

        
        // Convert the tempMask to a java format mask
        javaFormatMask = convertOracle2JavaFormat(pCtx,tempMask);

        
        // Apply the Java format mask
        Double numericObj = new Double(numericValue);
        // The Java mask carries no sign handling, so a negative value comes back with a leading
        // '-'. The code below rewrites that '-'.
        OANLSServices nlsServices = new OANLSServices(pCtx);        
        formattedNumericValue = nlsServices.NumberToString(numericObj, javaFormatMask);
        
               
        // Now attached a currency symbol char, sign char, or <>
        negValue = false;
            

        if ((formattedNumericValue.substring(0,1)).equals("-"))
            negValue = true;
        

        if (negValue)
        {
            // PR: -1234.5 becomes "<...>" around the digits, without the minus.
            if ("<XXX>".equals(signFormat))                   // Signs get displayed inside <>
            {
                formattedNumericValue = new StringBuffer("<").append(formattedNumericValue.substring(1)).append(">").toString(); 
            }
            else if (("XXX-".equals(signFormat)) || 
                     ("XXX+".equals(signFormat))) {          // Trailing signs
                // Both MI and trailing S move the minus to the end.
                formattedNumericValue = new StringBuffer(formattedNumericValue.substring(1)).append("-").toString(); 
            }
        }
        else    // Positive number
        {
            if ("<XXX>".equals(signFormat)) {                 // signs get displayed with blanks or <>
                // Positives get a blank on each side so they line up with bracketed negatives.
                formattedNumericValue = new StringBuffer(" ").append(formattedNumericValue).append(" ").toString(); 
            } else if ("XXX-".equals(signFormat)) {
                // The trailing blank takes the place a trailing '-' occupies on negatives.
                formattedNumericValue = new StringBuffer(formattedNumericValue).append(" ").toString(); 
            } else if ("XXX+".equals(signFormat)) {
                formattedNumericValue = new StringBuffer(formattedNumericValue).append("+").toString();
            } else if ("+XXX".equals(signFormat)) {
                formattedNumericValue = new StringBuffer("+").append(formattedNumericValue).toString();
            }

        }
            
        // Attached the currency symbol
        if ("$".equals(currencySymbol)) {
            // The symbol is prepended last, so it sits outside any '<' or sign.
            formattedNumericValue = new StringBuffer("$").append(formattedNumericValue).toString(); 
        } else if ("L".equals(currencySymbol)) {
            formattedNumericValue = new StringBuffer(String.valueOf(nlsServices.getOracleCurrencySymbol())).append(formattedNumericValue).toString(); 
        }
        
        return formattedNumericValue;
        
    } // getFormattedNumericValue()


    public static double     getNumericValue(AppsContext pCtx, String formattedValue, String currencyCode) throws Exception
    {

        double      numericValue=0.0;
        String      formatMask;

        // A null value or currency code returns 0.0 and does not throw, so the caller cannot tell
        // it from a parsed zero.
        if ((formattedValue!=null) && (currencyCode!=null)) {
    
            formatMask = getCurrencyFormatMask(pCtx, currencyCode);
    
            numericValue = getNumericValue(pCtx, formattedValue, formatMask, currencyCode);
        }
    
        return numericValue;
	    
    } // getNumericValue



    // getNumericValue -- Parses the given formatted number according to the
    // the user's numeric characters and the currency precision and returns a numeric value
    // as a double value.  If the given number cannot be parsed, an exception is thrown.
    // Group separators are checked for proper thousands positions and then removed
    // prior to parsing with the Java number parser.
    public static double     getNumericValue(AppsContext pCtx, String formattedValue, String formatMask, String currencyCode) throws Exception
    {

        String      origFormattedValue;
        String      errText, sampleNum;
        String      numericChars=null;
        String      decimalChar=null, groupSeparator;
        String[]    currInfo; // Arrary for currency information.
        pCtx.getUserId();
        int precision;
        int tokenIdx;

        String      negSignErrToken=null;

        //
        // Get currency information.
        //
        currInfo = (String[]) mStCache.get(currencyCode);  // Get the currency information from hashtable static cache.

        // currInfo must come back non-null, because precision is read from it below without a
        // check.
        if (currInfo==null)
        {
            currInfo = getCurrencyInfoFromDB(pCtx, currencyCode);
        }
        
        //
        // Get the user's NLS_NUMERIC_CHARACTERS.  Use the decimal separator and
        // group separator as they are specified for this user.
        //
        OANLSServices nlsServices = new OANLSServices(pCtx);
        // The separators here come from OANLSServices, not from the ICX_NUMERIC_CHARACTERS profile
        // used by the formatting overload. numericChars must be non-null, because decimalChar and
        // numericChars are used below without checks.
        numericChars = nlsServices.getUserOracleNumericCharacters();
        
        //
        // Set the decimal separator based on the user's NLS_NUMERIC_CHARACTERS.
        //
        if (numericChars!=null) { decimalChar = numericChars.substring(0,1); }
        

        //
        // Check for no decimal currency with decimal points.  Flag error if decimal
        // point is to be used in the value.
        //
        origFormattedValue = formattedValue;
        // Precision is 0 whenever GET_INFO returned SQL NULL, because getInt maps NULL to 0.
        precision = (new Integer(currInfo[1])).intValue();
        
        // This tests the raw input before trimming, and any occurrence counts. For example, with
        // precision 0 and decimal '.', "1.5" is rejected.
        if ((precision==0) && (formattedValue.indexOf(decimalChar)!=-1))
        {
            errText = pCtx.getResourceStore().getResourceText("FND", "NO DECIMAL CURRENCY");
            throw(new Exception(errText+": "+origFormattedValue));
        }            
        
        //
        // Strip off the white spaces at the beginning and end of the number.
        //
        formattedValue = formattedValue.trim();

        //
        // Strip off all + characters.
        //
        formattedValue = trimString(formattedValue, "+");


        //
        // Check for negative notations -1, (1), [1] and <1>.  If '-', '(', '[' or '<'
        // occurs anywhere but at the beginning of the number, raise an exception.
        //
        if (formattedValue.indexOf("-")!=-1)
        {
            // Only the first notation found in the order - ( [ < is checked. A leading '-' is kept
            // as is, and one anywhere else is an error.
            if (formattedValue.indexOf("-")>0)
            {
                negSignErrToken = "-";
            }
        }
        else if (formattedValue.indexOf("(")!=-1)
        {
            if (formattedValue.indexOf("(")==0)
            {
                // Every opening and closing bracket is removed, then a single '-' is prefixed:
                // "(1,234)" becomes "-1,234".
                formattedValue = trimString(formattedValue, "(");
                formattedValue = new StringBuffer("-").append(trimString(formattedValue, ")")).toString();
            } else {
                negSignErrToken = "(";
            }
        }
        else if (formattedValue.indexOf("[")!=-1)
        {
            if (formattedValue.indexOf("[")==0)
            {
                formattedValue = trimString(formattedValue, "[");
                formattedValue = new StringBuffer("-").append(trimString(formattedValue, "]")).toString();
            } else {
                negSignErrToken = "[";
            }
        }
        else if (formattedValue.indexOf("<")!=-1)
        {
            if (formattedValue.indexOf("<")==0)
            {
                formattedValue = trimString(formattedValue, "<");
                formattedValue = new StringBuffer("-").append(trimString(formattedValue, ">")).toString();
            } else {
                negSignErrToken = "<";
            }
        }
        
        if (negSignErrToken!=null)
        {
            // Throw an exception for an invalidly formatted negative number.
            errText = pCtx.getResourceStore().getResourceText("FND", "CURR_CONVERT_NEG_FAIL");
            // The message must contain both &CURR_VAL and &NEG_SIGN, each 9 characters long. A
            // missing token makes substring throw. The inserted value is the trimmed text, not the
            // original.
            tokenIdx = errText.indexOf("&CURR_VAL");
            errText = new StringBuffer(errText.substring(0,tokenIdx)).append(formattedValue).append(errText.substring(tokenIdx+9)).toString();
            tokenIdx = errText.indexOf("&NEG_SIGN");
            errText = new StringBuffer(errText.substring(0,tokenIdx)).append(negSignErrToken).append(errText.substring(tokenIdx+9)).toString();
            throw(new Exception(errText));
        }
        
       
        //
        // The group separator follows the decimal separator in the user's NLS_NUMERIC_CHARACTERS.
        //
        groupSeparator = numericChars.substring(1);
        
        //
        // Set up the error text for failed parsing of the number.
        //
        errText = pCtx.getResourceStore().getResourceText("FND", "DYN_CURR_FAIL");
        // This message is thrown only for misplaced group separators. Other unparseable text fails
        // in the final Double parse with NumberFormatException. &AMOUNT is 7 characters long, and
        // &POS_VAL and &NEG_VAL are 8.
        tokenIdx = errText.indexOf("&AMOUNT");
        errText = new StringBuffer(errText.substring(0,tokenIdx)).append(origFormattedValue).append(errText.substring(tokenIdx+7)).toString();
        sampleNum = "9999";
        
        // With precision 2 and separators ".," the sample is "9,999.99". Precision 3 gives
        // "9,999.999", and any other precision gives "9999".
        if (precision==2) {
            sampleNum = new StringBuffer("9").append(groupSeparator).append("999").append(decimalChar).append("99").toString();
        } else if (precision==3) {
            sampleNum = new StringBuffer("9").append(groupSeparator).append("999").append(decimalChar).append("999").toString();
        }
        
        tokenIdx = errText.indexOf("&POS_VAL");
        errText = new StringBuffer(errText.substring(0,tokenIdx)).append(sampleNum).append(errText.substring(tokenIdx+8)).toString();
        tokenIdx = errText.indexOf("&NEG_VAL");
        errText = new StringBuffer(errText.substring(0,tokenIdx)).append("-").append(sampleNum).append(errText.substring(tokenIdx+8)).toString();

        
        //
        // If the number contains group separator characters, check their positions:
        // 1.	There must not be a group separator after the decimal separator.
        // 2.	Group separators must be placed every three digits counted from the
        //	right of the integer part.
        //
        if (formattedValue.indexOf(groupSeparator)!=-1)
        {
            // This block runs only if the separator occurs somewhere in the value.
            int decPos=-1;
            int groupPos=-1;
            String left=null;
            int localCount=0;
            
            // The left portion of the number is everything right of the '-', with
            // leading '0's stripped off.
            left = formattedValue.substring(formattedValue.indexOf("-") + 1);
             // Leading zeros do not count toward grouping: "0,001" is checked as ",001".
             while ((left.startsWith("0"))) {
                left = left.substring(1);
            }
            
            // Only the first separator is compared with the decimal position.
            decPos = left.indexOf(decimalChar);
            groupPos = left.indexOf(groupSeparator);

            
            // Check for the group separator in a position after the decimal point.
            if ((decPos != -1) && (groupPos != -1) && (groupPos > decPos))
                throw(new Exception(errText));
            
            // Determine where the integer part of the number ends.
            localCount = left.indexOf(decimalChar);
            
            if (localCount==-1)
                localCount = left.length();
            
            // Count from the right of the integer portion to make sure that the
            // group separators are only found at thousands positions.
            left = left.substring(0, localCount);
            localCount = left.length();
            // Scanning from the right, a separator is allowed only where the distance from the end
            // is a multiple of 4 (three digits, then a separator). "1,234" and "12,345,678" pass,
            // while "12,34" fails.
            for (int i=localCount - 1;i>=0;i--) {
                if (left.substring(i, i+1).equals(groupSeparator)) {
                    if ((localCount - i) % 4 != 0) {
                        throw(new Exception(errText));
                    }
                } else {
                    if ((localCount - i) % 4 == 0) {
                        // A digit where a separator is expected shifts the count, so later
                        // positions are measured one further left. This lets the leftmost field
                        // hold four or more digits, as in "1234,567".
                        localCount += 1;   
                    }
                }
            }
            
            
            // Strip out all group separators. Note:  The current implementation will process
            // all group separators the same.  The group separator will not differentiate
            // between millions, thousands, etc. as leftmost fields are free to contain any
            // amount of digits.  The following line will strip out all group separators.

            formattedValue = trimString(formattedValue, groupSeparator);
        }

        //
        // Convert the user's decimal separator to '.' so that Java can parse the number.
        //
        formattedValue = toCononicalStringNumber(formattedValue, decimalChar, groupSeparator);

        //
        // Returns the numeric value of the number after parsing the input string as a Double.
        //
        return (new Double(formattedValue)).doubleValue();
	    
    } // getNumericValue



    //
    // Used in getNumericValue to strip off no longer necessary parts of input numeric values
    // Check for NULL pointer before calling
    //
    private static String trimString(String inputStr, String removeChar)
    {
        // Removes every occurrence of removeChar. removeChar must be non-empty, because indexOf of
        // an empty string is 0 and the loop would never end.
        String    tempStr;
        int       charIndex;

        charIndex = inputStr.indexOf(removeChar);
        tempStr = inputStr;
        
        while (charIndex != -1)
        {
            // Only one character is removed per match, so removeChar is treated as a single
            // character.
            tempStr = new StringBuffer(tempStr.substring(0, tempStr.indexOf(removeChar))).append(tempStr.substring(tempStr.indexOf(removeChar) + 1)).toString();
            charIndex = tempStr.indexOf(removeChar);
        }

        return tempStr;
    }



    // Queries the format mask and precision information of the currency and the
    // database NLS_NUMERIC_CHARACTERS, and puts them into the static cache.
    // Returns null if no connection is available or the query fails.
    //
    private static String[]  getCurrencyInfoFromDB(AppsContext pCtx, String currencyCode)
    {
        // A cached entry is written only after both queries succeed.
        String                sqlStmt, nlsNumericQuery;
        OracleCallableStatement cStmt=null;
        PreparedStatement     stmt = null;
        ResultSet             rset = null;
        String[]              currInfo = null;
        Connection aConn;

        aConn = pCtx.getLocalJDBCConnection();
        
        // Nothing is cached on a null connection, so a later call retries.
        if (aConn == null) {
            Diagnostic.println("CurrencyHelper: getCurrencyFormatMask: getLocalJDBCConnection returned null");
            return null;
        }        

        try
        {
            //
            // The calls to fnd_currency.get_format_mask() and fnd_currency.get_info()
            // are put into a PLSQL block.  The :1 bind var is the OUT parameter for the
            // format mask and :2 is the currency code passed to fnd_currency.get_format_mask().
            //
            
            sqlStmt = 
                " begin " + 
                " " + 
                " :1 := FND_CURRENCY.GET_FORMAT_MASK(:2, 64); " + 
                " FND_CURRENCY.GET_INFO(:3, :4, :5, :6); " +                
                " " + 
                " end; ";

            // The 64 passed to GET_FORMAT_MASK matches the 64-character total width built in
            // buildJavaFormatMask. Both calls run in one block, so one round trip returns the mask
            // and the precision values.
            cStmt = (OracleCallableStatement) aConn.prepareCall(sqlStmt);
            
            cStmt.registerOutParameter(1, Types.VARCHAR, 0, 100);  // format_mask (OUT)
    
            cStmt.setString( 2, currencyCode);   // currency_code (IN)
            
            // The currency code is bound twice, once for each procedure.
            cStmt.setString( 3, currencyCode);
            cStmt.registerOutParameter( 4, Types.NUMERIC);
            cStmt.registerOutParameter( 5, Types.NUMERIC);
            cStmt.registerOutParameter( 6, Types.NUMERIC);
            cStmt.execute();
            
            // Slot 4 is filled by the separate NLS query below.
            currInfo = new String[5];
            currInfo[0]=cStmt.getString(1);
            // getInt and getDouble return 0 for SQL NULL, so an unknown currency is cached with
            // zeros rather than failing. A NULL mask is cached as null.
            currInfo[1]=Integer.toString(cStmt.getInt(4));
            currInfo[2]=Integer.toString(cStmt.getInt(5));
            currInfo[3]=Double.toString(cStmt.getDouble(6));
            
            
            //
            // Get the value of NLS_NUMERIC_CHARACTERS from the view v$nls_parameters so
            // that this value can be added to the cache along with other currency info queried in
            // the above statement from fnd_currency.get_info procedure.
            //
            nlsNumericQuery = "select value from v$nls_parameters  where parameter = 'NLS_NUMERIC_CHARACTERS' ";
            stmt = aConn.prepareStatement(nlsNumericQuery);
            ((oracle.jdbc.OraclePreparedStatement)stmt).defineColumnType(1, Types.VARCHAR, 64);
            rset = stmt.executeQuery();
            
            // With no row, slot 4 stays null, and buildJavaFormatMask then has no fallback
            // separators.
            if (rset.next())
            {
                currInfo[4] = rset.getString(1);
            }
    
            //        
            // Now add the info to the static cache (even if there was no format_mask returned).
            //
            mStCache.put(currencyCode, currInfo);     // Put format mask into the Hashtable static cache.
            
        } // try
        catch (SQLException sqlEx)
        {
            // A failure in either statement caches nothing and returns null.
            Diagnostic.println("CurrencyHelper: getCurrencyInfoFromDB: " + sqlEx.getMessage());
            return null;
        }  // catch
        finally
        {
                try { if (cStmt!=null) { cStmt.close(); }
                      if (stmt!=null) { stmt.close(); }
                      if (rset!=null) { rset.close(); }
                      pCtx.releaseLocalJDBCConnection(aConn);
                } catch (Exception e2) { }
        }
        
        return currInfo;
        
    } // getCurrencyInfoFromDB


    /**
     * Uses the same indices 1 to 3 as the cache entry so callers can index alike. Slot 0 stays
     * null and nothing is cached. Returns null on a missing connection or an SQLException.
     */
    private static String[]  getPrecisionInfoFromDB(AppsContext pCtx, String currencyCode)
    {
        String                sqlStmt;
        OracleCallableStatement cStmt = null;
        ResultSet             rset = null;
        String[]              precisionInfo = null;
        Connection aConn;

        aConn = pCtx.getLocalJDBCConnection();
        
        if (aConn == null) {
            Diagnostic.println("CurrencyHelper: getCurrencyFormatMask: getLocalJDBCConnection returned null");
            return null;
        }        

        try
        {
            sqlStmt = 
                " begin " + 
                " " + 
                " FND_CURRENCY.GET_INFO(:1, :2, :3, :4); " +                
                " " + 
                " end; ";

            cStmt = (OracleCallableStatement) aConn.prepareCall(sqlStmt);           

            cStmt.setString( 1, currencyCode);
            cStmt.registerOutParameter( 2, Types.NUMERIC);
            cStmt.registerOutParameter( 3, Types.NUMERIC);
            cStmt.registerOutParameter( 4, Types.NUMERIC);
            cStmt.execute();
            
            precisionInfo = new String[4];
            precisionInfo[1]=Integer.toString(cStmt.getInt(2));
            precisionInfo[2]=Integer.toString(cStmt.getInt(3));
            precisionInfo[3]=Double.toString(cStmt.getDouble(4));
                    
        } // try
        catch (SQLException sqlEx)
        {
            return null;
        }  // catch
        finally
        {
                try { if (cStmt!=null) { cStmt.close(); }
                      if (rset!=null) { rset.close(); }
                      pCtx.releaseLocalJDBCConnection(aConn);
                } catch (Exception e2) { }
        }
        
        return precisionInfo;
        
    } // getPrecisionInfoFromDB
            



    // Converts the Oracle format mask returned from Oracle to a format mask
    // that is recognized by Java numeric format methods.
    private static String convertOracle2JavaFormat(AppsContext ctx, String oracleFormatMask)
    {
        String javaFormatMask = null;
        int    idx;
    
        // The mask must contain a '9', because substring(-1) throws.
        idx = oracleFormatMask.indexOf("9");
        
        // Everything before the first '9' is dropped, such as 'L', '$' or a leading 'S'.
        javaFormatMask = oracleFormatMask.substring(idx);
        
        javaFormatMask = oracle.apps.fnd.framework.OAFwkUtils.replace(javaFormatMask, "9", "#");
        javaFormatMask = oracle.apps.fnd.framework.OAFwkUtils.replace(javaFormatMask, "G", ",");
        javaFormatMask = oracle.apps.fnd.framework.OAFwkUtils.replace(javaFormatMask, "D", ".");
        
        return javaFormatMask;

    } // convertOracle2JavaFormat


    // getJavaFormatMask - gets the Java format mask associated with the currency code that
    // can be plugged right into Java number formatting methods.  The Java format mask
    // is returned as a string such as "###,##0.00".  First look in the cache,
    // if the currency code is there, just return that associated value.  Otherwise,
    // build the new Java format mask and add it to the cache.
    public static String getJavaFormatMask(AppsContext ctx, String currencyCode)
    {
        String javaFormatMask=null;

        // Concurrent misses may each build a mask, and the later put overwrites the earlier one.
        // buildJavaFormatMask never returns null, so put never receives a null value.
        javaFormatMask = (String) mJavaFormatCache.get(currencyCode);
        
        if (javaFormatMask == null)
        {
            javaFormatMask = buildJavaFormatMask(ctx, currencyCode);
            mJavaFormatCache.put(currencyCode, javaFormatMask);
        }
        
        return javaFormatMask;
        
    } // getJavaFormatMask
    


    // buildJavaFormatMask - builds the Java format mask based on the precision and
    // extended precision
    private static String buildJavaFormatMask(AppsContext ctx, String currencyCode)
    {
        String formatMask=null;
        String[] currInfo; // Arrary for currency information.
        String numericChars=null, decimalChar=".";

        int precision=-1, extPrecision=-1;
        double minUnit=-1;
        
        //
        // Check the cache using the currency code as key.
        //
        currInfo = (String[]) mStCache.get(currencyCode);  // Get the currency information from hashtable static cache.

        if (currInfo == null)   // Get currency information from database.
        {
            // currInfo must come back non-null, because its slots are parsed below without a
            // check.
            currInfo = getCurrencyInfoFromDB(ctx, currencyCode);
        }
        
        //
        // Get precision, extended precision and minumum unit values for
        // this currency code.
        //
        precision = (new Integer(currInfo[1])).intValue();
        extPrecision = (new Integer(currInfo[2])).intValue();
        minUnit = (new Double(currInfo[3])).doubleValue();
        
        //
        // Only use the group separator (and the decimal separator) if the
        // profile option 'CURRENCY:THOUSANDS_SEPARATOR' is turned on.
        //
        String dispGrpSep=null;
        dispGrpSep = ctx.getProfileStore().getProfile("CURRENCY:THOUSANDS_SEPARATOR");

        String groupSeparator = null;
        numericChars=null;
            
        if ("Y".equals(dispGrpSep))
        {
            //
            // Get the user's ICX_NUMERIC_CHARACTERS profile.  If it is NULL, use the
            // NLS_NUMERIC_CHARACTERS value stored in the cache.
            //
            numericChars = ctx.getProfileStore().getProfile("ICX_NUMERIC_CHARACTERS");
            if (numericChars == null) {
                // The database NLS value may itself be null, and then both separators stay null.
                numericChars = currInfo[4];
            }
            
            //
            // Set the decimal separator and group separator based on the numeric characters.
            //
            if (numericChars!=null) 
            { 
                decimalChar = numericChars.substring(0,1);
                groupSeparator = numericChars.substring(1);
            }
        }
        
        //
        // Build up the Java format mask string.
        // Check for currency code having a precision value greater than 0, i.e.,
        // check for no currency.
        //
        int decimalWidth = 0;
        // One extra position is reserved for the decimal separator.
        if (precision > 0) { decimalWidth = 1 + precision; }
        
        // The total field width should be 64.
        int wholeWidth = 64 - decimalWidth;

        if (wholeWidth < 0) {
            return(formatMask="");  // Only when the precision exceeds 63
        } else {
        
            // "0" forces at least one integer digit, so values below 1 print as "0.xx".
            String mask = "0";
            if (wholeWidth > 1) {
            
                // Build up the string a char at a time.  Check for group separators if dispGrpSep=TRUE.
                // The mask will have length of wholeWidth.
                
                for (int i=2;i<wholeWidth;i++) {
                    // Positions 1 to 3 are digits and every fourth is a separator. With ',' and
                    // '.' and precision 2, this gives "...#,###,##0.00".
                    if (("Y".equals(dispGrpSep)) && (i%4 == 0)) {
                        if (i < wholeWidth - 1) {
                            mask = new StringBuffer(String.valueOf(groupSeparator)).append(mask).toString(); 
                        }
                    } else if (i != wholeWidth) {
                        mask = new StringBuffer("#").append(mask).toString(); 
                    }
                }
            }
            
            // The mask gets exactly 'precision' zero digits after the decimal: precision 3 gives
            // ".000".
            if (precision > 0) {
                mask = new StringBuffer(mask).append(decimalChar).toString();
                for (int i=0;i<precision;i++) {
                    mask = new StringBuffer(mask).append("0").toString();
                }
            }

            formatMask = mask;
        }
        
        return formatMask;
        
    } // buildJavaFormatMask

    

   /**
    * Makes one pass over the text. Group characters are dropped, the decimal character becomes
    * '.', and everything else is copied. Only the first character of each argument is used. The
    * group test comes first, so if both arguments name the same character it is dropped.
    */
   private static String toCononicalStringNumber(String text, String decimal, String group) {
        char decimalSeperator=0x00;
        char groupSeparator=0x00;
        // A null or whitespace-only argument is treated as absent, so whitespace separators stay
        // in the text.
        if (decimal!=null && decimal.trim().length()>0)
            decimalSeperator=decimal.charAt(0);
        if (group!=null && group.trim().length()>0)
            groupSeparator=group.charAt(0);
        char c;
        StringBuffer sb = new StringBuffer(text);
        StringBuffer sb2 = new StringBuffer(sb.length());
        for (int i=0; i<sb.length(); i++) {
            c = sb.charAt(i);
            if (c==groupSeparator) {     // ignore all group separators
                continue;
            } else if (c==decimalSeperator) {
                c = '.';
            } 
            sb2.append(c);
        }
        return sb2.toString();
    }




}  // class CurrencyHelper
