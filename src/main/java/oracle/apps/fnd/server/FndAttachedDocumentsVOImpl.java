package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewObjectImpl;

// ---------------------------------------------------------------------
// ---    File:
// ---    FndAttachedDocumentsVO.java
// ---
// ---    Description:
// ---    View Object class
// ---    for Fnd_Attached_Documents, which is a reference table for
// ---    making an intermedia connection between fnd_documents and
// ---    any application tables or other objects.
// ---    Please refer to FndAttachedDocumentsEO.java for details.
// ---
// ---------------------------------------------------------------------
public class FndAttachedDocumentsVOImpl extends OAViewObjectImpl
{
  /**
   * This view object adds no query or row logic of its own. Its behaviour comes from
   * OAViewObjectImpl and its definition.
   */
  public static final String RCS_ID="$Header: FndAttachedDocumentsVOImpl.java 115.4 2001/11/02 00:03:43 devuser noship $";

  public void sampleFndAttachedDocumentsVOImplExportable()
  {
    return;
  }
  
  public void sampleFndAttachedDocumentsVOImplExportable2(String testParam1 )
  {
    return;
  }

}
