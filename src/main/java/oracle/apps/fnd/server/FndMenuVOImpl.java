package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewObjectImpl;

/**
 * Adds nothing to OAViewObjectImpl but a header constant, and unlike MessagesVOImpl it never
 * records that header.
 */
public class FndMenuVOImpl extends OAViewObjectImpl {
  public static final String RCS_ID="$Header: FndMenuVOImpl.java 115.5 2001/11/02 00:15:05 devuser noship $";
  /**
    * This is the default constructor (do not remove)
  **/
  public FndMenuVOImpl () {
  }

  /**
    * sampleFndMenuVOImplExportable method
  **/
  public void sampleFndMenuVOImplExportable() {

  }

  /**
    * sampleFndMenuVOImplExportable2 method
  **/
  public void sampleFndMenuVOImplExportable2(String testParam1) {
    // add your code here
  }
}
