package oracle.apps.fnd.common;

/**
 * The profile option values of a context.
 */
public interface ProfileStore
{
  public static final String RCS_ID = "$Header: ProfileStore.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * @return the value of the profile for the context's user, responsibility
   *         and application, or null
   */
  public String getProfile(String pName);

  /**
   * @return the value of the profile at the given user, application and
   *         responsibility, or null
   */
  public String getSpecificProfile(String pName, String pUserId, String pApplId, String pRespId);

  /**
   * Saves a value at a level (USER, RESP, APPL or SITE).
   * @return true when it was saved
   */
  public boolean saveSpecificProfile(String pName, String pValue, String pLevel, String pLevelValue,
                                     String pLevelValueAppId);

  /**
   * Forgets the cached values.
   */
  public void clear();
}
