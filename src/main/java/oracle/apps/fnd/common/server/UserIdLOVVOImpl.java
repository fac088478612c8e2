/*
 * Backs a list-of-values view object with an implementation that adds only a constructor and two
 * methods with empty bodies, so OAViewObjectImpl provides all its behaviour.
 */
package oracle.apps.fnd.common.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAViewObjectImpl;

//-----------------------------------------------------------------------------------------------------
// Class      :  oracle.apps.fnd.common.server.UserIdLOVVOImpl
// Description:  UserIdLOVVO view object
//-----------------------------------------------------------------------------------------------------
public class UserIdLOVVOImpl extends OAViewObjectImpl {
     public static final String RCS_ID =
       "$Header: UserIdLOVVOImpl.java 115.2 2001/12/27 22:50:02 devuser1 noship $";
   /**
    * Runs VersionInfo.recordClassVersion once at class initialization with the header string and
    * package name, storing the boolean it returns.
    */
   public static final boolean RCS_ID_RECORDED =
       VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common.server");

    /**This is the default constructor
     */
    public UserIdLOVVOImpl() {
    }

    public void sampleUserIdLOVVOImplExportable() {
    }

    public void sampleUserIdLOVVOImplExportable2(String testParam1) {
    }


}
