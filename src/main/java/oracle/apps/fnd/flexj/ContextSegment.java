package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.VersionInfo;

/**
 * A ContextSegment extends Segment with some behavior that is
 * specific to the context segment of a DescriptiveFlexfield.
 *
 */
class ContextSegment extends Segment
{
    public static final String RCS_ID="$Header: ContextSegment.java 115.2 2002/02/15 21:29:14 devuser noship $";
    public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

    /**
     * Id of the default context value set. It is used when the caller passes 0, and
     * contextValueSet is always loaded with it.
     */
    private static final int    CONTEXT_VALUE_SET_ID = 1;
    private static final int    CONTEXT_DISPLAY_SIZE = 30;

    /**
     * Creates a ContextSegment with the specified parameters.
     *
     * @param defaultValue the current default value for this segment
     * @param defaultValType the type of this default (SQL or Constant)
     * @param column the TableColumn that corresponds to the database storage
     *        for this Segment
     * @param required boolean to indicate if this segment is a required
     *        segment
     * @param displayed boolean to indicate if this segment is a displayed
     *        segment
     * @param name the prompt of this segment
     * @param valueSetID the overriding value set id, or 0 to use the
     *        default context value set
     * @param flexfield the Flexfield that uses this Segment
     * @param appsContext app context info
     * @throws FlexException if the ValueSet can not be resolved
     */
    ContextSegment(
            String defaultValue, String defaultValType, TableColumn column,
            boolean required, boolean displayed,
            String name,
            int valueSetID, Flexfield flexfield, AppsContext appsContext)
    throws FlexException
    {
        // A valueSetID of 0 selects CONTEXT_VALUE_SET_ID. The context segment never acts as a key,
        // uses its name as its display alternative and allows at most 30 display characters.
        super(
            defaultValue, defaultValType, column,
            "Context",
            required, // required
            false, // actAsKey
            displayed, // displayed
            name, // name
            name, // displayAlternative
            CONTEXT_DISPLAY_SIZE, // maxDisplayChars
            valueSetID == 0 ? CONTEXT_VALUE_SET_ID : valueSetID,
            flexfield, appsContext, null);

        String methodName = "ContextSegment";
        String args = "(String defaultValue, " +
                "String defaultValType, " +
                "TableColumn column, " +
                "boolean required, " +
                "boolean displayed, " +
                "String prompt, " +
                "int overrideValueSetId, " +
                "Flexfield flexfield, " +
                "AppsContext appsContext)";

        log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

        // set up the value set stuff.
        if (valueSetID != 0)
        {
            // Reached only when an overriding value set was given. The default context value set
            // is then loaded as well, and postValidate checks the chosen id against it. With
            // valueSetID 0, contextValueSet stays null and that check is skipped.
            ErrorStack errorStack = getErrorStack();
            try
            {
                contextValueSet = new ValueSet(CONTEXT_VALUE_SET_ID, false, appsContext, errorStack);
                // when the value gets set, this value gets loaded with data.
                contextValue = new Value();
                // used to collect errors during validation
                contextErrorStack = new ErrorStack(appsContext);
            }
            catch (ValueSetNotFoundException e)
            {
                // A missing value set stops construction with a FlexException that names this
                // segment.
                errorStack.addMessage("FND", "FLEX-VALUE SET NOT FOUND");
                errorStack.addToken("SEGMENT", getName());
                errorStack.addStackTrace(new ArithmeticException());
                throw new FlexException(errorStack);
            }
            catch (ValueSetException ex)
            {
                // Other value set failures are rethrown with their own error stack.
                throw new FlexException(ex.getErrorStack());
            }
        }

        log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);
    }

    /**
     * Hands the chosen context id to the DescriptiveFlexfield. When contextValueSet exists and
     * rejects the id, null is passed instead.
     */
    void postValidate() throws FlexException
    {
        // simply present to our containing flexfield the value
        // of the context, if one has been chosen.

        // initialize the context variable to the value specified
        // in the value
        String context = getValue().getId();

        // now, validate the context...
        if (contextValueSet != null)
        {
            try
            {
                // resolve all the bind variables
                BindVariable[] bindVariables = contextValueSet.getBindVariables();
                resolveBindVariables(bindVariables);
                // now, reload the value with this value set's information
                contextErrorStack.clear();
                // The stack is cleared first so that errors from an earlier validation do not
                // carry over into this check.
                if (!contextValueSet.isIdValid(context, bindVariables, contextValue, contextErrorStack))
                {
                    context = null;
                }
            }
            catch (ValueSetException e)
            {
                throw new FlexException(e.getErrorStack());
            }
        }

        ((DescriptiveFlexfield)getFlexfield()).setContext(context);
    }

    /**
     * Defaults all segments past the context segment.
     */
    void performDefaulting() throws FlexException
    {
        String methodName = "performDefaulting";
        String args = "()";
        log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

        // default all segments past the context
        DescriptiveFlexfield dff = (DescriptiveFlexfield)getFlexfield();
        // Only segments after the context segment are defaulted; the context segment and the
        // segments before it are left as they are. Disabled segments and segments without a
        // default are skipped.
        for (int i=dff.indexOfContextSegment()+1; i<dff.getSegmentCount(); ++i)
        {
            Segment segment = dff.getSegment(i);
            // check to make sure the segment has a default value & is enabled
            if (segment.hasDefaultValue() && segment.isEnabled())
            {
                segment.defaultSegment();
            }
        }

        log.write(this, methodName, "END", "normal exit", Log.PROCEDURE);
    }

    /**
     * Performs the defaulting of this segment.
     *
     * @return true if the default was valid, false if not
     */
    boolean defaultSegment() throws FlexException
    {
        String methodName = "defaultSegment";
        String args = "()";
        log.write(this, methodName, "BEGIN", args, Log.PROCEDURE);

        // get the value to default this segment with
        String id = getDefaultValue();
        boolean didDefault = setStorage(id, false);

        if (!didDefault)
        {
            // an error occurred during the attempted defaulting
            // add one more error
            ErrorStack errorStack = getErrorStack();
            // A failed default adds this message on top of whatever setStorage reported and sets
            // errorOccurred.
            errorStack.addMessage("FND", "FLEX-INVALID SEGMENT DEFAULT");
            errorStack.addToken("DEFVAL", id);
            errorStack.addToken("SEGNAME", getName());
            errorStack.addToken("DEFVAL", id);
            errorStack.addToken("SEGNAME", getName());

            errorOccurred = true;
        }

        log.write(this, methodName, "END", "return value = "+didDefault, Log.PROCEDURE);

        return didDefault;
    }

    void fireEvents()
    {
        super.fireEvents();
        // The containing flexfield's events fire after this segment's own events.
        getFlexfield().fireEvents();
    }

    void setStatementSavingEnabled(boolean enabled)
    {
        super.setStatementSavingEnabled(enabled);
        // contextValueSet exists only when an override value set was given.
        if (contextValueSet != null)
            contextValueSet.setStatementSavingEnabled(enabled);
    }

    // class data
    private ValueSet    contextValueSet;
    private Value       contextValue;
    private ErrorStack  contextErrorStack;
}
