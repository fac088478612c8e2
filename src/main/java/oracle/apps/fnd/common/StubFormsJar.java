/*
 * Declares an empty class holding only a version string, which is passed to VersionInfo during
 * class initialization.
 */
package oracle.apps.fnd.common;

public class StubFormsJar
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: StubFormsJar.java 115.3 1998/12/29 15:50:54 ddev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

}
