package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.OAException;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

public class FndLobsEOImpl extends oracle.apps.fnd.framework.server.OAEntityImpl
{
  /**
   * These indexes go straight to getAttributeInternal, so they must follow the entity definition's
   * attribute order from FileId through FileFormat.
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
  public static final String RCS_ID = "$Header: FndLobsEOImpl.java 115.4 2001/11/02 00:14:06 devuser noship $";

  /**
   * This is the default constructor
   */
  public FndLobsEOImpl()
  {
  }

  /**
   * Retrieves the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndLobsEO");
    }
    return mDefinitionObject;  
  }
  private static OAEntityDefImpl mDefinitionObject;  


  /**
   * Creates the entity and assigns the next file id from fnd_lobs_s
   */
  public void create(AttributeList attributeList)
  {
    // The base create runs first, so the entity is initialized before FileId is overwritten with
    // the sequence value.
    super.create(attributeList);

    try
    {
      OADBTransactionImpl t = (OADBTransactionImpl)getOADBTransaction();
      
      // Each call draws a new sequence number. A number drawn for an entity that is later
      // discarded is not handed out again, so file ids can have gaps.
      String sqlStmt = "select fnd_lobs_s.nextval from dual";
      ViewObject ds = t.createViewObjectFromQueryStmt(sqlStmt);
      Row flRow;
      oracle.jbo.domain.Number fileId = null;
  
      // Every row is read, so if several came back the last one would win; selecting from dual
      // yields exactly one row.
      while (ds.hasNext())
      {
         flRow = ds.next();
         fileId = (oracle.jbo.domain.Number)flRow.getAttribute(0);
      }
      
      // fileId stays null only when the query returned no row at all.
      if (fileId != null)
      {
        setFileId(fileId);    
      }
      else
      {
        // The catch below handles this too, so callers see AK_FND_LOBS_NOT_CREATED with this
        // exception as the cause.
        throw new OAException("AK","AK_CANNOT_GET_FILEID");
      }
  
     // Drops the temporary view object built for the sequence query once the id has been read.
     ds.remove();
    }
     
    catch (Exception e)
    {
      // Every failure in the block, including a missing id or a failed cast, surfaces under one
      // message with the original exception attached.
      throw new OAException("AK","AK_FND_LOBS_NOT_CREATED",e);
    }
  }

  /**
   * Handles the remove operation
   */
  public void remove()
  {
    super.remove();
  }


  /**
   * Locks the row, ignoring a row that changed in the database
   */
  public void lock()
  {
    // A RowInconsistentException is swallowed, so lock returns normally even when the database row
    // differs from the cached values. Any other lock failure still propagates to the caller.
    try
    {
      super.lock();
    }
    catch (oracle.jbo.RowInconsistentException e)
    {
    }
  }

  /**
   * Handles the do dml operation
   */
  public void doDML(int operation, TransactionEvent e)
  {
    super.doDML(operation, e);
  }
  /**
   * Gets the attribute value for FileId
   */
  public oracle.jbo.domain.Number getFileId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(FILEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FileId
   */
  public void setFileId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(FILEID, value);
  }

  /**
   * Gets the attribute value for FileName
   */
  public String getFileName()
  {
    return (String)getAttributeInternal(FILENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FileName
   */
  public void setFileName(String value)
  {
    setAttributeInternal(FILENAME, value);
  }

  /**
   * Gets the attribute value for FileContentType
   */
  public String getFileContentType()
  {
    return (String)getAttributeInternal(FILECONTENTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for FileContentType
   */
  public void setFileContentType(String value)
  {
    setAttributeInternal(FILECONTENTTYPE, value);
  }

  /**
   * Gets the attribute value for UploadDate
   */
  public oracle.jbo.domain.Date getUploadDate()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(UPLOADDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for UploadDate
   */
  public void setUploadDate(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(UPLOADDATE, value);
  }

  /**
   * Gets the attribute value for ExpirationDate
   */
  public oracle.jbo.domain.Date getExpirationDate()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(EXPIRATIONDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ExpirationDate
   */
  public void setExpirationDate(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(EXPIRATIONDATE, value);
  }

  /**
   * Gets the attribute value for ProgramName
   */
  public String getProgramName()
  {
    return (String)getAttributeInternal(PROGRAMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ProgramName
   */
  public void setProgramName(String value)
  {
    setAttributeInternal(PROGRAMNAME, value);
  }

  /**
   * Gets the attribute value for ProgramTag
   */
  public String getProgramTag()
  {
    return (String)getAttributeInternal(PROGRAMTAG);
  }

  /**
   * Sets <code>value</code> as the attribute value for ProgramTag
   */
  public void setProgramTag(String value)
  {
    setAttributeInternal(PROGRAMTAG, value);
  }

  /**
   * Gets the attribute value for FileData
   */
  public oracle.jbo.domain.BlobDomain getFileData()
  {
    return (oracle.jbo.domain.BlobDomain)getAttributeInternal(FILEDATA);
  }

  /**
   * Sets <code>value</code> as the attribute value for FileData
   */
  public void setFileData(oracle.jbo.domain.BlobDomain value)
  {
    setAttributeInternal(FILEDATA, value);
  }

  /**
   * Gets the attribute value for Language
   */
  public String getLanguage()
  {
    return (String)getAttributeInternal(LANGUAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for Language
   */
  public void setLanguage(String value)
  {
    setAttributeInternal(LANGUAGE, value);
  }

  /**
   * Gets the attribute value for OracleCharset
   */
  public String getOracleCharset()
  {
    return (String)getAttributeInternal(ORACLECHARSET);
  }

  /**
   * Sets <code>value</code> as the attribute value for OracleCharset
   */
  public void setOracleCharset(String value)
  {
    setAttributeInternal(ORACLECHARSET, value);
  }

  /**
   * Gets the attribute value for FileFormat
   */
  public String getFileFormat()
  {
    return (String)getAttributeInternal(FILEFORMAT);
  }

  /**
   * Sets <code>value</code> as the attribute value for FileFormat
   */
  public void setFileFormat(String value)
  {
    setAttributeInternal(FILEFORMAT, value);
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
  public static Key createPrimaryKey(oracle.jbo.domain.Number fileId)
  {
    // The key holds only FileId, so FileId alone identifies a lobs row.
    return new Key(new Object [] {fileId});
  }

}
