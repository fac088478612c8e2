package oracle.apps.fnd.common;

/**
 * Cache subclass that never loads an entry by itself.
 */
public class DBCFileCache extends Cache
{  // DBCFileCache

    // ---------------------------------------------------
    // ---------- INSTANCE/DATA MEMBER SECTION -----------
    // ---------------------------------------------------
    public static final String RCS_ID =
      "$Header: DBCFileCache.java 115.4 2001/09/14 19:25:34 builder ship $";
    public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common" );

    /**
     * Package-private, so only classes in this package can create one.
     */
    DBCFileCache(AppsContext context)
    {  // DBCFileCache()
        super(context);

    } // DBCFileCache()


    // Loading is not supported; always returns false.
    public boolean load(Object cacheKey)
    {
	return false;

    } // load()

} // class DBCFileCache
