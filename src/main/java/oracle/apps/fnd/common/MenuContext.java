/*
 * Keeps a user's place in a responsibility's function tree: the selected function plus the main
 * menu above it. It can turn that place into a string of two node positions joined by "_" and back
 * again. The positions come from a breadth-first listing of the tree. That listing is kept in two
 * static caches shared by every instance: one holds the node array for each responsibility and
 * application, the other holds each node's index. getNodeArray fills both caches together, and it
 * must run before toString can look up an index. The constructor requires a non-null
 * FunctionManager and copies its context, ids and tree root.
 */
package oracle.apps.fnd.common;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.apps.fnd.cache.AppsCache;

// ---------------------------------------------------------------------
// ---                                                               ---
// ---  MenuContext                                                  ---
// ---    An information object that encapsulates the menu           ---
// ---    selection of a user.                                       ---
// ---                                                               ---
// ---------------------------------------------------------------------
public class MenuContext {
  // ---  Class constants
  public static final String RCS_ID=
    "$Header: MenuContext.java 115.16 2001/12/11 23:59:25 jsmith noship $";
  /**
   * Evaluated when the class is initialized, so the header string is registered with VersionInfo
   * as a side effect of loading the class.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");  

  /**
   * Maps the respID_appID key to the breadth-first node array of that tree, with entries scoped by
   * the WebAppsContext passed to get and put.
   */
  private static AppsCache s_treeTable =
    new AppsCache();
  /**
   * Maps each FunctionObj node to its Integer position in the cached array; getNodeArray is the
   * only writer and toString the reader.
   */
  private static AppsCache s_indexTable =
    new AppsCache();

  // ---  Core attributes
  private FunctionManager m_fm;
  private WebAppsContext m_ctx;       // cache of fm.m_ctx
  private int m_respID;               // cache of fm.m_respID
  private int m_appID;                // cache of fm.m_appID

  // ---  Context attributes
  private String m_treeTableKey;      // (String)respID_appID
  private FunctionObj m_selectedFunction;
  /**
   * Either the nearest HOMEPAGE-typed ancestor of the first selected function, the tree root, or
   * whatever setMainMenu stored.
   */
  private FunctionObj m_mainMenu;
  /**
   * Root of the responsibility tree obtained in init; getNodeArray enumerates it and
   * guessMenuContext uses its first leaf.
   */
  private FunctionObj m_root;

  //----------------------------------------------------------------------
  //  Class constructor
  //----------------------------------------------------------------------
  public MenuContext(FunctionManager fm){
    // init throws IllegalArgumentException when fm is null, so no instance exists without a
    // FunctionManager.
    init(fm);
  }


  //----------------------------------------------------------------------
  //  toString - return the encoded menu context
  //----------------------------------------------------------------------
  public String toString(){
    FunctionObj selectedFunction=m_selectedFunction;
    if(selectedFunction == null){
      return null;
    }

    FunctionObj mainMenu=m_mainMenu;
    if(mainMenu == null){
      return null;
    }

    // Called even though the array is unused here, because building it on a cache miss is what
    // fills s_indexTable for the lookups below. For example, selection at index 7 and main menu at
    // 0 encode as "7_0".
    FunctionObj[] nodeArray=getNodeArray();
    if(nodeArray == null){
      return null;
    }

    Integer selectedFunctionIndex =
      (Integer)s_indexTable.get(selectedFunction, m_ctx);
    if(selectedFunctionIndex == null){
      return null;
    }

    Integer mainMenuIndex =
      (Integer)s_indexTable.get(mainMenu, m_ctx);
    if(mainMenuIndex == null){
      return null;
    }

    return (selectedFunctionIndex.intValue()+"_"+mainMenuIndex.intValue());
  }   // toString


  //----------------------------------------------------------------------
  // getSelectedFunction
  //----------------------------------------------------------------------
  public FunctionObj getSelectedFunction(){
    return m_selectedFunction;
  }   // getSelectedFunction


  //----------------------------------------------------------------------
  // setSelectedFunction
  //----------------------------------------------------------------------
  public void setSelectedFunction(FunctionObj selectedFunction){
    m_selectedFunction=selectedFunction;

    // The main menu is derived only while none is set, so later calls change just the selection
    // and keep the earlier main menu.
    if(selectedFunction == null
       || m_mainMenu != null){
     return;
    }

    // Looking for main menu on first setSelectedFunction call only.
    FunctionObj current=selectedFunction;
    // Starts at the selected function itself and compares types case-insensitively; if no node up
    // to the root matches, the root becomes the main menu.
    while(current != null
          && !"HOMEPAGE".equalsIgnoreCase(current.getType())){
      current=(FunctionObj)current.getParent();
    }
    if(current == null){
      m_mainMenu=(FunctionObj)selectedFunction.getRoot();
    }else{
      m_mainMenu=current;
    }
  }   // setSelectedFunction


  //----------------------------------------------------------------------
  // getMainMenu
  //----------------------------------------------------------------------
  public FunctionObj getMainMenu(){
    return m_mainMenu;
  }   // getMainMenu


  //----------------------------------------------------------------------
  // setMainMenu
  //----------------------------------------------------------------------
  public void setMainMenu(FunctionObj mainMenu){
    m_mainMenu=mainMenu;
  }   // setMainMenu


  //----------------------------------------------------------------------
  // getSelectedMenuPath
  //----------------------------------------------------------------------
  public FunctionObj[] getSelectedMenuPath(){
    FunctionObj selectedFunction=m_selectedFunction;
    if(selectedFunction == null){
      return null;
    }

    FunctionObj mainMenu=m_mainMenu;
    int pathLength=0;

    FunctionObj current=selectedFunction;
    pathLength=0;
    // Counts nodes from the selection up to and including the main menu, or up to the root if the
    // main menu is not on that chain. Example: C under B under main menu A gives length 3.
    while(current != null){
      pathLength++;
      if(current == mainMenu){
        break;
      }
      current=(FunctionObj)current.getParent();
    }   // while

    FunctionObj[] functionArray=new FunctionObj[pathLength];
    current=selectedFunction;
    for(int i=0; i < functionArray.length; i++){
      // Fills from the end, so the array runs main menu first and selection last, e.g. [A, B, C].
      functionArray[functionArray.length - (i + 1)]=current;
      current=(FunctionObj)current.getParent();
    }

    return functionArray;
  }   // getSelectedMenuPath


// ---------------------- UTILITIES ------------------------

  //----------------------------------------------------------------------
  // guessMenuContext
  //----------------------------------------------------------------------
  public MenuContext guessMenuContext(int functionID){
    // If no function is selected, set it to first leaf in tree.
    FunctionObj selectedFunction=m_selectedFunction;
    if(selectedFunction == null){
      // With nothing selected, the search starts from the tree's first leaf.
      selectedFunction=(FunctionObj)m_root.getFirstLeaf();
    }

    // Translate duplicate-function linked-list to an array.
    FunctionObj firstDupFunc=m_fm.getFunctionObj(functionID);
    // getFunctionObj gives the head of a list of entries for the same function ID, chained through
    // getNextDupFunc; one pass counts them, a second copies them. A null head gives an empty
    // array.
    FunctionObj current=firstDupFunc;
    int numDups=0;
    while(current != null){
      numDups++;
      current=current.getNextDupFunc();
    }
    FunctionObj[] dupFuncArray=new FunctionObj[numDups];
    current=firstDupFunc;
    for(int i=0; i < dupFuncArray.length; i++){
      dupFuncArray[i]=current;
      current=current.getNextDupFunc();
    }

    // Look for a dup-function that belongs to the
    // menu-path of the currently selected function.
    current=selectedFunction;
    // Climbs from the selection toward the root and, at each level, tests every duplicate with
    // isNodeAncestor. The duplicate sharing the nearest ancestor wins, and ties go to the earlier
    // list entry. The new context derives its own main menu from that duplicate.
    while(current != null){
      for(int i=0; i < dupFuncArray.length; i++){
        if(dupFuncArray[i].isNodeAncestor(current)){
          MenuContext mc=new MenuContext(m_fm);
          mc.setSelectedFunction(dupFuncArray[i]);
          return mc;
        }
      }
      current=(FunctionObj)current.getParent();
    }   // while

    // Nothing found: return best first-dup
    if(firstDupFunc == null){
      return null;
    }else{
      MenuContext mc=new MenuContext(m_fm);
      mc.setSelectedFunction(firstDupFunc);

      return mc;
    }
  }   // guessMenuContext


  //----------------------------------------------------------------------
  // parseMenuContext - turn a string into a MenuContext object
  //----------------------------------------------------------------------
  public static MenuContext parseMenuContext(String id, FunctionManager fm){
    // Expects the "selected_main" form produced by toString; fewer than two tokens or non-numeric
    // text makes nextToken or parseInt throw.
    StringTokenizer st=new StringTokenizer(id,"_");

    int selectedFunctionIndex=Integer.parseInt(st.nextToken());
    int mainMenuIndex=Integer.parseInt(st.nextToken());

    MenuContext mc=new MenuContext(fm);
    // Built from the same tree in the same breadth-first order as the encoding, so indexes decode
    // to the same nodes while the cached array is unchanged.
    FunctionObj[] nodeArray=mc.getNodeArray();
    if(nodeArray == null){
      return null;
    }

    if(selectedFunctionIndex >= nodeArray.length){
      return null;
    }
    if(mainMenuIndex >= nodeArray.length){
      return null;
    }

    FunctionObj selectedFunction=nodeArray[selectedFunctionIndex];
    if(selectedFunction == null){
      return null;
    }
    // On this fresh instance setSelectedFunction derives a main menu first; setMainMenu below then
    // replaces it with the decoded one, so this order is required.
    mc.setSelectedFunction(selectedFunction);

    FunctionObj mainMenu=nodeArray[mainMenuIndex];
    if(mainMenu == null){
      return null;
    }
    mc.setMainMenu(mainMenu);

    return mc;
  }   // parseMenuContext

// --------------------- INTERNAL UTILTIES --------------------

  //----------------------------------------------------------------------
  // init
  //----------------------------------------------------------------------
  private void init(FunctionManager fm){
    // Validate pointer to FunctionManager
    if(fm == null){
      throw new IllegalArgumentException("NULL FunctionManager");
    }
    m_fm=fm;

    // Cache function manager attributes to speed up referencing
    m_ctx=fm.getContext();
    m_respID=fm.getRespId();
    m_appID=fm.getAppId();

    m_root=fm.getRespTree(m_respID,m_appID);
    // For example, responsibility 50 and application 0 give the key "50_0".
    m_treeTableKey = m_respID +"_"+ m_appID;

  }   // init


  //----------------------------------------------------------------------
  // getNodeArray
  //----------------------------------------------------------------------
  private FunctionObj[] getNodeArray(){
    FunctionObj[] nodeArray =
      (FunctionObj[])s_treeTable.get(m_treeTableKey, m_ctx);
    // A cache hit returns the shared array without rebuilding it or touching s_indexTable.
    if(nodeArray != null){
      return nodeArray;
    }

    // Breadth-first order puts the root at index 0, followed by each level in turn.
    Enumeration nodeEnum=m_root.breadthFirstEnumeration();
    Vector nodeVector=new Vector();
    while(nodeEnum.hasMoreElements()){
      FunctionObj node=(FunctionObj)nodeEnum.nextElement();
      nodeVector.addElement(node);
    }
    if(!nodeVector.isEmpty()){
      nodeArray=new FunctionObj[nodeVector.size()];
      for(int i=0; i < nodeArray.length; i++){
        FunctionObj node=(FunctionObj)nodeVector.elementAt(i);
        nodeArray[i]=node;
        // Each node's index is recorded as it is placed, keeping both caches consistent for
        // toString.
        s_indexTable.put(node, new Integer(i), m_ctx);
      }
      s_treeTable.put(m_treeTableKey, nodeArray, m_ctx);

      return nodeArray;
    }

    // Reached only when the enumeration was empty, so the null from the cache miss is returned and
    // callers give up.
    return nodeArray;
  }   // getNodeArray


  //----------------------------------------------------------------------
  // debug - print a special-marked string to stdout
  //----------------------------------------------------------------------
  private static void debug(String s){
    // Writes straight to standard output with a fixed prefix.
    System.out.println("[DEBUG] "+s);
  }   // debug
}   // MenuContext
