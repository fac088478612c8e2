/*
 * Entity object for attachment rows, each linking a document to a record of another table
 * identified by an entity name and up to five key values. When a row is created, it takes a new id
 * from a database sequence, sets the automatically-added flag to "N", and assigns the next seq_num
 * for its entity name. The numbered constants map each typed accessor onto the framework's
 * attribute slots. A static status routine scans the attachment entities held in a transaction
 * that match a given entity name and key values. It follows each match's document id to its
 * document entity, and that entity's media id to a long-text or lob entity, to build a
 * three-character code of new, deleted and modified states. The entity definition is looked up
 * once and cached in a static field that both static methods share.
 */
package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.OAException;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.ComponentObject;
import oracle.jbo.Key;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;
import oracle.jbo.server.TransactionEvent;
import java.util.Iterator;

// ---------------------------------------------------------------------
// ---    File:
// ---    FndAttachedDocumentsEO.java
// ---
// ---    Description:
// ---    Entity Object class
// ---    for Fnd_Attached_Documents, which is a reference table for
// ---    making an intermedia connection between fnd_documents and
// ---    any application tables or other objects.
// ---    To make an attachment,
// ---    1. Create a new record in FND_ATTACHED_DOCUMENTS. This record
// ---       contains seq_num, entity_name, pk1_value,...
// ---    2. Retrieve this record to get the unique attached_document_id.
// ---    3. Create a row in FND_DOCUMENTS. This rows contains
// ---       the unique attached_document_id, and media_id that is a
// ---       foreign key to FND_DOCUMENT_LONG_TEXT, FND_LOBS,... depend
// ---       on the datatype of document (short_text, long_text,.... )
// ---    4. Create a row in FND_DOCUMENTS_LONG_TEXT, FND_DOCUMENTS_SHORT_TEXT...
// ---       which stores the data.
// ---
// ---------------------------------------------------------------------
public class FndAttachedDocumentsEOImpl extends OAEntityImpl
{
  public static final String RCS_ID="$Header: FndAttachedDocumentsEOImpl.java 115.7 2001/11/08 22:58:32 devuser noship $";
  /**
   * Attribute indexes passed to getAttributeInternal and setAttributeInternal; they must follow
   * the attribute order of the entity definition returned by getDefinitionObject, or each accessor
   * reads or writes the wrong column.
   */
  protected static final int ATTACHEDDOCUMENTID=0;
  protected static final int DOCUMENTID=1;
  protected static final int CREATIONDATE=2;
  protected static final int CREATEDBY=3;
  protected static final int LASTUPDATEDATE=4;
  protected static final int LASTUPDATEDBY=5;
  protected static final int LASTUPDATELOGIN=6;
  protected static final int SEQNUM=7;
  protected static final int ENTITYNAME=8;
  protected static final int PK1VALUE=9;
  protected static final int PK2VALUE=10;
  protected static final int PK3VALUE=11;
  protected static final int PK4VALUE=12;
  protected static final int PK5VALUE=13;
  protected static final int AUTOMATICALLYADDEDFLAG=14;
  protected static final int PROGRAMAPPLICATIONID=15;
  protected static final int PROGRAMID=16;
  protected static final int PROGRAMUPDATEDATE=17;
  protected static final int REQUESTID=18;
  protected static final int ATTRIBUTECATEGORY=19;
  protected static final int ATTRIBUTE1=20;
  protected static final int ATTRIBUTE2=21;
  protected static final int ATTRIBUTE3=22;
  protected static final int ATTRIBUTE4=23;
  protected static final int ATTRIBUTE5=24;
  protected static final int ATTRIBUTE6=25;
  protected static final int ATTRIBUTE7=26;
  protected static final int ATTRIBUTE8=27;
  protected static final int ATTRIBUTE9=28;
  protected static final int ATTRIBUTE10=29;
  protected static final int ATTRIBUTE11=30;
  protected static final int ATTRIBUTE12=31;
  protected static final int ATTRIBUTE13=32;
  protected static final int ATTRIBUTE14=33;
  protected static final int ATTRIBUTE15=34;
  protected static final int COLUMN1=35;
  /**
   * Last index, so the definition is expected to hold 37 attributes, numbered 0 through 36.
   */
  protected static final int APPSOURCEVERSION=36;

  /**
   * Cached entity definition, filled on the first call to getDefinitionObject and reused by every
   * later call, including those from getAttachmentStatus.
   */
  private static OAEntityDefImpl mDefinitionObject;

  /**
   * Lazily looks up the definition by its full name and caches it; synchronized so that two
   * threads making the first call cannot both run the lookup and race on the static field.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null) { 
      // The cast assumes the definition registered under this name is an OAEntityDefImpl; any
      // other type raises ClassCastException here.
      mDefinitionObject = (oracle.apps.fnd.framework.server.OAEntityDefImpl) EntityDefImpl.findDefObject("oracle.apps.fnd.server.FndAttachedDocumentsEO");
    }
    return mDefinitionObject;
  }

  /**
   * Runs when the framework creates a new row; besides the parent's initialization it sets the id,
   * the automatically-added flag and seq_num, so callers need not set these before the row is
   * posted.
   */
  public void create(AttributeList attributeList)
  {
    // The parent's create runs first so the row is initialized before the three values below are
    // set on it.
    super.create(attributeList);

    //assign the attached_document_id and seq_num
    //at the time of record creation.
    OADBTransactionImpl txn = (OADBTransactionImpl)this.getOADBTransaction();

    //set the ATTACHED_DOCUMENT_ID
    //to a new unique value
    //get a new seq num from the database : FND_ATTACHED_DOCUMENTS_S
    String queryText = "select FND_ATTACHED_DOCUMENTS_S.nextval from dual";
    try {
      // A throwaway view object built from the sequence query; each run of the query draws a fresh
      // sequence value.
      ViewObject fndAttachDocSeqVO = 
          txn.createViewObjectFromQueryStmt(queryText);

      // Stays null when the query returns no row, which sends control to the exception at the null
      // check below.
      oracle.jbo.domain.Number fileId = null;
      
      // The query selects from dual and so yields one row; the loop keeps the last value read.
      while( fndAttachDocSeqVO.hasNext() )
      {
        oracle.jbo.Row faRow = fndAttachDocSeqVO.next();
        fileId = (oracle.jbo.domain.Number)faRow.getAttribute(0);
      }

      // A missing value aborts creation with a message-based OAException, and the row is left
      // without an id.
      if( fileId == null ) 
      {
         throw new OAException("AK", "AK_CANNOT_GET_ATTACHDOCID");
      }
      else
      {
        // The fetched value becomes the row's id, and the temporary view object is then removed
        // because it is no longer needed.
        this.setAttachedDocumentId(fileId);
        ((ComponentObject)fndAttachDocSeqVO).remove();
      }

      //make auto_added_flag N.
      this.setAutomaticallyAddedFlag("N");

      //seq_num becomes max(seq_num) + 1, or 1 if there is none.
      queryText = "select max(seq_num) from fnd_attached_documents where " +
                  "entity_name = :1";
      // A second throwaway view object computes the current highest seq_num among stored rows that
      // share this row's entity name; the key values are not part of the filter.
      ViewObject seqNumVO = txn.createViewObjectFromQueryStmt(queryText);
      // Binds the entity name read just after the parent's create; when it is null, "entity_name =
      // null" matches no row in SQL, so max returns null and seq_num becomes 1.
      seqNumVO.setWhereClauseParam(0, getEntityName());
      // Default for the case where the query returns no row at all; an aggregate query normally
      // returns one row, which the loop below then handles.
      oracle.jbo.domain.Number sequenceNum =  new oracle.jbo.domain.Number("1");
      while( seqNumVO.hasNext() )
      {
        oracle.jbo.Row seqRow = seqNumVO.next();
        // max(seq_num) arrives as a Number, or as null when no stored row has this entity name.
        sequenceNum = (oracle.jbo.domain.Number)seqRow.getAttribute(0);
        if( sequenceNum != null )
        {
          // Example: a stored maximum of 7 gives 8. A null maximum takes the else branch below and
          // gives 1.
          int seqNum = sequenceNum.intValue();
          seqNum ++;
          // The count is taken through int, so any fractional part of the stored maximum is
          // dropped before 1 is added.
          sequenceNum = new oracle.jbo.domain.Number(seqNum);
        }
        else
        {
          sequenceNum =  new oracle.jbo.domain.Number("1");
        }
      }

      ((ComponentObject)seqNumVO).remove();
      
      // Only rows already in the table count toward the maximum, so two new rows created in one
      // transaction for the same entity name both get the same seq_num.
      this.setSeqNum(sequenceNum);
    }
    catch (Exception e)
    {
       // Every failure is printed to standard error before it propagates, including the
       // OAException thrown above.
       System.err.println(e.toString());
       // Unchecked exceptions, OAException among them, are rethrown unchanged; checked ones are
       // wrapped so that create keeps its signature without a throws clause.
       if (e instanceof RuntimeException)
       {
          throw (RuntimeException)e;
       }
       throw new RuntimeException(e);
    }

  }
  
  /**
   * Lets the super class do the removal.
   * 
   * @see EntityImpl#remove
   */
  public void remove()  
  {
    super.remove();
  }

  public void lock()
  {
    super.lock();
  }

  /**
   * Leaves the actual insert, update or delete of the row for the given operation code to the
   * parent.
   */
  public void doDML(int operation, TransactionEvent e)  
  {
    super.doDML(operation, e);
  }

  // ======================================
  // Attribute Accessor
  // ======================================
 
  public Number getAttachedDocumentId()
  {
    // Holds the sequence value set in create; createPrimaryKey builds this entity's key from this
    // same value.
    return (Number)getAttributeInternal(ATTACHEDDOCUMENTID);
  }

  public void setAttachedDocumentId(Number value)
  {
    setAttributeInternal(ATTACHEDDOCUMENTID, value);
  }

  public Number getDocumentId()
  {
    // Read by getAttachmentStatus to find the matching document entity in the same transaction.
    return (Number)getAttributeInternal(DOCUMENTID);
  }

  public void setDocumentId(Number value)
  {
    setAttributeInternal(DOCUMENTID, value);
  }

  public Date getCreationDate()
  {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  public void setCreationDate(Date value)
  {
    setAttributeInternal(CREATIONDATE, value);
  }

  public Number getCreatedBy()
  {
    return (Number)getAttributeInternal(CREATEDBY);
  }

  public void setCreatedBy(Number value)
  {
    setAttributeInternal(CREATEDBY, value);
  }

  public Date getLastUpdateDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDATE);
  }

  public void setLastUpdateDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDATE, value);
  }

  public Number getLastUpdatedBy()
  {
    return (Number)getAttributeInternal(LASTUPDATEDBY);
  }

  public void setLastUpdatedBy(Number value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  public Number getLastUpdateLogin()
  {
    return (Number)getAttributeInternal(LASTUPDATELOGIN);
  }

  public void setLastUpdateLogin(Number value)
  {
    setAttributeInternal(LASTUPDATELOGIN, value);
  }

  public Number getSeqNum()
  {
    // Set in create to one more than the stored maximum for this row's entity name.
    return (Number)getAttributeInternal(SEQNUM);
  }

  public void setSeqNum(Number value)
  {
    setAttributeInternal(SEQNUM, value);
  }

  public String getEntityName()
  {
    // Binds the seq_num query in create and is the first field compared in getAttachmentStatus.
    return (String)getAttributeInternal(ENTITYNAME);
  }

  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  public String getPk1Value()
  {
    // Compared with equals in getAttachmentStatus, with the caller's value as the receiver, so the
    // caller's pk1Value must not be null there.
    return (String)getAttributeInternal(PK1VALUE);
  }

  public void setPk1Value(String value)
  {
    setAttributeInternal(PK1VALUE, value);
  }

  public String getPk2Value()
  {
    // getAttachmentStatus treats the second to fifth key values as equal when both sides are null
    // or both are equal strings.
    return (String)getAttributeInternal(PK2VALUE);
  }

  public void setPk2Value(String value)
  {
    setAttributeInternal(PK2VALUE, value);
  }

  public String getPk3Value()
  {
    return (String)getAttributeInternal(PK3VALUE);
  }

  public void setPk3Value(String value)
  {
    setAttributeInternal(PK3VALUE, value);
  }

  public String getPk4Value()
  {
    return (String)getAttributeInternal(PK4VALUE);
  }

  public void setPk4Value(String value)
  {
    setAttributeInternal(PK4VALUE, value);
  }

  public String getPk5Value()
  {
    return (String)getAttributeInternal(PK5VALUE);
  }

  public void setPk5Value(String value)
  {
    setAttributeInternal(PK5VALUE, value);
  }

  public String getAutomaticallyAddedFlag()
  {
    // create always sets this to "N"; no other code here changes it.
    return (String)getAttributeInternal(AUTOMATICALLYADDEDFLAG);
  }

  public void setAutomaticallyAddedFlag(String value)
  {
    setAttributeInternal(AUTOMATICALLYADDEDFLAG, value);
  }

  public Number getProgramApplicationId()
  {
    return (Number)getAttributeInternal(PROGRAMAPPLICATIONID);
  }

  public void setProgramApplicationId(Number value)
  {
    setAttributeInternal(PROGRAMAPPLICATIONID, value);
  }

  public Number getProgramId()
  {
    return (Number)getAttributeInternal(PROGRAMID);
  }

  public void setProgramId(Number value)
  {
    setAttributeInternal(PROGRAMID, value);
  }

  public Date getProgramUpdateDate()
  {
    return (Date)getAttributeInternal(PROGRAMUPDATEDATE);
  }

  public void setProgramUpdateDate(Date value)
  {
    setAttributeInternal(PROGRAMUPDATEDATE, value);
  }

  public Number getRequestId()
  {
    return (Number)getAttributeInternal(REQUESTID);
  }

  public void setRequestId(Number value)
  {
    setAttributeInternal(REQUESTID, value);
  }

  public String getAttributeCategory()
  {
    return (String)getAttributeInternal(ATTRIBUTECATEGORY);
  }

  public void setAttributeCategory(String value)
  {
    setAttributeInternal(ATTRIBUTECATEGORY, value);
  }

  public String getAttribute1()
  {
    return (String)getAttributeInternal(ATTRIBUTE1);
  }

  public void setAttribute1(String value)
  {
    setAttributeInternal(ATTRIBUTE1, value);
  }

  public String getAttribute2()
  {
    return (String)getAttributeInternal(ATTRIBUTE2);
  }

  public void setAttribute2(String value)
  {
    setAttributeInternal(ATTRIBUTE2, value);
  }

  public String getAttribute3()
  {
    return (String)getAttributeInternal(ATTRIBUTE3);
  }

  public void setAttribute3(String value)
  {
    setAttributeInternal(ATTRIBUTE3, value);
  }

  public String getAttribute4()
  {
    return (String)getAttributeInternal(ATTRIBUTE4);
  }

  public void setAttribute4(String value)
  {
    setAttributeInternal(ATTRIBUTE4, value);
  }

  public String getAttribute5()
  {
    return (String)getAttributeInternal(ATTRIBUTE5);
  }

  public void setAttribute5(String value)
  {
    setAttributeInternal(ATTRIBUTE5, value);
  }

  public String getAttribute6()
  {
    return (String)getAttributeInternal(ATTRIBUTE6);
  }

  public void setAttribute6(String value)
  {
    setAttributeInternal(ATTRIBUTE6, value);
  }

  public String getAttribute7()
  {
    return (String)getAttributeInternal(ATTRIBUTE7);
  }

  public void setAttribute7(String value)
  {
    setAttributeInternal(ATTRIBUTE7, value);
  }

  public String getAttribute8()
  {
    return (String)getAttributeInternal(ATTRIBUTE8);
  }

  public void setAttribute8(String value)
  {
    setAttributeInternal(ATTRIBUTE8, value);
  }

  public String getAttribute9()
  {
    return (String)getAttributeInternal(ATTRIBUTE9);
  }

  public void setAttribute9(String value)
  {
    setAttributeInternal(ATTRIBUTE9, value);
  }

  public String getAttribute10()
  {
    return (String)getAttributeInternal(ATTRIBUTE10);
  }

  public void setAttribute10(String value)
  {
    setAttributeInternal(ATTRIBUTE10, value);
  }

  public String getAttribute11()
  {
    return (String)getAttributeInternal(ATTRIBUTE11);
  }

  public void setAttribute11(String value)
  {
    setAttributeInternal(ATTRIBUTE11, value);
  }

  public String getAttribute12()
  {
    return (String)getAttributeInternal(ATTRIBUTE12);
  }

  public void setAttribute12(String value)
  {
    setAttributeInternal(ATTRIBUTE12, value);
  }

  public String getAttribute13()
  {
    return (String)getAttributeInternal(ATTRIBUTE13);
  }

  public void setAttribute13(String value)
  {
    setAttributeInternal(ATTRIBUTE13, value);
  }

  public String getAttribute14()
  {
    return (String)getAttributeInternal(ATTRIBUTE14);
  }

  public void setAttribute14(String value)
  {
    setAttributeInternal(ATTRIBUTE14, value);
  }

  public String getAttribute15()
  {
    return (String)getAttributeInternal(ATTRIBUTE15);
  }

  public void setAttribute15(String value)
  {
    setAttributeInternal(ATTRIBUTE15, value);
  }

  public String getColumn1()
  {
    return (String)getAttributeInternal(COLUMN1);
  }

  public void setColumn1(String value)
  {
    setAttributeInternal(COLUMN1, value);
  }

  public String getAppSourceVersion()
  {
    return (String)getAttributeInternal(APPSOURCEVERSION);
  }

  public void setAppSourceVersion(String value)
  {
    setAttributeInternal(APPSOURCEVERSION, value);
  }

  /**
   * Creates the primary key from the attached document id.
   */
  public static Key createPrimaryKey(oracle.jbo.domain.Number attachedDocumentId) {
     // Builds a single-element Key, matching the one key attribute, from the given id.
     return new Key(new Object[] {attachedDocumentId });
  }

  // ******************************************************************
  //  This method examines all ad entities within the transaction that
  //  match the given entity name and pk values, and returns a status
  //  flag of three characters, starting from "XXX":
  //  1st char "A" : a matching ad entity is new.
  //  2nd char "D" : a matching ad entity is marked for deletion.
  //  3rd char "M" : the url, long_text or file of a matching ad
  //                 entity's document has been modified.
  //  For example, "AXM" means that the 1st and 3rd cases happened.
  // *******************************************************************

  public static synchronized String getAttachmentStatus(DBTransaction transaction,
                                              String entityId,
                                              String pk1Value,
                                              String pk2Value,
                                              String pk3Value,
                                              String pk4Value,
                                              String pk5Value)
  {

     // Each position starts as "X" and is replaced only when its condition occurs for at least one
     // matching entity.
     String statusFlag     = "XXX";
     // These three flags are never reset inside the loop, so one matching entity in a given state
     // is enough to set its letter.
     boolean createFlag    = false;
     boolean removeFlag    = false;
     boolean modifyFlag    = false;
     // Per-entity match results, reset at the start of each iteration so that one entity's result
     // cannot carry over to the next.
     boolean entityIdEqualed     = false;
     boolean pk1ValueEqualed     = false;
     boolean pk2ValueEqualed     = false;
     boolean pk3ValueEqualed     = false;
     boolean pk4ValueEqualed     = false;
     boolean pk5ValueEqualed     = false;

     FndAttachedDocumentsEOImpl adEO = null;

     // Uses the same cached definition; because both static methods are synchronized on the class,
     // this call runs under a lock the thread already holds.
     EntityDefImpl entityDef = FndAttachedDocumentsEOImpl.getDefinitionObject();

     // Returns an iterator for all entity instances currently managed by this EntityDefImpl from the passed in
     // transaction.
     // Since a transaction may handle many instances of
     // FndAttachedDocumentsEO, we are interested in
     // FndAttachedDocumentsEO with these attributes:
     // entityId(entityName), pk1Value,pk2Value,pk3Value,pk4Value, and pk5Value
     // This iterator allows us to examine all
     // ad entities within this transaction.
     Iterator ir = entityDef.getAllEntityInstances(transaction);
     // The document, long-text and lob definitions are fetched once, before the scan, and reused
     // for every matching attachment.
     EntityDefImpl docEntityDef =
                                FndDocumentsVlEOImpl.getDefinitionObject();
    
     EntityDefImpl longTextEntityDef =
                                FndDocumentsLongTextEOImpl.getDefinitionObject();

     EntityDefImpl lobsEntityDef =  FndLobsEOImpl.getDefinitionObject();
     
     // Rows that have not been loaded into this transaction are never visited, so the result
     // describes cached entities only.
     while( ir.hasNext() )
     {
        entityIdEqualed = false;
        pk1ValueEqualed = false;
        pk2ValueEqualed = false;
        pk3ValueEqualed = false;
        pk4ValueEqualed = false;
        pk5ValueEqualed = false;

        adEO = (FndAttachedDocumentsEOImpl)ir.next();
        
        // The caller's entityId is the receiver of equals, so a null entityId throws
        // NullPointerException here; a null entity name on the cached row simply fails to match.
        if( entityId.equals(adEO.getEntityName())  ) 
        {
           entityIdEqualed = true;
        }
        if( pk1Value.equals(adEO.getPk1Value())  )
        {
           pk1ValueEqualed = true;
        }

        // Null means "no value": a null argument matches only a null attribute. For example,
        // pk2Value null matches a row whose pk2 is null, but not a row whose pk2 is "10".
        if( pk2Value == null  && adEO.getPk2Value() == null  )
        {
           pk2ValueEqualed = true;
        }
        else if( pk2Value != null  && adEO.getPk2Value()!= null &&
                           pk2Value.equals(adEO.getPk2Value())  )
        {
           pk2ValueEqualed = true;
        }

        if( pk3Value == null  && adEO.getPk3Value() == null  )
        {
           pk3ValueEqualed = true;
        }
        else if( pk3Value != null  && adEO.getPk3Value() != null && 
                          pk3Value.equals(adEO.getPk3Value())  )
        {
           pk3ValueEqualed = true;
        }


        if( pk4Value == null  && adEO.getPk4Value() == null  )
        {
           pk4ValueEqualed = true;
        }
        else if(pk4Value != null  && adEO.getPk4Value() != null && 
                           pk4Value.equals(adEO.getPk4Value())  )
        {
           pk4ValueEqualed = true;
        }

        if( pk5Value == null  && adEO.getPk5Value() == null  )
        {
           pk5ValueEqualed = true;
        }
        // Same rule for the fifth key; when both sides are null the first test already sets the
        // flag, and this test adds nothing.
        if( pk5Value != null  && adEO.getPk5Value() != null && 
                     pk5Value.equals(adEO.getPk5Value())  )
        {
           pk5ValueEqualed = true;
        }

        // check the entity state of the eo
        if(       entityIdEqualed &&
                  pk1ValueEqualed &&
                  pk2ValueEqualed  &&
                  pk3ValueEqualed &&
                  pk4ValueEqualed &&
                  pk5ValueEqualed
                ) 
        {
           // A match must agree on all six fields. The state checks follow the inline notes: 0 is
           // new and 3 is deleted, and any other state falls to the document check.
           if ( ((EntityImpl)adEO).getEntityState() == 0) // new
           {
              // 1. A matching ad entity is new.
              createFlag = true;
           } 
           else if (((EntityImpl)adEO).getEntityState() == 3) // deleted
           {
              // 2. The ad entity was marked for deletion
              removeFlag = true;
           }
           else 
           {
              // 3. Need to get its document entity to see if its media(text/file/url) changed.
              try {
                 // A new or deleted attachment never reaches here, so a changed document is
                 // reported only for attachments in some other state.
                 oracle.jbo.domain.Number docId  = adEO.getDocumentId();
                 FndDocumentsVlEOImpl docEO = null;
                 oracle.jbo.domain.Number mediaId = null;
                 oracle.jbo.domain.Number datatypeId = null;
                 boolean foundDoc = false;

                 Iterator docIr = docEntityDef.getAllEntityInstances(transaction);
                 // Stops at the first document entity whose id equals the attachment's document
                 // id.
                 while( docIr.hasNext() && !foundDoc ) {
                    docEO = (FndDocumentsVlEOImpl)docIr.next();
                    if( docId.equals(docEO.getDocumentId()) ) {
                       foundDoc = true;
                       mediaId = docEO.getMediaId();
                       datatypeId = docEO.getDatatypeId();

                       // The datatype selects where the media lives, according to the inline
                       // notes: 5 is a url stored on the document itself, 2 is text in the
                       // long-text entities, and 6 is a file in the lob entities. Any other
                       // datatype leaves modifyFlag unchanged.
                       if( datatypeId.equals(new oracle.jbo.domain.Number("5"))) //url
                       {
                          // For a url only the document entity's own state matters, and state 2 is
                          // the modified state.
                          if( ((EntityImpl)docEO).getEntityState() == 2 ) // modified
                          {
                             modifyFlag = true;  
                          }
                       }
                         
                       else if (  datatypeId.equals(new oracle.jbo.domain.Number("2")) ) //long_text/short_text
                       {
                           boolean longTextFound = false;
                           FndDocumentsLongTextEOImpl longTextEO = null;
                           // Searches this transaction's long-text entities for the document's
                           // media id; if that entity is not loaded, nothing is found and no
                           // change is reported.
                           Iterator longTextIr = longTextEntityDef.getAllEntityInstances(transaction);
                           while( longTextIr.hasNext() && !longTextFound ) {
                             longTextEO = 
                                 (FndDocumentsLongTextEOImpl)longTextIr.next();
                             if( mediaId.equals((longTextEO.getMediaId())) ) 
                             {
                               // media id is unique
                               longTextFound = true;
                               if( ((EntityImpl)longTextEO).getEntityState()== 2 ) // modified
                               {
                                 modifyFlag = true;
                               }
                             }
                           }
                       }
                       else if ( datatypeId.equals(new oracle.jbo.domain.Number("6")) ) //file
                       {
                          boolean lobsFound = false;
                          FndLobsEOImpl lobsEO = null;
                          Iterator lobsIr = lobsEntityDef.getAllEntityInstances(transaction);

                          while( lobsIr.hasNext() && !lobsFound ) {
                            lobsEO = (FndLobsEOImpl)lobsIr.next();
                            // For files the document's media id is compared with the lob entity's
                            // file id, and the search stops at the first match.
                            if( mediaId.equals(lobsEO.getFileId()) ) 
                            {
                              lobsFound = true;
                              if( ((EntityImpl)lobsEO).getEntityState() == 2 ) // modified
                              {
                                modifyFlag = true;
                              }
                            }
                          }
                       }
                    }
                 }
              } catch (Exception e) {}
           }
        }
     }

     // Builds the result one position at a time. Example: create and modify flags set gives "AXX"
     // and then "AXM"; create and remove gives "AXX" and then "ADX".
     if( createFlag ) {
        statusFlag = "A" + statusFlag.substring(1);
     }
     if( removeFlag ) {
        statusFlag = statusFlag.substring(0, 1) + "D" + statusFlag.substring(2);
     }
     if( modifyFlag ) {
        // The third position is last, so the prefix alone plus "M" completes the three characters.
        statusFlag = statusFlag.substring(0, 2) + "M";
     }

     // Returns "XXX" when nothing matched, or when no matching entity was new, deleted or had a
     // modified document.
     return statusFlag;
  }

}
