/*
 * Represents one product installation row as a framework entity, and is keyed by application id
 * plus Oracle id. Its seventeen attributes are read and written by fixed slot index through
 * getAttributeInternal and setAttributeInternal. isInstalled finds a product's row through the
 * entity definition and then checks the row's status. getDefinitionObject looks that definition up
 * once by name and caches it in a static field shared by all instances.
 */
package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;

public class ProductInstallationEOImpl extends OAEntityImpl 
{
  /**
   * Slot indexes 0 to 16 are used by every accessor below, and each must match its attribute's
   * position in the ProductInstallationEO definition; otherwise a getter returns another
   * attribute's value.
   */
  protected static final int APPLICATIONID = 0;
  protected static final int ORACLEID = 1;
  protected static final int LASTUPDATEDATE = 2;
  protected static final int LASTUPDATEDBY = 3;
  protected static final int CREATIONDATE = 4;
  protected static final int CREATEDBY = 5;
  protected static final int LASTUPDATELOGIN = 6;
  protected static final int PRODUCTVERSION = 7;
  protected static final int STATUS = 8;
  protected static final int INDUSTRY = 9;
  protected static final int TABLESPACE = 10;
  protected static final int INDEXTABLESPACE = 11;
  protected static final int TEMPORARYTABLESPACE = 12;
  protected static final int SIZINGFACTOR = 13;
  protected static final int INSTALLGROUPNUM = 14;
  protected static final int DBSTATUS = 15;
  protected static final int PATCHLEVEL = 16;

  public static final String RCS_ID="$Header: ProductInstallationEOImpl.java 115.6 2001/11/02 00:16:14 devuser1 ship $";
  /**
   * Evaluated when the class is initialized, so the header is passed to VersionInfo once per class
   * load; the returned flag is simply stored.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /**
   * Reports whether the row found for productID has status "I". The comparison is case-sensitive.
   * A product's row is keyed by its application id as both application and Oracle id.
   */
  public boolean isInstalled(final Number productID) 
  {
    try 
    {
      // Both key parts are productID, so only a row whose application id equals its Oracle id can
      // match.
      ProductInstallationEOImpl pi = (ProductInstallationEOImpl)getDefinitionObject().findByPrimaryKey((OADBTransactionImpl)getOADBTransaction(),createPrimaryKey(productID, productID));

      // If the lookup yields null or the status is null, this line throws and the catch returns
      // false; any status other than exactly "I", such as "i", also gives false.
      if( pi.getStatus().equals("I")) 
        return true;
      else
        return false;
    } 
    catch(Exception e) 
    {
      // Any exception from the lookup or the status check is swallowed and reported as not
      // installed.
      return false;
    }
  }

  /**
   * Shared by all instances; stays null until getDefinitionObject finds the definition.
   */
  private static OAEntityDefImpl mDefinitionObject;

  /**
   * Synchronized on the class, so concurrent first callers do the lookup one at a time and later
   * ones see the cached object. A null result is not cached and the lookup is retried on the next
   * call. A definition of another type makes the cast throw.
   */
  public synchronized static EntityDefImpl getDefinitionObject() 
  {
    if(mDefinitionObject == null)
      mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.ProductInstallationEO");
    return mDefinitionObject;
  }
                
  /**
   * Hands the initial attribute values unchanged to OAEntityImpl.create; no defaults are set here.
   */
  public void create(AttributeList attributeList) 
  {
    super.create(attributeList);
  }
		
  public void remove() 
  {
    super.remove();
  }
  
  /**
   * Each getter casts the stored slot value to its declared type, so a value of another type in
   * that slot throws ClassCastException; each setter stores by the same index.
   */
  public Number getApplicationId()
  {
    return (Number)getAttributeInternal(APPLICATIONID);
  }

  public void setApplicationId(Number value)
  {
    setAttributeInternal(APPLICATIONID, value);
  }

  public Number getOracleId()
  {
    return (Number)getAttributeInternal(ORACLEID);
  }

  public void setOracleId(Number value)
  {
    setAttributeInternal(ORACLEID, value);
  }

  public Date getLastUpdateDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDATE);
  }

  public void setLastUpdateDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDATE, value);
  }

  public Number getLastUpdatedBy()
  {
    return (Number)getAttributeInternal(LASTUPDATEDBY);
  }

  public void setLastUpdatedBy(Number value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  public Date getCreationDate()
  {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  public void setCreationDate(Date value)
  {
    setAttributeInternal(CREATIONDATE, value);
  }

  public Number getCreatedBy()
  {
    return (Number)getAttributeInternal(CREATEDBY);
  }

  public void setCreatedBy(Number value)
  {
    setAttributeInternal(CREATEDBY, value);
  }

  public Number getLastUpdateLogin()
  {
    return (Number)getAttributeInternal(LASTUPDATELOGIN);
  }

  public void setLastUpdateLogin(Number value)
  {
    setAttributeInternal(LASTUPDATELOGIN, value);
  }

  public String getProductVersion()
  {
    return (String)getAttributeInternal(PRODUCTVERSION);
  }

  public void setProductVersion(String value)
  {
    setAttributeInternal(PRODUCTVERSION, value);
  }

  /**
   * isInstalled treats only the exact value "I" as installed.
   */
  public String getStatus()
  {
    return (String)getAttributeInternal(STATUS);
  }

  public void setStatus(String value)
  {
    setAttributeInternal(STATUS, value);
  }

  public String getIndustry()
  {
    return (String)getAttributeInternal(INDUSTRY);
  }

  public void setIndustry(String value)
  {
    setAttributeInternal(INDUSTRY, value);
  }

  public String getTablespace()
  {
    return (String)getAttributeInternal(TABLESPACE);
  }

  public void setTablespace(String value)
  {
    setAttributeInternal(TABLESPACE, value);
  }

  public String getIndexTablespace()
  {
    return (String)getAttributeInternal(INDEXTABLESPACE);
  }

  public void setIndexTablespace(String value)
  {
    setAttributeInternal(INDEXTABLESPACE, value);
  }

  public String getTemporaryTablespace()
  {
    return (String)getAttributeInternal(TEMPORARYTABLESPACE);
  }

  public void setTemporaryTablespace(String value)
  {
    setAttributeInternal(TEMPORARYTABLESPACE, value);
  }

  public Number getSizingFactor()
  {
    return (Number)getAttributeInternal(SIZINGFACTOR);
  }

  public void setSizingFactor(Number value)
  {
    setAttributeInternal(SIZINGFACTOR, value);
  }

  public Number getInstallGroupNum()
  {
    return (Number)getAttributeInternal(INSTALLGROUPNUM);
  }

  public void setInstallGroupNum(Number value)
  {
    setAttributeInternal(INSTALLGROUPNUM, value);
  }

  public String getDbStatus()
  {
    return (String)getAttributeInternal(DBSTATUS);
  }

  public void setDbStatus(String value)
  {
    setAttributeInternal(DBSTATUS, value);
  }

  public String getPatchLevel()
  {
    return (String)getAttributeInternal(PATCHLEVEL);
  }

  public void setPatchLevel(String value)
  {
    setAttributeInternal(PATCHLEVEL, value);
  }

  /**
   * Values go in the order applicationId, oracleId, which must match the key attribute order of
   * the definition for findByPrimaryKey to find a row.
   */
  public static Key createPrimaryKey(Number applicationId, Number oracleId)
  {
    return new Key(new Object [] {applicationId, oracleId });
  }
}
