/*
 * Pairs a resource's text with its identifier string, as ResourceStore.getResource returns it; the
 * fields are package-visible and have no setters.
 */
package oracle.apps.fnd.common;

public class ResObject 
{
    public static final String RCS_ID = "$Header: ResObject.java 115.3 2001/10/25 23:58:46 devtwo ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    String mResText;
    /**
     * Held as a String, while ResourceStore.getResourceID returns an int.
     */
    String mResID;

	public ResObject(String aResText, String aResID)
	{
        mResText = aResText;
		mResID = aResID;
	}

	public String getResText()
	{
		return mResText;
	}

    public String getResID()
    {
        return mResID;
    }    
}
