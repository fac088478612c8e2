package oracle.apps.fnd.common;

public class FileResourceStore implements ResourceStore {

    public static final String RCS_ID=
        "$Header: FileResourceStore.java 115.1 1998/12/29 15:47:52 dev05 ship $";

    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


    /**
     * Return the appropraite ResObject given the application and resource
     *
     * @param pAppName  The application the resource belongs to
     * @param pResName  The resource identifier
     * @return ResObject The appropraite resource object
     */
    public ResObject getResource(String pAppName, String pResName) {
        return null;
    }


    /**
     * Return the appropraite resource text given the application and resource
     *
     * @param pAppName  The application the resource belongs to
     * @param pResName  The resource identifier
     * @return String The appropraite resource text
     */
    public String getResourceText(String pAppName, String pResName) {
        return "";
    }


    /**
     * Return the appropraite resource ID given the application and resource
     *
     * @param pAppName  The application the resource belongs to
     * @param pResName  The resource identifier
     * @return int The appropraite resource ID number
     */
    public int getResourceID(String pAppName, String pResName) {
        return 1;
    }


    /**
     * Load a resource given the application and resource
     *
     * @param pAppName  The application the resource belongs to
     * @param pResName  The resource identifier
     * @return none
     */
    public void loadResource(String pAppName, String pResName) {
    }


    /**
     * Load multiple resources given an array of resource objects
     *
     * @param pResources  An array of resource objects
     * @return none
     */
    public void loadResources(Resource[] pResources) {
    }

}
