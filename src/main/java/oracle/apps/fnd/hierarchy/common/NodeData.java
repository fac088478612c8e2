package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Data store for Node objects.
 */
public abstract class NodeData implements TreeData, Cloneable 
{
	public final static String RCS_ID = "$Header: NodeData.java 115.5 1999/10/05 11:53:22 devuser3 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");

	/**
	 * These negative sentinels are stored in m_numChildren; zero or more means a known count.
	 */
	public final static int NUM_CHILDREN_UNKNOWN = -1;
	public final static int NEVER_HAS_CHILDREN = -2;
    public final static int NUM_CHILDREN_ERROR = -3;

	protected KeyInfo m_key;
	protected int m_numChildren;

	public NodeData(KeyInfo key) {
		m_key = key;
		m_numChildren = NUM_CHILDREN_UNKNOWN; // .. unknown
	}
	
	public NodeData(KeyInfo key, int numChildren) {
		m_key = key;
		m_numChildren = numChildren;
	}
	
	/**
	 * Gets the string representation of the node's data elements.
	 */
	public abstract String toString();

	/**
	 * Gets the unique identifier of the node. 
	 * @return the unique identifier of the node. 
	 */
	public KeyInfo getKeyInfo()
	{
		return m_key;
	}

	/*
	 * Gets the label that displays what this data structure in the tree looks like.
	 * @return the label of the node. 
	 */
	public abstract String getLabel();

	/**
	 * Gets the total number of children this node has. 
	 * @return the total number of children this node has. 
	 */
	public int getNumChildren()
	{
		return m_numChildren;
	}
	
	/**
	 * Increments the number of children for this node. 
	 */
	public void childAdded()
	{
		if (m_numChildren == NUM_CHILDREN_UNKNOWN)
		{
			// The first add on an unknown count starts at 1, treating the node as having had no
			// counted children.
			m_numChildren = 1;
			System.out.println("child added, initialize numchildren to " + m_numChildren);
		}
		else if (m_numChildren == NEVER_HAS_CHILDREN)
		{
			// A leaf keeps NEVER_HAS_CHILDREN; the count does not change.
			System.out.println("Error adding child to node " + m_key + ", node should never have children");
		}
		else if (m_numChildren == NUM_CHILDREN_ERROR)
		{
			// An error count keeps NUM_CHILDREN_ERROR; the count does not change.
			System.out.println("Error adding child to node " + m_key + ", number of children is in error");
		}
		else
		{
			m_numChildren++;
		}
	}

	/**
	 * Decrements the number of children for this node. 
	 */
	public void childRemoved()
	{
		if (m_numChildren == NUM_CHILDREN_UNKNOWN)
		{
			System.out.println("Error removing child to node " + m_key + ", number of children was never initialized");
			// An unknown count becomes 0 rather than being decremented.
			m_numChildren = 0;
		}
		else if (m_numChildren == NEVER_HAS_CHILDREN)
		{
			System.out.println("Error removing child to node " + m_key + ", node should never have children");
		}
		else if (m_numChildren == NUM_CHILDREN_ERROR)
		{
			System.out.println("Error removing child to node " + m_key + ", number of children is in error");
		}
		else
		{
			// The count is not clamped. Decrementing 0 gives -1, which then reads as
			// NUM_CHILDREN_UNKNOWN.
			m_numChildren--;
		}
	}

	/**
	 * Sets the number of children for this node to zero. 
	 */
	public void setNumChildrenKnown()
	{
		// This overwrites any sentinel, including NEVER_HAS_CHILDREN.
		m_numChildren = 0;
	}

	public boolean matches(String pattern)
	{
		try
		{
			// This is a case-insensitive substring match over the whole serialized form, key and
			// child count included. A null pattern gives false.
			String upperData = toString().toUpperCase();
			int contains = upperData.indexOf(pattern.toUpperCase());
			return (contains != -1);
		}
		catch (NullPointerException e)
		{
			return false;
		}
	}

	/**
	 * Used to sort node data objects so they will be layed out in the order
	 * desired on the tree.
	 * @param node The node to compare this node with.
	 * @return an integer less than zero if this node should appear before node,
	 * greater than zero if this node should appear after the node.
	 */
	public abstract int compare(NodeData node);
	
	public Object clone() 
	{		
		try
		{
			// The copy is shallow: the key and subclass fields are shared. The catch satisfies the
			// checked exception, which cannot occur because this class is Cloneable.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// cloning failed, return null
			return null;
		}		
	}
	
	/**
	 * Copies the specified data structure.
	 * @param newData The source data structure.
	 * This parameter must be an instance of NodeData or extend NodeData.
	 * @return true if the data was successfully copied.
	 */
	public boolean copy(TreeData newData)
	{
		NodeData ndata = (NodeData)newData;
		// The key reference is shared, not copied.
		m_key = ndata.m_key;
		m_numChildren = ndata.m_numChildren;
		return true;
	}
}
