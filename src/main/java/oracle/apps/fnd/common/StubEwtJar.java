/*
 * Declares an empty class whose only content is its version string, which is recorded with
 * VersionInfo when the class is first initialized.
 */
package oracle.apps.fnd.common;

public class StubEwtJar
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: StubEwtJar.java 115.3 1998/12/29 15:51:30 ddev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

}
