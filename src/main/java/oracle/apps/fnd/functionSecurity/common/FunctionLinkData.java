package oracle.apps.fnd.functionSecurity.common;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.hierarchy.common.KeyInfo;
import oracle.apps.fnd.hierarchy.common.LinkData;
import oracle.apps.fnd.hierarchy.common.NodeData;
import oracle.apps.fnd.hierarchy.common.TreeData;

/**
 * Data store for FunctionLink objects.
 */
public class FunctionLinkData extends LinkData
{
	public final static String RCS_ID = "$Header: FunctionLinkData.java 115.4 1999/12/04 02:06:15 devuser1 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity.common");

	private String m_prompt;
	private String m_description;
	private int m_entrySeq;

	public FunctionLinkData(KeyInfo parentKey, NodeData childData, String prompt, String desc, int entrySeq) {
		super(parentKey, childData); 
		m_prompt = prompt;
		m_description = desc;
		m_entrySeq = entrySeq;
	}

	// overrides LinkData.toString()
	public String toString()
	{
		String keyStr;
		if (m_parentKey != null)
			keyStr = m_parentKey.toString();
		else
			keyStr = null;

		// m_data must be non-null here; there is no null guard for the child node as there is for
		// the parent key.
		String dataStr = m_data.toString();

		String DELIM = "\0";
		// Fields are NUL-separated in the order parent key, node string, prompt, description,
		// sequence, which is the order FunctionNodeData.parseLink reads them back. A null parent
		// key is written as the text "null", and a null prompt or description is written as an
		// empty field.
		return  keyStr + DELIM
				+ dataStr + DELIM
				+ (m_prompt == null? "": m_prompt) + DELIM
				+ (m_description == null? "": m_description) + DELIM
				+ m_entrySeq;
	}

	/*
	 * Gets the label that is displayed for this data structure in a tree.
	 * @see LinkData#getLabel()
	 */
	public String getLabel()
	{
		// A root link has no parent, so it shows the node's own label. Any other link shows its
		// prompt, which may be null.
		if (getParentKeyInfo() == null)
		{
			return getData().getLabel();
		}
		else
		{
			return getPrompt();
		}
	}

	public String getPrompt()
	{
		return m_prompt;
	}

	public String getDescription()
	{
		return m_description;
	}

	public int getEntrySeq()
	{
		return m_entrySeq;
	}

	public void setPrompt(String newPrompt)
	{
		m_prompt = newPrompt;
	}

	public void setDescription(String newDesc)
	{
		m_description = newDesc;
	}

	public void setEntrySeq(int newSeq)
	{
		m_entrySeq = newSeq;
	}


	public Object clone() 
	{
		// The parent key reference is shared, not copied. The child node is cloned with
		// NodeData.clone.
		return new FunctionLinkData(m_parentKey, (NodeData)m_data.clone(), m_prompt, m_description, m_entrySeq);
	}

	/**
	 * Copies the specified data structure.
	 * @param newData The source data structure.
	 * This parameter must be an instance of FunctionLinkData.
	 * @return true if the data was successfully copied.
	 */
	public boolean copy(TreeData newData)
	{
		// This replaces only the link's own fields; the parent key and child node are left as they
		// are. A newData that is not a FunctionLinkData throws ClassCastException.
		FunctionLinkData fdata = (FunctionLinkData)newData;
		m_prompt = fdata.m_prompt;
		m_description = fdata.m_description;
		m_entrySeq = fdata.m_entrySeq;
		return true;
	}
}
