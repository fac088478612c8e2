package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewRowImpl;

/**
 * View Row Impl for FndDocumentCategoriesVO. FndDocumentCategoriesVORowImpl gets/sets
 * attribute values for categories.
 */

public class FndDocumentCategoriesVORowImpl extends OAViewRowImpl
{
  /**
   * Row attributes 
   */
  
  protected static final int CATEGORYID = 0;
  /**
   * Attribute positions in the view definition. The accessors below use names, not these indexes,
   * so both must change together if the view changes.
   */
  protected static final int NAME = 1;
  protected static final int USERNAME = 2;
  protected static final int ATTRIBUTE15 = 3;
  
  public static final String RCS_ID="$Header: FndDocumentCategoriesVORowImpl.java 115.7 2001/11/02 00:04:42 nlo noship $";
  /**
   * Evaluated at class load, so the version is recorded once, the first time the class is used.
   */
  public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

  /**
   * Getter for Document Category name
   */
  public String getUserName() {
    // UserName and Name are separate attributes; setting one never changes the other here.
    return (String)getAttributeInternal("UserName");
  }

  /** 
   * Setter for Document Category name
   */
  public void setUserName(String value) {
    setAttributeInternal("UserName", value);
  }
  
  /**
   * Getter for category Id
   */
  public oracle.jbo.domain.Number getCategoryId() {
    return (oracle.jbo.domain.Number)getAttributeInternal("CategoryId");
  }

  /** 
   * Setter for category Id
   */
  public void setCategoryId(oracle.jbo.domain.Number value) {
    setAttributeInternal("CategoryId", value);
  }
  
  /**
   * Getter for category name
   */
  public String getName() {
    return (String)getAttributeInternal("Name");
  }

  /** 
   * Setter for category name
   */
  public void setName(String value) {
    setAttributeInternal("Name", value);
  }
  
  /**
   * Getter for Attribute15
   */
  public String getAttribute15() {
    // Typed String like the other text attributes; nothing here checks or converts its value.
    return (String)getAttributeInternal("Attribute15");
  }

  /** 
   * Setter for Attribute15
   */
  public void setAttribute15(String value) {
    setAttributeInternal("Attribute15", value);
  }
  
  /** add custom methods here.
   *  preferrably methods that need to be exposed to client
   */
  
  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client 
    * this is a convention that we use, there are no framework restrictions this way
   */
  public void sampleFndDocumentCategoriesVORowImplExportable(){
    // customer code goes here
  }

  /** Sample Exportable method. Use the methods labed Exportable to specify which methods should be exposed to Client
    * this is a convention that we use, there are no framework restrictions this way
    */
  public void sampleFndDocumentCategoriesVORowImplExportable2(String value){
    // customer code goes here
  }

}
