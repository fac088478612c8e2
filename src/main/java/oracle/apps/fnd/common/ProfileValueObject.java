/*
 * Wraps one profile option value so ProfileValueCache can cache each level's lookup result under
 * its own key.
 */
package oracle.apps.fnd.common;

public class ProfileValueObject

{       

    public static final String RCS_ID="$Header: ProfileValueObject.java 115.3 2001/09/14 19:56:31 devone ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    /**
     * Null means no value is set at that level, and getProfileValue then falls through to the next
     * level.
     */
    private String m_value;
    
    ProfileValueObject(String value) 
    {
        m_value = value;
    }

    String getValue()
    {
        return m_value;
    }

}
