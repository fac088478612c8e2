package oracle.apps.fnd.functionSecurity;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;

/**
 * DefaultMutableTreeNode plus;
 * <ol>
 * <li> FND_MENU_ENTRIES.MENU_ID
 * <li> FND_MENU_ENTRIES.ENTRY_SEQUENCE
 * <li> FND_MENU_ENTRIES.SUB_MENU_ID (user data)
 * <li> FND_MENU_ENTRIES.FUNCTION_ID (user data)
 * <li> FND_MENU_ENTRIES.DESCRIPTION
 * <li> FND_MENU_ENTRIES.PROMPT
 * </ol>
 */
public class Node extends DefaultMutableTreeNode
{
    /** VCS identifier. */
    public static final String  RCS_ID          =
      "$Header: Node.java 115.6 2002/02/04 23:09:46 devuser ship $";
    public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion( RCS_ID, "oracle.apps.fnd.functionSecurity" );


    /**
     * A node may be both a menu and a function. getNode tests the two IDs independently, and IDs
     * of 0 or below mean neither.
     */
    private long    m_menuID;
    private long    m_subMenuID;    // An ID > 0 indicates that this node is the root of
                                    // a sub-tree.
    private long    m_functionID;   // An ID > 0 indicates that this node is a function.
    private long    m_entrySequence;
    private String  m_grantFlag;
    private String  m_prompt;
    private String  m_description;
    /**
     * m_subMenu and m_function are set by getNode only when the matching ID is positive; otherwise
     * they stay null.
     */
    private Menu    m_subMenu;
    private Function m_function;


    //===============================================================
    Node()
    //===============================================================
    {
        // The constructor is package-private, so nodes are created within this package through
        // getNode.
        super();
    }


    //===============================================================
    public long getMenuID() 
    //===============================================================
    {
        return m_menuID;
    } // getMenuID()


    //===============================================================
    public long getSubMenuID() 
    //===============================================================
    {
        return m_subMenuID;
    } // getSubMenuID()


    //===============================================================
    public long getFunctionID() 
    //===============================================================
    {
        return m_functionID;
    } // getFunctionID()


    //===============================================================
    public long getEntrySequence() 
    //===============================================================
    {
        return m_entrySequence;
    } // getEntrySequence()


    //===============================================================
    public String getGrantFlag() 
    //===============================================================
    {
        return m_grantFlag;
    } // getGrantFlag()


    //===============================================================
    public String getPrompt() 
    //===============================================================
    {
        return m_prompt;
    } // getPrompt()


    //===============================================================
    public String getDescription() 
    //===============================================================
    {
        return m_description;
    } // getDescription()


    //===============================================================
    public boolean isMenu() 
    //===============================================================
    {
        return m_subMenuID > 0;
    } // isMenu()


    //===============================================================
    public boolean isFunction() 
    //===============================================================
    {
        return m_functionID > 0;
    } // isFunction()


    //===============================================================
    public void insert( Node childNode )
    //. Appends the specified child node as a child of this node, making
    //. the child node the last child.
    //===============================================================
    {
        // This always appends, so children keep insertion order. That order fixes the
        // breadth-first positions NavigationContext writes into its string form.
        super.insert( childNode, getChildCount() );
    }


    //===============================================================
    public Node[] getDescendantsWithFunctionID( long functionID )
    //. Returns all descendants with the specified function ID.
    //. If no descendants with the specified function ID are found,
    //. an empty array is returned. Returns null if this node is not
    //. a menu.
    //===============================================================
    {
        if ( ! isMenu() )
            return null;


        // Enumerate all nodes.
        Enumeration nodeEnum = breadthFirstEnumeration();


        // Collect all nodes with the specified function ID.
        Vector nodeVector = new Vector();
        while ( nodeEnum.hasMoreElements() )
        {
            Node currentNode = (Node)nodeEnum.nextElement();
            if ( currentNode.getFunctionID() == functionID )
                nodeVector.addElement( currentNode );
        }


        // Convert to Node[].
        Node[] nodeArray = new Node[nodeVector.size()];
        nodeVector.copyInto( nodeArray );


        return nodeArray;
    } // getDescendantsWithFunctionID(long functionID)


    //===============================================================
    public Node[] getDescendantsWithSubMenuID( long subMenuID )
    //. Returns all descendants with the specified sub-menu ID.
    //. If no descendants with the specified sub-menu ID are found,
    //. an empty array is returned. Returns null if this node is not
    //. a menu.
    //===============================================================
    {
        if ( ! isMenu() )
            return null;


        // Enumerate all nodes.
        Enumeration nodeEnum = breadthFirstEnumeration();


        // Collect all nodes with the specified sub-menu ID.
        Vector nodeVector = new Vector();
        while ( nodeEnum.hasMoreElements() )
        {
            Node currentNode = (Node)nodeEnum.nextElement();
            if ( currentNode.getSubMenuID() == subMenuID )
                nodeVector.addElement( currentNode );
        }


        // Convert to Node[].
        Node[] nodeArray = new Node[nodeVector.size()];
        nodeVector.copyInto( nodeArray );


        return nodeArray;
    } // getDescendantsWithSubMenuID(long subMenuID)


    //===============================================================
    Menu getSubMenu() 
    //===============================================================
    {
        return m_subMenu;
    }


    //===============================================================
    Function getFunction() 
    //===============================================================
    {
        return m_function;
    }


    //===============================================================
    static Node getNode( MenuEntry menuEntry,
                         String    language,
                         int       languageIndex,
                         int       languageCount,
                         Connection conn,
                         WebAppsContext ctx )
    //===============================================================
    {
        Node node = new Node();

        node.m_menuID        = menuEntry.getMenuID();
        node.m_subMenuID     = menuEntry.getSubMenuID();
        node.m_functionID    = menuEntry.getFunctionID();
        node.m_entrySequence = menuEntry.getEntrySequence();
        node.m_grantFlag     = menuEntry.getGrantFlag();
        // Prompt and description are fetched for the requested language. The IDs, sequence and
        // grant flag are copied from the entry as they are.
        node.m_prompt        = menuEntry.getPrompt(language, languageIndex, conn );
        node.m_description   = menuEntry.getDescription( language, languageIndex, conn );


        if ( node.isMenu() )
        {
            // The sub-menu and function objects are loaded with languageCount and ctx. A node that
            // is neither keeps both references null.
            node.m_subMenu = Menu.getMenu( node.m_subMenuID, languageCount, conn, ctx );
        }


        if ( node.isFunction() )
        {
            node.m_function = Function.getFunction( node.m_functionID, languageCount, conn, ctx );
        }


        return node;
    } // getNode()


} // Node
