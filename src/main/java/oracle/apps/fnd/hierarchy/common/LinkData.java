package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.util.NameValueType;
import oracle.apps.fnd.util.ParameterList;

/**
 * Data store for Link objects.
 */
public class LinkData implements TreeData, Cloneable
{
	public final static String RCS_ID = "$Header: LinkData.java 115.6 1999/09/28 17:16:05 devuser1 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");

	protected KeyInfo m_parentKey;
	protected NodeData m_data;

	public LinkData(KeyInfo parentKey, NodeData childData) {
		m_parentKey = parentKey;
		m_data = childData;
	}

	public String toString()
	{
		// A root link is written as the bare node string. Any other link is written as a key/data
		// parameter list.
		if (m_parentKey == null)
		{
			return m_data.toString();
		}
		else {
			ParameterList plist = new ParameterList();
			plist.addParameter("key", m_parentKey.toString());
			plist.addParameter("data", m_data.toString());
			return plist.getString();
		}
		
	}

	public static LinkData parseLink(String linkStr, KeyInfoFactory keyFactory, NodeDataFactory nodeFactory)
	{		
		// This expects the key parameter first and the data parameter second, as toString writes
		// them for links that have a parent.
		ParameterList plist = new ParameterList(linkStr);
		NameValueType keyParam = plist.nextParameter();
		NameValueType dataParam = plist.nextParameter();

		KeyInfo key = keyFactory.parseKey(keyParam.getValue());
		NodeData data = nodeFactory.parseNode(dataParam.getValue());
		
		LinkData link = new LinkData(key, data);

		return link;
	}
	
	/*
	 * Gets the label that displays what this data structure in the tree looks like.
	 * @return the label of the child node's data. 
	 */
	public String getLabel()
	{
		return m_data.getLabel();
	}
	
	/**
	 * This delegates to getLabel, so a subclass override of getLabel changes both methods.
	 */
	public String getFirstLabel() {		
		return getLabel();
	}
	
	
	/**
	 * Gets the data of the child node. 
	 * @return the data of the child node. 
	 */
	public NodeData getData()
	{
		return m_data;
	}

	public KeyInfo getParentKeyInfo()
	{
		return m_parentKey;
	}

	/**
	 * Only the parent reference changes; the child node data is untouched.
	 */
	public void setNewParent(KeyInfo newParentKey)
	{
		m_parentKey = newParentKey;
	}
	
	/**
	 * Gets the unique identifier of the child node. 
	 * @return the unique identifier of the child node. 
	 */
	public KeyInfo getKeyInfo()
	{
		return m_data.getKeyInfo();
	}

	/**
	 * Gets the total number of children this node has. 
	 * @return the total number of children this node has. 
	 */
	public int getNumChildren()
	{
		return m_data.getNumChildren();
	}

	public int compare(LinkData link) 
	{
		// Link order is decided entirely by the child nodes' compare.
		return m_data.compare(link.getData());
	}
	
	public Object clone() 
	{
		// The parent key is shared. The node is cloned shallowly by NodeData.clone.
		return new LinkData(m_parentKey, (NodeData)m_data.clone());
	}
	
	/**
	 * Copies the specified data structure.
	 * @param newData The source data structure.
	 * This parameter must be an instance of LinkData or extend LinkData.
	 * @return true if the data was successfully copied.
	 */
	public boolean copy(TreeData newData)
	{
		LinkData ldata = (LinkData)newData;
		m_parentKey = ldata.m_parentKey;
		// Node data is copied into the existing m_data rather than replacing it, so callers
		// holding getData() see the new values. The result is the node copy's result.
		return m_data.copy(ldata.getData());
	}
}
