package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * A key whose string form is the id itself. toString and parseKey are exact inverses with no
 * escaping.
 */
public class StringKeyInfo extends KeyInfo implements KeyInfoFactory
{
	public final static String RCS_ID = "$Header: StringKeyInfo.java 115.1 1998/12/29 18:12:31 devuser2 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	private static KeyInfoFactory m_factory = null;

	protected String m_id;

	public StringKeyInfo(String obj) {
		m_id = obj;
	}	

	public String toString()
	{
		return m_id;
	}
	
	public String getID()
	{
		return m_id;
	}

	public int hashCode()
	{
		// This is consistent with equals. A null id throws NullPointerException.
		return m_id.hashCode();
	}
	
	public boolean equals(Object obj)
	{
		// Comparing with a non-StringKeyInfo throws ClassCastException.
		return m_id.equals(((StringKeyInfo)obj).m_id);
	}
	
	/**
	 * Creates a string key object from the string key.
	 * @param keyStr The string to create the key from.
	 * @return a valid key object for the keyStr.
	 */
	public KeyInfo parseKey(String keyStr)
	{
		return new StringKeyInfo(keyStr);
	}
		/**
	 * Gets an instance of a key factory which can be used to create more keys.
	 * @return A key factory.
	 */
	public static KeyInfoFactory getFactory()
	{
		if (m_factory == null)
			m_factory = new StringKeyInfo("");
		return m_factory;
	}
}
