/*
 * Declares an empty class that only carries a version string, which is registered with VersionInfo
 * when the class is initialized.
 */
package oracle.apps.fnd.common;

public class StubXMLJar
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: StubXMLJar.java 115.0 1999/02/12 17:56:41 ddev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

}
