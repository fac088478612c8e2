package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

/**
 * Entity Object implementation for FndDocumentEntitiesVlEO.
 * Improves runtime performance by generating the Definition only once
 * and caching it.
 */

public class FndDocumentEntitiesVlEOImpl extends OAEntityImpl 
{
    /**
     * Attribute indexes for identifying attributes and accessors.
     */
    protected static final int ROWID = 0;
    /**
     * These indexes are passed straight to getAttributeInternal and setAttributeInternal below, so
     * each must equal the attribute's position in the entity definition. RowId takes 0, which
     * shifts every column attribute up by one compared with FndDocumentEntitiesVlVORowImpl.
     */
    protected static final int DOCUMENTENTITYID = 1;
    protected static final int DATAOBJECTCODE = 2;
    protected static final int TABLENAME = 3;
    protected static final int APPLICATIONID = 4;
    protected static final int APPLICATIONNAME = 5;
    protected static final int USERENTITYNAME = 6;
    protected static final int USERENTITYPROMPT = 7;
    protected static final int CREATIONDATE = 8;
    protected static final int CREATEDBY = 9;
    protected static final int LASTUPDATEDATE = 10;
    protected static final int LASTUPDATEDBY = 11;
    protected static final int LASTUPDATELOGIN = 12;
    protected static final int PK1COLUMN = 13;
    protected static final int PK2COLUMN = 14;
    protected static final int PK3COLUMN = 15;
    protected static final int PK4COLUMN = 16;
    protected static final int PK5COLUMN = 17;
    
    public static final String RCS_ID="$Header: FndDocumentEntitiesVlEOImpl.java 115.4 2001/11/02 00:04:57 nlo noship $";

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Lazy lookup, done once per class. The method is synchronized so concurrent first callers
        // cannot both run the lookup.
        if (mDefinitionObject == null)
        {
            // The definition is found by the fully qualified entity name, so renaming or moving
            // the entity means changing this string too. The cast requires the definition to be an
            // OAEntityDefImpl.
            mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndDocumentEntitiesVlEO");
        }
        return mDefinitionObject;
    }

    /**
     *This is the default constructor (do not remove)
     */
    public FndDocumentEntitiesVlEOImpl()
    {
    }

    
    

    /**
     * Add entity create logic here.
     */
    public void create(AttributeList attributeList)
    {
      // Any logic added here belongs after this call, so it works on a row the framework has
      // already initialized.
      super.create(attributeList);
    }

    /**
     * Add entity remove logic here.
     */
    public void remove()
    {
      // Removal only marks the row for deletion; the row leaves the database at commit through
      // doDML.
      super.remove();
    }

    /**
     * Add entity lock logic here.
     */
    public void lock()
    {
      // Locking goes to the framework unchanged; custom checks would go after the lock is held.
      super.lock();
    }

    /**
     * Custom DML update/insert/delete logic here.
     */
    public void doDML(int operation, TransactionEvent e)
    {
      // operation is one of EntityImpl's DML_INSERT, DML_UPDATE or DML_DELETE codes. With no added
      // logic, the framework writes the row as defined.
      super.doDML(operation, e);
    }
    

    /**
     * Gets the attribute value for the calculated attribute RowId.
     * @return the rowId
     */
    public oracle.jbo.domain.RowID getRowId()
    {
        // Index 0 keeps RowId ahead of all mapped columns in the attribute order.
        return (oracle.jbo.domain.RowID)getAttributeInternal(ROWID);
    }

    /**
     * Sets <code>value</code> as attribute value for rowId.
     */
    public void setRowId(oracle.jbo.domain.RowID value)
    {
        setAttributeInternal(ROWID, value);
    }

    /**
     * Gets the attribute value for DOCUMENT_ENTITY_ID using the alias name DocumentEntityId.
     * @return the DOCUMENT_ENTITY_ID
     */
    public oracle.jbo.domain.Number getDocumentEntityId()
    {
        // DocumentEntityId is the only key part used by createPrimaryKey.
        return (oracle.jbo.domain.Number)getAttributeInternal(DOCUMENTENTITYID);
    }

    /**
     * Sets <code>value</code> as attribute value for DOCUMENT_ENTITY_ID using the alias name DocumentEntityId.
     */
    public void setDocumentEntityId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(DOCUMENTENTITYID, value);
    }

    /**
     * Gets the attribute value for DATA_OBJECT_CODE using the alias name DataObjectCode.
     * @return the DATA_OBJECT_CODE
     */
    public String getDataObjectCode()
    {
        return (String)getAttributeInternal(DATAOBJECTCODE);
    }

    /**
     * Sets <code>value</code> as attribute value for DATA_OBJECT_CODE using the alias name DataObjectCode.
     */
    public void setDataObjectCode(String value)
    {
        setAttributeInternal(DATAOBJECTCODE, value);
    }

    /**
     * Gets the attribute value for TABLE_NAME using the alias name TableName.
     * @return the TABLE_NAME
     */
    public String getTableName()
    {
        return (String)getAttributeInternal(TABLENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TABLE_NAME using the alias name TableName.
     */
    public void setTableName(String value)
    {
        setAttributeInternal(TABLENAME, value);
    }

    /**
     * Gets the attribute value for APPLICATION_ID using the alias name ApplicationId.
     * @return the APPLICATION_ID
     */
    public oracle.jbo.domain.Number getApplicationId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(APPLICATIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for APPLICATION_ID using the alias name ApplicationId.
     */
    public void setApplicationId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(APPLICATIONID, value);
    }

    /**
     * Gets the attribute value for APPLICATION_NAME using the alias name ApplicationName.
     * @return the APPLICATION_NAME
     */
    public String getApplicationName()
    {
        return (String)getAttributeInternal(APPLICATIONNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for APPLICATION_NAME using the alias name ApplicationName.
     */
    public void setApplicationName(String value)
    {
        setAttributeInternal(APPLICATIONNAME, value );
    }

    /**
     * Gets the attribute value for USER_ENTITY_NAME using the alias name UserEntityName.
     * @return the USER_ENTITY_NAME
     */
    public String getUserEntityName()
    {
        return (String)getAttributeInternal(USERENTITYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for USER_ENTITY_NAME using the alias name UserEntityName.
     */
    public void setUserEntityName(String value)
    {
        setAttributeInternal(USERENTITYNAME, value);
    }

    /**
     * Gets the attribute value for USER_ENTITY_PROMPT using the alias name UserEntityPrompt.
     * @return the USER_ENTITY_PROMPT
     */
    public String getUserEntityPrompt()
    {
        return (String)getAttributeInternal(USERENTITYPROMPT);
    }

    /**
     * Sets <code>value</code> as attribute value for USER_ENTITY_PROMPT using the alias name UserEntityPrompt.
     */
    public void setUserEntityPrompt(String value)
    {
        setAttributeInternal(USERENTITYPROMPT, value);
    }

    /**
     * Gets the attribute value for CREATION_DATE using the alias name CreationDate.
     * @return the CREATION_DATE
     */
    public Date getCreationDate()
    {
        // Date is oracle.jbo.domain.Date from the imports, not java.util.Date, so callers must
        // pass the domain type.
        return (Date)getAttributeInternal(CREATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for CREATION_DATE using the alias name CreationDate.
     */
    public void setCreationDate(Date value)
    {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**
     * Gets the attribute value for CREATED_BY using the alias name CreatedBy.
     * @return the CREATED_BY
     */
    public oracle.jbo.domain.Number getCreatedBy()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CREATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for CREATED_BY using the alias name CreatedBy.
     */
    public void setCreatedBy(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CREATEDBY, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATE_DATE using the alias name LastUpdateDate.
     * @return the LAST_UPDATE_DATE
     */
    public Date getLastUpdateDate()
    {
        return (Date)getAttributeInternal(LASTUPDATEDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LAST_UPDATE_DATE using the alias name LastUpdateDate.
     */
    public void setLastUpdateDate(Date value)
    {
        setAttributeInternal(LASTUPDATEDATE, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATED_BY using the alias name LastUpdatedBy.
     * @return the LAST_UPDATED_BY
     */
    public oracle.jbo.domain.Number getLastUpdatedBy()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for LAST_UPDATED_BY using the alias name LastUpdatedBy.
     */
    public void setLastUpdatedBy(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATE_LOGIN using the alias name LastUpdateLogin.
     * @return the LAST_UPDATE_LOGIN
     */
    public oracle.jbo.domain.Number getLastUpdateLogin()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(LASTUPDATELOGIN);
    }

    /**
     * Sets <code>value</code> as attribute value for LAST_UPDATE_LOGIN using the alias name LastUpdateLogin.
     */
    public void setLastUpdateLogin(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LASTUPDATELOGIN, value);
    }

    /**
     * Gets the attribute value for PK1_COLUMN using the alias name Pk1Column.
     * @return the PK1_COLUMN
     */
    public String getPk1Column()
    {
        // The PkNColumn attributes hold column names as text, Pk1 through Pk5, each read and
        // written at its own index.
        return (String)getAttributeInternal(PK1COLUMN);
    }

    /**
     * Sets <code>value</code> as attribute value for PK1_COLUMN using the alias name Pk1Column.
     */
    public void setPk1Column(String value)
    {
        setAttributeInternal(PK1COLUMN, value);
    }

    /**
     * Gets the attribute value for PK2_COLUMN using the alias name Pk2Column.
     * @return the PK2_COLUMN
     */
    public String getPk2Column()
    {
        return (String)getAttributeInternal(PK2COLUMN);
    }

    /**
     * Sets <code>value</code> as attribute value for PK2_COLUMN using the alias name Pk2Column.
     */
    public void setPk2Column(String value)
    {
        setAttributeInternal(PK2COLUMN, value);
    }

    /**
     * Gets the attribute value for PK3_COLUMN using the alias name Pk3Column.
     * @return the PK3_COLUMN
     */
    public String getPk3Column()
    {
        return (String)getAttributeInternal(PK3COLUMN);
    }

    /**
     * Sets <code>value</code> as attribute value for PK3_COLUMN using the alias name Pk3Column.
     */
    public void setPk3Column(String value)
    {
        setAttributeInternal(PK3COLUMN, value);
    }

    /**
     * Gets the attribute value for PK4_COLUMN using the alias name Pk4Column.
     * @return the PK4_COLUMN
     */
    public String getPk4Column()
    {
        return (String)getAttributeInternal(PK4COLUMN);
    }

    /**
     * Sets <code>value</code> as attribute value for PK4_COLUMN using the alias name Pk4Column.
     */
    public void setPk4Column(String value)
    {
        setAttributeInternal(PK4COLUMN, value);
    }

    /**
     * Gets the attribute value for PK5_COLUMN using the alias name Pk5Column.
     * @return the PK5_COLUMN
     */
    public String getPk5Column()
    {
        return (String)getAttributeInternal(PK5COLUMN);
    }

    /**
     * Sets <code>value</code> as attribute value for PK5_COLUMN using the alias name Pk5Column.
     */
    public void setPk5Column(String value)
    {
        setAttributeInternal(PK5COLUMN, value);
    }

    

    /**
     * Creates a Key object based on given key constituents. 
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number documentEntityId)
    {
        // The key array has one element, matching the single key attribute. A different key shape
        // needs more elements, in the same order as the definition's key attributes. A null id
        // still yields a Key, holding null.
        return new Key(new Object [] {
            documentEntityId});
    }

    /**
     * mDefinitionObject - Object which contains the information about the attributes
     * of this impl class. It is obtained from the DefFactory using the fully 
     * qualified name of the EO component. 
     */
    private static OAEntityDefImpl mDefinitionObject;
}
