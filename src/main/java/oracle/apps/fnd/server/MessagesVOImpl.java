package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

public class MessagesVOImpl extends OAViewObjectImpl {
  public static final String RCS_ID="$Header: MessagesVOImpl.java 115.5 2001/11/02 00:15:21 devuser ship $";
  /**
   * Initialised once when the class is loaded, so recordClassVersion runs then with this header
   * and package name. The field keeps the call's boolean result.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");
  /**
    * This is the default constructor (do not remove)
  **/
  public MessagesVOImpl () {
  }

  /**
    * sampleMessagesVOImplMethod1 method
  **/
  public void sampleMessagesVOImplMethod1() {
    // add your code here
  }

  /**
    * sampleMessagesVOImplMethod2 method
  **/
  public void sampleMessagesVOImplMethod2() {
    // add your code here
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
}
