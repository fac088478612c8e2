/*
 * Defines a checked exception for flexfield definition errors, carrying either a message or a
 * wrapped exception that getLinkedException hands back.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Definition Exception is used to convey definition errors
 * to callers.
 */
class DefinitionException extends Exception
{
    public static final String RCS_ID="$Header: DefinitionException.java 115.0 2001/04/12 17:25:23 devuser noship $";
    public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

    public DefinitionException()
    {
        super();
    }

    public DefinitionException(String s)
    {
        super(s);
    }

    /**
     * The wrapped exception is kept only in linkedException and not passed to super, so getMessage
     * returns null for this form.
     */
    public DefinitionException(Exception linkedException)
    {
        super();
        this.linkedException = linkedException;
    }

    /**
     * Null unless this was built with the wrapping constructor.
     */
    public Exception getLinkedException()
    {
        return linkedException;
    }

    // class data
    private Exception linkedException; // the wrapped cause
}
