package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewRowImpl;

/**
 * View Row Impl for FndAttachedDocumentsVO. FndAttachedDocumentsVORowImpl gets/sets
 * attribute values for attached documents.
 * @see oracle.apps.fnd.server.FndAttachedDocumentsEOImpl
 */

public class FndAttachedDocumentsVORowImpl extends OAViewRowImpl
{
  /**
   * Row attributes 
   */
  
  protected static final int ATTACHEDDOCUMENTID = 0;
  /**
   * Positions of the row attributes in the view definition, 0 through 12. The accessors below look
   * attributes up by name, so these values matter only to code that uses index lookups. Keep them
   * in step with the view's attribute order.
   */
  protected static final int DOCUMENTID = 1;
  protected static final int SEQNUM = 2;
  protected static final int ENTITYNAME = 3;
  protected static final int PK1VALUE = 4;
  protected static final int PK2VALUE = 5;
  protected static final int PK3VALUE = 6;
  protected static final int PK4VALUE = 7;
  protected static final int PK5VALUE = 8;
  protected static final int AUTOMATICALLYADDEDFLAG = 9;
  protected static final int PROGRAMAPPLICATIONID = 10;
  protected static final int PROGRAMID = 11;
  protected static final int REQUESTID = 12;
  
  public static final String RCS_ID="$Header: FndAttachedDocumentsVORowImpl.java 115.4 2001/11/02 00:03:55 nlo noship $";

  /**
   * 
   * Getter for main entity object of this VO - FndAttachedDocumentsVO
   * @return FndAttachedDocumentsEOImpl
   */
  public FndAttachedDocumentsEOImpl getFAD() {
     // Index 0 is the first entity usage of the view. The cast assumes that usage is
     // FndAttachedDocumentsEO and throws ClassCastException if the view definition maps a
     // different entity first.
     return (FndAttachedDocumentsEOImpl)this.getEntity(0);
  }
  

  /**
   * Getter for AttachedDocumentId
   */
  public oracle.jbo.domain.Number getAttachedDocumentId() {
    // Lookup is by attribute name, so the string must match the view definition exactly; a typo
    // fails only at runtime, not at compile time. A null column comes back as null.
    return (oracle.jbo.domain.Number)getAttributeInternal("AttachedDocumentId");
  }

  /** 
   * Setter for AttachedDocumentId
   */
  public void setAttachedDocumentId(oracle.jbo.domain.Number value) {
    setAttributeInternal("AttachedDocumentId", value);
  }
  
  /**
   * Getter for DocumentId
   */
  public oracle.jbo.domain.Number getDocumentId() {
    return (oracle.jbo.domain.Number)getAttributeInternal("DocumentId");
  }

  /** 
   * Setter for DocumentId
   */
  public void setDocumentId(oracle.jbo.domain.Number value) {
    setAttributeInternal("DocumentId", value);
  }
  
  /**
   * Getter for SeqNum
   */
  public oracle.jbo.domain.Number getSeqNum() {
    return (oracle.jbo.domain.Number)getAttributeInternal("SeqNum");
  }

  /** 
   * Setter for SeqNum
   */
  public void setSeqNum(oracle.jbo.domain.Number value) {
    setAttributeInternal("SeqNum", value);
  }
  
  /**
   * Getter for EntityName
   */
  public String getEntityName() {
    // EntityName is text as well. It and the PkNValue strings are used as stored, with no trimming
    // or case change here.
    return (String)getAttributeInternal("EntityName");
  }

  /** 
   * Setter for EntityName
   */
  public void setEntityName(String value) {
    setAttributeInternal("EntityName", value);
  }
  
  /**
   * Getter for Pk1Value
   */
  public String getPk1Value() {
    // The five PkNValue attributes are all typed String, so numeric key values are read and
    // written as text; callers comparing them must convert.
    return (String)getAttributeInternal("Pk1Value");
  }

  /** 
   * Setter for Pk1Value
   */
  public void setPk1Value(String value) {
    setAttributeInternal("Pk1Value", value);
  }
  
  /**
   * Getter for Pk2Value
   */
  public String getPk2Value() {
    return (String)getAttributeInternal("Pk2Value");
  }

  /** 
   * Setter for Pk2Value
   */
  public void setPk2Value(String value) {
    setAttributeInternal("Pk2Value", value);
  }
  
  /**
   * Getter for Pk3Value
   */
  public String getPk3Value() {
    return (String)getAttributeInternal("Pk3Value");
  }

  /** 
   * Setter for Pk3Value
   */
  public void setPk3Value(String value) {
    setAttributeInternal("Pk3Value", value);
  }
  
  /**
   * Getter for Pk4Value
   */
  public String getPk4Value() {
    return (String)getAttributeInternal("Pk4Value");
  }

  /** 
   * Setter for Pk4Value
   */
  public void setPk4Value(String value) {
    setAttributeInternal("Pk4Value", value);
  }
  
  /**
   * Getter for Pk5Value
   */
  public String getPk5Value() {
    return (String)getAttributeInternal("Pk5Value");
  }

  /** 
   * Setter for Pk5Value
   */
  public void setPk5Value(String value) {
    setAttributeInternal("Pk5Value", value);
  }
  
  /**
   * Getter for AutomaticallyAddedFlag
   */
  public String getAutomaticallyAddedFlag() {
    // The flag is typed String here, so callers compare its codes as text rather than as booleans.
    return (String)getAttributeInternal("AutomaticallyAddedFlag");
  }

  /** 
   * Setter for AutomaticallyAddedFlag
   */
  public void setAutomaticallyAddedFlag(String value) {
    setAttributeInternal("AutomaticallyAddedFlag", value);
  }
  
  /**
   * Getter for ProgramApplicationId
   */
  public oracle.jbo.domain.Number getProgramApplicationId() {
    return (oracle.jbo.domain.Number)getAttributeInternal("ProgramApplicationId");
  }

  /** 
   * Setter for ProgramApplicationId
   */
  public void setProgramApplicationId(oracle.jbo.domain.Number value) {
    setAttributeInternal("ProgramApplicationId", value);
  }
  
  /**
   * Getter for ProgramId
   */
  public oracle.jbo.domain.Number getProgramId() {
    return (oracle.jbo.domain.Number)getAttributeInternal("ProgramId");
  }

  /** 
   * Setter for ProgramId
   */
  public void setProgramId(oracle.jbo.domain.Number value) {
    setAttributeInternal("ProgramId", value);
  }
  
  /**
   * Getter for RequestId
   */
  public oracle.jbo.domain.Number getRequestId() {
    return (oracle.jbo.domain.Number)getAttributeInternal("RequestId");
  }

  /** 
   * Setter for RequestId
   */
  public void setRequestId(oracle.jbo.domain.Number value) {
    setAttributeInternal("RequestId", value);
  }
  
  /** add custom methods here.
   *  preferrably methods that need to be exposed to client
   */
  
  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client 
    * this is a convention that we use, there are no framework restrictions this way
   */
  public void sampleFndAttachedDocumentsVORowImplExportable(){
    // customer code goes here
  }

  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client
    * this is a convention that we use, there are no framework restrictions this way
    */
  public void sampleFndAttachedDocumentsVORowImplExportable2(String value){
    // customer code goes here
  }
}
