/*
 * Declares an empty class whose sole content is a version string, recorded with VersionInfo once
 * the class is initialized.
 */
package oracle.apps.fnd.common;

public class StubJar
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: StubJar.java 115.1 1998/12/29 15:51:03 ddev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

}
