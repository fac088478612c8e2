/*
 * Names one resource by application short name and resource name; arrays of these are passed to
 * ResourceStore.loadResources to load several at once.
 */
package oracle.apps.fnd.common;

public class Resource 
{
    public static final String RCS_ID = "$Header: Resource.java 115.3 2001/09/27 07:35:17 devtwo ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    String mAppShortName;
    String mResName;

	/**
	 * pAppName is stored as the application short name that getAppShortName returns.
	 */
	public Resource(String pAppName, String pResName)
	{
        mAppShortName = pAppName;
		mResName = pResName;
	}

	public String getAppShortName()
	{
		return mAppShortName;
	}

    public String getResourceName()
    {
        return mResName;
    } 
}
