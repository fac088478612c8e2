package oracle.apps.fnd.hierarchy.common;

import java.util.StringTokenizer;

import oracle.apps.fnd.common.VersionInfo;

// key made of an integer id and a type
public class TypedKeyInfo extends KeyInfo implements KeyInfoFactory
{
	public final static String RCS_ID = "$Header: TypedKeyInfo.java 115.1 1998/12/29 18:12:40 devuser2 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	private static KeyInfoFactory m_factory = null;

	protected Integer m_id;
	protected int m_type;

	public TypedKeyInfo(Integer id, int type) {
		m_id = id;
		m_type = type;
	}

	public TypedKeyInfo(String id, int type) {
		m_id = Integer.valueOf(id);
		m_type = type;
	}
	
	public String toString()
	{
		// The id and type are joined by a backslash; id 12 with type 1 gives "12\1", which
		// parseKey splits back.
		return m_id + "\\" + m_type;
	}
	
	public Integer getID()
	{
		return m_id;
	}

	public int getType()
	{
		return m_type;
	}

	public int hashCode()
	{
		// The hash is built from the string form, so keys with equal id and type hash alike.
		return toString().hashCode();
	}
	
	public boolean equals(Object obj)
	{
		TypedKeyInfo key = ((TypedKeyInfo)obj);
		// Comparing with a non-TypedKeyInfo throws ClassCastException.
		return m_id.equals(key.m_id) && m_type == key.m_type;
	}
	
	/**
	 * Creates a typed key object from the string key.
	 * @param keyStr The string to create the key from.
	 * @return a valid key object for the keyStr.
	 */
	public KeyInfo parseKey(String keyStr)
	{
		// Text without a backslash has no type token and throws NoSuchElementException. A
		// non-numeric part throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(keyStr, "\\");
		Integer id = Integer.valueOf(st.nextToken());
		int type = Integer.parseInt(st.nextToken());
		return new TypedKeyInfo(id, type);
	}

	/**
	 * Gets an instance of a key factory which can be used to create more keys.
	 * @return A key factory.
	 */
	public static KeyInfoFactory getFactory()
	{
		if (m_factory == null)
			m_factory = new TypedKeyInfo(new Integer(-1), -1);
		return m_factory;
	}
}
