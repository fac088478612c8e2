package oracle.apps.fnd.flexj;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Comparator;
import com.sun.java.util.collections.TreeSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.event.EventListenerList;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.ProfileStore;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.flexj.event.SegmentEvent;
import oracle.apps.fnd.flexj.event.SegmentListener;

/**
 *  Describes a segment of a flexfield.  A <code>Segment</code> object will be
 *  given out by consumers.  Consumers are expected to query the 
 *  <code>Segment</code> object for its metadata, such as prompts, and for its
 *  LOV.  From the <code>Segment</code> object, consumers can get the user's
 *  inputs; the value for the <code>Segment</code> as well as the id.  The
 *  consumer sends back the user's input to the set methods to notify te
 *  <code>Segment</code> of the user's selection.  Note that more than one 
 *  storage value can have the same display value for a segment (this is the 
 *  reason why two set methods exist), so the consumer must either (1) disallow
 *  this from occurring, or (2) let the user choose which display value (if more
 *  than one) to use. <br>
 *  <br>
 *  This class can generate the following 
 *  {@link FlexException}s:
 *  <ul>
 *    <li>FLEX-VALUE SET NOT FOUND
 *    <li>FLEX-INVALID SEGMENT DEFAULT
 *    <li>FLEX-INVALID PROFILE
 *    <li>FLEX-DFLT NO SQL ROWS
 *    <li>FLEX-DFLT MULTIPLE SQL ROWS
 *    <li>VALUE SET REQUIRED
 *  </ul>
 */
public class Segment
{
  public static final String RCS_ID = "$Header: Segment.java 115.19 2002/02/15 21:30:00 jdoe noship $";
  /**
   * Evaluated once at class load, so the header of this class is recorded with VersionInfo before
   * any Segment is built.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

  // valid default types
  private static final int NONE         = 0;
  /**
   * decodeDefaultType returns literal codes that must stay equal to these constants.
   */
  private static final int CONSTANT     = 1;
  private static final int CURRENT_DATE = 2;
  private static final int FIELD        = 3;
  private static final int PROFILE      = 4;
  private static final int SQL          = 5;
  private static final int CURRENT_TIME = 6;
  private static final int SEGMENT      = 7;

  private boolean required;
  private boolean displayed;
  /**
   * Starts true, so isDisplayed follows the defined displayed flag until setDisplayed is called.
   */
  private boolean runtimeDisplayed = true;   // please see setDisplayed(boolean displayed)
  private TreeSet nodes;
  private int displaySize;
  private String name;
  private String abovePrompt;
  private String leftPrompt;
  private ValueSet valueSet;
  private TableColumn column;
  private String defaultValue;
  private int defaultValueType;
  private boolean secured;
  private String inputValue;
  private Value value;
  private Value  newValue;
  private boolean enabled0;
  private String value0;
  /**
   * saveState resets both flags at the start of each set operation, and fireEvents reads them
   * afterwards.
   */
  boolean errorOccurred;
  boolean parentValueChanged;
  private String currentDefaultValue;
  private boolean defaultable;
  private AppsContext appsContext;
  private ErrorStack errorStack;
  AppsLog log;
  private Flexfield flexfield;
  private ArrayList validationParents;
  private ArrayList validationChildren;
  private ArrayList defaultingParents;
  private ArrayList defaultingChildren;
  private SQLStatement defaultingStmt;
  private EventListenerList listenerList;
  private FlexfieldQualifier[] flexfieldQualifiers;
  static Class segmentListenerClass;

    /**
   *  @param defaultValue The default value for this segment.
   */
  Segment
  ( String defaultValue, String defaultValType, TableColumn column, String name
  , boolean required, boolean secured, boolean displayed, String abovePrompt
  , String leftPrompt, int displaySize, int valueSetId, Flexfield flexfield
  , AppsContext appsContext
  , FlexfieldQualifier[] flexfieldQualifiers) throws FlexException
  {
    // Must come first, because decodeDefaultType and the value set setup below write through this
    // log.
    log = (AppsLog)appsContext.getLog();
    String methodName = "Segment";
    String args       = "(String defaultValue, String defaultValType, " +
                          "TableColumn column, String name, boolean required, " +
                          "boolean secured, boolean displayed, " +
                          "String abovePrompt, String leftPrompt, " +
                          "int displaySize, int valueSetId, Flexfield flexfield, " +
                          "AppsContext appsContext, " +
                          "FlexfieldQualifier[] flexfieldQualifiers)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("name = " + name), Log.PROCEDURE);

    // save off parameters
    this.defaultValue = defaultValue;
    this.column = column;
    this.name = name;
    this.required = required;
    this.secured = secured;
    this.displayed = displayed;
    this.abovePrompt = abovePrompt;
    this.leftPrompt = leftPrompt;
    this.displaySize = displaySize;
    this.flexfield = flexfield;
    this.appsContext = appsContext;
    // A null qualifier array is replaced by an empty one, so getFlexfieldQualifiers never returns
    // null.
    if (flexfieldQualifiers == null) {
      this.flexfieldQualifiers = new FlexfieldQualifier[0];
    }
    else {
      this.flexfieldQualifiers = flexfieldQualifiers;
    }
    // Created before decodeDefaultType, which puts its message on this stack when the type letter
    // is unknown.
    errorStack = new ErrorStack(appsContext);
    defaultValueType = decodeDefaultType( defaultValType );

    // initialize the rest of the data members
    value = new Value();
    newValue = new Value();
    validationChildren = new ArrayList();
    validationParents = new ArrayList();
    defaultingChildren = new ArrayList();
    defaultingParents = new ArrayList();
    listenerList = new EventListenerList();
    // Work queue shared by the traversal methods of this segment, and each of them clears it
    // first. Traversals must not nest on the same segment. During defaulting, the nested clearing
    // runs on a child's own set and leaves this queue intact.
    nodes = new TreeSet(new SegmentComparator());

    // create the ValueSet
    if (valueSetId == 0)
    {
      // Without a value set, only column types 1 and 9 are accepted, and the column size becomes
      // the maximum size of the value set. Any other type fails with VALUE SET REQUIRED.
      if (   (column.getType() == 1)
          || (column.getType() == 9)    )
      {
        int maxSize = column.getSize();
        valueSet = new ValueSet(maxSize, appsContext, errorStack);
      }
      else
      {
        errorStack.addMessage("FND", "VALUE SET REQUIRED");
        errorStack.addToken("SEGMENT", getLeftPrompt());
        // The exception is created only to capture the current call stack for the error stack; it
        // is never thrown.
        errorStack.addStackTrace(new ArithmeticException());
        throw new FlexException(errorStack);
      }
    }
    else
    {
      try
      {
        valueSet = new ValueSet(valueSetId, secured, appsContext, errorStack);
      }
      catch (ValueSetNotFoundException e)
      {
        errorStack.addMessage("FND", "FLEX-VALUE SET NOT FOUND");
        errorStack.addToken("SEGMENT", getName());
        errorStack.addStackTrace(new ArithmeticException());
        throw new FlexException(errorStack);
      }
      catch (ValueSetException ex)
      {
        throw new FlexException(ex.getErrorStack());
      }
    }

    // Build the defaulting SQL for the SQL, current date, current time and
    // segment default types.

    String sql = "";

    // For NONE, CONSTANT, FIELD and PROFILE the text stays empty, and a SQLStatement is still
    // created over it below.
    if (defaultValueType == SQL)
    {
      sql = defaultValue;
    }
    else if (defaultValueType == CURRENT_DATE)
    {
      // Format 5 gets the time of day appended to the date.
      if (valueSet.getFormat() == 5)
      {
        sql = "select SysDate || to_char(SysDate, ' HH24:MI:SS') from dual";
      }
      else
      {
        sql = "select SysDate from dual";
      }
    }
    else if (defaultValueType == CURRENT_TIME)
    {
      // A maximum size of 5 fits HH24:MI, e.g. "14:07". Any other size gets the 8-character
      // HH24:MI:SS form, e.g. "14:07:32".
      if (valueSet.getMaxSize() == 5)
      {
        sql = "select to_char(SysDate, 'HH24:MI') from dual";
      }
      else
      {
        sql = "select to_char(SysDate, 'HH24:MI:SS') from dual";
      }
    }
    else if (defaultValueType == SEGMENT)
    {
      int index = defaultValue.indexOf('.');
      if (index == -1)
        index = defaultValue.length();
      // Only the part before the first dot is quoted. For example, SEG1.ID becomes
      // :$FLEX$."SEG1".ID, and SEG1 alone becomes :$FLEX$."SEG1".
      sql = ":$FLEX$.\"" + defaultValue.substring(0, index) + "\""
            + defaultValue.substring(index);
    }

    // create the SQLStatement object
    try
    {
      Connection con = appsContext.getJDBCConnection(this);
      // Built for every default type. Text whose bind variables cannot be parsed fails
      // construction with FLEX-CANNOT PARSE BIND VAR.
      defaultingStmt = new SQLStatement(sql, con);
    }
    catch (BindVariableFormatException ex)
    {
      errorStack.addMessage("FND", "FLEX-CANNOT PARSE BIND VAR");
      errorStack.addToken("VARIABLE", ex.getMessage());
      errorStack.addToken("SQL", sql);
      errorStack.addStackTrace(ex);
      throw new FlexException(errorStack);
    }

    log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);
  }

  /**
   * Converts the method's String parameter into its integer constant
   * equivalent.
   *
   * @param s The String parameter to convert into its integer constant.
   * @return The integer constant equivalent of the parameter.
   */
  private int decodeDefaultType( String s ) throws FlexException
  {
    String methodName = "decodeDefaultType";
    String args = "(String s)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("s = " + s), Log.PROCEDURE);

    int type = 0;

    // Null means NONE. Any letter other than A, C, D, F, P, S or T throws FLEX-INVALID DEFAULT
    // TYPE.
    if( s == null )
    {
      type = 0;
    }
    else if( s.equals( "A" ))
    {
      type = 7;
    }
    else if( s.equals( "C" ))
    {
      type = 1;
    }
    else if( s.equals( "D" ))
    {
      type = 2;
    }
    else if( s.equals( "F" ))
    {
      type = 3;
    }
    else if( s.equals( "P" ))
    {
      type = 4;
    }
    else if( s.equals( "S" ))
    {
      type = 5;
    }
    else if( s.equals( "T" ))
    {
      type = 6;
    }
    else
    {
      errorStack.addMessage("FND", "FLEX-INVALID DEFAULT TYPE");
      errorStack.addToken("SEGNAME", getName());
      errorStack.addStackTrace(new ArithmeticException());
      throw new FlexException(errorStack);
    }

    log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);

    return type;
  }

  /**
   *  Gets the table column of this segment.
   */
  public TableColumn getTableColumn()
  {
    return column;
  }

  AppsContext getAppsContext()
  {
    return appsContext;
  }

  /**
   *  Gets the flexfield this segment belongs to.
   */
  Flexfield getFlexfield()
  {
    return flexfield;
  }

  /**
   * Get the name of the segment.
   *
   * @return The name of the segment.
   */
  public String getName()
  {
    return name;
  }

  /**
   *  Gets the left prompt of this segment.
   */
  public String getLeftPrompt()
  {
    return leftPrompt;
  }

  /**
   *  Gets the above prompt of this segment.
   */
  public String getAbovePrompt()
  {
    return abovePrompt;
  }

  /**
   *  Gets the value set of this segment.
   */
  public ValueSet getValueSet()
  {
    return valueSet;
  }

  /**
   *  Get the last input value.  The method should be called in the event of
   *  an error with the intent of re-displaying the user's last data entry
   *  to the user.
   *
   *  @return The last input value.
   */
  public String getInputValue()
  {
    return inputValue;
  }

  /**
   * Set the input value.
   *
   * @param s The input value.
   */
  void setInputValue( String s )
  {
    inputValue = s;
  }

  /**
   *  Gets the current value of this segment.
   */
  public Value getValue()
  {
    return value;
  }

  /**
   *   Set the storage value.
   *
   *   @param val The storage value to be set.
   *   @return Returns a boolean value that represents if the storage value
   *                was set.
   */
  public boolean setStorage(String val) throws FlexException
    {
    return setStorage( val, true );
  }

  /**
   *   Set the storage value.  The method is used with two parameters to let
   *   the user determine if defaulting is automatically performed.
   *
   *   @param val The storage value to be set.
   *   @param performDefaulting The flag that determines if defaulting would be
   *                    performed.
   *   @return Returns a boolean value that represents if the storage value
   *                was set.
   */
  boolean setStorage(String val, boolean performDefaulting) throws FlexException
  {
    String methodName = "setStorage";
    String args = "(String val, boolean performDefaulting)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("val = " + val), Log.PROCEDURE);
    log.write(this, ("performDefaulting = " + performDefaulting),
                      Log.PROCEDURE);
    log.write(this, ("segment name = " + name), Log.PROCEDURE);

    // Recorded before validation, so getInputValue returns the entry of the user even when it is
    // rejected.
    inputValue = val;

    boolean valid = false;

    // For value sets with ids the storage text is taken as an id; otherwise it is taken as the
    // value itself.
    if (valueSet.hasId())
    {
      valid = setId(val, performDefaulting);
    }
    else
    {
      valid = setValue(val, performDefaulting);
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *   Sets the display value.
   *
   *   @param display The display value to be set.
   *   @return Returns a boolean value that represents if the display value
   *                was set.
   */
  public boolean setDisplay(String display) throws FlexException
  {
    return setDisplay( display, true );
  }

  /**
   *   Sets the display value.  The method is used with two parameters to let
   *   the user determine if defaulting is automatically performed.
   *
   *   @param display The display value to be set.
   *   @param performDefaulting The flag that determines if defaulting would be
   *                    performed.
   *   @return Returns a boolean value that represents if the display value
   *                was set.
   */
  boolean setDisplay(String display, boolean performDefaulting) throws FlexException
  {
    String methodName = "setDisplay";
    String args = "(String display, boolean performDefaulting)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("display = " + display), Log.PROCEDURE);
    log.write(this, ("performDefaulting = " + performDefaulting),
                      Log.PROCEDURE);
    log.write(this, ("segment name = " + name), Log.PROCEDURE);

    // The lock is held only while fireEvents runs listeners, and setters are refused during that
    // time.
    if (flexfield.isLocked())
    {
      throw new IllegalStateException("Segment.setDisplay(String, boolean) " +
                                      "invoked during event firing.");
    }

    // A segment is disabled while any of its validation parents has a null value.
    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setDisplay(String, boolean) " +
                                      "invoked on a disabled Segment.");
    }

    inputValue = display;

    boolean valid = false;

    // Null, empty or blank input clears the segment instead of going through the value set.
    if ((display != null) && (!display.trim().equals("")))
    {
      // Cleared first so the stack holds only messages from this attempt. A null from toValue
      // means the display text was rejected, and the reason is on this stack.
      errorStack.clear();
      String val = valueSet.toValue(display, errorStack);
      if (val == null)
      {
        valid = false;
      }
      else
      {
        valid = setValue(val, performDefaulting);
      }
    }
    else
    {
      valid = setValue(null, performDefaulting);
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Sets the passed in value as the value of the segment.  For each
   *  validation child segment, the passed in value is bound as a bind
   *  variable and the LOV associated with the child is refreshed.  This
   *  method throws an unchecked <code>IllegalStateException</code> if the
   *  Segment class is currently firing events.
   *
   *  @param val The new value of the <code>Segment</code>.  This may be null.
   *  @return The return value can be safely ignored.  It indicates whether or
   *          not the validation was successful.
   *  @throws FlexException If a SQL error occurs when validating the segment.
   */
  private boolean setValue(String val) throws FlexException
  {
    return setValue(val, true);
  }

  /**
   *  When this method is called, the following takes place: <br>
   *  (1) validate the segment value <br>
   *  (2) if segment isn't valid, do nothing <br>
   *  (3) else, commit the segment value; and <br>
   *  (4) if performDefaulting is true, perform defaulting on child segments
   *      and set the isError flag for descendents to false <br>
   *
   *  This method throws an unchecked <code>IllegalStateException</code> if the
   *  Segment class is currently firing events.
   */
  private boolean setValue(String val, boolean performDefaulting) throws FlexException
  {
    String methodName = "setValue";
    String args = "(String val, boolean performDefaulting)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("val = " + val), Log.PROCEDURE);
    log.write(this, ("performDefaulting = " + performDefaulting),
                      Log.PROCEDURE);
    log.write(this, ("segment name = " + name), Log.PROCEDURE);

    // Order matters. States are saved before the value changes so that fireEvents can compare old
    // against new. Events fire only when validation passed, so a rejected value changes nothing
    // and notifies no one.
    if (flexfield.isLocked())
    {
      throw new IllegalStateException("Segment.setValue(String, boolean) " +
                                      "invoked during event firing.");
    }

    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setValue(String, boolean) " +
                                      "invoked on a disabled Segment.");
    }

    // Refresh the data structures in case the topology has changed (i.e.,
    //  segment dependencies have changed or segments are enabled or
    //  disabled.)

    saveSegmentStates(performDefaulting);

    // perform the set value

    boolean valid = setValuePrivate(val);

    // Do any post-validation work if validation passed.

    if (valid)
    {
      // Runs after the value is committed and before defaulting and events.
      postValidate();
      if (performDefaulting)
      {
        performDefaulting();
      }
      // Runs after defaulting, so one round of events covers this segment and every descendant
      // defaulted above.
      fireEvents();
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Sets the segment's ID.  For each validation child segment, the passed
   *  in id is bound as a bind variable.  This method throws an unchecked
   *  <code>IllegalStateException</code> if the Segment class is currently
   *  firing events.
   *
   *  @param id The ID of the segment.
   *  @return The return value can be safely ignored.  It indicates whether or
   *          not the value was successfully set.
   */
  private boolean setId(String id) throws FlexException
  {
    return setId(id, true);
  }

  /**
   *   When this method is called, the following takes place: <br>
   *  (1) validate the segment Id <br>
   *  (2) find the segment value associated with the Id and set the value <br>
   *  (3) if segment isn't valid, do nothing <br>
   *  (4) else commit the segment id, clear the values of the validation
   *      descendents and, if performDefaulting is true, perform defaulting on
   *      child segments <br>
   *
   *  This method throws an unchecked <code>IllegalStateException</code> if the
   *  Segment class is currently firing events.
   */
  private boolean setId(String id, boolean performDefaulting) throws FlexException
  {
    String methodName = "setId";
    String args = "(String id, boolean performDefaulting)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("id = " + id), Log.PROCEDURE);
    log.write(this, ("performDefaulting = " + performDefaulting),
                      Log.PROCEDURE);
    log.write(this, ("segment name = " + name), Log.PROCEDURE);

    if (flexfield.isLocked())
    {
      throw new IllegalStateException("Segment.setId(String, boolean) " +
                                      "invoked during event firing.");
    }

    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setId(String, boolean) " +
                                      "invoked on a disabled Segment.");
    }

    // Refresh the data structures in case the topology has changed (i.e.,
    //  segment dependencies have changed or segments are enabled or
    //  disabled.)

    saveSegmentStates(performDefaulting);

    // perform the set ID

    boolean valid = setIdPrivate(id);

    // Do any post-validation work if validation passed.

    if (valid)
    {
      postValidate();
      if (performDefaulting)
      {
        performDefaulting();
      }
      fireEvents();
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Allows a segment to perform additional work against the segment only if
   *  the segment is valid.
   */
  void postValidate() throws FlexException
  {
  }

  /**
   *  Sets the display value.  The difference between this method and the
   *  public setDisplay method is, this method does not assume responsibility
   *  of refreshing the data structures.  The reason is because it is possible
   *  to do many private set methods against multiple segments as children
   *  are resolving their defaults and we only want to do the overhead of
   *  refreshing the data structures once.
   *
   *  @param display The new display value of the <code>Segment</code>.
   *  @return The return value can be safely ignored.  It indicates whether or
   *          not the value was successfully set.
   */
  private boolean setDisplayPrivate(String display) throws FlexException
  {
    String methodName = "setDisplayPrivate";
    String args = "(String display)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("display = " + display), Log.PROCEDURE);

    // Unlike setDisplay, this neither checks the lock nor saves states or fires events. It is
    // reached from defaultSegmentPrivate inside performDefaulting, where the calling setter does
    // those steps once for the whole round.
    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setDisplayPrivate(String) " +
                                      "invoked on a disabled Segment.");
    }

    boolean valid = false;

    if ((display != null) && (!display.trim().equals("")))
    {
      errorStack.clear();
      String val = valueSet.toValue(display, errorStack);
      if (val == null)
      {
        valid = false;
      }
      else
      {
        valid = setValuePrivate(val);
      }
    }
    else
    {
      valid = setValuePrivate(null);
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Sets the passed in value as the value of the segment.  For each
   *  validation child segment, the passed in value is bound as a bind
   *  variable and the LOV associated with the child is refreshed.  The
   *  difference between this method and the public setValue method is, this
   *  method does not assume responsibility of refreshing the data structures.
   *  The reason is because it is possible to do many private set methods
   *  against multiple segments as children are resolving their defaults and
   *  we only want to do the overhead of refreshing the data structures once.
   *
   *  @param val The new value of the <code>Segment</code>.  This may be null.
   *  @return The return value can be safely ignored.  It indicates whether or
   *          not the validation was successful.
   *  @throws FlexException If a SQL error occurs when validating the segment.
   */
  private boolean setValuePrivate(String val) throws FlexException
  {
    String methodName = "setValuePrivate";
    String args = "(String val)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("val = " + val), Log.PROCEDURE);

    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setValuePrivate(String) " +
                                      "invoked on a disabled Segment.");
    }

    boolean valid = false;

    // Blank values are accepted as null without consulting the value set; isRequired is not
    // checked here.
    if ((val != null) && (!val.trim().equals("")))
    {
      try
      {
        // perform the validation
        errorStack.clear();
        // Bind variables are resolved against the current parent values on every validation.
        BindVariable[] bindVariables = valueSet.getBindVariables();
        resolveBindVariables(bindVariables);
        valid = valueSet.isValueValid(val, bindVariables, newValue, errorStack);
      }
      catch (ValueSetException ex)
      {
        throw new FlexException(ex.getErrorStack());
      }
    }
    else
    {
      newValue.setNull();
      valid = true;
    }

    if (valid)
    {
      // commit the segment value

      Value valtmp = value;
      // Double buffer: validation writes into newValue, so a failed attempt leaves value
      // untouched. On success the two objects swap, and the Value returned earlier by getValue()
      // becomes the scratch buffer that the next validation or setNull overwrites. The swap also
      // flushes the defaults cached by defaulting children and clears all validation descendants.
      value = newValue;
      newValue = valtmp;

      flushDefaultValueCache();

      // clear the values of descendent children

      clearValidationChildren();
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Sets the segment's ID.  For each validation child segment, the passed in
   *  id is bound as a bind variable. <p>
   *
   *  The difference between this
   *  method and the setId method is, this method does not assume
   *  responsibility of refreshing the data structures.  The reason is because
   *  it is possible to do many private set methods against multiple segments
   *  as children are resolving their defaults and we only want to do the
   *  overhead of refreshing the data structures once.
   *
   *  @param id The ID of the segment.
   *  @return The return value can be safely ignored.  It indicates whether or
   *          not the value was successfully set.
   */
  private boolean setIdPrivate(String id) throws FlexException
  {
    String methodName = "setIdPrivate";
    String args = "(String id)";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);
    log.write(this, ("id = " + id), Log.PROCEDURE);

    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.setIdPrivate(String) " +
                                      "invoked on a disabled Segment.");
    }

    boolean valid = false;

    // Same flow as setValuePrivate, but the text is checked as an id, and isIdValid fills in the
    // matching value.
    if ((id != null) && (!id.trim().equals("")))
    {
      try
      {
        // perform the validation
        errorStack.clear();
        BindVariable[] bindVariables = valueSet.getBindVariables();
        resolveBindVariables(bindVariables);
        valid = valueSet.isIdValid(id, bindVariables, newValue, errorStack);
      }
      catch (ValueSetException ex)
      {
        throw new FlexException(ex.getErrorStack());
      }
    }
    else
    {
      newValue.setNull();
      valid = true;
    }

    if (valid)
    {
      // commit the segment value

      Value valtmp = value;
      value = newValue;
      newValue = valtmp;

      flushDefaultValueCache();

      // clear the values of descendent children

      clearValidationChildren();
    }

    log.write(this, methodName, "END", ("return value = " + valid),
                                        Log.PROCEDURE);

    return valid;
  }

  /**
   *  Clear the values for the children validations.  <br>
   *  <br>
   *  Called on segment.  All descendents are set to null.  This method is
   *  called if the segment value changes.
   */
  private void clearValidationChildren()
  {
    // Do nothing if there are no child validations.

    if (validationChildren.isEmpty())
    {
      return;
    }

    // Traverse tree in segment order and set all descendent values to
    // null and defaulting cache to null.

    nodes.clear();
    // Walks all validation descendants, not only direct children, in segment order. A descendant
    // reached by several paths is handled once.
    for (int i = 0; i < validationChildren.size(); i++)
    {
      nodes.add(validationChildren.get(i));
    }

    while (!nodes.isEmpty())
    {
      Segment segment = (Segment) nodes.first();
      nodes.remove(segment);
      // Only the committed value is cleared; inputValue keeps the last entry.
      segment.value.setNull();
      segment.flushDefaultValueCache();
      // Cleared descendants may be refilled by performDefaulting even if their earlier value
      // differed from the default.
      segment.setDefaultable(true);
      // Makes fireEvents send parentValueChanged to each cleared descendant.
      segment.parentValueChanged = true;
      for (int i = 0; i < segment.validationChildren.size(); i++)
      {
        nodes.add(segment.validationChildren.get(i));
      }
    }
  }

  /**
   *  Traverse tree and persist the old states of each segment.  The old states
   *  for the segment will only be used after events are fired.
   *
   *  @param performDefaulting Indicates if the caller wishes defaults to be
   *         performed on the child tree.
   */
  private void saveSegmentStates(boolean performDefaulting) throws FlexException
  {
    // Covers this segment and all descendants over both defaulting and validation edges, which is
    // the same set fireEvents later walks.
    nodes.clear();
    nodes.add(this);
    while (!nodes.isEmpty())
    {
      Segment segment = (Segment) nodes.first();
      nodes.remove(segment);
      segment.saveState(performDefaulting);
      for (int i = 0; i < segment.defaultingChildren.size(); i++)
      {
        nodes.add(segment.defaultingChildren.get(i));
      }
      for (int i = 0; i < segment.validationChildren.size(); i++)
      {
        nodes.add(segment.validationChildren.get(i));
      }
    }
  }

  /**
   *  This method will store away the current state of the segment for further
   *  processing in fireEvents.  This method would be called before any segment
   *  value has been set.
   *
   *  @param performDefaulting Indicates if the caller wishes defaults to be
   *         performed on the child tree.
   */
  private void saveState(boolean performDefaulting) throws FlexException
  {
    // enabled0 and value0 are the before-images that fireEvents compares against.
    enabled0 = isEnabled();
    value0 = value.getValue();
    errorOccurred = false;
    parentValueChanged = false;
    // Without defaulting, the defaultable flag keeps whatever it held from earlier rounds or from
    // clearValidationChildren.
    if (performDefaulting)
    {
      setDefaultable(shouldDefault());
    }
  }

  /**
   *  Attemps to resolve the bind variables with the strategy that the bind
   *  variable knows how to define itself.
   */
  void resolveBindVariables(BindVariable[] bindVariables) throws FlexException
  {
    for (int i = 0; i < bindVariables.length; i++)
    {
      BindVariable bindVariable = bindVariables[i];
      bindVariable.resolve(this);
    }
  }

  /**
   *  Performs defaulting on the segment hierarchy.  This will only default
   *  segments that have default values and are defaultable.  This will
   *  effectively default the entire chain of segments.
   *
   *  <p>If a default value fails to set, an error is put on the ErrorStack
   *  of that segment.
   */
  void performDefaulting() throws FlexException
  {
    String methodName = "performDefaulting";
    String args = "()";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

    // Seeded with the enabled children of this segment, not with this segment itself. A segment
    // passes defaulting on to its own children only when its default was set. A segment with no
    // default, not marked defaultable, or whose default failed stops the chain along that branch.
    // Its children may still be reached from another parent.
    nodes.clear();
    for (int i = 0; i < defaultingChildren.size(); i++)
    {
      Segment child = (Segment) defaultingChildren.get(i);
      // Disabled children are skipped, because the private setters throw on a disabled segment.
      if (child.isEnabled())
      {
        nodes.add(child);
      }
    }
    for (int i = 0; i < validationChildren.size(); i++)
    {
      Segment child = (Segment) validationChildren.get(i);
      if (child.isEnabled())
      {
        nodes.add(child);
      }
    }
    while (!nodes.isEmpty())
    {
      Segment segment = (Segment) nodes.first();
      nodes.remove(segment);
      // hasDefaultValue is checked first, so getDefaultValue cannot throw here. isDefaultable is
      // checked before any default SQL runs, so nothing is queried for a segment whose value
      // differed from its default.
      if (   segment.hasDefaultValue()
          && segment.isDefaultable()
          && segment.defaultSegmentPrivate())
      {
        for (int i = 0; i < segment.defaultingChildren.size(); i++)
        {
          Segment child = (Segment) segment.defaultingChildren.get(i);
          if (child.isEnabled())
          {
            nodes.add(child);
          }
        }
        for (int i = 0; i < segment.validationChildren.size(); i++)
        {
          Segment child = (Segment) segment.validationChildren.get(i);
          if (child.isEnabled())
          {
            nodes.add(child);
          }
        }
      }
    }

    log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);
  }

  /**
   * Perform defaulting on the segment.  The segment will make sure that it
   * has a default.<p>
   *
   * If it does not, this method will return <code>false</code> and do
   * nothing.<p>
   *
   * If the segment does have a value, it will be defaulted through
   * <code>setDisplay</code> without further defaulting.</p>
   *
   * @return If defaulting is performed, then <code>true</code> will be
   *           returned.  If defaulting is not performed,  i.e., there is no
   *           default, then return <code>false</code>.
   * @throws FlexException If an error occurs while setting the default.
   */
  boolean defaultSegment() throws FlexException
  {
    String methodName = "defaultSegment";
    String args = "()";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

    boolean didDefault = false;

    // Goes through the public setDisplay path, so it saves states and fires events itself but does
    // not default further children. A null default, including a failed SQL or profile lookup, sets
    // nothing and returns false.
    String defaultVal = getDefaultValue();
    if (defaultVal != null)
    {
      // default the segment

      didDefault = setDisplay(defaultVal, false);

      // The default value failed.

      if (!didDefault)
      {
        errorStack.addMessage("FND", "FLEX-INVALID SEGMENT DEFAULT");
        errorStack.addToken("DEFVAL", defaultVal);
        errorStack.addToken("SEGNAME", getName());
        errorStack.addToken("DEFVAL", defaultVal);
        errorStack.addToken("SEGNAME", getName());
        errorOccurred = true;
      }
    }

    log.write(this, methodName, "END", ("return value = " + didDefault),
                                        Log.PROCEDURE);

    return didDefault;
  }

  /**
   * Perform defaulting on the segment.  The segment will make sure that it
   * has a default.<p>
   *
   * If it does not, this method will return <code>false</code> and do
   * nothing.<p>
   *
   * If the segment does have a value, it will be defaulted.  This
   * <code>private</code> method will call the <code>private</code> set method.
   * </p>
   *
   * @return If defaulting is performed, then <code>true</code> will be
   *           returned.  If defaulting is not performed,  i.e., there is no
   *           default, then return <code>false</code>.
   * @throws FlexException If an error occurs while setting the default.
   */
  private boolean defaultSegmentPrivate() throws FlexException
  {
    String methodName = "defaultSegmentPrivate";
    String args = "()";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

    boolean didDefault = false;

    // Same as defaultSegment but through setDisplayPrivate, so states and events are left to the
    // caller.
    String defaultVal = getDefaultValue();
    if (defaultVal != null)
    {
      // default the segment

      didDefault = setDisplayPrivate(defaultVal);

      // The default value failed.

      if (!didDefault)
      {
        errorStack.addMessage("FND", "FLEX-INVALID SEGMENT DEFAULT");
        errorStack.addToken("DEFVAL", defaultVal);
        errorStack.addToken("SEGNAME", getName());
        errorStack.addToken("DEFVAL", defaultVal);
        errorStack.addToken("SEGNAME", getName());
        errorOccurred = true;
      }
    }

    log.write(this, methodName, "END", ("return value = " + didDefault),
                                        Log.PROCEDURE);

    return didDefault;
  }

  /**
   * Indicates if the segment should default the value.  This will return
   * <code>true</code> if this segment has a default value and the value and
   * default value are the same.
   *
   * @return If the segment's value and default value are the same,
   *   <code>true</code> will be returned.
   * @throws FlexException When a SQL Exception occurs when defaulting.
   */
  private boolean shouldDefault() throws FlexException
  {
    // A segment is re-defaulted only while its display still equals its default, so a value the
    // user changed is kept. This may run the default SQL and fill the cache. Null on both sides
    // counts as a match.
    boolean shouldDefault = false;

    // If this segment declares a default value, defaulting should only occur
    // if the value and the default value are the same.

    if (hasDefaultValue())
    {
      String display = value.getDisplay();
      String defaultVal = getDefaultValue();
      if (display == null)
      {
        shouldDefault = (defaultVal == null);
      }
      else
      {
        shouldDefault = display.equals(defaultVal);
      }
    }

    return shouldDefault;
  }

  /**
   *  Marks whether this segment may be defaulted.  When a parent is changed,
   *  <code>clearValidationChildren</code> will mark the descendents as
   *  defaultable.  Before a value is set, <code>saveState</code> will call
   *  <code>setDefaultable</code> to determine if the segment is defaultable.
   */
  private void setDefaultable(boolean defaultable)
  {
    this.defaultable = defaultable;
  }

  /**
   *  Indicates if this segment is defaultable.
   */
  private boolean isDefaultable()
  {
    return defaultable;
  }

  /**
   *  Indicates if the segment has a default value.
   *
   *  @return <code>True</code> if the segment has a default value (CDFS, CDFV,
   *            CDFD, CDFP, CDFF) .
   */
  public boolean hasDefaultValue()
  {
    // Any type other than NONE counts, FIELD included.
    return defaultValueType != 0;
  }

  /**
   *  Flush the cache for the default value.  Children segments have their
   *  current default value cleared.
   */
  private void flushDefaultValueCache()
  {
    // Only direct defaulting children are flushed. Deeper ones are flushed when those children
    // take a new value in turn.
    for (int i = 0; i < defaultingChildren.size(); i++)
    {
      Segment child = (Segment) defaultingChildren.get(i);
      child.currentDefaultValue = null;
    }
  }

  /**
   *  Gets the current default value of a segment.  SQL, current date and
   *  current time defaults are queried through the JDBC connection.
   *
   *  @return The default value of the segment if it is defined.
   */
  String getDefaultValue() throws FlexException
  {
    String methodName = "getDefaultValue";
    String args = "()";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

    // Callers must check hasDefaultValue first.
    if (!hasDefaultValue())
    {
      throw new IllegalStateException("Segment.getDefaultValue() invoked " +
                                      "on a Segment without a default value.");
    }

    // Only query the default value from SQL if we don't already have the
    // cached value.

    if (currentDefaultValue == null)
    {
      // Constant.

      if (defaultValueType == CONSTANT)
      {
        // A null currentDefaultValue means "not computed", so a lookup that produced null is
        // repeated on the next call. A non-null result is reused until a defaulting parent flushes
        // it or clearValidationChildren reaches this segment.
        currentDefaultValue = defaultValue;
      }

      // Profile.

      else if (defaultValueType == PROFILE)
      {
        // Find the profile value

        ProfileStore p = getAppsContext().getProfileStore();
        currentDefaultValue = p.getProfile(defaultValue);

        // Could not find a value for the profile.

        if (currentDefaultValue == null)
        {
          // A missing profile leaves the default null and flags the error for fireEvents.
          errorStack.addMessage("FND", "FLEX-INVALID PROFILE");
          errorStack.addToken("BTOKEN", defaultValue);
          errorOccurred = true;
        }
      }

      // Segment.

      else if (defaultValueType == SEGMENT)
      {
        // Relies on the statement text built in the constructor yielding at least one bind
        // variable.
        BindVariable bindVariable = getDefaultingBindVariables()[0];
        bindVariable.resolve(this);
        currentDefaultValue = bindVariable.getValue();
      }

      // Current date, current time and SQL.

      else if (   (defaultValueType == SQL)
               || (defaultValueType == CURRENT_DATE)
               || (defaultValueType == CURRENT_TIME)   )
      {
        // Attempt to resolve all bind variables.

        BindVariable[] defaultingBindVariables = getDefaultingBindVariables();
        resolveBindVariables(defaultingBindVariables);

        // Check to see if we have resolved all bind variables.

        boolean allBindVariablesResolved = true;
        // If any bind variable is still null, the query is skipped entirely. The default stays
        // null and no error is added.
        for (int i = 0; i < defaultingBindVariables.length; i++)
        {
          if (defaultingBindVariables[i].getValue() == null)
          {
            allBindVariablesResolved = false;
            break;
          }
        }

        // If we are able to resolve all bind variables, then execute the SQL.

        if (allBindVariablesResolved)
        {
          ResultSet rs = null;
          try
          {
            defaultingStmt.getPreparedStatement();
            defaultingStmt.setBindValues();
            rs = defaultingStmt.getPreparedStatement().executeQuery();

            // If the SQL query returns a row, then it is a valid default
            // value.

            if (rs.next())
            {
              // Exactly one row is required. A second row discards the value and reports FLEX-DFLT
              // MULTIPLE SQL ROWS, and no row reports FLEX-DFLT NO SQL ROWS.
              currentDefaultValue = rs.getString(1);

              // Log an error if there is more than 1 row returned.

              if (rs.next())
              {
                errorStack.addMessage("FND", "FLEX-DFLT MULTIPLE SQL ROWS");
                errorStack.addToken("SQLSTR", defaultValue);
                currentDefaultValue = null;     // no default value
                errorOccurred = true;
              }
            }

            // If no rows were returned by the SQL query, then log an error.

            else
            {
              errorStack.addMessage("FND", "FLEX-DFLT NO SQL ROWS");
              errorStack.addToken("SEGMENT_NAME", getName());
              errorStack.addToken("APPLICATION_SHORT_NAME",
                                  flexfield.getAppShortName());
              errorStack.addToken("FLEXFIELD_NAME",
                                  flexfield.getName());
              errorStack.addToken("SQL_STRING", defaultValue);
              errorOccurred = true;
            }
          }
          catch(SQLException ex)
          {
            // SQL failures are recorded on the error stack and do not propagate; the default stays
            // null.
            errorStack.addMessage("FND", "SQL_PLSQL_ERROR");
            errorStack.addToken("ERRNO", ex.getErrorCode());
            errorStack.addToken("REASON", ex.toString());
            errorStack.addToken("ROUTINE", "Segment.getDefaultValue");
            errorOccurred = true;
          }
          finally
          {
            if (rs != null)
            {
              try
              {
                rs.close();
              }
              catch (SQLException ex)
              {
                errorStack.addMessage("FND", "SQL_PLSQL_ERROR");
                errorStack.addToken("ERRNO", ex.getErrorCode());
                errorStack.addToken("REASON", ex.toString());
                errorStack.addToken("ROUTINE", "Segment.getDefaultValue");
                errorOccurred = true;
              }
            }

            // dispose of the statement if necessary

            if (!getFlexfield().isStatementSavingEnabled())
            {
              // Unless statement saving is enabled, the statement is disposed after each query.
              defaultingStmt.dispose();
            }
          }
        }
      }
    }

    log.write(this, methodName, "END", ("return value = " + currentDefaultValue),
                                        Log.PROCEDURE);

    return currentDefaultValue;
  }

  /**
   *  Gets the bind variables of the defaulting statement.
   */
  BindVariable[] getDefaultingBindVariables()
  {
    return defaultingStmt.getBindVariables();
  }

  /**
   *  Indicates if a value is required for this segment.
   */
  public boolean isRequired()
  {
    return required;
  }

  /**
   *  Indicates if parent segments have a non-null value.  For a segment to be
   *  enabled, all parent segments must be non-null.
   *
   *  @return True if parent segments have a non-null value.
   */
  public boolean isEnabled()
  {
    boolean enabled = true;

    // A segment without validation parents is always enabled.
    for (int i = 0; i < validationParents.size(); i++)
    {
      Segment parent = (Segment) validationParents.get(i);
      if (parent.value.getValue() == null)
      {
        enabled = false;
        break;
      }
    }

    return enabled;
  }

  /**
   *  Indicates if the segment is displayed, both by its definition and at
   *  runtime.
   */
  public boolean isDisplayed()
  {
    // Both the defined flag and the runtime flag must be true.
    return displayed && runtimeDisplayed;
  }

  /**
   *  Sets the display property for this segment at runtime.
   *  To illustrate when to call this method as opposed to using the
   *  defined display property, consider the following example: a
   *  flexfield has a fourth segment called Department.  It is conditionally
   *  displayed based upon the value of the third segment, supervisor.
   *  Whenever supervisor equals TRUE, department is displayed, and whenever
   *  supervisor equals FALSE, department is not displayed.  In this
   *  case, we would call setDisplayed() on the department segment during
   *  runtime whenever the supervisor segmen changes value between FALSE
   *  and TRUE.
   *
   *  @param displayed Indicates whether or not the segment should be displayed.
   */
  public void setDisplayed(boolean displayed)
  {
    this.runtimeDisplayed = displayed;
  }

  /**
   *  Gets the display size of this segment.
   */
  public int getDisplaySize()
  {
    return displaySize;
  }

  /**
   *  Gets the LOV of this segment with its bind variables resolved.
   */
  public LOV getLOV() throws FlexException
  {
    String methodName = "getLOV";
    String args = "()";

    log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

    // Throws IllegalStateException when the segment is disabled or the value set has no LOV. Bind
    // variables are resolved against the current parent values on each call.
    if (!isEnabled())
    {
      throw new IllegalStateException("Segment.getLOV() invoked " +
                                      "on a disabled Segment.");
    }

    if (!valueSet.hasLOV())
    {
      throw new IllegalStateException("Segment.getLOV() invoked " +
                                      "on Segment which does not have an LOV.");
    }

    BindVariable[] bindVariables = valueSet.getBindVariables();
    resolveBindVariables(bindVariables);
    LOV lov = valueSet.getLOV(bindVariables);

    log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);

    return lov;
  }

  /**
   *  Gets the error stack of this segment.
   */
  public ErrorStack getErrorStack()
  {
    return errorStack;
  }

  /**
   *  Traverse the tree from this segment in segment order and fire events.
   */
  void fireEvents()
  {
    try
    {
      // The flexfield stays locked while listeners run, so a listener that calls setDisplay,
      // setValue or setId gets IllegalStateException. The finally block unlocks even if a listener
      // throws.
      flexfield.setLocked(true);

      nodes.clear();
      nodes.add(this);
      // Walks the same defaulting and validation edges as saveSegmentStates. Every segment
      // compared here therefore had enabled0 and value0 captured before the change.
      while (!nodes.isEmpty())
      {
        Segment segment = (Segment) nodes.first();
        nodes.remove(segment);

        // Fire the enabledChanged event if needed

        if (segment.isEnabled() != segment.enabled0)
        {
          // Fired when the enabled state differs from the before-image, e.g. a segment whose
          // parent was just cleared becomes disabled.
          segment.fireEnabledChanged(new SegmentEvent(segment));
        }

        // Fire the valueChanged event if needed

        String val = segment.value.getValue();
        String val0 = segment.value0;
        // Null on both sides counts as unchanged; null on one side only counts as a change.
        if (val != null)
        {
          if (!val.equals(val0))
          {
            segment.fireValueChanged(new SegmentEvent(segment));
          }
        }
        else
        {
          if (val0 != null)
          {
            segment.fireValueChanged(new SegmentEvent(segment));
          }
        }

        // Fire the errorOccurred event if needed

        if (segment.errorOccurred)
        {
          // Set during this round by a failed default or a failed default lookup.
          segment.fireErrorOccurred(new SegmentEvent(segment));
        }

        // Fire the parentValueChanged event if needed

        if (segment.parentValueChanged)
        {
          segment.fireParentValueChanged(new SegmentEvent(segment));
        }

        // Add the defaulting children to the queue

        for (int i = 0; i < segment.defaultingChildren.size(); i++)
        {
          nodes.add(segment.defaultingChildren.get(i));
        }

        // Add the validation children to the queue

        for (int i = 0; i < segment.validationChildren.size(); i++)
        {
          nodes.add(segment.validationChildren.get(i));
        }
      }
    }
    finally
    {
      flexfield.setLocked(false);
    }
  }

  /**
   *  Add a listener for segment-related events.
   *  Registers the specified listener to receive events from this segment.
   *  Note that the same listener instance may be registered for multiple
   *  segments.
   *
   *  @param l the listener to register.
   */
  public void addSegmentListener( SegmentListener l )
  {
    // The listener class is looked up once and cached in a static field. A repeated lookup from a
    // race yields the same Class object.
    listenerList.add( segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" )), l );
  }

  /**
   *  Remove a listener for segment-related events.
   *  This is the complementary method to addSegmentListener.  Unregisters the
   *  specified listener for events from this segment.
   *
   *  @param l the listener to unregister.
   */
  public void removeSegmentListener( SegmentListener l )
  {
    listenerList.remove( segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" )), l );
  }

  /**
   * Notifies the segment listeners when the segment value changes.
   *
   * @param e The <code>SegmentEvent</code> that is being fired.
   */
  protected void fireValueChanged( SegmentEvent e )
  {
    // Guaranteed to return a non-null array

    Object[] listeners = listenerList.getListenerList();

    // EventListenerList stores class and listener pairs, so the loop steps by 2 from the last
    // pair. The most recently added listener is notified first, and the class is matched by
    // identity.
    int i;

    // Process the listeners last to first, notifying
    // those that are interested in this event

    for ( i = listeners.length-2; i >= 0; i -= 2 ) 
    {
      if ( listeners[i] == (segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" ))) ) 
      {
        ((SegmentListener)listeners[i+1]).valueChanged(e);
      }
    }
  }

  /**
   *  Notifies the event listeners when either the segment is disabled or has become
   *  enabled again.
   */
  protected void fireEnabledChanged( SegmentEvent e )
  {
    // Guaranteed to return a non-null array

    Object[] listeners = listenerList.getListenerList();
    int i;

    // Process the listeners last to first, notifying
    // those that are interested in this event

    for ( i = listeners.length-2; i >= 0; i -= 2 ) 
    {
      if ( listeners[i] == (segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" ))) ) 
      {
        ((SegmentListener)listeners[i+1]).enabledChanged(e);
      }
    }
  }

  /**
   * Notifies the segment listeners when an error occurred while setting or
   * defaulting the segment.
   *
   * @param e The <code>SegmentEvent</code> that is being fired.
   */
  protected void fireErrorOccurred( SegmentEvent e )
  {
    // Guaranteed to return a non-null array

    Object[] listeners = listenerList.getListenerList();

    int i;

    // Process the listeners last to first, notifying
    // those that are interested in this event

    for ( i = listeners.length-2; i >= 0; i -= 2 ) 
    {
      if ( listeners[i] == (segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" ))) ) 
      {
        ((SegmentListener)listeners[i+1]).errorOccurred(e);
      }
    }
  }

  /**
   * This event is fired when the parent of this segment is validated
   * sucessfully, ensuring that this segment has been cleared.
   *
   * @param e The <code>SegmentEvent</code> that is being fired.
   */
  protected void fireParentValueChanged( SegmentEvent e )
  {
    // Guaranteed to return a non-null array

    Object[] listeners = listenerList.getListenerList();

    int i;

    // Process the listeners last to first, notifying
    // those that are interested in this event

    for ( i = listeners.length-2; i >= 0; i -= 2 ) 
    {
      if ( listeners[i] == (segmentListenerClass != null ? segmentListenerClass : (segmentListenerClass = loadClass( "oracle.apps.fnd.flexj.event.SegmentListener" ))) ) 
      {
        ((SegmentListener)listeners[i+1]).parentValueChanged(e);
      }
    }
  }

  /**
   * Add a child segment.  For each child segment, it is added to the list of
   * validation children.  The current segment is also added to the parent list
   * of the child segment.
   *
   * @param child The child segment of the parent.
   */
  void addValidationChildSegment(Segment child)
  {
    // Keeps both directions in step. There is no duplicate check, but traversals still visit a
    // segment once because the work set drops duplicates.
    validationChildren.add(child);
    child.validationParents.add(this);
  }

  /**
   * Add a defaulting child segment.  The current segment is also added to the
   * parent list of the child segment.
   *
   * @param child The child segment of the parent.
   */
  void addDefaultingChildSegment(Segment child)
  {
    // Keeps both directions in step, as for validation children.
    defaultingChildren.add(child);
    child.defaultingParents.add(this);
  }

  /**
   * Indicates if this segment is dependent on another segment.
   *
   * @return <code>true</code> if this segment is dependent on another.
   */
  public boolean isDependent()
  {
    // Only validation parents count; a segment with only defaulting parents is not dependent.
    return(!validationParents.isEmpty());
  }

  /**
   * Query to see if this segment has any dependent segments.
   *
   * @return <code>true</code> if this segment has a child segment
   */
  public boolean hasChildSegment()
  {
    // Unlike isDependent, both kinds of children count here.
    return (!validationChildren.isEmpty() || !defaultingChildren.isEmpty());
  }

  /**
   *  Indicates if this segment has the named flexfield qualifier.
   */
  public boolean hasQualifier( String flexfieldQualifierName )
  {
    if( flexfieldQualifiers != null )
    {
      for( int i=0; i < flexfieldQualifiers.length; i++ )
      {
        // A null name never matches.
        if( flexfieldQualifiers[i].getName().equals(
                                     flexfieldQualifierName ))
        {
          return true;
        }
      }

      return false;
    }

    return false;
  }

  /**
   *  Gets the flexfield qualifiers of this segment.
   */
  public FlexfieldQualifier[] getFlexfieldQualifiers()
  {
    return flexfieldQualifiers;
  }

  /**
   *  Sets the behavior of <code>Segment</code> with respect to keeping
   *  statements open.
   *
   *  @param enabled <code>true</code> enables statement saving on
   *                  <code>Segment</code>; <code>false</code> disables
   *                  statement saving.
   */
  void setStatementSavingEnabled(boolean enabled)
  {
    valueSet.setStatementSavingEnabled(enabled);

    // If statement saving is turned off, then dispose of the statements.

    if (!enabled)
    {
      // Turning saving off also disposes the defaulting statement at once; turning it on leaves
      // that statement as it is.
      dispose();
    }
  }

  /**
   *  Disposes of any JDBC statements.
   */
  private void dispose()
  {
    defaultingStmt.dispose();
  }

  /**
   * Orders segments by their position in the flexfield. Every traversal takes nodes.first() from a
   * TreeSet built with this comparator, so segments are always visited lowest position first. A
   * segment reachable from several parents sits in the set only once, because equal positions
   * compare as the same element. Two distinct segments with the same index would collapse into one
   * entry.
   */
  private class SegmentComparator implements Comparator
  {
    public int compare(Object obj1, Object obj2)
    {
      Segment s1 = (Segment) obj1;
      Segment s2 = (Segment) obj2;
      return flexfield.indexOfSegment(s1) - flexfield.indexOfSegment(s2);
    }
  }

  static Class loadClass( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch( ClassNotFoundException e )
    {
      // A missing listener class surfaces as an Error instead of a checked exception, so callers
      // need no throws clause.
      throw new NoClassDefFoundError( e.getMessage());
    }
  }
}
