package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.OAException;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

/**
 * Entity for long-text document rows. A new row takes its MediaId from a database sequence in
 * create, and the who-column setters are overridden to do nothing.
 */
public class FndDocumentsLongTextEOImpl extends OAEntityImpl
{
    /**
     * Attribute indexes for identifying attributes and accessors.
     */
    protected static final int MEDIAID = 0;
    protected static final int LONGTEXT = 1;
    protected static final int APPSOURCEVERSION = 2;
    public static final String RCS_ID = "$Header: FndDocumentsLongTextEOImpl.java 115.4 2001/11/02 00:05:57 nlo noship $";
    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndDocumentsLongTextEO");
        }
        return mDefinitionObject;
    }

    /**
     *This is the default constructor (do not remove)
     */
    public FndDocumentsLongTextEOImpl()
    {
    }

    /**
     * Add entity create logic here.
     */
    public void create(AttributeList attributeList)
    {
        // Runs first so the new row is initialized before MediaId and AppSourceVersion are set on
        // it.
        super.create(attributeList);
        // Fetch the next value from the sequence here
        OADBTransactionImpl txn = (OADBTransactionImpl)getOADBTransaction();
        // Each call takes one sequence value. A value drawn for a create that later fails is not
        // reused, so ids can have gaps.
        String MEDIAID_SQL_STMT = "select fnd_documents_long_text_s.nextval from dual";
        try
        {
            ViewObject getLongTextIdVO =
                txn.createViewObjectFromQueryStmt(MEDIAID_SQL_STMT);

            Row flRow;
            oracle.jbo.domain.Number myMediaId = null;
            // Reads every row and keeps the last; a select from dual returns exactly one.
            while (getLongTextIdVO.hasNext())
            {
                flRow = getLongTextIdVO.next();
                myMediaId = (oracle.jbo.domain.Number)flRow.getAttribute(0);
            }

            if (myMediaId != null)
            {
                setMediaId(myMediaId);
                setAppSourceVersion("OA Phase 4.3");
                // Removes the one-off view object so repeated creates do not accumulate view
                // objects.
                getLongTextIdVO.remove();
            } else
			{
				throw new OAException ("AK", "AK_CANNOT_GET_LONGTEXTID");
			}
        } catch (Exception e
        )
        {
			// Any failure, including the throw above, reaches the caller as
			// AK_CANNOT_GET_LONGTEXTID with the caught exception attached.
			throw new OAException ("AK", "AK_CANNOT_GET_LONGTEXTID", e);
        }
        return;
    }

    /**
     * Add entity remove logic here.
     */
    public void remove()
    {
        super.remove();
    }

    /**
     * Add entity lock logic here.
     */
    public void lock()
    {
        super.lock();
    }

    /**
     * Custom DML update/insert/delete logic here.
     */
    public void doDML(int operation, TransactionEvent e)
    {
        super.doDML(operation, e);
    }
    

    /**
     * Gets the attribute value for MEDIA_ID using the alias name MediaId.
     * @return the MEDIA_ID
     */
    public oracle.jbo.domain.Number getMediaId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEDIAID);
    }

    /**
     * Sets <code>value</code> as attribute value for MEDIA_ID using the alias name MediaId.
     */
    public void setMediaId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MEDIAID, value);
    }

    /**
     * Gets the attribute value for LONG_TEXT using the alias name LongText.
     * @return the LONG_TEXT
     */
    public String getLongText()
    {
        return (String)getAttributeInternal(LONGTEXT);
    }

    /**
     * Sets <code>value</code> as attribute value for LONG_TEXT using the alias name LongText.
     */
    public void setLongText(String value)
    {
        setAttributeInternal(LONGTEXT, value);
    }

    /**
     * Gets the attribute value for APP_SOURCE_VERSION using the alias name AppSourceVersion.
     * @return the APP_SOURCE_VERSION
     */
    public String getAppSourceVersion()
    {
        return (String)getAttributeInternal(APPSOURCEVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for APP_SOURCE_VERSION using the alias name AppSourceVersion.
     */
    public void setAppSourceVersion(String value)
    {
        setAttributeInternal(APPSOURCEVERSION, value);
    }

    /**
     * The entity defines only MediaId, LongText and AppSourceVersion, so who-column values passed
     * to these setters are dropped.
     */
    public void setCreationDate(Date creationDate)
    {
        // do nothing
    }

    public void setCreatedBy(oracle.jbo.domain.Number createdBy)
    {
        // do nothing
    }
    
    public void setLastUpdateDate(Date lastUpdateDate)
    {
        // do nothing
    }
    
    
    public void setLastUpdatedBy(oracle.jbo.domain.Number lastUpdatedBy)
    {
        // do nothing
    }

    
    public void setLastUpdateLogin(oracle.jbo.domain.Number lastUpdateLogin)
    {
        // do nothing
    }
    
    /**
     * Creates a Key object based on given key constituents. 
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number mediaId)
    {
        // One-element key, since MediaId is the only key part.
        return new Key(new Object [] {
            mediaId});
    }

    /**
     * mDefinitionObject - Object which contains the information about the attributes
     * of this impl class. It is obtained from the DefFactory using the fully 
     * qualified name of the EO component. 
     */
    private static OAEntityDefImpl mDefinitionObject;
}
