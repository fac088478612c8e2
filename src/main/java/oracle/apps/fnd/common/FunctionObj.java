package oracle.apps.fnd.common;

import javax.swing.tree.DefaultMutableTreeNode;

// A tree node representing a menu entry or a function.

public class FunctionObj extends DefaultMutableTreeNode
{
  public static final String RCS_ID="$Header: FunctionObj.java 115.22 2001/11/14 21:42:15 devuser ship $";
  /**
   * Reading this constant at class initialisation records the header string once per loaded class.
   */
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * -1 marks an id with no value; the combined label relies on this.
   */
  private int    mMenuId    =-1;
  private int    mSeq;
  private int    mSubMenuId =-1;
  private int    mFuncId    =-1;
  private String mDescription;
  private String mPrompt;
  private String mType;
  private String mWebHtmlCall;
  private String mWebHost;
  private String mWebAgent;
  private String mWebIcon;
  private String mFunctionName;
  private String mParameters;
  private int    mLevel;
  /**
   * -1 means no count has been set; see getNumOfOccurrence.
   */
  private int mNumOfOccurrence  =-1;
  private boolean mDisplay = true;

  //  Pointers to other FunctionObj's that are aliases for this node
  private FunctionObj m_nextDupSubMenu;
  private FunctionObj m_nextDupFunc;

  // node type can be one of the following identifers:
  //     M, BM  = menu node,
  //     U      = user node,
  //     F, BF  = function node.

  private String mNodeType = "U";
  private String m_grantFlag;
  private String m_maintenanceModeSupport;

  FunctionObj () { }

  FunctionObj (Object p_userObj)
  {
    super(p_userObj);
    // p_userObj must be a String or null, or the cast throws.
    mPrompt = (String)p_userObj;
  }

  /**
   * These constructors leave the node type at "U" and the menu and function ids at -1.
   */
  FunctionObj (int submenu) {
    super (new Integer (submenu));
    mSubMenuId  = submenu;
  }

  FunctionObj (int submenu, String prompt) {
    super  (new Integer (submenu));
    mSubMenuId  = submenu;
    mPrompt     = prompt;
  }

  public FunctionObj (int menu, int s, int submenu, int func,
    String desc, String theprompt) {

    // The tree label is the prompt followed by submenu + func + 1 in brackets; with one id at -1
    // this is the other id, e.g. submenu -1 and func 42 give "Pay(42)". A null prompt shows as
    // "null".
    super (new StringBuffer(String.valueOf(theprompt)).append("(").
      append(submenu + func + 1).append(")").toString());

    // The node type comes only from submenu: -1 marks a function, anything else a menu.
    if (submenu == -1)
      mNodeType = "F";
    else
      mNodeType = "M";

    mDescription = desc;
    mMenuId    = menu;
    mSeq       = s;
    mSubMenuId = submenu;
    mFuncId    = func;
    mPrompt    = theprompt;
  }

  public FunctionObj (int menu, int s, int submenu, int func, String desc,
    String theprompt, String webHtmlCall, String webIcon,
    String webHost, String webAgent, String type, String funcName,
    String param, String grantFlag) {

    super (new StringBuffer(String.valueOf(theprompt)).append("(").
      append(submenu + func + 1).append(")").toString());

    if (submenu == -1)
      mNodeType = "F";
    else
      mNodeType = "M";

    mDescription  = desc;
    mMenuId       = menu;
    mSeq          = s;
    mSubMenuId    = submenu;
    mFuncId       = func;
    mPrompt       = theprompt;
    mWebHtmlCall  = webHtmlCall;
    mWebIcon      = webIcon;
    mWebHost      = webHost;
    mWebAgent     = webAgent;
    mFunctionName = funcName;
    mParameters   = param;
    mType         = type;
    m_grantFlag = grantFlag;
  }

  public FunctionObj (int menu, int s, int submenu, int func, String desc,
    String theprompt, int entry_id, String nodetp) {

    super( new StringBuffer(String.valueOf(theprompt)).append("(").
      append(entry_id).append(")").toString());

    // The node type is taken as given, so the duplicate chain choice and the count rely on the
    // caller passing M, BM, F, BF or U.
    mNodeType  = nodetp;
    mDescription  = desc;
    mMenuId    = menu;
    mSeq       = s;
    mSubMenuId = submenu ;
    mFuncId    = func;
    mPrompt    = theprompt;
  }

  //  Appends p_nextDupNode to the end of this node's duplicate chain:
  //  the submenu chain if this is a menu node for the same submenu,
  //  otherwise the function chain.
  void setNextDupNode (FunctionObj p_nextDupNode)
  {
    // Menu nodes chain duplicates of the same submenu; every other case uses the function chain.
    // p_nextDupNode must not already be on the chosen chain, or later walks to its end never
    // finish.
    if (!(mNodeType.equals("M") || mNodeType.equals("BM")) ||
      p_nextDupNode.getSubmenuId() != mSubMenuId)
    {
      //  Point to next dup. function
      FunctionObj current = this;

      while (current.m_nextDupFunc != null)
        current = current.m_nextDupFunc;

      //  current is now pointing at the last dup. node
      current.m_nextDupFunc = p_nextDupNode;
    }
    else
    {
      //  Point to next dup. submenu
      FunctionObj current = this;

      while (current.m_nextDupSubMenu != null)
        current = current.m_nextDupSubMenu;

      //  current is now pointing at the last submenu node
      current.m_nextDupSubMenu = p_nextDupNode;
    }
  }

  FunctionObj getNextDupSubMenu()
  {
    return m_nextDupSubMenu;
  }

  FunctionObj getNextDupFunc()
  {
    return m_nextDupFunc;
  }

  public String getNodeType()
  {
    return mNodeType;
  }

  //  Inserts nextNode under this node and a clone of it under
  //  every duplicate of this submenu.

  void insert (FunctionObj nextNode, int idx)
  {
    // idx is not used; the node always goes last, and nothing is added when this node is BF.
    simpleInsert(nextNode);

    FunctionObj current = this;

    //  Point to next dup. submenu
    while (current.m_nextDupSubMenu != null)
    {
      //  Now make a copy of the new added node.
      FunctionObj clonedChild =
        (FunctionObj) nextNode.clone();

      //  Link the clone into the duplicate chain of the added node.
      nextNode.setNextDupNode (clonedChild);

      //  Insert the clone into each trunk menu
      current.m_nextDupSubMenu.simpleInsert (clonedChild);

      //  Move to the next trunk menu.
      current = current.m_nextDupSubMenu;

      //  The clone is now being 'added' at
      //  the sub node level.
      nextNode = clonedChild;
    }
  }

  // Appends <nextNode> as the last child of the current FunctionObj,
  // unless this node is a BF node.

  private void simpleInsert (FunctionObj nextNode)
  {
    if (!mNodeType.equals("BF")) {
      super.insert(nextNode, getChildCount());
    }
  }

  /**
   * Acts only on rtree, not on this node. Removed duplicates stay linked in their chain, and a
   * node that has no parent is left as it is.
   */
  void remove(FunctionObj rtree, String ruletype)
  {
    //  Remove the node from its parent.
    //  rtree is a handle to the node.

    rtree.removeFromParent();

    // Any rule type other than "F" follows the submenu chain.
    if(ruletype.equals("F"))
    {
      //  Also remove every duplicate of rtree from its parent.

      FunctionObj current = rtree;

      //  Point to next dup. function
      while (current.m_nextDupFunc != null)
      {
        //  Just make the next node in the list
        //  be disconnected from its parent.
        current.m_nextDupFunc.removeFromParent();

        current = current.m_nextDupFunc;
      }
    }
    else // any other rule type: remove submenu duplicates
    {
      FunctionObj current = rtree;

      //  Point to next dup. submenu
      while (current.m_nextDupSubMenu != null)
      {
        current.m_nextDupSubMenu.removeFromParent();

        current = current.m_nextDupSubMenu;
      }
    }
  }

  void setFuncDefInfo (String icon, String call, String host, String agent
    , String ptype, String name, String param, String maintenanceModeSupport)
  {
    mType          = ptype;
    mWebHost       = host;
    mWebAgent      = agent;
    mWebHtmlCall   = call;
    mWebIcon       = icon;
    mFunctionName  = name;
    mParameters    = param;
    m_maintenanceModeSupport = maintenanceModeSupport;
  }

  //  Debug dump of the node's fields.
  public String getFuncDefInfo ()
  {
    // The dump leaves out sequence, level, type and grant flag.
    String info = "Dump of FunctionObj:\n\t";
    info += "MenuId:  " + mMenuId + "\n\t";
    info += "SubMenuId:  " + mSubMenuId + "\n\t";
    info += "FuncId:  " + mFuncId + "\n\t";
    info += "Description:  " + mDescription + "\n\t";
    info += "Prompt:  " + mPrompt + "\n\t";
    info += "WebHost:  " + mWebHost + "\n\t";
    info += "WebAgent:  " + mWebAgent + "\n\t";
    info += "WebHtmlCall:  " + mWebHtmlCall + "\n\t";
    info += "WebIcon:  " + mWebIcon + "\n\t";
    info += "FunctionName:  " + mFunctionName + "\n\t";
    info += "Parameters:  " + mParameters + "\n\t";
    info += "MaintenanceModeSupport:  " + m_maintenanceModeSupport + "\n\t";

    return info;
  }

  void setCall(String call)
  {
    mWebHtmlCall=call;
  }

  void setIcon(String webIcon)
  {
    mWebIcon=webIcon;
  }

  public String getType()
  {
    return mType;
  }

  void setType(String pType)
  {
    mType = pType;
  }

  public String getHost()
  {
    return mWebHost;
  }

  public String getAgent()
  {
    return mWebAgent;
  }

  public String getCall()
  {
    return mWebHtmlCall;
  }

  public String getIcon()
  {
    return mWebIcon;
  }

  public int getFuncId ()
  {
    return mFuncId;
  }

  public void setFuncId(int funcid)
  {
    mFuncId = funcid;
  }

  public int getSubmenuId ()
  {
    return mSubMenuId;
  }

  public int getMenuId ()
  {
    return mMenuId;
  }

  void setMenuId (int pMenuId)
  {
    mMenuId = pMenuId;
  }

  public int getLevel ()
  {
    return mLevel;
  }

  void setLevel (int pLevel)
  {
    mLevel = pLevel;
  }


  public String getDescription ()
  {
    // With no description, the tree label is returned instead, e.g. "Pay(42)".
    if (mDescription != null)
      return mDescription;
    else
      if (getUserObject() != null)
        return getUserObject().toString();
    else
      return null;
  }

  void setDescription (String pDesc)
  {
    mDescription = pDesc;
  }

  void setSeq(int pSeq)
  {
    mSeq  = pSeq;
  }

  public String getPrompt ()
  {
    return mPrompt;
  }
  public void setPrompt (String prompt)
  {
    mPrompt = prompt;
  }
  void setDisplay(boolean d)
  {
    mDisplay = d;
  }
  public boolean getDisplay()
  {
    return mDisplay;
  }

  public String getFunctionName()
  {
    return mFunctionName;
  }

  void setNumOfOccurrence(int p)
  {
      mNumOfOccurrence = p;
  }

  /**
   * -1 means no count was set, so the count is walked from the chain and not stored. Only the
   * links after this node are counted: a node with two duplicates gives 2, and a U node always
   * gives 0.
   */
  int getNumOfOccurrence()
  {
    if(mNumOfOccurrence != -1)
      return mNumOfOccurrence;

    int countOfOccurrence = 0;

    if (getNodeType().equals("F") || getNodeType().equals("BF"))
    {
      //  Point to next dup. function
      FunctionObj thisNode = this;
      FunctionObj nextDupNode;

      while ( (nextDupNode=thisNode.getNextDupFunc()) != null)
      {
        countOfOccurrence++;
        thisNode = nextDupNode;
      }
    }
    else
      if (getNodeType().equals("M") || getNodeType().equals("BM"))
      {
        FunctionObj thisNode = this;
        FunctionObj nextDupNode;

        while ( (nextDupNode=thisNode.getNextDupSubMenu()) != null)
        {
          countOfOccurrence++;
          thisNode = nextDupNode;
        }
      }

    return countOfOccurrence;
  }

    public String getGrantFlag() {
      return m_grantFlag;
    }

    public void setGrantFlag(String grantFlag) {
      this.m_grantFlag = grantFlag;
    }


  public String getParameters()
  {
    return mParameters;
  }

    String getMaintenanceModeSupport() {
      return m_maintenanceModeSupport;
    }

    void setMaintenanceModeSupport(String maintenanceModeSupport) {
      m_maintenanceModeSupport = maintenanceModeSupport;
    }

}
