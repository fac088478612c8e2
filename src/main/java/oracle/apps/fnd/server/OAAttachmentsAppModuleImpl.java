/*
 * Holds only a version header string, registered with VersionInfo when the class loads; it
 * declares no behavior.
 */
package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;

class OAAttachmentsAppModuleImpl
{
    public static final String RCS_ID="$Header: OAAttachmentsAppModuleImpl.java 115.8 2002/02/16 21:21:31 asmith noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

}
