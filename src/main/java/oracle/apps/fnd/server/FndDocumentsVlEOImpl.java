package oracle.apps.fnd.server;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.apps.fnd.framework.OAException;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

public class FndDocumentsVlEOImpl extends OAEntityImpl
{
    /**
     * This is the default constructor (do not remove)
     */
    public FndDocumentsVlEOImpl()
    {
    }


    /**
     * Retrieves the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if( mDefinitionObject == null )
        {
            mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndDocumentsVlEO");
        }
        return mDefinitionObject;
    }

    ///////////////////////////////////////////////////////////////////////
    //Method: create
    //Description: Create method overridden to obtain the next value from
    //the SEQUENCE and set this value as the Document ID in the
    //view object.
    public void create(AttributeList attributeList)
    {
        super.create(attributeList);
        try
        {
             OADBTransactionImpl oadbti =
                (OADBTransactionImpl)getOADBTransaction();

             String sqlStmt = "select fnd_documents_s.nextval from dual";
             ViewObject fndDocSeqVO =
                oadbti.createViewObjectFromQueryStmt(sqlStmt);
             Number documentId = null;

             while(fndDocSeqVO.hasNext())
             {
                Row fdsRow = fndDocSeqVO.next();
                documentId =
                 (Number)fdsRow.getAttribute(0);
             }
             if (documentId != null)
             {
                setDocumentId(documentId);
                fndDocSeqVO.remove();
				            //defaults
                setCategoryDescription("text");
                setSecurityType(new Number("1"));
                setPublishFlag("Y");
                setUsageType("O");
                setUsageTypeDescr("test");
             }
             else
             {
                throw new OAException("AK", "AK_CANNOT_GET_DOCUMENTID");
             }
       }
       catch(Exception e)
       {
          throw new OAException("AK", "AK_FND_DOCUMENTS_NOT_CREATED",e);
       }

    }

    ///////////////////////////////////////////////////////////////////////
    //Method: remove
    ///
    public void remove()
    {
      super.remove();
    }

    ///////////////////////////////////////////////////////////////////////
    //Method: lock
    ///
    public void lock()
    {
      super.lock();
    }

    ///////////////////////////////////////////////////////////////////////
    //Method: escapeSql
    //Description: Doubles single quotes so a value can be placed inside
    //a quoted SQL literal.
    private static String escapeSql(String value)
    {
      if (value == null)
      {
        return null;
      }
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < value.length(); i++)
      {
        char c = value.charAt(i);
        if (c == '\'')
        {
          buf.append('\'');
        }
        buf.append(c);
      }
      return buf.toString();
    }

    ///////////////////////////////////////////////////////////////////////
    //Method: doDML
    //Description:
    //Handles the DML actions, writing both the base table and
    //the _tl table.
    public void doDML(int operation, TransactionEvent e)
    {
      String nullValue = "''";
      String imageType =
        (getImageType()!=null) ?
        (new StringBuffer("'").append(escapeSql(getImageType())).
           append("'").toString()) : nullValue;

      String usageType =
        (getUsageType()!=null) ?
        (new StringBuffer("'").append(escapeSql(getUsageType())).
           append("'").toString()) : nullValue;

      String description =
        (getDescription()!=null) ?
        (new StringBuffer("'").append(escapeSql(getDescription())).
           append("'").toString()) : nullValue;

      String fileName =
        (getFileName()!=null) ?
        (new StringBuffer("'").append(escapeSql(getFileName())).
           append("'").toString()) : nullValue;

      String sqlStmt = new String();
      String sqlStmtTl = new String();

      OADBTransactionImpl oadbti =
        (OADBTransactionImpl)getOADBTransaction();

      switch (operation)
      {
         case OAEntityImpl.DML_INSERT:
              sqlStmt =
              new StringBuffer("INSERT INTO ").
               append("fnd_documents").
               append("(document_id, creation_date, created_by, last_update_date, last_updated_by, last_update_login, datatype_id, category_id, security_type, security_id, publish_flag, image_type, storage_type, usage_type, start_date_active, end_date_active, request_id, program_application_id, program_id, program_update_date) ").
               append("VALUES (").
               append(getDocumentId()).append(", sysdate, ").
               append(getCreatedBy()).append(", sysdate, ").
               append(getLastUpdatedBy()).append(", ").
               append(getLastUpdateLogin()).append(", ").
               append(getDatatypeId()).append(", ").
               append(getCategoryId()).append(", ").
               append(getSecurityType()).append(", ").
               append(getSecurityId()).append(", ").
               append("'").append(escapeSql(getPublishFlag())).append("', ").
               append(imageType).append(", ").
               append(getStorageType()).append(", ").
               append(usageType).append(", ").
               append("null, null, ").
               append(getRequestId()).append(", ").
               append(getProgramApplicationId()).append(", ").
               append(getProgramId()).append(", ").
               append("null)").toString();

              sqlStmtTl =
              new StringBuffer("insert into fnd_documents_tl").
                  append("(document_id, creation_date, created_by, last_update_date, last_updated_by").
                  append(",\tlast_update_login, language, description, file_name, media_id, request_id, program_application_id, program_id, program_update_date, doc_attribute_category, doc_attribute1, doc_attribute2, doc_attribute3, doc_attribute4, doc_attribute5, doc_attribute6, doc_attribute7, doc_attribute8, doc_attribute9, doc_attribute10, doc_attribute11, doc_attribute12, doc_attribute13, doc_attribute14, doc_attribute15, source_lang) ").
                  append("SELECT ").append(getDocumentId()).append(", sysdate, ").
                  append(getCreatedBy()).append(", ").
                  append("sysdate, ").
                  append(getLastUpdatedBy()).append(", ").
                  append(getLastUpdateLogin()).append(", L.language_code, ").
                  append(description).append(", ").
                  append(fileName).append(", ").append(getMediaId()).append(", null, null, null, ").
                  append("null, null, null, null, null, null, null, null, null, null, ").
                  append("null, null, null, null, null, null, null, userenv('LANG') ").
                  append("from fnd_languages l where l.installed_flag in ('I', 'B') ").
                  append("and not exists (select null from fnd_documents_tl tl ").
                  append("where document_id = ").append(getDocumentId()).
                  append(" and tl.language = l.language_code)").toString();

              try
              {
                  CallableStatement cs = oadbti.createCallableStatement(sqlStmt,
                                                             10);
                  cs.executeUpdate();
                  cs.close();

                  cs = oadbti.createCallableStatement(sqlStmtTl,
                                                             10);
                  cs.executeUpdate();
                  cs.close();

              }
              catch(Exception ex)
              {
                throw new OAException("AK", "AK_DOCUMENT_NOT_CREATED",ex);
              }
         break;
        case OAEntityImpl.DML_UPDATE:
            try
              {
                  Number securityId = (getSecurityId()!=null) ?
                                        getSecurityId() : null;
                  Statement langStmt =
                    oadbti.createStatement(1);
                  ResultSet rset =
                    langStmt.executeQuery("select userenv('LANG') from dual");
                  String lang = "";
                  if (rset.next())
                  {
                    lang = rset.getString(1);
                  }
                  rset.close();
                  langStmt.close();
                 sqlStmt =
                  new StringBuffer("UPDATE ").
                      append("fnd_documents").
                      append(" SET last_update_date = to_date('").
                      append(getLastUpdateDate().toString().substring(0,
                                            getLastUpdateDate().
                                             toString().indexOf("."))).
                      append("', 'RRRR-MM-DD HH24:MI:SS'), ").
                      append("last_updated_by = ").append(getLastUpdatedBy()).
                      append(", ").
                      append("last_update_login = ").
                      append(getLastUpdateLogin()).append(", ").
                      append("datatype_id = ").append(getDatatypeId()).
                      append(", ").
                      append("category_id = ").append(getCategoryId()).
                      append(", ").
                      append("security_type = ").append(getSecurityType()).
                      append(", ").
                      append("security_id = ").append(getSecurityId()).
                      append(", ").
                      append("publish_flag = '").append(escapeSql(getPublishFlag())).
                      append("', ").
                      append("image_type = ").append(imageType).append(", ").
                      append("storage_type = ").append(getStorageType()).
                      append(", ").
                      append("usage_type = ").append(usageType).append(", ").
                      append("start_date_active = ").append("null").
                      append(", ").
                      append("end_date_active = ").append("null").
                      append(" WHERE ").
                      append("document_id ").append(" = ").
                      append(getDocumentId()).toString();

                  sqlStmtTl =
                     new StringBuffer("update fnd_documents_tl").
                     append(" SET last_update_date = to_date('").
                     append(getLastUpdateDate().
                              toString().substring(0,
                                                  getLastUpdateDate().
                                                 toString().indexOf("."))).
                     append("', 'RRRR-MM-DD HH24:MI:SS'), ").
                     append("last_updated_by = ").append(getLastUpdatedBy()).
                     append(", ").
                     append("last_update_login = ").
                     append(getLastUpdateLogin()).append(", ").
                     append("language = '").append(lang).append("', ").
                     append("description = ").append(description).
                     append(", ").
                     append("file_name = ").append(fileName).append(", ").
                     append("media_id = ").append(getMediaId()).append(", ").
                     append("doc_attribute_category = '', ").
                     append("doc_attribute1 = '', ").
                     append("doc_attribute2 =  '', ").
                     append("doc_attribute3 =  '',").
                     append("doc_attribute4 =  '',").
                     append("doc_attribute5 =  '',").
                     append("doc_attribute6 =  '',").
                     append("doc_attribute7 =  '',").
                     append("doc_attribute8 =  '',").
                     append("doc_attribute9 =  '',").
                     append("doc_attribute10 = '',").
                     append("doc_attribute11 = '',").
                     append("doc_attribute12 = '',").
                     append("doc_attribute13 = '',").
                     append("doc_attribute14 = '',").
                     append("doc_attribute15 = '' ").
                     append(" WHERE document_id = ").
                     append(getDocumentId()).
                     append(" AND language = '").
                     append(lang).
                     append("'").toString();
             CallableStatement cs = oadbti.createCallableStatement(sqlStmt,
                                                             10);
              cs.executeUpdate();
              cs.close();

              cs = oadbti.createCallableStatement(sqlStmtTl,
                                                             10);
              cs.executeUpdate();
              cs.close();
              }
              catch(Exception ex)
              {
                throw new OAException("AK", "AK_DOCUMENT_NOT_UPDATED",ex);
              }
        break;
        case DML_DELETE:
             sqlStmt =
             new StringBuffer("begin ").
                  append("FND_DOCUMENTS_PKG.DELETE_ROW").
                  append("(X_document_id => ").append(getDocumentId()).
                  append(", ").
                  append("X_datatype_id => ").append(getDatatypeId()).
                  append(", ").
                  append("delete_ref_flag => 'N'); ").
                  append("end; ").toString();

              try
              {
                  CallableStatement cs = oadbti.createCallableStatement(sqlStmt,
                                      10);
                  cs.executeUpdate();
                  cs.close();
              }
              catch(Exception ex)
              {
                throw new OAException("AK", "AK_DOCUMENT_NOT_CREATED",ex);
              }

        break;
      }
    }


    /**
     * Gets the attribute value for ROW_ID using the alias name RowId
     */
    public RowID getRowId()
    {
        return (RowID)getAttributeInternal(ROWID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ROW_ID
     */
    public void setRowId(RowID value)
    {
        setAttributeInternal(ROWID, value);
    }
    /**
     * Gets the attribute value for DOCUMENT_ID using the alias name
     * DocumentId
     */
    public Number getDocumentId()
    {
        return (Number)getAttributeInternal(DOCUMENTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOCUMENT_ID
     */
    public void setDocumentId(Number value)
    {
        setAttributeInternal(DOCUMENTID, value);
    }

    /**
     * Gets the attribute value for CREATION_DATE using the alias name
     * CreationDate
     */
    public Date getCreationDate()
    {
        return (Date)getAttributeInternal(CREATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for CREATION_DATE
     */
    public void setCreationDate(Date value)
    {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**
     * Gets the attribute value for CREATED_BY using the alias name
     * CreatedBy
     */
    public Number getCreatedBy()
    {
        return (Number)getAttributeInternal(CREATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for CREATED_BY
     */
    public void setCreatedBy(Number value)
    {
        setAttributeInternal(CREATEDBY, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATE_DATE using the alias name
     * LastUpdateDate
     */
    public Date getLastUpdateDate()
    {
        return (Date)getAttributeInternal(LASTUPDATEDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LAST_UPDATE_DATE
     */
    public void setLastUpdateDate(Date value)
    {
        setAttributeInternal(LASTUPDATEDATE, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATED_BY using the alias name
     * LastUpdatedBy
     */
    public Number getLastUpdatedBy()
    {
        return (Number)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * LAST_UPDATED_BY
     */
    public void setLastUpdatedBy(Number value)
    {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATE_LOGIN using the alias name
     * LastUpdateLogin
     */
    public Number getLastUpdateLogin()
    {
        return (Number)getAttributeInternal(LASTUPDATELOGIN);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * LAST_UPDATE_LOGIN
     */
    public void setLastUpdateLogin(Number value)
    {
        setAttributeInternal(LASTUPDATELOGIN, value);
    }

    /**
     * Gets the attribute value for DATATYPE_ID using the alias name
     * DatatypeId
     */
    public Number getDatatypeId()
    {
        return (Number)getAttributeInternal(DATATYPEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DATATYPE_ID
     */
    public void setDatatypeId(Number value)
    {
        setAttributeInternal(DATATYPEID, value);
        OADBTransactionImpl oadbti =
                (OADBTransactionImpl)getOADBTransaction();

        String sqlStmt =
          new StringBuffer("select user_name from ").
            append("fnd_document_datatypes").
            append(" where datatype_id").
            append(" = ").append(value.toString()).
            append(" and language = userenv('LANG')").toString();

         ViewObject datatypeVO =
            oadbti.createViewObjectFromQueryStmt(sqlStmt);
         if(datatypeVO.hasNext())
         {
             Row row = datatypeVO.next();
             String dataType = (String)row.getAttribute(0);
             setDatatypeName(dataType);
         }
         datatypeVO.remove();
    }

    /**
     * Gets the attribute value for USER_NAME using the alias name
     * DatatypeName
     */
    public String getDatatypeName()
    {
        return (String)getAttributeInternal(DATATYPENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for USER_NAME
     */
    public void setDatatypeName(String value)
    {
        setAttributeInternal(DATATYPENAME, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION using the alias name
     * Description
     */
    public String getDescription()
    {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for DESCRIPTION
     */
    public void setDescription(String value)
    {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for FILE_NAME using the alias name
     * FileName
     */
    public String getFileName()
    {
        return (String)getAttributeInternal(FILENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FILE_NAME
     */
    public void setFileName(String value)
    {
        setAttributeInternal(FILENAME, value);
    }

    /**
     * Gets the attribute value for MEDIA_ID using the alias name
     * MediaId
     */
    public Number getMediaId()
    {
        return (Number)getAttributeInternal(MEDIAID);
    }

    /**
     * Sets <code>value</code> as the attribute value for MEDIA_ID
     */
    public void setMediaId(Number value)
    {
        setAttributeInternal(MEDIAID, value);
    }

    /**
     * Gets the attribute value for STORAGE_TYPE using the alias name
     * StorageType
     */
    public Number getStorageType()
    {
        return (Number)getAttributeInternal(STORAGETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for STORAGE_TYPE
     */
    public void setStorageType(Number value)
    {
        setAttributeInternal(STORAGETYPE, value);
    }

    /**
     * Gets the attribute value for CATEGORY_APPLICATION_ID using the
     * alias name CategoryApplicationId
     */
    public Number getCategoryApplicationId()
    {
        return (Number)getAttributeInternal(CATEGORYAPPLICATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * CATEGORY_APPLICATION_ID
     */
    public void setCategoryApplicationId(Number value)
    {
        setAttributeInternal(CATEGORYAPPLICATIONID, value);
    }

    /**
     * Gets the attribute value for CATEGORY_ID using the alias name
     * CategoryId
     */
    public Number getCategoryId()
    {
        return (Number)getAttributeInternal(CATEGORYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CATEGORY_ID
     */
    public void setCategoryId(Number value)
    {
        setAttributeInternal(CATEGORYID, value);
    }

    /**
     * Gets the attribute value for CATEGORY_DESCRIPTION using the alias
     * name CategoryDescription
     */
    public String getCategoryDescription()
    {
        return (String)getAttributeInternal(CATEGORYDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * CATEGORY_DESCRIPTION
     */
    public void setCategoryDescription(String value)
    {
        setAttributeInternal(CATEGORYDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for SECURITY_TYPE using the alias name
     * SecurityType
     */
    public Number getSecurityType()
    {
        return (Number)getAttributeInternal(SECURITYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for SECURITY_TYPE
     */
    public void setSecurityType(Number value)
    {
        setAttributeInternal(SECURITYTYPE, value);
    }

    /**
     * Gets the attribute value for SECURITY_ID using the alias name
     * SecurityId
     */
    public Number getSecurityId()
    {
        return (Number)getAttributeInternal(SECURITYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for SECURITY_ID
     */
    public void setSecurityId(Number value)
    {
        setAttributeInternal(SECURITYID, value);
    }

    /**
     * Gets the attribute value for PUBLISH_FLAG using the alias name
     * PublishFlag
     */
    public String getPublishFlag()
    {
        return (String)getAttributeInternal(PUBLISHFLAG);
    }

    /**
     * Sets <code>value</code> as the attribute value for PUBLISH_FLAG
     */
    public void setPublishFlag(String value)
    {
        setAttributeInternal(PUBLISHFLAG, value);
    }

    /**
     * Gets the attribute value for IMAGE_TYPE using the alias name
     * ImageType
     */
    public String getImageType()
    {
        return (String)getAttributeInternal(IMAGETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IMAGE_TYPE
     */
    public void setImageType(String value)
    {
        setAttributeInternal(IMAGETYPE, value);
    }

    /**
     * Gets the attribute value for USAGE_TYPE using the alias name
     * UsageType
     */
    public String getUsageType()
    {
        return (String)getAttributeInternal(USAGETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for USAGE_TYPE
     */
    public void setUsageType(String value)
    {
        setAttributeInternal(USAGETYPE, value);
    }
    /**
     * Gets the attribute value for UsageTypeDescr
     */
    public String getUsageTypeDescr()
    {
        return (String)getAttributeInternal(USAGETYPEDESCR);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageTypeDescr
     */
    public void setUsageTypeDescr(String value)
    {
        setAttributeInternal(USAGETYPEDESCR, value);
    }

    /**
     * Gets the attribute value for START_DATE_ACTIVE using the alias
     * name StartDateActive
     */
    public Date getStartDateActive()
    {
        return (Date)getAttributeInternal(STARTDATEACTIVE);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * START_DATE_ACTIVE
     */
    public void setStartDateActive(Date value)
    {
        setAttributeInternal(STARTDATEACTIVE, value);
    }

    /**
     * Gets the attribute value for END_DATE_ACTIVE using the alias name
     * EndDateActive
     */
    public Date getEndDateActive()
    {
        return (Date)getAttributeInternal(ENDDATEACTIVE);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * END_DATE_ACTIVE
     */
    public void setEndDateActive(Date value)
    {
        setAttributeInternal(ENDDATEACTIVE, value);
    }

    /**
     * Gets the attribute value for REQUEST_ID using the alias name
     * RequestId
     */
    public Number getRequestId()
    {
        return (Number)getAttributeInternal(REQUESTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for REQUEST_ID
     */
    public void setRequestId(Number value)
    {
        setAttributeInternal(REQUESTID, value);
    }

    /**
     * Gets the attribute value for PROGRAM_APPLICATION_ID using the
     * alias name ProgramApplicationId
     */
    public Number getProgramApplicationId()
    {
        return (Number)getAttributeInternal(PROGRAMAPPLICATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * PROGRAM_APPLICATION_ID
     */
    public void setProgramApplicationId(Number value)
    {
        setAttributeInternal(PROGRAMAPPLICATIONID, value);
    }

    /**
     * Gets the attribute value for PROGRAM_ID using the alias name
     * ProgramId
     */
    public Number getProgramId()
    {
        return (Number)getAttributeInternal(PROGRAMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PROGRAM_ID
     */
    public void setProgramId(Number value)
    {
        setAttributeInternal(PROGRAMID, value);
    }

    /**
     * Gets the attribute value for PROGRAM_UPDATE_DATE using the alias
     * name ProgramUpdateDate
     */
    public Date getProgramUpdateDate()
    {
        return (Date)getAttributeInternal(PROGRAMUPDATEDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * PROGRAM_UPDATE_DATE
     */
    public void setProgramUpdateDate(Date value)
    {
        setAttributeInternal(PROGRAMUPDATEDATE, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE_CATEGORY using the alias
     * name DocAttributeCategory
     */
    public String getDocAttributeCategory()
    {
        return (String)getAttributeInternal(DOCATTRIBUTECATEGORY);
    }

    /**
     * Sets <code>value</code> as the attribute value for
     * DOC_ATTRIBUTE_CATEGORY
     */
    public void setDocAttributeCategory(String value)
    {
        setAttributeInternal(DOCATTRIBUTECATEGORY, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE1 using the alias name
     * DocAttribute1
     */
    public String getDocAttribute1()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE1
     */
    public void setDocAttribute1(String value)
    {
        setAttributeInternal(DOCATTRIBUTE1, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE2 using the alias name
     * DocAttribute2
     */
    public String getDocAttribute2()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE2);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE2
     */
    public void setDocAttribute2(String value)
    {
        setAttributeInternal(DOCATTRIBUTE2, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE3 using the alias name
     * DocAttribute3
     */
    public String getDocAttribute3()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE3);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE3
     */
    public void setDocAttribute3(String value)
    {
        setAttributeInternal(DOCATTRIBUTE3, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE4 using the alias name
     * DocAttribute4
     */
    public String getDocAttribute4()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE4);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE4
     */
    public void setDocAttribute4(String value)
    {
        setAttributeInternal(DOCATTRIBUTE4, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE5 using the alias name
     * DocAttribute5
     */
    public String getDocAttribute5()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE5);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE5
     */
    public void setDocAttribute5(String value)
    {
        setAttributeInternal(DOCATTRIBUTE5, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE6 using the alias name
     * DocAttribute6
     */
    public String getDocAttribute6()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE6);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE6
     */
    public void setDocAttribute6(String value)
    {
        setAttributeInternal(DOCATTRIBUTE6, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE7 using the alias name
     * DocAttribute7
     */
    public String getDocAttribute7()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE7);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE7
     */
    public void setDocAttribute7(String value)
    {
        setAttributeInternal(DOCATTRIBUTE7, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE8 using the alias name
     * DocAttribute8
     */
    public String getDocAttribute8()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE8);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE8
     */
    public void setDocAttribute8(String value)
    {
        setAttributeInternal(DOCATTRIBUTE8, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE9 using the alias name
     * DocAttribute9
     */
    public String getDocAttribute9()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE9);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE9
     */
    public void setDocAttribute9(String value)
    {
        setAttributeInternal(DOCATTRIBUTE9, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE10 using the alias name
     * DocAttribute10
     */
    public String getDocAttribute10()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE10);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE10
     */
    public void setDocAttribute10(String value)
    {
        setAttributeInternal(DOCATTRIBUTE10, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE11 using the alias name
     * DocAttribute11
     */
    public String getDocAttribute11()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE11);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE11
     */
    public void setDocAttribute11(String value)
    {
        setAttributeInternal(DOCATTRIBUTE11, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE12 using the alias name
     * DocAttribute12
     */
    public String getDocAttribute12()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE12);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE12
     */
    public void setDocAttribute12(String value)
    {
        setAttributeInternal(DOCATTRIBUTE12, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE13 using the alias name
     * DocAttribute13
     */
    public String getDocAttribute13()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE13);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE13
     */
    public void setDocAttribute13(String value)
    {
        setAttributeInternal(DOCATTRIBUTE13, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE14 using the alias name
     * DocAttribute14
     */
    public String getDocAttribute14()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE14);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE14
     */
    public void setDocAttribute14(String value)
    {
        setAttributeInternal(DOCATTRIBUTE14, value);
    }

    /**
     * Gets the attribute value for DOC_ATTRIBUTE15 using the alias name
     * DocAttribute15
     */
    public String getDocAttribute15()
    {
        return (String)getAttributeInternal(DOCATTRIBUTE15);
    }

    /**
     * Sets <code>value</code> as the attribute value for DOC_ATTRIBUTE15
     */
    public void setDocAttribute15(String value)
    {
        setAttributeInternal(DOCATTRIBUTE15, value);
    }

    /**
     * Creates the primary key for the given document id.
     */
    public static Key createPrimaryKey(Number documentId)
    {
        return new Key(new Object[]{documentId });
    }

    /**
     * Attribute indexes.
     */
    protected static final int ROWID = 0;
    protected static final int DOCUMENTID = ROWID + 1;
    protected static final int CREATIONDATE = DOCUMENTID + 1;
    protected static final int CREATEDBY = CREATIONDATE + 1;
    protected static final int LASTUPDATEDATE = CREATEDBY + 1;
    protected static final int LASTUPDATEDBY = LASTUPDATEDATE + 1;
    protected static final int LASTUPDATELOGIN = LASTUPDATEDBY + 1;
    protected static final int DATATYPEID = LASTUPDATELOGIN + 1;
    protected static final int DATATYPENAME = DATATYPEID + 1;
    protected static final int DESCRIPTION = DATATYPENAME + 1;
    protected static final int FILENAME = DESCRIPTION + 1;
    protected static final int MEDIAID = FILENAME + 1;
    protected static final int STORAGETYPE = MEDIAID + 1;
    protected static final int CATEGORYAPPLICATIONID = STORAGETYPE + 1;
    protected static final int CATEGORYID = CATEGORYAPPLICATIONID + 1;
    protected static final int CATEGORYDESCRIPTION = CATEGORYID + 1;
    protected static final int SECURITYTYPE = CATEGORYDESCRIPTION + 1;
    protected static final int SECURITYID = SECURITYTYPE + 1;
    protected static final int PUBLISHFLAG = SECURITYID + 1;
    protected static final int IMAGETYPE = PUBLISHFLAG + 1;
    protected static final int USAGETYPE = IMAGETYPE + 1;
    protected static final int USAGETYPEDESCR = USAGETYPE + 1;
    protected static final int STARTDATEACTIVE = USAGETYPEDESCR + 1;
    protected static final int ENDDATEACTIVE = STARTDATEACTIVE + 1;
    protected static final int REQUESTID = ENDDATEACTIVE + 1;
    protected static final int PROGRAMAPPLICATIONID = REQUESTID + 1;
    protected static final int PROGRAMID = PROGRAMAPPLICATIONID + 1;
    protected static final int PROGRAMUPDATEDATE = PROGRAMID + 1;
    protected static final int DOCATTRIBUTECATEGORY = PROGRAMUPDATEDATE + 1;
    protected static final int DOCATTRIBUTE1 = DOCATTRIBUTECATEGORY + 1;
    protected static final int DOCATTRIBUTE2 = DOCATTRIBUTE1 + 1;
    protected static final int DOCATTRIBUTE3 = DOCATTRIBUTE2 + 1;
    protected static final int DOCATTRIBUTE4 = DOCATTRIBUTE3 + 1;
    protected static final int DOCATTRIBUTE5 = DOCATTRIBUTE4 + 1;
    protected static final int DOCATTRIBUTE6 = DOCATTRIBUTE5 + 1;
    protected static final int DOCATTRIBUTE7 = DOCATTRIBUTE6 + 1;
    protected static final int DOCATTRIBUTE8 = DOCATTRIBUTE7 + 1;
    protected static final int DOCATTRIBUTE9 = DOCATTRIBUTE8 + 1;
    protected static final int DOCATTRIBUTE10 = DOCATTRIBUTE9 + 1;
    protected static final int DOCATTRIBUTE11 = DOCATTRIBUTE10 + 1;
    protected static final int DOCATTRIBUTE12 = DOCATTRIBUTE11 + 1;
    protected static final int DOCATTRIBUTE13 = DOCATTRIBUTE12 + 1;
    protected static final int DOCATTRIBUTE14 = DOCATTRIBUTE13 + 1;
    protected static final int DOCATTRIBUTE15 = DOCATTRIBUTE14 + 1;

    public static final String RCS_ID="$Header: FndDocumentsVlEOImpl.java 115.7 2001/11/02 00:11:20 devuser noship $";
    private static OAEntityDefImpl mDefinitionObject;
}
