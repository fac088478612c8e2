/*
 * Holds a profile option's name and four flags telling whether it may take a value at site,
 * application, responsibility and user level; all are set only by the constructor.
 */
package oracle.apps.fnd.common;

/**
 * A profile option: its name and the levels at which it may have a value.
 */
public class ProfileObject
{
  public static final String RCS_ID = "$Header: ProfileObject.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private String mName;
  private boolean mSiteEnabled;
  private boolean mAppEnabled;
  private boolean mRespEnabled;
  private boolean mUserEnabled;

  /**
   * The flags come in the order site, application, responsibility, user; all are boolean, so
   * swapping two arguments compiles and silently swaps levels.
   */
  public ProfileObject(String pName, boolean pSiteEnabled, boolean pAppEnabled, boolean pRespEnabled,
                       boolean pUserEnabled)
  {
    mName = pName;
    mSiteEnabled = pSiteEnabled;
    mAppEnabled = pAppEnabled;
    mRespEnabled = pRespEnabled;
    mUserEnabled = pUserEnabled;
  }

  public String getName()
  {
    return mName;
  }

  public boolean isSiteEnabled()
  {
    return mSiteEnabled;
  }

  public boolean isAppEnabled()
  {
    return mAppEnabled;
  }

  public boolean isRespEnabled()
  {
    return mRespEnabled;
  }

  public boolean isUserEnabled()
  {
    return mUserEnabled;
  }
}
