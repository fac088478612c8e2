/*
 * Carries a responsibility's application and responsibility IDs, key and name, optionally its
 * security group ID and key, plus a version string that is set separately.
 */
package oracle.apps.fnd.common;

public class RespInfo

{       
    public static final String RCS_ID="$Header: RespInfo.java 115.6 2001/09/28 23:47:39 devone ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    int mAppId;
    int mRespId;
    
    /**
     * Stays 0, and mSecgpKey stays null, when the four-argument constructor is used.
     */
    int mSecgpId;
    String mSecgpKey;

    String mRespKey;
    String mRespName;

    /**
     * Null until setVersion is called; neither constructor sets it.
     */
    String m_version;
    
    public RespInfo(int pAppId, int pRespId, String pRespKey, String pRespName)
    {
        mAppId = pAppId;
        mRespId = pRespId;
        mRespKey = pRespKey;
        mRespName = pRespName;
    }

    public RespInfo(int pAppId, int pRespId, String pRespKey, String pRespName, int pSecgpId, String pSecgpKey)
    {
        mAppId = pAppId;
        mRespId = pRespId;
        mRespKey = pRespKey;
        mRespName = pRespName;
        mSecgpId = pSecgpId;
        mSecgpKey = pSecgpKey;
    }
    
    public int getAppId()
    {
        return mAppId;
    }

    public int getRespId()
    {
        return mRespId;
    }

    public int getSecgpId()
    {
        return mSecgpId;
    }

    public String getSecgpKey()
    {
        return mSecgpKey;
    }

    public String getRespKey()
    {
        return mRespKey;
    }

    public String getResponsibilityName()
    {
        return mRespName;
    }

    /**
     * Adds the two IDs numerically before converting, so app 200 and resp 50 give "250", followed
     * by key and name with no separators; the security group and version are left out.
     */
    public String dump()
    {
        return String.valueOf(mAppId + mRespId) + mRespKey + mRespName;
    }
    
    public String getVersion()
    {
      return m_version;
    }
  
    public void setVersion(String version)
    {
      m_version = version;
    }
 }
