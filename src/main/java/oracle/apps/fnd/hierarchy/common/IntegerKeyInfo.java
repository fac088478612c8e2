package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * A key holding an Integer id. Each instance can also parse further keys of this kind.
 */
public class IntegerKeyInfo extends KeyInfo implements KeyInfoFactory
{
	public final static String RCS_ID = "$Header: IntegerKeyInfo.java 115.1 1998/12/29 18:12:48 devuser2 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	private static KeyInfoFactory m_factory = null;

	protected Integer m_id;

	public IntegerKeyInfo(Integer id) {
		m_id = id;
	}
	
	public IntegerKeyInfo(String id) {
		// Non-numeric text throws NumberFormatException.
		m_id = Integer.valueOf(id);
	}
	
	public String toString()
	{
		return m_id.toString();
	}
	
	public Integer getID()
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
		// Comparing with a non-IntegerKeyInfo throws ClassCastException.
		return m_id.equals(((IntegerKeyInfo)obj).m_id);
	}
	
	/**
	 * Creates a Integer object from the string key.
	 * @param keyStr The string to create the key from.
	 * @return a valid key object for the keyStr.
	 */
	public KeyInfo parseKey(String keyStr)
	{
		// This is the inverse of toString: "42" gives id 42.
		Integer id = Integer.valueOf(keyStr);
		return new IntegerKeyInfo(id);
	}

	/**
	 * Gets an instance of a key factory which can be used to create more keys.
	 * @return A key factory.
	 */
	public static KeyInfoFactory getFactory()
	{
		if (m_factory == null)
			m_factory = new IntegerKeyInfo(new Integer(-1));
		return m_factory;
	}
}
