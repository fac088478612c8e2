package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewRowImpl;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Date;

/**
 * Each accessor below reads or writes one attribute by its string name, so a name must match the
 * row definition exactly. The cast in each getter fixes the attribute's Java type, so changing a
 * type means changing the getter, the setter and the cast together.
 */
public class FndLobsVORowImpl extends OAViewRowImpl {
  /**
   * Positions 0 through 10, one per attribute in the order listed. The accessors look values up by
   * name, not by these numbers. Renaming an attribute means editing its string literal, and
   * reordering attributes means editing these constants.
   */
  protected static final int FILEID = 0;
  protected static final int FILENAME = 1;
  protected static final int FILECONTENTTYPE = 2;
  protected static final int UPLOADDATE = 3;
  protected static final int EXPIRATIONDATE = 4;
  protected static final int PROGRAMNAME = 5;
  protected static final int PROGRAMTAG = 6;
  protected static final int FILEDATA = 7;
  protected static final int LANGUAGE = 8;
  protected static final int ORACLECHARSET = 9;
  protected static final int FILEFORMAT = 10;
  /**
   * Header string kept as a constant only. Unlike the message classes, this class never passes it
   * to VersionInfo.recordClassVersion.
   */
  public static final String RCS_ID="$Header: FndLobsVORowImpl.java 115.4 2001/11/02 00:14:53 devuser noship $";
  /**
    * This is the default constructor (do not remove)
  **/
  public FndLobsVORowImpl () {

  }

  /**
    * Gets Lobs association entity object.
    * @return the Lobs
  **/
  public FndLobsEOImpl getFL () {
    // Index 0 is the first entity usage of this row. The cast throws ClassCastException if that
    // usage is backed by anything other than FndLobsEOImpl.
    return (FndLobsEOImpl)getEntity (0);
  }

  /**
    * Gets the attribute value for FileId using the alias name FileId.
    * @return the FileId
  **/
  public oracle.jbo.domain.Number getFileId () {
    // Number is written out as oracle.jbo.domain.Number because the bare name would resolve to
    // java.lang.Number. Casting null never throws, so an unset FileId comes back as null.
    return (oracle.jbo.domain.Number)getAttributeInternal ("FileId");
  }

  /**
    * Sets <code>value</code> as attribute value for FileId using the alias name FileId.
    * @param value value to set the FileId
  **/
  public void setFileId (oracle.jbo.domain.Number value) {
    setAttributeInternal ("FileId", value);
  }

  /**
    * Gets the attribute value for FileName using the alias name FileName.
    * @return the FileName
  **/
  public String getFileName () {
    return (String)getAttributeInternal ("FileName");
  }

  /**
    * Sets <code>value</code> as attribute value for FileName using the alias name FileName.
    * @param value value to set the FileName
  **/
  public void setFileName (String value) {
    setAttributeInternal ("FileName", value);
  }

  /**
    * Gets the attribute value for FileContentType using the alias name FileContentType.
    * @return the FileContentType
  **/
  public String getFileContentType () {
    return (String)getAttributeInternal ("FileContentType");
  }

  /**
    * Sets <code>value</code> as attribute value for FileContentType using the alias name FileContentType.
    * @param value value to set the FileContentType
  **/
  public void setFileContentType (String value) {
    setAttributeInternal ("FileContentType", value);
  }

  /**
    * Gets the attribute value for UploadDate using the alias name UploadDate.
    * @return the UploadDate
  **/
  public Date getUploadDate () {
    // Date here is the imported oracle.jbo.domain.Date, not java.util.Date. A java.util.Date
    // cannot be passed to the setter without conversion.
    return (Date)getAttributeInternal ("UploadDate");
  }

  /**
    * Sets <code>value</code> as attribute value for UploadDate using the alias name UploadDate.
    * @param value value to set the UploadDate
  **/
  public void setUploadDate (Date value) {
    setAttributeInternal("UploadDate", value);
  }

  /**
    * Gets the attribute value for ExpirationDate using the alias name ExpirationDate.
    * @return the ExpirationDate
  **/
  public Date getExpirationDate () {
    return (Date)getAttributeInternal("ExpirationDate");
  }

  /**
    * Sets <code>value</code> as attribute value for ExpirationDate using the alias name ExpirationDate.
    * @param value value to set the ExpirationDate
  **/
  public void setExpirationDate (Date value) {
    setAttributeInternal ("ExpirationDate", value);
  }

  /**
    * Gets the attribute value for ProgramName using the alias name ProgramName.
    * @return the ProgramName
  **/
  public String getProgramName () {
    return (String)getAttributeInternal ("ProgramName");
  }

  /**
    * Sets <code>value</code> as attribute value for ProgramName using the alias name ProgramName.
    * @param value value to set the ProgramName
  **/
  public void setProgramName (String value) {
    setAttributeInternal("ProgramName", value);
  }

  /**
    * Gets the attribute value for ProgramTag using the alias name ProgramTag.
    * @return the ProgramTag
  **/
  public String getProgramTag () {
    return (String)getAttributeInternal("ProgramTag");
  }

  /**
    * Sets <code>value</code> as attribute value for ProgramTag using the alias name ProgramTag.
    * @param value value to set the ProgramTag
  **/
  public void setProgramTag (String value) {
    setAttributeInternal ("ProgramTag", value);
  }

  /**
    * Gets the attribute value for FileData using the alias name FileData.
    * @return the FileData
  **/
  public BlobDomain getFileData () {
    // FileData is typed as BlobDomain, and the cast fails if the attribute holds any other type.
    return (BlobDomain)getAttributeInternal ("FileData");
  }

  /**
    * Sets <code>value</code> as attribute value for FileData using the alias name FileData.
    * @param value value to set the FileData
  **/
  public void setFileData (BlobDomain value) {
    setAttributeInternal ("FileData", value);
  }

  /**
    * Gets the attribute value for Language using the alias name Language.
    * @return the Language
  **/
  public String getLanguage () {
    return (String)getAttributeInternal ("Language");
  }

  /**
    * Sets <code>value</code> as attribute value for Language using the alias name Language.
    * @param value value to set the Language
  **/
  public void setLanguage (String value) {
    setAttributeInternal ("Language", value);
  }

  /**
    * Gets the attribute value for OracleCharset using the alias name OracleCharset.
    * @return the OracleCharset
  **/
  public String getOracleCharset () {
    return (String)getAttributeInternal ("OracleCharset");
  }

  /**
    * Sets <code>value</code> as attribute value for OracleCharset using the alias name OracleCharset.
    * @param value value to set the OracleCharset
  **/
  public void setOracleCharset (String value) {
    setAttributeInternal ("OracleCharset", value);
  }

  /**
    * Gets the attribute value for FileFormat using the alias name FileFormat.
    * @return the FileFormat
  **/
  public String getFileFormat () {
    return (String)getAttributeInternal ("FileFormat");
  }

  /**
    * Sets <code>value</code> as attribute value for FileFormat using the alias name FileFormat.
    * @param value value to set the FileFormat
  **/
  public void setFileFormat(String value) {
    setAttributeInternal("FileFormat", value);
  }

  /**
    * sampleFndLobsVORowImplExportable method
  **/
  public void sampleFndLobsVORowImplExportable() {

  }

  /**
    * sampleFndLobsVORowImplExportable2 method
  **/
  public void sampleFndLobsVORowImplExportable2(String testParam1) {
    // add your code here
  }
}
