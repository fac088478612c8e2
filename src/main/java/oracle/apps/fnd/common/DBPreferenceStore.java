package oracle.apps.fnd.common;

/**
 * The preference store of a context whose preferences live in the database.
 */
public class DBPreferenceStore implements PreferenceStore, AOLCloneable
{
  public static final String RCS_ID = "$Header: DBPreferenceStore.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private AppsContext mCtx;

  public DBPreferenceStore(AppsContext pCtx)
  {
    mCtx = pCtx;
  }

  public Object clone(Context pCtx)
  {
    return new DBPreferenceStore((AppsContext)pCtx);
  }
}
