package oracle.apps.fnd.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

import oracle.apps.fnd.common.VersionInfo;

/**
 * ForwardingStub is a delegating AppletStub that
 * delegates to an existing AppletStub or Applet.
 */
public class ForwardingStub implements AppletStub
{
  public static final String RCS_ID="$Header: ForwardingStub.java 115.7 1999/03/30 15:30:15 devuser3 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  /**
   * Each constructor sets only one of these. Every delegating method uses m_baseApplet when it is
   * non-null, otherwise m_baseAppletStub.
   */
  private Applet    m_baseApplet;
  private Hashtable m_params;
  private AppletStub m_baseAppletStub;

  /**
   * Create a ForwardingStub with the specified AppletStub as base
   *
   * @param base the base AppletStub to delegate to
   */
  public ForwardingStub(AppletStub base) {
    super();

    m_baseAppletStub = base;
    m_params = new Hashtable();
  }

  /**
   * Create a ForwardingStub with the specified Applet as base
   *
   * @param base the base Applet to delegate to
   */
  public ForwardingStub(Applet base) {
    super();
    m_baseApplet = base;
    m_params = new Hashtable();    
  }

  /**
   * Clear all the parameters from this stub. This causes all calls to
   * getParameter to delegate to the base.
   *
   * @see #getParameter
   * 
   */
  public synchronized void clearParameters()
  {
    m_params.clear();
  }

  /**
   * Set a parameter that will be returned on
   * a call to getParameter.
   *
   * @param name the parameter name
   * @param value the parameter value
   *
   */
  public synchronized void setParameter(String name,
				       String value)
  {
    // A null name is ignored.
    if (name == null)
      return;

    if (m_params.containsKey(name))
      m_params.remove(name);

    // A null value is stored as "" so the name still shadows the base. Use clearParameters to let
    // the base answer again.
    String theValue = (value == null)
      ? ""
      : value;

    m_params.put(name, theValue);    
  }

  /*******************************************
   * The AppletStub interface implementation *
   *******************************************/

  /**
   * No-op.
   *
   * @param width not used
   * @param height not used
   */
  public void appletResize(int width,int height) {
  }

  /**
   * Delegates to the base applet if one was given, else to the base stub. The same rule applies to
   * the methods below.
   */
  public AppletContext getAppletContext()     {
    if(m_baseApplet != null)
      return getBaseApplet().getAppletContext();
    else
      return getBaseAppletStub().getAppletContext();
  }

  public URL getCodeBase()                    {
    if(m_baseApplet != null)
      return getBaseApplet().getCodeBase();
    else
      return getBaseAppletStub().getCodeBase();
  }

  public URL getDocumentBase()                {
    if(m_baseApplet != null)
      return getBaseApplet().getDocumentBase();
    else
      return getBaseAppletStub().getDocumentBase();
  }

  /**
   * Local parameters win. The base is asked only when no local value exists.
   */
  public String getParameter(String name)     {
    String retval = null;
    retval = (String)m_params.get(name);
    if(retval == null) {
      if(m_baseApplet != null)
        retval = getBaseApplet().getParameter(name);
      else
        retval = getBaseAppletStub().getParameter(name);
    }
    return retval;
  }

  public boolean isActive()                   {
    if(m_baseApplet != null)
      return getBaseApplet().isActive();
    else
      return getBaseAppletStub().isActive();    
  }
  
  private AppletStub getBaseAppletStub() 
  {
    return m_baseAppletStub;
  }

  private Applet getBaseApplet() 
  {
    return m_baseApplet;
  }
}
