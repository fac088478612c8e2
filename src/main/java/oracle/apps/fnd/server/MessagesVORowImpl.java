package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewRowImpl;
import oracle.jbo.domain.Date;

/**
 * Row accessors for message data with sixteen attributes. Each accessor goes through
 * getAttributeInternal or setAttributeInternal by name, so every string literal must match the row
 * definition letter for letter. The cast in each getter must change whenever an attribute's type
 * changes.
 */
public class MessagesVORowImpl extends OAViewRowImpl {
  /**
   * Positions 0 to 15 follow the attribute order. ApplicationId at 0 and ApplicationId1 at 15 are
   * separate slots holding separate values.
   */
  protected static final int APPLICATIONID = 0;
  protected static final int LANGUAGECODE = 1;
  protected static final int MESSAGENUMBER = 2;
  protected static final int MESSAGENAME = 3;
  protected static final int MESSAGETEXT = 4;
  protected static final int CREATIONDATE = 5;
  protected static final int CREATEDBY = 6;
  protected static final int LASTUPDATEDATE = 7;
  protected static final int LASTUPDATEDBY = 8;
  protected static final int LASTUPDATELOGIN = 9;
  protected static final int DESCRIPTION = 10;
  protected static final int TYPE = 11;
  protected static final int MAXLENGTH = 12;
  protected static final int APPLICATIONSHORTNAME = 13;
  protected static final int APPLICATIONNAME = 14;
  protected static final int APPLICATIONID1 = 15;
  public static final String RCS_ID="$Header: MessagesVORowImpl.java 115.7 2001/11/02 00:15:34 devuser ship $";
  /**
   * Runs when the class is loaded, so the header is recorded even if nothing ever reads this
   * field.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");
  /**
    * This is the default constructor (do not remove)
  **/
  public MessagesVORowImpl () {

  }

  /**
    * Gets the attribute value for ApplicationId using the alias name ApplicationId.
    * @return the ApplicationId
  **/
  public oracle.jbo.domain.Number getApplicationId () {
    // Number is written out as oracle.jbo.domain.Number because the bare name would resolve to
    // java.lang.Number. Casting null never throws, so an unset value comes back as null and
    // callers must allow for it.
    return (oracle.jbo.domain.Number)getAttributeInternal ("ApplicationId");
  }

  /**
    * Sets <code>value</code> as attribute value for ApplicationId using the alias name ApplicationId.
    * @param value value to set the ApplicationId
  **/
  public void setApplicationId (oracle.jbo.domain.Number value) {
    // Writes only ApplicationId. ApplicationId1 is a distinct attribute and keeps its own value.
    setAttributeInternal ("ApplicationId", value);
  }

  /**
    * Gets the attribute value for LanguageCode using the alias name LanguageCode.
    * @return the LanguageCode
  **/
  public String getLanguageCode () {
    return (String)getAttributeInternal ("LanguageCode");
  }

  /**
    * Sets <code>value</code> as attribute value for LanguageCode using the alias name LanguageCode.
    * @param value value to set the LanguageCode
  **/
  public void setLanguageCode (String value) {
    setAttributeInternal ("LanguageCode", value);
  }

  /**
    * Gets the attribute value for MessageNumber using the alias name MessageNumber.
    * @return the MessageNumber
  **/
  public oracle.jbo.domain.Number getMessageNumber () {
    return (oracle.jbo.domain.Number)getAttributeInternal ("MessageNumber");
  }

  /**
    * Sets <code>value</code> as attribute value for MessageNumber using the alias name MessageNumber.
    * @param value value to set the MessageNumber
  **/
  public void setMessageNumber (oracle.jbo.domain.Number value) {
    setAttributeInternal ("MessageNumber", value);
  }

  /**
    * Gets the attribute value for MessageName using the alias name MessageName.
    * @return the MessageName
  **/
  public String getMessageName () {
    return (String)getAttributeInternal ("MessageName");
  }

  /**
    * Sets <code>value</code> as attribute value for MessageName using the alias name MessageName.
    * @param value value to set the MessageName
  **/
  public void setMessageName (String value) {
    setAttributeInternal ("MessageName", value);
  }

  /**
    * Gets the attribute value for MessageText using the alias name MessageText.
    * @return the MessageText
  **/
  public String getMessageText () {
    return (String)getAttributeInternal ("MessageText");
  }

  /**
    * Sets <code>value</code> as attribute value for MessageText using the alias name MessageText.
    * @param value value to set the MessageText
  **/
  public void setMessageText (String value) {
    setAttributeInternal ("MessageText", value);
  }

  /**
    * Gets the attribute value for CreationDate using the alias name CreationDate.
    * @return the CreationDate
  **/
  public Date getCreationDate () {
    // Date is the imported oracle.jbo.domain.Date, not java.util.Date. The cast fails if the
    // attribute holds another date type.
    return (Date)getAttributeInternal ("CreationDate");
  }

  /**
    * Sets <code>value</code> as attribute value for CreationDate using the alias name CreationDate.
    * @param value value to set the CreationDate
  **/
  public void setCreationDate (Date value) {
    // Callers holding a java.util.Date must convert it to the domain Date before calling this
    // setter.
    setAttributeInternal ("CreationDate", value);
  }

  /**
    * Gets the attribute value for CreatedBy using the alias name CreatedBy.
    * @return the CreatedBy
  **/
  public oracle.jbo.domain.Number getCreatedBy () {
    // CreatedBy, LastUpdatedBy and LastUpdateLogin are numbers, not strings, so callers pass
    // domain Number values.
    return (oracle.jbo.domain.Number)getAttributeInternal ("CreatedBy");
  }

  /**
    * Sets <code>value</code> as attribute value for CreatedBy using the alias name CreatedBy.
    * @param value value to set the CreatedBy
  **/
  public void setCreatedBy (oracle.jbo.domain.Number value) {
    setAttributeInternal ("CreatedBy", value);
  }

  /**
    * Gets the attribute value for LastUpdateDate using the alias name LastUpdateDate.
    * @return the LastUpdateDate
  **/
  public Date getLastUpdateDate () {
    return (Date)getAttributeInternal ("LastUpdateDate");
  }

  /**
    * Sets <code>value</code> as attribute value for LastUpdateDate using the alias name LastUpdateDate.
    * @param value value to set the LastUpdateDate
  **/
  public void setLastUpdateDate (Date value) {
    setAttributeInternal ("LastUpdateDate", value);
  }

  /**
    * Gets the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
    * @return the LastUpdatedBy
  **/
  public oracle.jbo.domain.Number getLastUpdatedBy () {
    return (oracle.jbo.domain.Number)getAttributeInternal ("LastUpdatedBy");
  }

  /**
    * Sets <code>value</code> as attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
    * @param value value to set the LastUpdatedBy
  **/
  public void setLastUpdatedBy (oracle.jbo.domain.Number value) {
    setAttributeInternal ("LastUpdatedBy", value);
  }

  /**
    * Gets the attribute value for LastUpdateLogin using the alias name LastUpdateLogin.
    * @return the LastUpdateLogin
  **/
  public oracle.jbo.domain.Number getLastUpdateLogin () {
    return (oracle.jbo.domain.Number)getAttributeInternal ("LastUpdateLogin");
  }

  /**
    * Sets <code>value</code> as attribute value for LastUpdateLogin using the alias name LastUpdateLogin.
    * @param value value to set the LastUpdateLogin
  **/
  public void setLastUpdateLogin (oracle.jbo.domain.Number value) {
    setAttributeInternal ("LastUpdateLogin", value);
  }

  /**
    * Gets the attribute value for Description using the alias name Description.
    * @return the Description
  **/
  public String getDescription () {
    return (String)getAttributeInternal ("Description");
  }

  /**
    * Sets <code>value</code> as attribute value for Description using the alias name Description.
    * @param value value to set the Description
  **/
  public void setDescription (String value) {
    setAttributeInternal ("Description", value);
  }

  /**
    * Gets the attribute value for Type using the alias name Type.
    * @return the Type
  **/
  public String getType () {
    return (String)getAttributeInternal ("Type");
  }

  /**
    * Sets <code>value</code> as attribute value for Type using the alias name Type.
    * @param value value to set the Type
  **/
  public void setType (String value) {
    setAttributeInternal ("Type", value);
  }

  /**
    * Gets the attribute value for MaxLength using the alias name MaxLength.
    * @return the MaxLength
  **/
  public oracle.jbo.domain.Number getMaxLength () {
    // MaxLength is held as a domain Number. Nothing in this class compares MessageText against it.
    return (oracle.jbo.domain.Number)getAttributeInternal ("MaxLength");
  }

  /**
    * Sets <code>value</code> as attribute value for MaxLength using the alias name MaxLength.
    * @param value value to set the MaxLength
  **/
  public void setMaxLength (oracle.jbo.domain.Number value) {
    setAttributeInternal ("MaxLength", value);
  }

  /**
    * Gets the attribute value for ApplicationShortName using the alias name ApplicationShortName.
    * @return the ApplicationShortName
  **/
  public String getApplicationShortName () {
    return (String)getAttributeInternal ("ApplicationShortName");
  }

  /**
    * Sets <code>value</code> as attribute value for ApplicationShortName using the alias name ApplicationShortName.
    * @param value value to set the ApplicationShortName
  **/
  public void setApplicationShortName (String value) {
    setAttributeInternal ("ApplicationShortName", value);
  }

  /**
    * Gets the attribute value for ApplicationName using the alias name ApplicationName.
    * @return the ApplicationName
  **/
  public String getApplicationName () {
    return (String)getAttributeInternal ("ApplicationName");
  }

  /**
    * Sets <code>value</code> as attribute value for ApplicationName using the alias name ApplicationName.
    * @param value value to set the ApplicationName
  **/
  public void setApplicationName (String value) {
    setAttributeInternal ("ApplicationName", value);
  }

  /**
    * Gets the attribute value for ApplicationId using the alias name ApplicationId1.
    * @return the ApplicationId
  **/
  public oracle.jbo.domain.Number getApplicationId1 () {
    // Reads the attribute named ApplicationId1, not ApplicationId. The two can hold different
    // values.
    return (oracle.jbo.domain.Number)getAttributeInternal ("ApplicationId1");
  }

  /**
    * Sets <code>value</code> as attribute value for ApplicationId using the alias name ApplicationId1.
    * @param value value to set the ApplicationId
  **/
  public void setApplicationId1 (oracle.jbo.domain.Number value) {
    // Writes only ApplicationId1 and leaves ApplicationId unchanged.
    setAttributeInternal ("ApplicationId1", value);
  }

  /**
    * sampleMessagesVOImplExportable method
  **/
  public void sampleMessagesVOImplExportable() {

  }

  /**
    * sampleMessagesVOImplExportable2 method
  **/
  public void sampleMessagesVOImplExportable2(String testParam1, String testParam2) {
    // add your code here
  }

  /**
    * sampleMessagesVORowImplExportable method
  **/
  public void sampleMessagesVORowImplExportable() {

  }

  /**
    * sampleMessagesVORowImplExportable2 method
  **/
  public void sampleMessagesVORowImplExportable2(String testParam1) {
    // add your code here
  }
}
