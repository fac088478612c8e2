package oracle.apps.fnd.common;

/**
 ** This class is a containter class for storing information about a
 ** particular language.
 *
 */
public class LangInfo {

  /**
   * Holds one language's values exactly as passed to the constructor, with no validation. Only the
   * ISO language can change after construction.
   */
  public static final String RCS_ID = "$Header: LangInfo.java 115.5 2002/02/15 00:40:49 jdoe ship $";
  public static final boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


  private String mLangCode;

  private String mNLSLanguage;

  private String mNLSTerritory;

  private String mNLSCodeset;

  /**
   * Kept as the raw string given to the constructor; no boolean conversion is done.
   */
  private String mInstalledFlag;

  private String mDescription;

  /** not passed into the constructor; set through setISOLanguage */
  private String m_isoLanguage;

  /**
   **  Constructor.
   */
  public LangInfo(String pLangCode,
		  String pNLSLanguage,
		  String pNLSTerritory,
		  String pNLSCodeset,
		  String pInstalledFlag,
		  String pDescription)
  {
        mLangCode = pLangCode;

        mNLSLanguage = pNLSLanguage;

        mNLSTerritory = pNLSTerritory;

        mNLSCodeset = pNLSCodeset;

        mInstalledFlag = pInstalledFlag;

        mDescription = pDescription;

  }

  /**
  **  Returns the language code.
  */
  public String getLangCode()
  {
   return mLangCode;
  }


  /**
   ** Returns the NLS name for the language.
   */
  public String getNLSLanguage()
  {
   return mNLSLanguage;
  }

  /**
   ** Returns the installed flag.  Whether or not this language
   ** is installed.
   */
  public String getInstalledFlag()
  {
   return mInstalledFlag;
  }

  /**
   ** Returns the territory.
   */
  public String getNLSTerritory()
  {
   return mNLSTerritory;
  }


  /**
   ** Returns the Codepage name  associated with the language.
   */
  public String getNLSCodeset()
  {
   return mNLSCodeset;
  }

  /**
   ** Returns the ISO language set through setISOLanguage.
   */
  public String getISOLanguage()
  {
    return m_isoLanguage;
  }

  /**
   * Package-private, so only classes in this package can set the ISO language. It stays null until
   * this is called.
   */
  void setISOLanguage(String isoLanguage)
  {
    m_isoLanguage = isoLanguage;
  }


}
