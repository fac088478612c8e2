package oracle.apps.fnd.flexj;

import com.sun.java.util.collections.ArrayList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.event.EventListenerList;

import oracle.apps.fnd.common.AppInfo;
import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.Message;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.flexj.event.FlexfieldEvent;
import oracle.apps.fnd.flexj.event.FlexfieldListener;

/**
 * <p>
 * The <code>Flexfield</code> class provides methods for the manipulation
 * of the collection of segments comprising a flexfield.
 * </p>
 * <p>
 * This class does not have a public constructor method. Methods
 * are provided for adding event listeners, and functionality for
 * flexfield value defaulting is handled as well.
 * </p>
 *
 * @see Segment
 *
 */
public abstract class Flexfield
{
    /** Source code control id */
    public final static String RCS_ID="$Header: Flexfield.java 115.20 2002/02/15 21:33:15 jdoe noship $";
                                     
    /** Flag indicating class version recording */
    public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");
                                      


    // Character used to escape the concatenation delimiter within a concatenated string
    private final static char ESCAPE = '\\';


    // Indicates whether this Flexfield is locked for event processing
    private boolean locked;


    // The Application id of this Flexfield
    private int appId=-1;


    // The application short name of this Flexfield
    private String appShortName;
    
    
    // The flexfield name
    private String name;


    // The application table of this Flexfield
    String appTableName;
    int appTableId;


    // The segment concatenation delimeter
    String delimiter;


    // The title used in the Flexfield popups
    String title;
    
    
    // Reference to the AppsContext associated with this connection
    private AppsContext appsContext;
        
        
    // Reference to the error message stack
    private ErrorStack errorStack;
        
            
    // Reference to the logger class
    AppsLog log;
        
            
    
    // Reference to the FlexListener (if any)
    private FlexListener flexListener;
    
    
    // Reference to the FieldListener (if any)
    private FieldListener fieldListener;


    // Localized Item separator (used by hasNullRequiredSegment())
    private String itemSeparator;
    

    // Ordered collection of segments for this Flexfield instance
    private ArrayList segments;


    // Segments added or removed since the last call to fireEvents().
    // They are used to accumulate events to be broadcast to FlexfieldListener's
    // so they can be batched.
    private ArrayList segmentsAdded;
    private ArrayList segmentsRemoved;


    // FlexfieldListener's:
    private EventListenerList listenerList;


    // The ValidationDate as a Date object
    Date validationDate;


    // The ValidationDate as a String
    private String validationDateString;


    // Flag determining whether or not this set of segments will reference defaults prior to validation.
    private boolean defaultingEnabled = true;
            

    // Flag determining whether or not this set of segments will save executed PreparedStatement instances
    private boolean statementSavingEnabled;
            
    
    // Formatter applied to validationDate to produce validationDateString.
    private SimpleDateFormat canonicalDateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    // Cached Class object for FlexfieldListener
    static Class flexfieldListenerClass;
        
    
    /**
     * Flexfield constructor.
     * It is package-private so only Flexfield objects within this package can be created.
     */
    Flexfield(String appShortName, String name, AppsContext appsContext)
    {
        // appsContext must not be null, since its log, profile store and resource store are all
        // read from it. The list and error stack fields are created here and never replaced.
        this.appShortName=appShortName;
        this.name=name;
        this.appsContext=appsContext;
        log=(AppsLog)appsContext.getLog();
        segments=new ArrayList();
        segmentsAdded=new ArrayList();
        segmentsRemoved=new ArrayList();
        listenerList = new EventListenerList();
        errorStack=new ErrorStack(appsContext);
    
        // Enable caching unless the profile turns it off
        String c=appsContext.getProfileStore().getProfile("FLEXFIELDS:USE_JAVA_CACHE");
        // Caching is turned on when the profile is unset or exactly "Y"; any other value leaves
        // the current setting as it is, so this constructor never turns caching off.
        if (c==null || c.equals("Y")) Utilities.setCachingEnabled(true);
    }
            
            
    /**
     * Attempts to find the Application Id for this Flexfield instance.
     *
     * @return This Flexfield's application id, or -1 on error
     */
    int getAppId()
    {
        // The id is looked up again on every call. If the lookup finds nothing, the last id found
        // is kept, so -1 comes back only if no lookup has ever succeeded.
        AppInfo appInfo=getAppsContext().getAppInfo(getAppShortName());
        if (appInfo!=null) appId=appInfo.getId();
        return appId;
    }
        
        
    /**
     * @return this Flexfield's application short name
     */
    public String getAppShortName()
    {
        return appShortName;
    }
    
    
    /**
     * @return this Flexfield's name
     */
    public String getName()
    {
        return name;
    }
    
    
    /**
     * @return this Flexfield's AppsContext object
     */
    AppsContext getAppsContext()
    {
        return appsContext;
    }
            
    
    /**
     * @return this Flexfield's table name
     */
    public String getAppTableName()
    {
        return appTableName;
    }
    
    
    /**
     * @return this Flexfield's table id
     */
    int getAppTableId()
    {
        return appTableId;
    }
    
        
     
    /**
     * @return this Flexfield's display title
     */
    public String getTitle()
    {
        return title;
    }
            
    
    /**
     * @return this Flexfield's concatenation delimiter
     */
    public String getDelimiter()
    {
        return delimiter;
    }
    
    
    /**
     * Returns a string where all the delimiter and escape characters have been properly escaped
     *
     * @return a string where all the delimiter and escape characters have been properly escaped
     */
    private static String escapeString(String s, char delimiter, char escape)
    {
        // A null input gives null. Each delimiter or escape character gets an escape in front of
        // it; with delimiter '.', "A.B\C" becomes "A\.B\\C".
        String string=null;
        if (s!=null)
        {
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<s.length();i++)
            {
                char c=s.charAt(i);
                if (c==escape || c==delimiter) sb.append(escape);
                sb.append(c);
            }
            string=sb.toString();
            return string;
        }
        return string;
    }
    
    
    /**
     * Splits a String into its constituent tokens.
     *
     * @return String[] array of tokenized Strings
     */
    private static String[] tokenizeString(String s, char delimiter, char escape)
    {
        // If the two characters were equal, a delimiter could not be told apart from an escaped
        // character. A null input gives an empty array, and an empty string gives one empty token.
        // For example, "A\.B.C" gives ["A.B", "C"] and "A." gives ["A", ""].
        if (delimiter==escape) throw new IllegalArgumentException("The delimiter must not be equal to the escape character.");
        ArrayList tokens=new ArrayList();
        if (s!=null)
        {
            StringBuffer token=new StringBuffer();
            for(int i=0;i<s.length();i++)
            {
                char c=s.charAt(i);
                if (c==escape)
                {
                    // The character after an escape is taken literally, even a delimiter or
                    // another escape. An escape at the very end of the string is dropped.
                    if (++i<s.length()) token.append(s.charAt(i));
                }
                else if (c==delimiter)
                {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
                else token.append(c);
            }
            // The last token is always added, so n unescaped delimiters always give n+1 tokens.
            tokens.add(token.toString());
        }        
        return (String[])(tokens.toArray(new String[0]));
    }
    
    
    /**
     * Treats all visible Segment objects in this Flexfield as a single
     * String, using the delimiter as the concatenating separator. Any
     * occurrence of the delimiter or escape character within a Segment value
     * is formally escaped by prepending each occurrence with the escape
     * character within the concatenated string.
     *
     * @return all displayed Segment values with the delimiter separating each value and the delimiter and escape characters escaped.
     */
    public String getConcatenatedDisplay()
    {
        // Only displayed Segments are included. delimiter must be non-null and non-empty, because
        // its first character is used as the separator when escaping.
        StringBuffer value = new StringBuffer();
        boolean firstValue = true;

        for(int i=0; i<getSegmentCount(); i++)
        {
            Segment segment=getSegment(i);
            if (segment.isDisplayed())
            {
                // A separator goes before every value except the first, so a null display still
                // takes a slot. Three displayed Segments with a null middle value give "A..C".
                if (firstValue) firstValue = false;
                else value.append(delimiter);
                String display=segment.getValue().getDisplay();
                if (display!=null)
                {
                    String escapedDisplay=escapeString(display, delimiter.charAt(0), ESCAPE);
                    value.append(escapedDisplay);
                }
            }
        }
        return value.toString();
    }
        
    
    /**
     * Parses the provided concatenated display string and populates the displayed Segments with the parsed out values,
     * using the concatenation delimiter to separate values and the escape character to
     * indicate delimiter and escape characters within a value.
     * <p>
     * Enabled Segments are validated; disabled Segments only receive the input value.
     *
     * @param val a String containing the new Flexfield value
     * @return boolean true if all Segments validated, false otherwise
     */
    public boolean setConcatenatedDisplay(String val) throws FlexException
    {
        // Clearing the stack first means it holds only the messages from this call.
        String methodName="setConcatenatedDisplay";
        String args="(String val)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"val = "+val,Log.PROCEDURE);
            
        errorStack.clear();
            
        boolean valid=true;
            
        // Split the provided string into its values
        String[] tokens=tokenizeString(val, delimiter.charAt(0), ESCAPE);

            
        // If the incorrect number of values were provided, indicate a problem and quit
        if (tokens.length!=getDisplayedSegmentCount())
        {
            // On a count mismatch no Segment value is changed. A null val gives zero tokens, so it
            // matches only when no Segment is displayed.
            errorStack.addMessage("FND", "FLEX-MISSING CONCAT VALUES");
            valid=false;
        }
        else
        {
            // Enabled Segments that are not displayed get no token, so they stay cleared after
            // this call.
            clearValues();
            // j moves forward only for displayed Segments, so the tokens map onto displayed
            // Segments in order.
            // A context chosen on the way may change the Segments after it; only as many as the
            // tokens are set.
            for(int i=0,j=0; i<getSegmentCount() && j<tokens.length; i++)
            {
                Segment segment=getSegment(i);
                if (segment.isDisplayed())
                {
                    // Extract the proper value from the String
                    String display=tokens[j++];
                                    
                    // The non-short-circuit &= means every remaining Segment is still set after an
                    // earlier one fails validation.
                    if (segment.isEnabled()) valid&=segment.setDisplay(display, false);
                    else segment.setInputValue(display);
                }
            }
        }
            
        log.write(this,methodName,"END","return value = "+valid,Log.PROCEDURE);
        return valid;
    }
    
    
    /**
     * Treats all Segment objects in this Flexfield as a single
     * String, using the delimiter as the concatenating separator. Any
     * occurrence of the delimiter or escape character within a Segment value
     * is formally escaped by prepending each occurrence with the escape
     * character within the concatenated string.
     *
     * @return all Segment values storage forms concatenated, with the delimiter separating each value and the delimiter and escape characters escaped.
     */
    public String getConcatenatedStorage()
    {
        // Every Segment is included, hidden ones too, so the token count always equals
        // getSegmentCount(). This is the form that setConcatenatedStorage() expects back.
        StringBuffer value = new StringBuffer();
        boolean firstValue = true;

        for(int i=0; i<getSegmentCount(); i++)
        {
            if (firstValue) firstValue = false;
            else value.append(delimiter);
            String storage=getSegment(i).getValue().getStorage();
            if (storage!=null)
            {
                String escapedStorage=escapeString(storage, delimiter.charAt(0), ESCAPE);
                value.append(escapedStorage);
            }
        }
        return value.toString();
    }
        
    
    /**
     * Parses the provided concatenated storage string and populates the underlying Segments
     * with the parsed out storage for each segment.
     * <p>
     * Enabled Segments are validated; disabled Segments only receive the input value.
     *
     * @param val a String containing the new Flexfield value
     * @return boolean true if all Segments validated, false otherwise
     */
    public boolean setConcatenatedStorage(String val) throws FlexException
    {
        String methodName="setConcatenatedStorage";
        String args="(String val)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"val = "+val,Log.PROCEDURE);
            
        errorStack.clear();
            
        boolean valid=true;
            
        // Split the provided string into its values
        String[] tokens=tokenizeString(val, delimiter.charAt(0), ESCAPE);

            
        // If the incorrect number of values were provided, indicate a problem and quit
        if (tokens.length!=getSegmentCount())
        {
            // On a count mismatch no Segment value is changed.
            errorStack.addMessage("FND", "FLEX-MISSING CONCAT VALUES");
            valid=false;
        }
        else
        {
            clearValues();
            for(int i=0; i<getSegmentCount() && i<tokens.length; i++)
            {
                Segment segment=getSegment(i);
                String storage=tokens[i];
                // The &= keeps setting later Segments after a failure, so the result reports
                // whether all of them validated.
                if (segment.isEnabled()) valid&=segment.setStorage(storage, false);
                else segment.setInputValue(storage);
            }
        }
            
        log.write(this,methodName,"END","return value = "+valid,Log.PROCEDURE);
        return valid;
    }
            
    
    /**
     * Returns a reference to the closest preceding Segment matching the
     * provided identifier.
     *
     * @param  name  String containing the value set name or Segment name to match against
     * @param  child  Segment that this parent is being matched with
     * @return  Segment that matches the provided identifier, or null if none matches
     */
    Segment getSegment(String name, Segment child)
    {
        // Only Segments before child are searched. A value set name match anywhere before child
        // wins over a Segment name match; within each pass the closest preceding Segment wins.
        // With [A(set X), B(set Y), C], the name "Y" asked for from C returns B. A child not in
        // this Flexfield gives null.
        int i=indexOfSegment(child);
        if (i==-1) return null;
        
        Segment segment;
        
        // First iterate backwards and match against the value set name
        boolean found=false;
        segment=null;
        for(int j=i-1; j>=0; j--)
        {
            segment=getSegment(j);
            // Each preceding Segment must have a value set whose name is non-null, because equals
            // is called on that name.
            if (segment.getValueSet().getName().equals(name))
            {
                found=true;
                break;
            }
        }

        // If not found, iterate backwards and match against Segment name
        if (!found)
        {
            found=false;
            segment=null;
            for(int j=i-1; j>=0; j--)
            {
                segment=getSegment(j);
                if (segment.getName().equals(name))
                {
                    found=true;
                    break;
                }
            }
        }

        // segment still holds the last Segment checked even when there was no match, so found
        // decides the result.
        return(found?segment:null);
    }
    
        
         
    /**
     * Clears the storage form of all the enabled Segments in this Flexfield.
     *
     * @exception FlexException an exception was thrown
     */ 
    void clearValues() throws FlexException
    {
        // Disabled Segments keep their current values.
        String methodName="clearValues";
        String args="()";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
            
        // Clear the storage form of all enabled Segments
        for(int i=0; i<getSegmentCount(); i++)
        {
            Segment segment=getSegment(i);
            if (segment.isEnabled()) segment.setStorage(null, false);
        }
            
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
            
    
    /**
     * Loads the values provided by the FlexListener into this Flexfield object.
     * If no FlexListener is attached to this Flexfield object, a FlexException is thrown.
     * Segment values are cleared prior to the FlexListener callbacks.
     *
     * @exception FlexException no FlexListener is set, or loading failed
     * @exception FlexListenerException the FlexListener failed to provide a value
     * @see FlexListener
     */
    public void loadValues() throws FlexException, FlexListenerException
    {
        String methodName="loadValues";
        String args="()";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
            
        // If no listener is present, values cannot be obtained, and so quit
        if (getFlexListener()==null)
        {
            // Nothing is cleared before this exception is thrown, so existing values survive a
            // missing listener.
            errorStack.addMessage("FND", "FLEX-NO FLEX LISTENER");
            errorStack.addToken("APPLICATION_SHORT_NAME", getAppShortName());
            errorStack.addToken("FLEXFIELD_NAME", getName());
            // This exception is created only to record the current call stack; it is never thrown.
            errorStack.addStackTrace(new ArithmeticException());
            throw new FlexException(errorStack);
        }
        
        // Values are cleared first. If the listener fails partway through, the earlier Segments
        // hold new values and the later enabled ones stay cleared.
        clearValues();

        // Iterate through all the Segments and load their storage
        for(int i=0; i<getSegmentCount(); i++)
        {
            Segment segment=getSegment(i);
                        
            // Retrieve the value for this Segment from the listener
            String val=null;
            String columnName=segment.getTableColumn().getName();
            // Any exception from the listener is wrapped together with the Segment being loaded,
            // and loading stops there.
            try { val=getFlexListener().getFlexValue(columnName); }
            catch (Exception ex) { throw new FlexListenerException(segment, ex); }
            // Disabled Segments receive the raw value without validation.
            if (segment.isEnabled()) segment.setStorage(val, false);
            else segment.setInputValue(val);
        }
            
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
    
    
    /**
     * Defaults all possible default-able Segments.
     *
     * @exception FlexException an exception was thrown
     */ 
    public void defaultValues() throws FlexException
    {
        // After this call, enabled Segments without a default are left cleared.
        String methodName="defaultValues";
        String args="()";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
            
        // Clear all Segments
        clearValues();
            
        // Default all enabled Segments that have a default value
        for(int i=0; i<getSegmentCount(); i++)
        {
            Segment segment=getSegment(i);
            if (segment.hasDefaultValue() && segment.isEnabled()) segment.defaultSegment();
        }
                        
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
     
        
    /**
     * @return  this Flexfield's ErrorStack
     */
    public ErrorStack getErrorStack()
    {
        return errorStack;
    }
    
            
    /**
     * @return number of Segments in this Flexfield
     */
    public int getSegmentCount()
    {
        return(segments.size());
    }
    
    
    /**
     * @return number of Segments in this Flexfield that are displayed
     */
    int getDisplayedSegmentCount()
    {
        // The count is recomputed by a full scan on each call.
        int displayedSegmentCount=0;
        for(int i=0; i<getSegmentCount(); i++)
        {
            if (getSegment(i).isDisplayed()) displayedSegmentCount++;
        }
        return displayedSegmentCount;
    }
            
    
    /**
     * Internal method for adding Segments to this Flexfield.
     * Notifications will be sent to all Flexfield listeners
     * at the next call to fireEvents().
     *
     * @param segment the Segment to be added to the Flexfield
     * @exception FlexException an exception was thrown
     */
    void addSegment(Segment segment) throws FlexException
    {
        // The Segment is added to the list before its bind variables are resolved, so it already
        // has an index in this Flexfield during that lookup.
        String methodName="addSegment";
        String args="(Segment segment)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"segment.getName() = "+segment.getName(),Log.PROCEDURE);
                
        // Add the new Segment to the collection of Segments
        segments.add(segment);
        // Listeners are not told yet; the Segment waits in this queue until fireEvents().
        segmentsAdded.add(segment);

        // Link validation Segments
        BindVariable[] bindVariables=segment.getValueSet().getBindVariables();
        for(int i=0; i<bindVariables.length; i++)
        {
            Segment bindSegment=bindVariables[i].getBindSegment(segment);
            // A null bind Segment means no match was found, and that bind variable is skipped.
            if (bindSegment!=null) bindSegment.addValidationChildSegment(segment);
        }
                
        // Link defaulting segments
        bindVariables=segment.getDefaultingBindVariables();
        for(int i=0; i<bindVariables.length; i++)
        {
            Segment bindSegment=bindVariables[i].getBindSegment(segment);
            if (bindSegment!=null) bindSegment.addDefaultingChildSegment(segment);
        }
                    
        // If the Flexfield is saving statements, set up the Segment similarly
        if (isStatementSavingEnabled()) segment.setStatementSavingEnabled(true);
        
        // Set the validation date
        if (validationDate!=null) segment.getValueSet().setValidationDate(validationDate);

        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
                    
    
    /**
     * Loads the definition fields from a row of (table name, table
     * application id, delimiter, title) and returns the table's id.
     */
    void loadDefinition(PreparedStatement stmt) throws SQLException
    {
        ResultSet rs=stmt.executeQuery();
        if (!rs.next())
        {
            stmt.close();
            throw new SQLException("No definition of flexfield "+getAppShortName()+" "+getName());
        }
        appTableName=rs.getString(1);
        delimiter=rs.getString(3);
        title=rs.getString(4);
        PreparedStatement table=stmt.getConnection().prepareStatement(
            "select table_id from fnd_tables where application_id = :1 and table_name = :2");
        try
        {
            table.setInt(1, rs.getInt(2));
            table.setString(2, appTableName);
            stmt.close();
            ResultSet trs=table.executeQuery();
            appTableId=trs.next() ? trs.getInt(1) : -1;
        }
        finally { table.close(); }
    }

    /**
     * The column of this Flexfield's table that holds a segment.
     */
    TableColumn getTableColumn(Connection conn, String columnName) throws SQLException
    {
        PreparedStatement stmt=conn.prepareStatement(
            "select column_type, width from fnd_columns where table_id = :1 and column_name = :2");
        int type=TableColumn.VARCHAR2;
        int size=0;
        try
        {
            stmt.setInt(1, appTableId);
            stmt.setString(2, columnName);
            ResultSet rs=stmt.executeQuery();
            if (rs.next())
            {
                String t=rs.getString(1);
                type="N".equals(t) ? TableColumn.NUMBER : "D".equals(t) ? TableColumn.DATE
                    : "C".equals(t) ? TableColumn.CHAR : TableColumn.VARCHAR2;
                size=rs.getInt(2);
            }
        }
        finally { stmt.close(); }
        return new TableColumn(columnName, type, size);
    }

    /**
     * Adds a Segment for each enabled row of (column, name, required,
     * secured, displayed, display size, value set id, default type, default
     * value, left prompt, above prompt), in row order.
     */
    void addSegments(PreparedStatement stmt) throws SQLException, FlexException
    {
        ResultSet rs=stmt.executeQuery();
        ArrayList rows=new ArrayList();
        while (rs.next())
        {
            String[] row=new String[11];
            for (int i=0; i<row.length; i++) row[i]=rs.getString(i+1);
            rows.add(row);
        }
        Connection conn=stmt.getConnection();
        stmt.close();
        for (int i=0; i<rows.size(); i++)
        {
            String[] row=(String[])rows.get(i);
            addSegment(new Segment(row[8], row[7], getTableColumn(conn, row[0]), row[1], "Y".equals(row[2]),
                "Y".equals(row[3]), "Y".equals(row[4]), row[10], row[9], Integer.parseInt(row[5]),
                row[6]==null ? 0 : Integer.parseInt(row[6]), this, appsContext, null));
        }
    }

    /**
     * Internal method for removing Segments from this Flexfield.
     * Notifications will be sent to all Flexfield listeners
     * at the next call to fireEvents().
     *
     * @param index the Flexfield segment index to be removed from the Flexfield (zero-based).
     */
    void removeSegment(int index)
    {
        // index must be valid. A bad index makes getSegment fail before any state changes.
        String methodName="removeSegment";
        String args="(int index)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"index = "+index,Log.PROCEDURE);
            
        // Get the removed Segment
        Segment segment=getSegment(index);
            
        // Stop saving statements for the Segment and queue its removal event
        segment.setStatementSavingEnabled(false);
        // A Segment added and then removed before fireEvents() sits in both queues and gets both
        // events.
        segmentsRemoved.add(segment);
        segments.remove(index);
            
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
                
    
    /**
     * Retrieves the Segment at the specified array index.
     *
     * @param index the array index of the Segment to be retrieved
     * @return the Segment at the specified Segment index
     */
    public Segment getSegment(int index)
    {
        return (Segment)segments.get(index);
    }
    
    
    /**
     * Retrieves the array index of the provided Segment within the collection of Segments in this Flexfield.
     *
     * @param  segment the Segment who's index will be returned
     * @return  index of the provided Segment within the collection of Segments, or -1 if the Segment was not in the Flexfield
     */
    int indexOfSegment(Segment segment)
    {
        return segments.indexOf(segment);
    }
    
    
    /**
     * @return the validation date of this Flexfield, as a String
     * @see #canonicalDateFormatter
     */
    String getValidationDateAsString()
    {
        // This is null while no validation date is set; otherwise its time part is always
        // 00:00:00.
        return validationDateString;
    }

               
    
    /**
     * @return a copy of the validation date of this Flexfield, as a Date object
     */
    public Date getValidationDate()
    {
        // A copy is returned so callers cannot change the internal date.
        Date date=null;
        if (validationDate!=null) date=new Date(validationDate.getTime());
        return date;
    }


    /**
     * Sets the validation date of the Flexfield. If the date parameter is null, the validation date is cleared.
     * The time of day is truncated so that the validation date always reflects midnight.
     *
     * @param date the new validation date
     */
    public void setValidationDate(Date date)
    {
        String methodName="setValidationDate";
        String args="(Date date)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"date = "+date,Log.PROCEDURE);
            
        // Truncate the date to midnight and format it
        validationDate=null;
        validationDateString=null;
        if (date!=null)
        {
            // The calendar uses the default time zone, so "midnight" is midnight in that zone; a
            // time of 18:48:29 becomes 00:00:00 on the same day.
            GregorianCalendar gc=new GregorianCalendar();
            gc.setTime(date);
            gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
            gc.set(GregorianCalendar.MINUTE, 0);
            gc.set(GregorianCalendar.SECOND, 0);
            gc.set(GregorianCalendar.MILLISECOND, 0);
            validationDate=gc.getTime();
            // Segments added later get this date in addSegment().
            validationDateString=canonicalDateFormatter.format(validationDate);
        }
            
        // Set the validation date for all the value sets
        for(int i=0; i<getSegmentCount(); i++)
            getSegment(i).getValueSet().setValidationDate(validationDate);
            
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }


    /**
     * @return the FlexListener for this Flexfield, or null if no FlexListener exists
     */
    public FlexListener getFlexListener()
    {
        return flexListener;
    }


    /**
     * Sets the FlexListener for this Flexfield.
     *
     * @param l the FlexListener to set
     * @see FlexListener
     */
    public void setFlexListener(FlexListener l)
    {
        flexListener = l;
    }


    /**
     * @return the FieldListener for this Flexfield, or null if no FieldListener exists
     */
    public FieldListener getFieldListener()
    {
        return fieldListener;
    }


    /**
     * Sets the FieldListener for this Flexfield.
     *
     * @param l the FieldListener to set
     * @see FieldListener
     */
    public void setFieldListener(FieldListener l)
    {
        fieldListener=l;
    }


    /**
     * Fires all pending Segment 'removed' and 'added' events.
     */
    void fireEvents()
    {
        // The locked flag is set while events are distributed.
        try
        {
            // The lock is released in finally, so a failing listener cannot leave the Flexfield
            // locked.
            setLocked(true);
            // All removals are sent before any additions, each in queue order.
            for(int i=0; i<segmentsRemoved.size(); i++)
            {
                Segment segment=(Segment)segmentsRemoved.get(i);
                fireSegmentRemoved(new FlexfieldEvent(this,segment));
            }
            for(int i=0; i<segmentsAdded.size(); i++)
            {
                Segment segment=(Segment)segmentsAdded.get(i);
                fireSegmentAdded(new FlexfieldEvent(this,segment));
            }
            // The queues are emptied only after every event has been delivered. If a listener
            // throws, the queues are kept and the next call sends all of them again.
            segmentsRemoved.clear();
            segmentsAdded.clear();
        } finally { setLocked(false); }
    }

    /**
     * Adds a FlexfieldListener to the Flexfield.
     * The listener will receive events for each Segment added or removed from the Flexfield.
     *
     * @param l the FlexfieldListener to add
     * @see FlexfieldListener
     */
    public void addFlexfieldListener(FlexfieldListener l)
    {                                     
        // The Class object is looked up once and cached in a static field. Concurrent first calls
        // would only store the same Class.
        listenerList.add(flexfieldListenerClass!=null?flexfieldListenerClass:(flexfieldListenerClass=classForName("oracle.apps.fnd.flexj.event.FlexfieldListener")), l);
    }


    /**
     * Remove a FlexfieldListener from the Flexfield.
     *
     * @param l the FlexfieldListener to remove
     * @see FlexfieldListener
     */
    public void removeFlexfieldListener(FlexfieldListener l)
    {
        listenerList.remove(flexfieldListenerClass!=null?flexfieldListenerClass:(flexfieldListenerClass=classForName("oracle.apps.fnd.flexj.event.FlexfieldListener")), l);
    }

    /**
     * Fires a Segment added event to all registered FlexfieldListeners.
     *
     * @param e The FlexfieldEvent to fire
     * @see FlexfieldEvent
     */
    protected void fireSegmentAdded(FlexfieldEvent e)
    {
        Object[] listeners = listenerList.getListenerList();
        // The listener list stores [class, listener] pairs. Stepping back by two from the end
        // notifies the most recently added listener first.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==(flexfieldListenerClass!=null?flexfieldListenerClass:(flexfieldListenerClass=classForName("oracle.apps.fnd.flexj.event.FlexfieldListener"))))
                ((FlexfieldListener)listeners[i+1]).segmentAdded(e);          
        }
    }

                       
    /**
     * Fires a Segment removed event to all registered FlexfieldListeners.
     *
     * @param e The FlexfieldEvent to fire
     * @see FlexfieldEvent
     */
    protected void fireSegmentRemoved(FlexfieldEvent e)
    {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==(flexfieldListenerClass!=null?flexfieldListenerClass:(flexfieldListenerClass=classForName("oracle.apps.fnd.flexj.event.FlexfieldListener"))))
                ((FlexfieldListener)listeners[i+1]).segmentRemoved(e);          
        }
    }
    
    
    /**
     * Indicates whether or not this Flexfield is in the midst of processing events.
     *
     * @return true if this Flexfield is currently processing events to the FlexfieldListener's
     */
    boolean isLocked()
    {
        return locked;
    }
    
    
    /**
     * Sets the flag indicating whether this Flexfield is processing events.
     *
     * @param locked flag indicating whether or not this Flexfield is locked
     * @see FlexfieldListener
     */
    void setLocked(boolean locked)
    {
        this.locked=locked;
    }
    

    /**
     * Enables or disables statement saving for this Flexfield and all its Segments.
     *
     * @param enabled determines whether or not statement saving is enabled for the Flexfield
     */
    public void setStatementSavingEnabled(boolean enabled)
    {
        // The Flexfield flag is set after the Segments are updated. Segments added later copy it
        // in addSegment().
        String methodName="setStatementSavingEnabled";
        String args="(boolean enabled)";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
        log.write(this,"enabled = "+enabled,Log.PROCEDURE);
            
        // Apply the setting to all Segments
        for(int i=0; i<getSegmentCount(); i++)
        {
            getSegment(i).setStatementSavingEnabled(enabled);
        }
                
        statementSavingEnabled=enabled;
            
        log.write(this,methodName,"END","normal exit",Log.PROCEDURE);
    }
    
                
    /**
     * Returns the flag last passed to setStatementSavingEnabled(); it is false until that is
     * called.
     */
    public boolean isStatementSavingEnabled()
    {
        return statementSavingEnabled;
    }
        
    
    
    /**
     * Returns the localized item separator text, which is used to separate items in error messages.
     *
     * @return the localized item separator
     */
    private String getItemSeparator()
    {
        // The separator text is loaded once per Flexfield, and only when a second null required
        // Segment is found.
        if (itemSeparator == null)
        {
            Message message = new Message("FND", "ITEM SEPARATOR");
            itemSeparator=message.getMessageText(appsContext.getResourceStore());
        }
        return itemSeparator;
    }
        
    
    /**
     * Determines whether any required Segments are null, and records an error message if so.
     *
     * @return boolean true if a required Segment is null, or false otherwise
     */ 
    boolean hasNullRequiredSegment()
    {
        // Collect the prompts of all required Segments that are null
        int nullRequiredSegmentCount=0;
        // The prompts are joined with the separator and a space; if the separator text is ",",
        // prompts A, B and C give "A, B, C".
        String nullRequiredSegmentNames="";
        for(int i=0; i<getSegmentCount(); i++)
        {
            Segment segment=getSegment(i);
            // The check uses the value form and covers every required Segment, including hidden
            // and disabled ones.
            if (segment.isRequired() && segment.getValue().getValue()==null)
            {
                if (nullRequiredSegmentCount++>0)
                    nullRequiredSegmentNames+=getItemSeparator()+" ";
                nullRequiredSegmentNames+=segment.getLeftPrompt();
            }
        }
            
        if (nullRequiredSegmentCount!=0)
        {
            // One null Segment and several use different message names and token names.
            if (nullRequiredSegmentCount==1)
            {
                // The stack is not cleared here, so this message is added after any earlier ones.
                errorStack.addMessage("FND", "FLEX-NULL REQUIRED SEGMENT");
                errorStack.addToken("SEGMENT_NAME", nullRequiredSegmentNames);
            }
            else
            {
                errorStack.addMessage("FND", "FLEX-NULL REQUIRED SEGMENTS");
                errorStack.addToken("SEGMENT_NAMES", nullRequiredSegmentNames);
            }
        }
            
        return(nullRequiredSegmentCount!=0);
    }  
    
    
    /**
     * Returns the table column name and storage value of each Segment.
     *
     * @return an array of [column name, storage value] pairs, or null if a required Segment is null
     * @exception FlexException an exception was thrown
     */
    public String[][] validate() throws FlexException
    {
        String methodName="validate";
        String args="()";
        log.write(this,methodName,"BEGIN",args,Log.PROCEDURE);
    
        // A null return, not an exception, signals a missing required value; the reason is left on
        // the error stack.
        String[][] data=null;
        if (hasNullRequiredSegment())
        {
            log.write(this,methodName,"END1","null required segment",Log.PROCEDURE);
            return data;
        }
        else
        {
            // There is one row per Segment in Segment order, hidden ones included; the storage
            // value may be null.
            int nSegments = getSegmentCount();
            
            //Storage for [Column Name][Segment Value] pair...
            data = new String[nSegments][2];
            
            //...just store keys/values
            for (int i=0; i<nSegments; i++)
            {
                Segment segment = getSegment(i);
                data[i][0] = segment.getTableColumn().getName();
                data[i][1] = segment.getValue().getStorage();
            }
        }
        
        log.write(this,methodName,"END2","normal exit",Log.PROCEDURE);               
    
        return data;
    }

 
  

    /**
     * Finds or loads a specified class.
     *  
     *  @exception NoClassDefFoundError -- translates a ClassNotFoundException 
     */
    static Class classForName(String className)
    {   
        // A missing class becomes an unchecked error, so the listener-class lookups can sit inside
        // expressions with no try block.
        try {
            return Class.forName(className);
        }catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
        

}
