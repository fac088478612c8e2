package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

public class FndDocumentsShortTextEOImpl 
  extends oracle.apps.fnd.framework.server.OAEntityImpl 
{

  /**
   * These indexes go straight to getAttributeInternal, so they must follow the entity definition's
   * attribute order: MediaId, ShortText, AppSourceVersion.
   */
  protected static final int MEDIAID = 0;
  protected static final int SHORTTEXT = 1;
  protected static final int APPSOURCEVERSION = 2;
  public static final String RCS_ID = "$Header: FndDocumentsShortTextEOImpl.java 115.4 2001/11/02 00:08:24 devuser noship $";

  /**
   * Runs once, when the class is initialized, to record this class's version header under the
   * oracle.apps.fnd.server package.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /**
   * This is the default constructor
   */
  public FndDocumentsShortTextEOImpl()
  {
  }

  /**
   * Retrieves the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is looked up on the first call and cached. The method is synchronized, so two
    // concurrent first callers cannot both look it up.
    if (mDefinitionObject == null)
    {
      // The cast requires the registered definition to be an OAEntityDefImpl.
      mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndDocumentsShortTextEO");
    }
    return mDefinitionObject;  
  }
  private static OAEntityDefImpl mDefinitionObject;  


  /**
   * Handles the create operation
   */
  public void create(AttributeList attributeList)
  {
    super.create(attributeList);
  }

  /**
   * Handles the remove operation
   */
  public void remove()
  {
    super.remove();
  }


  /**
   * Handles the lock operation
   */
  public void lock()
  {
    super.lock();
  }

  /**
   * Handles the do dml operation
   */
  public void doDML(int operation, TransactionEvent e)
  {
    super.doDML(operation, e);
  }
  /**
   * Gets the attribute value for MediaId
   */
  public oracle.jbo.domain.Number getMediaId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MEDIAID);
  }

  /**
   * Sets <code>value</code> as the attribute value for MediaId
   */
  public void setMediaId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MEDIAID, value);
  }

  /**
   * Gets the attribute value for ShortText
   */
  public String getShortText()
  {
    return (String)getAttributeInternal(SHORTTEXT);
  }

  /**
   * Sets <code>value</code> as the attribute value for ShortText
   */
  public void setShortText(String value)
  {
    setAttributeInternal(SHORTTEXT, value);
  }

  /**
   * Gets the attribute value for AppSourceVersion
   */
  public String getAppSourceVersion()
  {
    return (String)getAttributeInternal(APPSOURCEVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for AppSourceVersion
   */
  public void setAppSourceVersion(String value)
  {
    setAttributeInternal(APPSOURCEVERSION, value);
  }

  /**
   * creationDate can not update
   */
  public void setCreationDate(oracle.jbo.domain.Date creationDate)
  {
  }


  /**
   * createdBy can not update
   */
  public void setCreatedBy(oracle.jbo.domain.Number createdBy)
  {
  }


  /**
   * lastUpdateDate can not update
   */
  public void setLastUpdateDate(oracle.jbo.domain.Date lastUpdateDate)
  {
  }


  /**
   * lastUpdatedBy can not update
   */
  public void setLastUpdatedBy(oracle.jbo.domain.Number lastUpdatedBy)
  {
  }


  /**
   * lastUpdateLogin can not update
   */
  public void setLastUpdateLogin(oracle.jbo.domain.Number lastUpdateLogin)
  {
  }

  /**
   * Creates a Key object based on given key constraints
   */
  public static Key createPrimaryKey(oracle.jbo.domain.Number mediaId)
  {
    // The key holds only MediaId, so MediaId alone identifies a short-text row.
    return new Key(new Object [] {mediaId});
  }


}
