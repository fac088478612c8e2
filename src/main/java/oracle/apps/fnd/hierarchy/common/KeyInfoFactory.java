package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Used to parse keys from strings.
 */
public interface KeyInfoFactory
{
	/**
	 * parseKey accepts only the form its key class's toString writes. TypedKeyInfo, for example,
	 * needs "id\type".
	 */
	public final static String RCS_ID = "$Header: KeyInfoFactory.java 115.1 1998/12/29 18:12:05 devuser2 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	/**
	 * Creates a key object from the string key.
	 * @param keyStr The string to create the key from.
	 * @return a valid key object for the keyStr.
	 */
	KeyInfo parseKey(String keyStr);
}
