package oracle.apps.fnd.server;

/**
 * A row for FndDocumentsLongText
 */
public class FndDocumentsLongTextVORowImpl extends oracle.apps.fnd.framework.server.OAViewRowImpl 
{
  public static final String  RCS_ID =
      "$Header: FndDocumentsLongTextVORowImpl.java 115.4 2001/11/02 00:07:38 devuser noship $";


  /**
   * Positions of the view attributes. The accessors below look attributes up by name, so renaming
   * an attribute means changing the string literals, not these indexes.
   */
  protected static final int MEDIAID = 0;
  protected static final int LONGTEXT = 1;
  protected static final int APPSOURCEVERSION = 2;

  /**
   * This is the default constructor
   */
  public FndDocumentsLongTextVORowImpl()
  {
  }

  /**
   * Gets the associated entity FndDocumentsLongText
   */
  public FndDocumentsLongTextEOImpl getFDLT()
  {
    // Entity usage 0 is cast to FndDocumentsLongTextEOImpl, so the view's first entity usage must
    // be of that class or the cast fails.
    return (FndDocumentsLongTextEOImpl)getEntity(0);     
  }

  /**
   * Gets the attribute value for MediaId
   */
  public oracle.jbo.domain.Number getMediaId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("MediaId");
  }

  /**
   * Sets the attribute value for MediaId
   */
  public void setMediaId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("MediaId", value);
  }

  /**
   * Gets the attribute value for LongText
   */
  public String getLongText()
  {
    return (String)getAttributeInternal("LongText");
  }

  /**
   * Sets the attribute value for LongText
   */
  public void setLongText(String value)
  {
    setAttributeInternal("LongText", value);
  }

  /**
   * Gets the attribute value for AppSourceVersion
   */
  public String getAppSourceVersion()
  {
    return (String)getAttributeInternal("AppSourceVersion");
  }

  /**
   * Sets the attribute value for AppSourceVersion
   */
  public void setAppSourceVersion(String value)
  {
    setAttributeInternal("AppSourceVersion", value);
  }

 public void sampleFndDocumentsLongTextVORowImplExportable()
  {
  }  

 public void sampleFndDocumentsLongTextVORowImplExportable2(String testParam1)
 {
 }  
}
