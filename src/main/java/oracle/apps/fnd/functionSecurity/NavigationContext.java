package oracle.apps.fnd.functionSecurity;

import java.util.Enumeration;
import java.util.StringTokenizer;

import oracle.apps.fnd.common.VersionInfo;

/**
 * This is a transient object used to enable navigating a Menu object.
 * The object stores the following information:
 * <ol>
 * <li> m_selectedFunction: the function node the user has selected (or will
 *                          select). This points to a node within the tree
 *                          structure under m_mainMenu.
 * <li> m_mainMenu: the menu node used as the root of the main content menu.
 * </ol>
 */
public class NavigationContext
{
    /** VCS identifier. */
    public static final String  RCS_ID          =
      "$Header: NavigationContext.java 115.7 2002/06/11 18:03:47 devuser ship $";
    public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion( RCS_ID, "oracle.apps.fnd.functionSecurity" );


    private Node            m_selectedFunction;
    private Node            m_mainMenu;
    /**
     * String forms count nodes from m_root in breadth-first order, with m_root itself at 0.
     */
    private Node            m_root;
    private FunctionSecurity m_fs;


    /**
     * Creates a new object.
     */
    //=======================================================================
    NavigationContext( Node root, FunctionSecurity fs )
    //=======================================================================
    {
        // m_selectedFunction and m_mainMenu start null, so toString and getSelectedMenuPath return
        // null until a function is selected.
        m_root = root;
        m_fs   = fs;
    } // NavigationContext(Node,FunctionSecurity)


    /**
     * Returns a string representation of this object.
     */
    //===============================================================
    public String toString()
    //===============================================================
    {
        Node selectedFunction = m_selectedFunction;
        if ( selectedFunction == null )
            return null;


        Node mainMenu = m_mainMenu;
        if ( mainMenu == null )
            return null;


        // Indexes are breadth-first positions under m_root, so the string only means something to
        // parseNavigationContext on a tree of the same shape. Example: a selected function at
        // position 7 and a main menu at position 2 give "7_2".
        int selectedFunctionIndex = getNodeIndex( selectedFunction );
        if ( selectedFunctionIndex == -1 )
            return null;


        int mainMenuIndex = getNodeIndex( mainMenu );
        if ( mainMenuIndex == -1 )
            return null;


        return new StringBuffer( String.valueOf( selectedFunctionIndex ) ).
                                append( "_" ).append( mainMenuIndex ).toString();


    } // toString()


    /**
     * Returns the value of m_selectedFunction.
     */
    //===============================================================    
    public Node getSelectedFunction() 
    //===============================================================    
    {
        return m_selectedFunction;
    }


    /**
     * Sets the value of m_selectedFunction. There must be a path from
     * m_root to selectedFunction, otherwise, m_selectedFunction will not be
     * set and an exception will be thrown.
     *
     * @param selectedFunction  A node under m_root.
     */
    //===============================================================    
    public void setSelectedFunction( Node selectedFunction ) 
    //===============================================================
    {
        // isNodeAncestor also holds when selectedFunction is m_root itself, so the root may be
        // selected.
        if ( ! selectedFunction.isNodeAncestor( m_root ) )
        {
            throw new IllegalArgumentException( new StringBuffer( "Selected function " ).
                                append( selectedFunction.getFunctionID() ).
                                append( " not under root " ).
                                append( m_root.getSubMenuID() ).
                                append( "." ).toString() );
        }


        // The main menu is derived only on the first selection. Later selections keep it even when
        // it is no longer an ancestor of the new function.
        m_selectedFunction = selectedFunction;


        // Set the main menu if it has not been set yet: the nearest
        // "HOMEPAGE" ancestor of the selected function.
        if ( selectedFunction != null  &&         
             m_mainMenu == null         )         
        {
            Node currentNode;
            // The walk starts at the selected node itself, so a node whose own sub-menu has type
            // HOMEPAGE becomes its own main menu. The type match ignores case, and a null type
            // never matches.
            for ( currentNode = selectedFunction;
                  currentNode != null; 
                  currentNode = (Node)currentNode.getParent()   ) 
            {
                Menu menu = currentNode.getSubMenu();
                if (    menu != null    &&
                        "HOMEPAGE".equalsIgnoreCase( menu.getType() )  )
                    break;
            }


            if ( currentNode == null )
            {
                // No "home page" ancestor; fall back to the root.
                m_mainMenu = m_root;
            }
            else
                m_mainMenu = currentNode;


        }


    } // setSelectedFunction(Node)


    /**
     * Returns the value of m_mainMenu.
     */
    //===============================================================
    public Node getMainMenu() 
    //===============================================================
    {
        return m_mainMenu;
    }


    /**
     * Sets the value of m_mainMenu. There must be a path from m_root to 
     * mainMenu, otherwise, m_mainMenu will not be set and an exception will 
     * be thrown.
     *
     * @param mainMenu  A node under m_root. 
     */
    //===============================================================
    public void setMainMenu(Node mainMenu) 
    //===============================================================
    {
        // Only the relation to m_root is checked. The main menu need not be an ancestor of the
        // selected function.
        if ( ! mainMenu.isNodeAncestor( m_root ) )
        {
            throw new IllegalArgumentException( new StringBuffer( "Main menu " ).
                                append( mainMenu.getSubMenuID() ).
                                append( " not under root " ).
                                append( m_root.getSubMenuID() ).
                                append( "." ).toString() );


        }


        m_mainMenu = mainMenu;
    } // setMainMenu(Node)


    //===============================================================
    public Node[] getSelectedMenuPath()
    //. Returns the nodes from m_mainMenu to m_selectedFunction including
    //. m_mainMenu.
    //. @return The <em>array</em> of nodes from m_mainMenu to m_selectedFunction
    //.         including m_mainMenu.
    //===============================================================
    {
        Node selectedFunction = m_selectedFunction;
        if ( selectedFunction == null )
            return null;


        int pathLength = 0;


        Node mainMenu = m_mainMenu;


        // Count the number of nodes in the path.
        Node currentNode = selectedFunction;
        // If m_mainMenu is null or not an ancestor of the selected function, the count runs up to
        // the top of the tree and the path starts there instead.
        while ( currentNode != null )
        {
            ++pathLength;


            if ( currentNode == mainMenu )
                break;


            currentNode = (Node)currentNode.getParent();


        } // while


        // Populate the array.
        Node[] nodeArray = new Node[pathLength];
        currentNode      = selectedFunction;
        for ( int i = 0; i < nodeArray.length; ++i )
        {
            // The array is filled from the end so it reads top-down. Example: main menu M,
            // sub-menu S and selected F give pathLength 3 and [M, S, F].
            nodeArray[nodeArray.length-(i+1)] = currentNode;


            currentNode = (Node)currentNode.getParent();
        } // for i

        return nodeArray;
    } // getSelectedMenuPath()


    /**
     * Guesses the navigation context given a function. The function must be
     * under m_root.
     *
     * @param function  The function.
     * @return The guessed navigation context.
     */
    //==============================================================
    public NavigationContext guessNavigationContext( Function function )
    //==============================================================
    {
        long functionID = function.getFunctionID();


        //------------------------------------------
        // Get the starting node to search the tree.
        //------------------------------------------
        Node selectedFunction = m_selectedFunction;
        if ( selectedFunction == null )
        {
            // If selected function is not set, start with the first function
            // node.
            selectedFunction = (Node)m_root.getFirstLeaf();
        }


        //------------------------------------------------
        // Get all functions with ID matching that passed.
        //------------------------------------------------
        Node[] nodeArray = m_root.getDescendantsWithFunctionID( functionID );
        // nodeArray is in breadth-first order, shallowest match first, and may include m_root
        // itself.
        if ( nodeArray.length == 0 )
            return null;


        //---------------------------------------------------------------------
        // Search from the starting node to the root node to find the first node
        // in nodeArray.
        //---------------------------------------------------------------------
        Node current = selectedFunction;
        // Walking up from the start node, the first level that has a match below it picks the
        // match nearest the current selection. Among matches under that level, the shallowest
        // wins. Since every match lies under m_root, the walk stops at m_root at the latest.
        while ( current != null )
        {
            for ( int i = 0; i < nodeArray.length; ++i )
            {
                // If a node in array contains current node, return a 
                // navigation context with selected function set to the node in 
                // array. (Don't set main menu here.)
                if ( nodeArray[i].isNodeAncestor( current ) )
                {
                    // A fresh context is used so its main menu is derived again from the new
                    // selection rather than taken from this one.
                    NavigationContext nc = new NavigationContext( m_root, m_fs );
                    nc.setSelectedFunction( nodeArray[i] );
                    return nc;
                }
            } // for i


            current = (Node)current.getParent();


        } // while current != null


        //------------------------------------------------------------
        // No node in nodeArray is an ancestor of selectedFunction.
        // Return the first navigation context in array.
        //------------------------------------------------------------
        if ( nodeArray.length == 0 )
            return null;


        NavigationContext nc = new NavigationContext( m_root, m_fs );
        nc.setSelectedFunction( nodeArray[0] );


        return nc;
    } // guessNavigationContext( Function function )


    /**
     * Parses a navigation context string into a navigation context object.
     *
     * @param id  The string representation of a NavigationContext object
     *     as produced by the toString() method.
     * @return The equivalent navigation context object.
     */
    //===============================================================
    public NavigationContext parseNavigationContext( String id )
    //===============================================================
    {
        // Malformed input throws instead of returning null. A missing token raises
        // NoSuchElementException and a non-numeric one NumberFormatException. Tokens after the
        // second are ignored.
        StringTokenizer st = new StringTokenizer( id, "_" );


        int selectedFunctionIndex = Integer.parseInt( st.nextToken() );
        int mainMenuIndex         = Integer.parseInt( st.nextToken() );

        // Find the selected function node and main menu node. Use a 
        // breadth-first search.


        int count = 0;


        Node selectedFunction = null;
        Node mainMenu = null;
        Enumeration nodeEnum = m_root.breadthFirstEnumeration();
        // The scan stops as soon as both indexes are matched. Both indexes may name the same node.
        while ( ( selectedFunction == null || mainMenu == null )  &&
                  nodeEnum.hasMoreElements()                         )
        {
            Node currentNode = (Node)nodeEnum.nextElement();


            if ( count == selectedFunctionIndex )
                selectedFunction = currentNode;


            if ( count == mainMenuIndex )
                mainMenu = currentNode;


            ++count;
        } // while


        // A negative index, or one past the last node, leaves its node null.
        if (    selectedFunction == null  ||
                mainMenu == null              )
        {
            // Could not find the node under m_root with the given index.
            return null;
        }


        NavigationContext nc = new NavigationContext( m_root, m_fs );
        // setSelectedFunction derives a main menu on the new context. setMainMenu then replaces it
        // with the parsed one.
        nc.setSelectedFunction( selectedFunction );
        nc.setMainMenu( mainMenu );


        return nc;
    } // parseNavigationContext( String id )


    //=======================================================================
    private int getNodeIndex( Node node )
    //. Returns the index of the node in the tree. Assigned indexes
    //. are 0, 1 ...
    //===============================================================
    {
        // Find the index of node. Use a breadth-first search.
        int count = 0;
        // Nodes are compared by identity, and the scan is linear in the size of the tree. A result
        // of -1 means the node is neither m_root nor under it.
        Enumeration nodeEnum = m_root.breadthFirstEnumeration();
        while ( nodeEnum.hasMoreElements() )
        {
            Node currentNode = (Node)nodeEnum.nextElement();


            if ( currentNode == node )
                return count;


            ++count;
        }


        // Could not find the index.
        return -1;
    } // getNodeIndex


} // NavigationContext
