package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewRowImpl;

/**
 * View Row Impl for FndDocumentEntitiesVlVO. FndDocumentEntitiesVlVORowImpl gets/sets
 * attribute values for entities.
 * @see oracle.apps.fnd.server.FndDocumentEntitiesVlEOImpl
 */

public class FndDocumentEntitiesVlVORowImpl extends OAViewRowImpl
{
  /**
   * Row attributes 
   */
  
  protected static final int DOCUMENTENTITYID = 0;
  /**
   * Positions in this view's attribute order, which differs from the entity's. DocumentEntityId is
   * 0 here but 1 in FndDocumentEntitiesVlEOImpl, which puts RowId first. Don't use one class's
   * constants on the other's rows.
   */
  protected static final int DATAOBJECTCODE = 1;
  protected static final int TABLENAME = 2;
  protected static final int APPLICATIONID = 3;
  protected static final int PK1COLUMN = 4;
  protected static final int PK2COLUMN = 5;
  protected static final int PK3COLUMN = 6;
  protected static final int PK4COLUMN = 7;
  protected static final int PK5COLUMN = 8;
  
  public static final String RCS_ID="$Header: FndDocumentEntitiesVlVORowImpl.java 115.4 2001/11/02 00:05:35 nlo noship $";

  /**
   * 
   * Getter for main entity object of this VO - FndDocumentEntitiesVlVO
   * @return FndDocumentEntitiesVlEOImpl
   */
  public FndDocumentEntitiesVlEOImpl getFDE() {
    // Index 0 is the first entity usage. The cast requires that usage to be
    // FndDocumentEntitiesVlEO, otherwise it throws ClassCastException.
    return (FndDocumentEntitiesVlEOImpl)this.getEntity(0);
  }

    
  /**
   * Getter for Document Entity Id
   */
  public oracle.jbo.domain.Number getDocumentEntityId() {
    // Lookup is by view attribute name rather than by the index constants. The string must match
    // the view definition, and a typo fails at runtime.
    return (oracle.jbo.domain.Number)getAttributeInternal("DocumentEntityId");
  }

  /** 
   * Setter for Document Entity Id
   */
  public void setDocumentEntityId(oracle.jbo.domain.Number value) {
    setAttributeInternal("DocumentEntityId", value);
  }
  
  /**
   * Getter for Data Object Code
   */
  public String getDataObjectCode() {
    return (String)getAttributeInternal("DataObjectCode");
  }

  /** 
   * Setter for Data Object Code
   */
  public void setDataObjectCode(String value) {
    setAttributeInternal("DataObjectCode", value);
  }
  
  /**
   * Getter for Table Name
   */
  public String getTableName() {
    return (String)getAttributeInternal("TableName");
  }

  /** 
   * Setter for Table Name
   */
  public void setTableName(String value) {
    setAttributeInternal("TableName", value);
  }
  
  /**
   * Getter for Application Id
   */
  public oracle.jbo.domain.Number getApplicationId() {
    // ApplicationId is an oracle.jbo.domain.Number, so callers holding a Java int or String must
    // convert first.
    return (oracle.jbo.domain.Number)getAttributeInternal("ApplicationId");
  }

  /** 
   * Setter for Application Id
   */
  public void setApplicationId(oracle.jbo.domain.Number value) {
    setAttributeInternal("ApplicationId", value);
  }
  
  /**
   * Getter for Pk1 Column Name
   */
  public String getPk1Column() {
    // The PkNColumn values are column names stored as text, read and set one per attribute.
    // Nothing here checks that the named columns exist.
    return (String)getAttributeInternal("Pk1Column");
  }

  /** 
   * Setter for Pk1 Column Name
   */
  public void setPk1Column(String value) {
    setAttributeInternal("Pk1Column", value);
  }
  
  /**
   * Getter for Pk2 Column Name
   */
  public String getPk2Column() {
    return (String)getAttributeInternal("Pk2Column");
  }

  /** 
   * Setter for pk2 Column Name
   */
  public void setPk2Column(String value) {
    setAttributeInternal("Pk2Column", value);
  }
  
  /**
   * Getter for PK3 Column Name
   */
  public String getPk3Column() {
    return (String)getAttributeInternal("Pk3Column");
  }

  /** 
   * Setter for PK3 Column Name
   */
  public void setPk3Column(String value) {
    setAttributeInternal("Pk3Column", value);
  }
  
  /**
   * Getter for PK4 Column Name
   */
  public String getPk4Column() {
    return (String)getAttributeInternal("Pk4Column");
  }

  /** 
   * Setter for PK4 Column Name
   */
  public void setPk4Column(String value) {
    setAttributeInternal("Pk4Column", value);
  }
  
  /**
   * Getter for PK5 Column Name
   */
  public String getPk5Column() {
    return (String)getAttributeInternal("Pk5Column");
  }

  /** 
   * Setter for pk5 Column Name
   */
  public void setPk5Column(String value) {
    setAttributeInternal("Pk5Column", value);
  }

  /** add custom methods here.
   *  preferrably methods that need to be exposed to client
   */
  
  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client 
    * this is a convention that we use, there are no framework restrictions this way
   */
  public void sampleFndDocumentEntitiesVlVORowImplExportable(){
    // customer code goes here
  }

  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client
    * this is a convention that we use, there are no framework restrictions this way
    */
  public void sampleFndDocumentEntitiesVlVORowImplExportable2(String value){
    // customer code goes here
  }
  
 }
