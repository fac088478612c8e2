package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * The Formattable interface provides a mechanism for converting a Segment
 * between the display and value forms.
 *
 * @see Segment
 * @see Value
 *
 */
interface Formattable
{
    /** Source code control id */
    public final static String RCS_ID="$Header: Formattable.java 115.4 2001/02/16 19:49:16 jdoe noship $";
                                     
    /** Flag indicating class version recording */
    public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");
                                        


    /**
     * Converts the value form of a Segment into the display form of a Segment.
     *
     * @param value determines value of Segment for conversion
     * @return String representing a display form value for a Segment
     */
    public String toDisplay(String value);
    
    
    /**
     * Converts the display form of a Segment into the value form.
     *
     * @param display determines value of Segment for conversion
     * @param errorStack ErrorStack for collecting messages
     * @return String representing a value form value for a Segment
     */
    public String toValue(String display, ErrorStack errorStack);
    
        
    /**
     * Tests whether the display form of a Segment is in the correct format.
     *
     * @param display determines value of Segment for conversion
     * @param errorStack ErrorStack for collecting messages
     * @return boolean true if the format is valid, false otherwise
     */
    public boolean isFormatValid(String display, ErrorStack errorStack);
        
        
    /**
     * Tests whether a Segment value is within a valid range.
     *
     * @param display determines value of Segment for conversion
     * @param errorStack ErrorStack for collecting messages
     * @return boolean true if the value is in range, false otherwise
     */
    public boolean isValueInRange(String display, ErrorStack errorStack);
        
    
    /**
     * Returns an SQL construct to test if a column is between two value form limits.
     *
     * @param lowValueForm the low value form
     * @param highValueForm the high value form
     * @param tableColumnName the name of the table column
     * @return a String containing a SQL construct
     */
    public String getBetweenSQL(String lowValueForm, String highValueForm, String tableColumnName);

     
    /**
     * Returns an SQL construct to select a table column as a Segment display form.
     *
     * @param column the table column to be selected
     * @return a String containing a display form SQL construct
     */
    public String getDisplaySQL(TableColumn column);

     
    /**
     * Returns an SQL construct to select a table column as a Segment value form.
     *
     * @param column the table column to be selected
     * @return a String containing a value form SQL construct
     */
    public String getValueSQL(TableColumn column);

}
