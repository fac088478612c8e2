package oracle.apps.fnd.common;

import java.sql.SQLException;

/**
 * 
 * Used to format the amount to its appropriate format (one or more decimals, financial symbols, etc.)
 *
 * @version 115.11
 *
 */
public class Currency
{
    public static final String RCS_ID = "$Header: Currency.java 115.11 2001/10/05 18:56:06 asmith ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    //--------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------

    private String mCurrencyFormatMask;
    private String mCurrencyCode;
    private String mFormattedValue;
    private String mNumericValue;
    private String mEnteredFormattedValue;
    private String mEnteredNumericValue;
    private AppsContext mCtx;
    private boolean mDebug;

    //--------------------------------------------------------------------
    //  Public methods
    //--------------------------------------------------------------------

    /**
    * Constructs an object of the Currency class.
    * @param pCtx  The application context
    * @param currencyCode  The code of the currency to use
    */

    public Currency(AppsContext pCtx, String currencyCode)
    {
        mCurrencyCode = currencyCode;
        mCtx = pCtx;
    }

    /**
     * Set debug mode (default false)
     * @param pDebug  boolean
     */
    public void setDebug(boolean pDebug)
    {
        mDebug = pDebug;
    }

    /**
     * Get debug mode
     * @return boolean
     */
    public boolean getDebug()
    {
        return mDebug;
    }

    /**
     * @return  Currency format mask
     */
    public String getCurrencyFormatMask()
    {
        // The mask is looked up once and cached; a null result is looked up again on every call.
        if (mCurrencyFormatMask == null)
            mCurrencyFormatMask = CurrencyHelper.getCurrencyFormatMask(mCtx, mCurrencyCode);
        return mCurrencyFormatMask;
    }

    /**
     * @return Formatted numeric value
     * @exception SQLException  Normal JDBC error
     */
    public String getFormattedNumericValue() throws SQLException
    {
        String formattedValue;
        // Returns null without calling the helper when no numeric value is held.
        if (mNumericValue != null)
        {
            String numericValue = mNumericValue;
            formattedValue = getFormattedNumericValue(new Double(numericValue).doubleValue());
            mNumericValue = numericValue;
        }
        else
            formattedValue = null;
        return formattedValue;
    }

    /**
     * @param numericValue  Unformatted double amount
     * @return Formatted numeric value as a String
     * @exception SQLException  Normal JDBC error
     */
    public String getFormattedNumericValue(double numericValue) throws SQLException
    {
        // The cache key is Double's string form, e.g. 1234.5 gives "1234.5" and 10000000.0 gives
        // "1.0E7". The helper receives the number itself.
        String temp = Double.toString(numericValue);
        // Formats again only when nothing is cached or the number differs from the last one
        // formatted.
        if ((mFormattedValue == null) || (!temp.equals(mEnteredNumericValue)))
        {
            // Formatting a different number drops the stored numeric value, so
            // getNumericValue(String) must parse it again.
            if (!temp.equals(mEnteredNumericValue))
                mNumericValue = null;
            mEnteredNumericValue = temp;
            mFormattedValue = CurrencyHelper.getFormattedNumericValue(mCtx, numericValue, getCurrencyFormatMask());
        }
        return mFormattedValue;
    }

    /**
     * @return Unformatted (actual) numeric value of type double (primitive).
     * @exception Exception  Normal java exception
     */
    public double getNumericValue() throws Exception
    {
        // Returns 0 when no formatted value is held.
        double numericValue = 0;
        if (mFormattedValue != null)
        {
            String formattedValue = mFormattedValue;
            numericValue = getNumericValue(formattedValue);
            mFormattedValue = formattedValue;
        }
        return numericValue;
    }

    /**
     * @param formattedValue  Formatted amount 
     * @return Actual numeric value of type double.
     * @exception Exception  Normal java exception
     */
    public double getNumericValue(String formattedValue) throws Exception
    {
        double numericValue =0;
        // The cached number is reused only for the same formatted text as last time;
        // formattedValue must not be null.
        if ((mNumericValue != null) && (formattedValue.equals(mEnteredFormattedValue)))
            numericValue = new Double(mNumericValue).doubleValue();
        else
        {
            // Parsing different text drops the cached formatted string, so the next format call
            // rebuilds it.
            if (!formattedValue.equals(mEnteredFormattedValue))
                mFormattedValue = null;
            mEnteredFormattedValue = formattedValue;
            numericValue = CurrencyHelper.getNumericValue(mCtx, formattedValue,
                                                              getCurrencyFormatMask(),
                                                              mCurrencyCode);
            mNumericValue = Double.toString(numericValue);
        }
        return numericValue;
    }

    /**
     * Sets formatted amount to the given value
     * @param formattedValue  Formatted amount.
     */
    public void setFormattedNumericValue(String formattedValue)
    {
        // The entered-value keys are left unchanged, so getFormattedNumericValue(double) returns
        // this text only while its number matches the last one formatted.
        mFormattedValue = formattedValue;
    }

    /**
     * Sets field numericValue to the passed numeric value.
     * @param numericValue  Actual amount of type double.
     */
    public void setNumericValue(double numericValue)
    {
        mNumericValue = Double.toString(numericValue);
    }

    /**
    * Finalize a Currency
    */
    protected void finalize() throws Throwable
    {
        mCurrencyCode = null;
        mCtx = null;
    }
}
