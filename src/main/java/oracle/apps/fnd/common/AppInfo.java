/*
 * Holds an application's numeric id, short name, display name and base path, set once by the
 * constructor and only read afterwards.
 */
package oracle.apps.fnd.common;

public class AppInfo {
   public static final String RCS_ID = "$Header: AppInfo.java 115.4 2001/10/25 23:58:30 cmoore ship $";
   public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

   private int    mId;
   private String mDisplayName;
   private String mShortName;
   private String mBasePath;

   /**
    * The short name comes before the display name here, so swapping those two arguments stores
    * each in the other's field.
    */
   public AppInfo(int pId, String pShortName, String pDisplayName,
                  String pBasePath) {
      mId          = pId;
      mShortName   = pShortName;
      mDisplayName = pDisplayName;
      mBasePath    = pBasePath;
   }

   public int getId() {
      return mId;
   }

   public String getDisplayName() {
      return mDisplayName;
   }
   
   public String getShortName() {
      return mShortName;
   } 
   
   public String getBasePath() {
      return mBasePath;
   }
}
