/*
 * Contract for looking up a resource by application and resource name, either as a ResObject or as
 * its text or numeric ID, plus loading one resource or an array of Resource descriptors.
 */
package oracle.apps.fnd.common;

public interface ResourceStore 
{	
    public static final String RCS_ID = "$Header: ResourceStore.java 115.4 2001/10/26 00:03:27 devtwo ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

	public ResObject getResource(String pApp, String pResource);
	public String getResourceText(String pApp, String pResource);
    /**
     * Returns an int, while ResObject keeps its ID as a String.
     */
    public int getResourceID(String pApp, String pResource);
	public void loadResource(String pApp, String pResource);
	public void loadResources(Resource[] pResources);
}
