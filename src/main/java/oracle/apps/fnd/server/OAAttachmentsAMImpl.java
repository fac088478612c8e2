/*
 * Application module that loads and removes attachment rows through view objects.
 * initAttachmentsQuery finds or creates view objects named with the vuKey prefix. It queries
 * attached-document links for an entity by its primary-key values and collects their document ids.
 * It then reads the category usages of a region item and filters the documents view by those ids
 * and, in most cases, by category. deleteAttachmentFromVOs scans the same prefixed view objects
 * and removes a document, its datatype-specific content row and its link row. The container
 * getters cache view objects looked up under fixed, unprefixed names.
 */
package oracle.apps.fnd.server;

import java.util.Vector;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.OAException;
import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;

/**
 * Controls the behavior of Attachments application module.
 */
public class OAAttachmentsAMImpl extends OAApplicationModuleImpl
{
    /**
     * The RCS_ID_RECORDED initializer registers this header string with VersionInfo when the class
     * loads.
     */
    public static final String RCS_ID="$Header: OAAttachmentsAMImpl.java 115.14 2002/02/21 18:57:55 jdoe noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

    /**
     * Datatype codes that deleteAttachmentFromVOs compares with its datatypeId argument; URL is
     * declared but no branch there tests it.
     */
    public static final String SHORT_TEXT = "1";
    public static final String LONG_TEXT  = "2";
    public static final String URL              = "5";
    public static final String FILE             = "6";
  /**
   * This is the default constructor
   */
  public OAAttachmentsAMImpl()
  {
  }

  /*===========================================================================
	Helper method for the AttachPG which adjusts the 
	Ak_Category_Usages_V and Fnd_Attached_Documents_VO
	================================================
  ===========================================================================*/
  public void initAttachmentsQuery(String entityName, 
                                   String pk1Value,
								   String pk2Value, 
								   String pk3Value, 
								   String pk4Value,  
								   String pk5Value,
								   String executeVO, 
                                   String vuKey, 
								   String aRegionApplId,
								   String aRegionCode, 
								   String aItemName, 
								   String aAttrApplId, 
								   String aAttrCode)
  {
	// The VOdefinitions
    FndAttachedDocumentsVOImpl fndAttachedDocVO = 
       (FndAttachedDocumentsVOImpl)findViewObject(vuKey+"_FndAttachedDocumentsVO");
 
	// Reusing an existing view object forces executeVO to "N", so the guarded block below reruns
	// only if that object was never executed.
	if (fndAttachedDocVO == null)
	  { 
       fndAttachedDocVO = 
		 (FndAttachedDocumentsVOImpl)createViewObject(vuKey+"_FndAttachedDocumentsVO", 
                                                "oracle.apps.fnd.server.FndAttachedDocumentsVO"); 
	  }
    else 
        executeVO = "N";
				 
	// The long-text view object is shared under one unprefixed name, unlike the vuKey-prefixed
	// ones, and deleteAttachmentFromVOs looks it up by that same name.
	FndDocumentsLongTextVOImpl fndDocLT = (FndDocumentsLongTextVOImpl)findViewObject("FndDocumentsLongTextVO");
	if (fndDocLT == null)
	  {
		 fndDocLT = 
		   (FndDocumentsLongTextVOImpl)createViewObject("FndDocumentsLongTextVO", 
                                                 "oracle.apps.fnd.server.FndDocumentsLongTextVO");
	  }
    // Association-consistent mode lets long-text entity rows created in the transaction appear in
    // this view object's rows without a requery.
    fndDocLT.setAssociationConsistent(true);  

    // All query setup and filtering below runs only on first execution or when the caller passes
    // "Y"; otherwise both view objects keep their earlier rows.
    if (!fndAttachedDocVO.isExecuted() || executeVO.equals("Y")) 
     {

	// Define the where clause for FndAttachedDocumentsVO
    fndAttachedDocVO.setWhereClauseParams(null);
	// The branch depends on which trailing pk values are null, so keys must be filled left to
	// right. For example, pk2 and pk4 set with pk3 null match no branch except the final else and
	// filter on entity and pk1 only. Bind parameters were cleared just above so no stale values
	// carry over.
	if (   pk2Value != null 
        && pk3Value != null
		&& pk4Value != null
		&& pk5Value != null)
	  {
	   fndAttachedDocVO.setWhereClause(
								  "entity_name = :1 and pk1_value = :2 " + 
								  " and pk2_value = :3" + 
								  " and pk3_value = :4 " + 
								  " and pk4_value = :5" + 
								  " and pk5_value = :6"
								 );
	   // Parameter index 0 fills placeholder :1, so every index is one less than its placeholder
	   // number.
	   fndAttachedDocVO.setWhereClauseParam(0, entityName);
	   fndAttachedDocVO.setWhereClauseParam(1, pk1Value);
   	   fndAttachedDocVO.setWhereClauseParam(2, pk2Value);
	   fndAttachedDocVO.setWhereClauseParam(3, pk3Value);
	   fndAttachedDocVO.setWhereClauseParam(4, pk4Value);
	   fndAttachedDocVO.setWhereClauseParam(5, pk5Value);
	  }
    else if ( pk2Value != null 
        && pk3Value != null
		&& pk4Value != null
		&& pk5Value == null)
	  {
	   fndAttachedDocVO.setWhereClause(
								  "entity_name = :1 and pk1_value = :2 " + 
								  " and pk2_value = :3" + 
								  " and pk3_value = :4 " + 
								  " and pk4_value = :5"
								 );
	   fndAttachedDocVO.setWhereClauseParam(0, entityName);
	   fndAttachedDocVO.setWhereClauseParam(1, pk1Value);
   	   fndAttachedDocVO.setWhereClauseParam(2, pk2Value);
	   fndAttachedDocVO.setWhereClauseParam(3, pk3Value);
	   fndAttachedDocVO.setWhereClauseParam(4, pk4Value);
	  }

    else if ( pk2Value != null 
        && pk3Value != null
		&& pk4Value == null
		&& pk5Value == null)
	  {
	   fndAttachedDocVO.setWhereClause(
								  "entity_name = :1 and pk1_value = :2 " + 
								  " and pk2_value = :3" + 
								  " and pk3_value = :4 " 
								 );
	   fndAttachedDocVO.setWhereClauseParam(0, entityName);
	   fndAttachedDocVO.setWhereClauseParam(1, pk1Value);
   	   fndAttachedDocVO.setWhereClauseParam(2, pk2Value);
	   fndAttachedDocVO.setWhereClauseParam(3, pk3Value);
	  }
	else if (    pk2Value != null 
		      && pk3Value == null
		      && pk4Value == null
		      && pk5Value == null)
	   { 
	    fndAttachedDocVO.setWhereClause(
								  "entity_name = :1 and pk1_value = :2 " + 
								  " and pk2_value = :3" 
								 );
       fndAttachedDocVO.setWhereClauseParam(0, entityName);
 	   fndAttachedDocVO.setWhereClauseParam(1, pk1Value);
       fndAttachedDocVO.setWhereClauseParam(2, pk2Value);
		
      }
	else 
		{	 
		 fndAttachedDocVO.setWhereClause(
								  "entity_name = :1 and pk1_value = :2 "
								 );
		 fndAttachedDocVO.setWhereClauseParam(0, entityName);
		 fndAttachedDocVO.setWhereClauseParam(1, pk1Value);	   	 
		}
		//executeVO
		fndAttachedDocVO.executeQuery();



	// Now that we made a query of the AttachedDocumentsVO, we have 
	// a list of document id's which we need to store in a collection
	// to bind the where clause of DocumentsVO with it.

	Vector numberVec = new Vector(); // to store our document id's
	// Cycle thru the AttachedDocsVO and collect each document_id.
	while (fndAttachedDocVO.hasNext())
	  {
		FndAttachedDocumentsVORowImpl fndAttachedRow = 
		  (FndAttachedDocumentsVORowImpl)fndAttachedDocVO.next();
		// Every link row adds its document id, duplicates included, and each id becomes one
		// placeholder in the documents filter.
		numberVec.addElement(fndAttachedRow.getDocumentId());
	 
	  }

    /**
     * ShowAll Functionality
     *
     *   If the first category found is MISC and its show_all flag is Y,
     *   the documents are not restricted by category.
     */
    
    Vector cIdNums      = new Vector();

    // Query the category usages of this region item.

    ViewObject cVO = this.getOADBTransaction().createViewObjectFromQueryStmt("select acu.category_id, acu.show_all, acu.name from ak_category_usages_v acu, ak_region_items ari where acu.region_application_id = ari.region_application_id and acu.region_code = ari.region_code and acu.attribute_application_id = ari.attribute_application_id and acu.attribute_code = ari.attribute_code and ari.attribute_application_id = :1 and ari.attribute_code = :2 and ari.region_application_id = :3 and ari.region_code = :4");
    // Both application ids are parsed as integers, so a null or non-numeric value throws
    // NumberFormatException here.
    cVO.setWhereClauseParam(0,new Integer(aAttrApplId));
    cVO.setWhereClauseParam(1, aAttrCode);
    cVO.setWhereClauseParam(2,new Integer(aRegionApplId));
    cVO.setWhereClauseParam(3, aRegionCode);

    // catCount only serves to single out the first category row; the query has no ORDER BY, so
    // that row is whatever order the database returns.
    int    catCount = 0;
    String showAll  = "";
    boolean bindCategories = true;
    // Cycle through those category Id's and store them in a cIdNums vector.
    // Does not nec. return rows

    while (cVO.hasNext())
    {
        catCount++;
        Row cRow = cVO.next();
        cIdNums.addElement(cRow.getAttribute(0));
        // Only the first row can switch category filtering off: it must be named MISC and have
        // show_all "Y". A null show_all leaves filtering on.
        if(catCount == 1)
        {
            String categoryName = (String)cRow.getAttribute(2);
            if("MISC".equals(categoryName))
            {
                showAll     = (String)cRow.getAttribute(1);

                if( showAll != null && showAll.equals("Y"))
                    bindCategories = false;
            }
        }
    }
    //delete cVO
    cVO.remove();

	// now let's go back up and work with the FndDocumentsVlVOImpl.
    
    FndDocumentsVlVOImpl fndDocVO = 
        (FndDocumentsVlVOImpl)findViewObject(vuKey+"_FndDocumentsVlVO");
	// The documents view object is also vuKey-prefixed, so deleteAttachmentFromVOs must receive
	// the same vuKey to find it.
	if (fndDocVO == null)
	  {
		 fndDocVO = 
		   (FndDocumentsVlVOImpl)createViewObject(vuKey+"_FndDocumentsVlVO", 
                                                  "oracle.apps.fnd.server.FndDocumentsVlVO");
	  }

	// Build up the where clause.
	String whereClause = null;
    // Holds the current highest placeholder number while the clause is built and the current
    // parameter index while values are bound.
    int bindNumber = 0;

    fndDocVO.setWhereClauseParams(null);

    // With no attached document ids the category filter is skipped entirely and the else branch
    // makes the query return no rows.
    if (numberVec.size() > 0)
	  {
        for (int i=0 ; i <numberVec.size(); i++)
	      {
		    if (whereClause == null)
		      {
		        whereClause = "(document_id = :" + (i + 1);
		      }
		    else
		      {
		        whereClause += " or document_id = :" + (i + 1);
		      }

            // After the loop bindNumber equals the number of document ids, e.g. 3 ids give
            // placeholders :1 to :3.
            bindNumber = i + 1;
	      }

        // The category placeholders start right after the last document placeholder, e.g. :4 when
        // there are 3 ids.
        bindNumber = bindNumber + 1;
        
        whereClause += ")";
        
        if(bindCategories)
        {
            // The category group holds one extra placeholder before those for the region's
            // categories. For example, 3 ids and 2 categories give "(document_id = :1 or … :3) and
            // (category_id = :4 or category_id = :5 or category_id = :6)". With no category rows
            // it is still "(category_id = :4)".
            whereClause += " and (category_id = :" + bindNumber;
            for (int i=0 ; i<cIdNums.size(); i++)
            {
                bindNumber++;
                whereClause += " or category_id = :" + bindNumber;
            }
            whereClause += ")";
        }

		// define where clause which the AO created
		fndDocVO.setWhereClause(whereClause);

        bindNumber = 0;         // reset to zero in order to iterate over vector of doc ids

		for (int i=0 ; i < numberVec.size(); i++)
		  {					       
		    Number docId =
		      (Number)numberVec.elementAt(i);
			// Index i fills placeholder :(i+1); after the loop bindNumber holds the last document
			// index, e.g. 2 for 3 ids.
			fndDocVO.setWhereClauseParam(i, docId);
            bindNumber = i;
		  }

        if(bindCategories)
        {
            bindNumber++;
            // The extra first category placeholder is bound to 1, so category id 1 matches
            // whenever categories are filtered. In the 3-id example, index 3 (:4) gets 1 and
            // indices 4 and 5 get the two category ids.
            fndDocVO.setWhereClauseParam(bindNumber, new Integer("1"));
			for(int j=0; j<cIdNums.size();j++)
            {
                bindNumber++;
                fndDocVO.setWhereClauseParam(bindNumber, (oracle.jbo.domain.Number)cIdNums.elementAt(j));
            }
        }
    }
	else
	  {
        fndDocVO.setWhereClause("1 = 0");//-- If no ids exists, we return nothing
	  }


    // Runs inside the guarded block, so documents are requeried only when the link query above was
    // also rerun.
    fndDocVO.executeQuery();
    }//if not fnd
  } // initAttachments 

  //  deleteAttachmentFromVOs
  //  Deletes the attachment from the VO's.

  public void deleteAttachmentFromVOs(String  documentIdParam, 
            					      String mediaIdParam, 
                                      String entityNameParam,
                                      String datatypeId, 
                                      String vuKey)
  {
  // Any failure in this block is printed and rethrown as OAException with the AK_CANNOT_DELETE_ROW
  // message. That includes a non-numeric id string, a view object not found under the vuKey
  // prefix, or a content row not found by key.
  try    
  {

	Number documentId = new Number(documentIdParam);   // this represents the oid 
    String entityName = null;                          // obtained from the viewobject

	// Delete from the FndDocuments VO.

    FndDocumentsVlVOImpl fndDocVO = (FndDocumentsVlVOImpl)findViewObject(vuKey+"_FndDocumentsVlVO");

	// Resetting puts the iterator before the first row, so the scan covers the whole row set
	// wherever the page left the current row.
	fndDocVO.reset();

	while (fndDocVO.hasNext())
	  {
		FndDocumentsVlVORowImpl docRow = 
		  (FndDocumentsVlVORowImpl)fndDocVO.next();

		Number docId = docRow.getDocumentId();

		// The loop does not stop at the first match, so every row with this document id is
		// processed.
		if (docId.equals(documentId))
		  {   
            // based on the datatype_id we've passed in
            // that we can determine if we need to remove 
            // the other docs from FndLobs, 
		    if      (datatypeId.equals(FILE))
            { 
              // FndLobsEO is located by a one-value primary key built from mediaIdParam, not from
              // the document id.
              Object[] lobsPk =  new Object[1];
              lobsPk[0]    =  new Number(mediaIdParam);
              Key lobsKey  =  new Key(lobsPk);
		      FndLobsEOImpl lobsRow  = (FndLobsEOImpl)
			  ((OADBTransactionImpl)getOADBTransaction()).
			  findByPrimaryKey("oracle.apps.fnd.server.FndLobsEO", lobsKey);
  	     	  
		      lobsRow.remove(); 			
            }
		    else if (datatypeId.equals(LONG_TEXT))
            { 
		      // The long-text row is found by a key built from mediaIdParam, through the shared
		      // long-text view object set up in initAttachmentsQuery.
		      FndDocumentsLongTextVOImpl ltVo = 
			    (FndDocumentsLongTextVOImpl)findViewObject("FndDocumentsLongTextVO");
            
			  ltVo.setAssociationConsistent(true);

              Object[] longTextPk = new Object[1];
              longTextPk[0] = new Number(mediaIdParam);

			  Key longTextKey = new Key(longTextPk);
		
		      FndDocumentsLongTextEOImpl docLongRow  = (FndDocumentsLongTextEOImpl)
			    ((OADBTransactionImpl)getOADBTransaction()).
			  findByPrimaryKey("oracle.apps.fnd.server.FndDocumentsLongTextEO", longTextKey);

              docLongRow.remove();
            }
		    else if (datatypeId.equals(SHORT_TEXT))
               // navigate query in doc short text
            { 
              // The short-text content is reached through the document row's accessor, and only
              // its first row is removed.
              RowIterator shortTextVo = docRow.getFndDocumentsShortTextVO();
              shortTextVo.first().remove();
            }

		    // Remove the document row itself.
 			fndDocVO.removeCurrentRow();

		  } // if
	  } // while

    FndAttachedDocumentsVOImpl fndAttachedDocVO = 
      (FndAttachedDocumentsVOImpl)findViewObject(vuKey+"_FndAttachedDocumentsVO");

    // The link rows get a second full scan, after the document rows are removed.
    fndAttachedDocVO.reset();

	while (fndAttachedDocVO.hasNext())
	  {
		FndAttachedDocumentsVORowImpl aDocRow = 
		  (FndAttachedDocumentsVORowImpl)fndAttachedDocVO.next();
		Number docId = aDocRow.getDocumentId();

		if (docId.equals(documentId))
		  { 
			entityName = aDocRow.getEntityName();
			// A link row is removed only if both the document id and the entity name match, so
			// links from other entities to the same document stay.
			if (entityName.equals(entityNameParam))
			  fndAttachedDocVO.removeCurrentRow();
		  }
		
	  }
	 }	
 	 catch (Exception e)
 	   {
   	     System.err.println(e.toString());
   	     e.printStackTrace();
   	     throw new OAException("AK", "AK_CANNOT_DELETE_ROW", e);
 	   }

  } // end method deleteAttachmentFromVOs
	
  /**
   * Container's getter for FndDocumentsLongTextVO
   */
  public FndDocumentsLongTextVOImpl getFndDocumentsLongTextVO()
  {
    // A failed lookup leaves the field null, so the next call searches again; the getters below
    // follow the same pattern.
    if (FndDocumentsLongTextVO == null)
    {
      FndDocumentsLongTextVO = (FndDocumentsLongTextVOImpl)findViewObject("FndDocumentsLongTextVO");
    }
    return FndDocumentsLongTextVO;
  }

 
  /**
   * Container's getter for FndLobsVO
   */
  public FndLobsVOImpl getFndLobsVO()
  {
    if (FndLobsVO == null)
    {
      FndLobsVO = (FndLobsVOImpl)findViewObject("FndLobsVO");
    }
    return FndLobsVO;
  }

  /**
   * Container's getter for FndDocumentsVlVO
   */
  public FndDocumentsVlVOImpl getFndDocumentsVlVO()
  {
    if (FndDocumentsVlVO == null)
    {
      FndDocumentsVlVO = (FndDocumentsVlVOImpl)findViewObject("FndDocumentsVlVO");
    }
    return FndDocumentsVlVO;
  }

  /**
   * Container's getter for FndAttachedDocumentsVO
   */
  public FndAttachedDocumentsVOImpl getFndAttachedDocumentsVO()
  {
    if (FndAttachedDocumentsVO == null)
    {
      FndAttachedDocumentsVO = (FndAttachedDocumentsVOImpl)findViewObject("FndAttachedDocumentsVO");
    }
    return FndAttachedDocumentsVO;
  }

  /**
   * Container's getter for FndDocumentEntitiesVlVO
   */
  public FndDocumentEntitiesVlVOImpl getFndDocumentEntitiesVlVO()
  {
    if (FndDocumentEntitiesVlVO == null)
    {
      FndDocumentEntitiesVlVO = (FndDocumentEntitiesVlVOImpl)findViewObject("FndDocumentEntitiesVlVO");
    }
    return FndDocumentEntitiesVlVO;
  }

  /**
   * Container's getter for AkCategoryNameVO
   */
  public OAViewObjectImpl getAkCategoryNameVO()
  {
    if (AkCategoryNameVO == null)
    {
      AkCategoryNameVO = (OAViewObjectImpl)findViewObject("AkCategoryNameVO");
    }
    return AkCategoryNameVO;
  }

  /**
   * Sample main for debugging Business Components code using the tester.
   */
  public static void main(String[] args)
  {
    // Starts the Business Components tester on this package with the OAAttachmentsAMLocal
    // configuration.
    launchTester("oracle.apps.fnd.server", "OAAttachmentsAMLocal");
  }

  /**
   * Container's getter for FndDocumentsShortTextVO
   */
  public FndDocumentsShortTextVOImpl getFndDocumentsShortTextVO()
  {
    if (FndDocumentsShortTextVO == null)
    {
      FndDocumentsShortTextVO = (FndDocumentsShortTextVOImpl)findViewObject("FndDocumentsShortTextVO");
    }
    return FndDocumentsShortTextVO;
  }

  public void sampleOAAttachmentsAMImplExportable()
  {
  }

  public void sampleOAAttachmentsAMImplExportable2(String testParam1)
  {
  }

	/**
	 * Caches filled only by the container getters above; they hold the unprefixed instances, not
	 * the vuKey-prefixed ones used by the query and delete methods.
	 */
	protected FndDocumentsLongTextVOImpl FndDocumentsLongTextVO;
	protected FndLobsVOImpl FndLobsVO;
	protected FndDocumentsVlVOImpl FndDocumentsVlVO;
	protected FndAttachedDocumentsVOImpl FndAttachedDocumentsVO;
	protected FndDocumentEntitiesVlVOImpl FndDocumentEntitiesVlVO;
	protected OAViewObjectImpl AkCategoryNameVO;
	protected FndDocumentsShortTextVOImpl FndDocumentsShortTextVO;
}
