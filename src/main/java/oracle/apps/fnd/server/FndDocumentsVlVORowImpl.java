package oracle.apps.fnd.server;

import oracle.jbo.RowIterator;

/**
 * A row for FndDocumentsVl
 */
public class FndDocumentsVlVORowImpl extends oracle.apps.fnd.framework.server.OAViewRowImpl 
{
  public static final String  RCS_ID =
      "$Header: FndDocumentsVlVORowImpl.java 115.5 2001/11/02 00:12:36 devuser noship $";

  /**
   * Positions 0 to 18 are attribute values read from the row. Positions 19 to 21 are master-detail
   * link accessors, and they return a RowIterator of detail rows instead of a single value. Adding
   * a column means shifting the link indexes, or the two ranges overlap. The accessors below look
   * attributes up by name, so these indexes and the name strings have to be kept in step by hand.
   */
  protected static final int DOCUMENTID = 0;
  protected static final int DATATYPEID = 1;
  protected static final int DATATYPENAME = 2;
  protected static final int DESCRIPTION = 3;
  protected static final int FILENAME = 4;
  protected static final int MEDIAID = 5;
  protected static final int STORAGETYPE = 6;
  protected static final int CATEGORYAPPLICATIONID = 7;
  protected static final int CATEGORYID = 8;
  protected static final int SECURITYTYPE = 9;
  protected static final int SECURITYID = 10;
  protected static final int IMAGETYPE = 11;
  protected static final int USAGETYPE= 12;
  protected static final int USAGETYPEDESCR = 13;
  protected static final int STARTDATEACTIVE = 14;
  protected static final int ENDDATEACTIVE = 15;
  protected static final int REQUESTID = 16;
  protected static final int PROGRAMAPPLICATIONID = 17;
  protected static final int PROGRAMID = 18;
  protected static final int FNDLOBSVO = 19;
  protected static final int FNDDOCUMENTSLONGTEXTVO = 20;
  protected static final int FNDDOCUMENTSSHORTTEXTVO = 21;

  /**
   * This is the default constructor
   */
  public FndDocumentsVlVORowImpl()
  {
  }

  /**
   * Gets the associated entity FndDocumentsVl
   */
  public FndDocumentsVlEOImpl getFD()
  {
    // Entity usage 0 is cast to FndDocumentsVlEOImpl. If the view's first entity usage is some
    // other entity class, the cast throws.
    return (FndDocumentsVlEOImpl)getEntity(0);     
  }

  /**
   * Gets the attribute value for DocumentId
   */
  public oracle.jbo.domain.Number getDocumentId()
  {
    // Every accessor here goes through the attribute name, so each string must match the attribute
    // name in the view definition exactly, including case.
    return (oracle.jbo.domain.Number)getAttributeInternal("DocumentId");
  }

  /**
   * Sets the attribute value for DocumentId
   */
  public void setDocumentId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("DocumentId", value);
  }

  /**
   * Gets the attribute value for DatatypeId
   */
  public oracle.jbo.domain.Number getDatatypeId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("DatatypeId");
  }

  /**
   * Sets the attribute value for DatatypeId
   */
  public void setDatatypeId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("DatatypeId", value);
  }

  /**
   * Gets the attribute value for DatatypeName
   */
  public String getDatatypeName()
  {
    return (String)getAttributeInternal("DatatypeName");
  }

  /**
   * Sets the attribute value for DatatypeName
   */
  public void setDatatypeName(String value)
  {
    setAttributeInternal("DatatypeName", value);
  }

  /**
   * Gets the attribute value for Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal("Description");
  }

  /**
   * Sets the attribute value for Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal("Description", value);
  }

  /**
   * Gets the attribute value for FileName
   */
  public String getFileName()
  {
    return (String)getAttributeInternal("FileName");
  }

  /**
   * Sets the attribute value for FileName
   */
  public void setFileName(String value)
  {
    setAttributeInternal("FileName", value);
  }

  /**
   * Gets the attribute value for MediaId
   */
  public oracle.jbo.domain.Number getMediaId()
  {
    // MediaId sits on the document row. The long-text, short-text and lobs detail views each carry
    // their own key, MediaId or FileId, for the links declared at positions 19 to 21.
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
   * Gets the attribute value for StorageType
   */
  public oracle.jbo.domain.Number getStorageType()
  {
    // StorageType, SecurityType and the other numeric attributes use the oracle.jbo.domain.Number
    // domain type, not a Java primitive, so they can hold null.
    return (oracle.jbo.domain.Number)getAttributeInternal("StorageType");
  }

  /**
   * Sets the attribute value for StorageType
   */
  public void setStorageType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("StorageType", value);
  }

  /**
   * Gets the attribute value for CategoryApplicationId
   */
  public oracle.jbo.domain.Number getCategoryApplicationId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("CategoryApplicationId");
  }

  /**
   * Sets the attribute value for CategoryApplicationId
   */
  public void setCategoryApplicationId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("CategoryApplicationId", value);
  }

  /**
   * Gets the attribute value for CategoryId
   */
  public oracle.jbo.domain.Number getCategoryId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("CategoryId");
  }

  /**
   * Sets the attribute value for CategoryId
   */
  public void setCategoryId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("CategoryId", value);
  }

  /**
   * Gets the attribute value for SecurityType
   */
  public oracle.jbo.domain.Number getSecurityType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("SecurityType");
  }

  /**
   * Sets the attribute value for SecurityType
   */
  public void setSecurityType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("SecurityType", value);
  }

  /**
   * Gets the attribute value for SecurityId
   */
  public oracle.jbo.domain.Number getSecurityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("SecurityId");
  }

  /**
   * Sets the attribute value for SecurityId
   */
  public void setSecurityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("SecurityId", value);
  }

  /**
   * Gets the attribute value for ImageType
   */
  public String getImageType()
  {
    return (String)getAttributeInternal("ImageType");
  }

  /**
   * Sets the attribute value for ImageType
   */
  public void setImageType(String value)
  {
    setAttributeInternal("ImageType", value);
  }

  /**
   * Gets the attribute value for UsageType
   */
  public String getUsageType()
  {
    return (String)getAttributeInternal("UsageType");
  }

  /**
   * Sets the attribute value for UsageType
   */
  public void setUsageType(String value)
  {
    setAttributeInternal("UsageType", value);
  }

  /**
   * Gets the attribute value for UsageTypeDescr
   */
  public String getUsageTypeDescr()
  {
    return (String)getAttributeInternal("UsageTypeDescr");
  }

  /**
   * Sets the attribute value for UsageTypeDescr
   */
  public void setUsageTypeDescr(String value)
  {
    setAttributeInternal("UsageTypeDescr", value);
  }

  /**
   * Gets the attribute value for StartDateActive
   */
  public oracle.jbo.domain.Date getStartDateActive()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal("StartDateActive");
  }

  /**
   * Sets the attribute value for StartDateActive
   */
  public void setStartDateActive(oracle.jbo.domain.Date value)
  {
    setAttributeInternal("StartDateActive", value);
  }

  /**
   * Gets the attribute value for EndDateActive
   */
  public oracle.jbo.domain.Date getEndDateActive()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal("EndDateActive");
  }

  /**
   * Sets the attribute value for EndDateActive
   */
  public void setEndDateActive(oracle.jbo.domain.Date value)
  {
    setAttributeInternal("EndDateActive", value);
  }

  /**
   * Gets the attribute value for RequestId
   */
  public oracle.jbo.domain.Number getRequestId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("RequestId");
  }

  /**
   * Sets the attribute value for RequestId
   */
  public void setRequestId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("RequestId", value);
  }

  /**
   * Gets the attribute value for ProgramApplicationId
   */
  public oracle.jbo.domain.Number getProgramApplicationId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("ProgramApplicationId");
  }

  /**
   * Sets the attribute value for ProgramApplicationId
   */
  public void setProgramApplicationId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("ProgramApplicationId", value);
  }

  /**
   * Gets the attribute value for ProgramId
   */
  public oracle.jbo.domain.Number getProgramId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal("ProgramId");
  }

  /**
   * Sets the attribute value for ProgramId
   */
  public void setProgramId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal("ProgramId", value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link FndLobsVO
   */
  public RowIterator getFndLobsVO()
  {
    // Returns the detail rows reached through the FndLobsVO link for this document row. The link
    // has a getter but no setter, so the detail set is changed through its own rows.
    return (RowIterator)getAttributeInternal("FndLobsVO");
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link FndDocumentsLongTextVO
   */
  public RowIterator getFndDocumentsLongTextVO()
  {
    // Returns the detail rows reached through the FndDocumentsLongTextVO link for this document
    // row; the result can be empty when no long text is linked.
    return (RowIterator)getAttributeInternal("FndDocumentsLongTextVO");
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link FndDocumentsShortTextVO
   */
  public RowIterator getFndDocumentsShortTextVO()
  {
    // Returns the detail rows reached through the FndDocumentsShortTextVO link for this document
    // row; the result can be empty when no short text is linked.
    return (RowIterator)getAttributeInternal("FndDocumentsShortTextVO");
  }

 public void sampleFndDocumentsVlVORowImplExportable()
  {
  }  

 public void sampleFndDocumentsVlVORowImplExportable2(String testParam1)
 {
 }  
}
