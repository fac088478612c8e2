package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Used to parse node and link data from strings.
 */
public interface NodeDataFactory
{
	/**
	 * One instance parses both node strings and whole link strings. Link text carries the parent
	 * key before the node fields, so both methods must agree with the matching toString.
	 */
	public final static String RCS_ID = "$Header: NodeDataFactory.java 115.2 1998/12/29 18:12:25 devuser2 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	/**
	 * Creates a node data object from the string.
	 * @param nodeStr The string to create the data from.
	 * @return a valid node data object for the nodeStr.
	 */
	NodeData parseNode(String nodeStr);
	
	/**
	 * Creates a link data object from the string.
	 * @param linkStr The string to create the data from.
	 * @param keyFactory The key factory to use 
	 * @param nodeFactory The node factory
	 * @return a valid link data object for the linkStr.
	 */
	LinkData parseLink(String linkStr, KeyInfoFactory keyFactory, NodeDataFactory nodeFactory);
}
