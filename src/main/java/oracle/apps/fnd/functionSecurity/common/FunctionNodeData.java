/*
 * Holds one menu or function entry of the hierarchy, keyed by a TypedKeyInfo, and also acts as the
 * factory that rebuilds nodes and function links from the NUL-delimited strings written by its own
 * toString and by FunctionLinkData.toString. parseNode reads the five node fields. parseLink reads
 * the parent key, those five fields, then the prompt, description and entry sequence, using
 * getNextToken so that empty fields stay in place. getFactory hands out one shared instance for
 * parsing.
 */
package oracle.apps.fnd.functionSecurity.common;

import java.util.StringTokenizer;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.hierarchy.common.KeyInfo;
import oracle.apps.fnd.hierarchy.common.KeyInfoFactory;
import oracle.apps.fnd.hierarchy.common.LinkData;
import oracle.apps.fnd.hierarchy.common.NodeData;
import oracle.apps.fnd.hierarchy.common.NodeDataFactory;
import oracle.apps.fnd.hierarchy.common.TreeData;
import oracle.apps.fnd.hierarchy.common.TypedKeyInfo;

/**
 * Data store for FunctionNode objects.
 */
public class FunctionNodeData extends NodeData implements NodeDataFactory
{
	public final static String RCS_ID = "$Header: FunctionNodeData.java 115.6 1999/12/04 02:06:56 devuser1 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity.common");

	/**
	 * Type codes stored in TypedKeyInfo; MENU and FUNCTION are the two codes counted by NUM_TYPES.
	 */
	public static final int NUM_TYPES = 2;
	public static final int MENU = 0;
	public static final int FUNCTION = 1;
	public static final String DELIMITER = "\0";

	private static NodeDataFactory m_factory = null;

	private String m_name;
	private String m_translatedName;
	private String [] m_label;

	public FunctionNodeData(KeyInfo key, String name, String name_tl) {
		super(key);
		m_name = name;
		m_translatedName = name_tl;
	}

	public FunctionNodeData(KeyInfo key, String name, String name_tl, int numChildren) {
		super(key, numChildren);
		m_name = name;
		m_translatedName = name_tl;
	}

	/**
	 * Writes the id, type, internal name, translated name and child count in that order, which
	 * parseNode and parseLink expect. The id and type are written as separate fields, not in the
	 * key's own "id\type" form.
	 */
	public String toString()
	{
		Integer id = getID();
		int type = getType();
		String DD = DELIMITER;
		return  id + DD
				+ type + DD
				+ m_name + DD
				+ m_translatedName + DD
				+ getNumChildren();
	}

	public String getLabel()
	{
		return m_translatedName;
	}

	public String getInternalName()
	{
		return m_name;
	}

	public String getTranslatedName()
	{
		return m_translatedName;
	}

	/**
	 * Requires the key to be a TypedKeyInfo, otherwise the cast throws ClassCastException; getType
	 * has the same precondition.
	 */
	public Integer getID()
	{
		return ((TypedKeyInfo)m_key).getID();
	}

	public int getType()
	{
		return ((TypedKeyInfo)m_key).getType();
	}

	public int compare(NodeData node)
	{
		// no ordering: all nodes compare as equal
		return 0;
	}
	public boolean copy(TreeData newData)
	{
		FunctionNodeData fdata = (FunctionNodeData)newData;
		m_name = fdata.m_name;
		m_translatedName = fdata.m_translatedName;
		m_label = fdata.m_label;
		super.copy(newData);
		return true;
	}

	/**
	 * Matches a case-insensitive prefix of the translated name, unlike NodeData's substring match
	 * over toString. A null label or pattern ends in the caught NullPointerException and returns
	 * false.
	 */
	public boolean matches(String pattern)
	{
		try
		{
			String label = getLabel();
			String upperData = label.toUpperCase();
			return upperData.startsWith(pattern.toUpperCase());
		}
		catch (NullPointerException e)
		{
			return false;
		}
	}

	// returns a new FunctionNodeData parsed out of the nodeStr
	public NodeData parseNode(String nodeStr)
	{
		// Delimiters are not returned here, so an empty field is skipped and every later field
		// shifts by one; each field must be non-empty.
		StringTokenizer st = new StringTokenizer(nodeStr, FunctionNodeData.DELIMITER);
		String key = st.nextToken();
		int type = Integer.parseInt(st.nextToken());
		TypedKeyInfo keyinfo = new TypedKeyInfo(key, type);
		String name = st.nextToken();
		String name_tl = st.nextToken();
		int numChildren = Integer.parseInt(st.nextToken());

		return new FunctionNodeData(keyinfo, name, name_tl, numChildren);
	}

	/**
	 * Reads one field from a tokenizer that also returns delimiters. A delimiter where a field
	 * should be means the field is empty and yields null; otherwise the field's trailing delimiter
	 * is consumed.
	 */
	private String getNextToken(StringTokenizer st)
	{
		if (st.hasMoreTokens())
		{
			String tok = st.nextToken();
			if (tok.equals(FunctionNodeData.DELIMITER))
			{
				return null;
			}
			else if (st.hasMoreTokens())
			{
				st.nextToken(); // skip the delimiter following the element
			}

			return tok;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Parses out the key information and passes them to the appropriate
	 * factories.
	 */
	public LinkData parseLink(String linkStr, KeyInfoFactory keyFactory, NodeDataFactory nodeFactory)
	{		
		// Example: "12\1" NUL "7" NUL "1" NUL "MENU_A" NUL "Menu A" NUL "3" NUL NUL "Desc" NUL
		// "10" gives parent key 12\1, node 7 of type FUNCTION with 3 children, a null prompt, and
		// entry sequence 10.
		StringTokenizer st = new StringTokenizer(linkStr, FunctionNodeData.DELIMITER, true);

		String parentKey = getNextToken(st);
		// The keyFactory must return a TypedKeyInfo, or this cast fails.
		TypedKeyInfo parentKeyInfo = (TypedKeyInfo)keyFactory.parseKey(parentKey);

		String key = getNextToken(st);
		int type = Integer.parseInt(getNextToken(st));
		TypedKeyInfo keyinfo = new TypedKeyInfo(key , type);

		String name = getNextToken(st);
		String name_tl = getNextToken(st);
		int numChildren = Integer.parseInt(getNextToken(st));

		FunctionNodeData data = new FunctionNodeData(keyinfo, name, name_tl, numChildren);

		String prompt = getNextToken(st); //FunctionLinkData DELIM prompt

		String desc = getNextToken(st); //FunctionLinkData DELIM description
		
		int entrySeq = Integer.parseInt(getNextToken(st)); //FunctionLinkData DELIM entry sequence

		FunctionLinkData link = new FunctionLinkData(parentKeyInfo, data, prompt, desc, entrySeq);

		return link;
	}


	/**
	 * Gets an instance of a node factory which can be used to create more node data objects.
	 * @return A node factory.
	 */
	public static NodeDataFactory getFactory()
	{
		// The shared instance has a null key and null names. It works for parsing because
		// parseNode and parseLink read no instance state, but getID or toString on it would fail
		// on the null key.
		if (m_factory == null)
			m_factory = new FunctionNodeData(null, null, null);
		return m_factory;
	}

}
