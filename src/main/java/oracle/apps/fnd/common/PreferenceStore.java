package oracle.apps.fnd.common;

/**
 * The preferences of a context's user.
 */
public interface PreferenceStore
{
  public static final String RCS_ID = "$Header: PreferenceStore.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");
}
