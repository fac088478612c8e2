package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Definition Not Found Exception is used to convey that the
 * corresponding definition was not found for a caller's
 * request.
 */
class DefinitionNotFoundException extends DefinitionException
{
    public static final String RCS_ID="$Header: DefinitionNotFoundException.java 115.0 2001/04/12 17:27:56 devuser noship $";
    public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

    public DefinitionNotFoundException()
    {
        super();
    }

    public DefinitionNotFoundException(String s)
    {
        super(s);
    }

    /**
     * Passes the wrapped exception to DefinitionException, where only getLinkedException returns
     * it.
     */
    public DefinitionNotFoundException(Exception linkedException)
    {
        super(linkedException);
    }
}
