package oracle.apps.fnd.server;

/**
 * A row for FndDocumentsShortText
 */
public class FndDocumentsShortTextVORowImpl extends oracle.apps.fnd.framework.server.OAViewRowImpl 
{
  public static final String  RCS_ID =
      "$Header: FndDocumentsShortTextVORowImpl.java 115.4 2001/11/02 00:10:00 devuser noship $";
  public static final boolean RCS_ID_RECORDED =
      oracle.apps.fnd.common.VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /**
   * Only MediaId and ShortText have indexes here. The accessors below use attribute names instead
   * of these indexes.
   */
  protected static final int MEDIAID = 0;
  protected static final int SHORTTEXT = 1;

  /**
   * This is the default constructor
   */
  public FndDocumentsShortTextVORowImpl()
  {
  }

  /**
   * Gets the associated entity FndDocumentsShortText
   */
  public FndDocumentsShortTextEOImpl getFDST()
  {
    // Entity usage 0 is cast to FndDocumentsShortTextEOImpl, so the view's first entity usage must
    // be of that class.
    return (FndDocumentsShortTextEOImpl)getEntity(0);     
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
   * Gets the attribute value for ShortText
   */
  public String getShortText()
  {
    return (String)getAttributeInternal("ShortText");
  }

  /**
   * Sets the attribute value for ShortText
   */
  public void setShortText(String value)
  {
    setAttributeInternal("ShortText", value);
  }

 public void sampleFndDocumentsShortTextVORowImplExportable()
  {
  }  

 public void sampleFndDocumentsShortTextVORowImplExportable2(String testParam1)
 {
 }  
}
