package oracle.apps.fnd.functionSecurity;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Holds multi-lingual translations of user-assigned strings.
 */
class TL {

  /**
   * Holds version information.
   */
  public static final String RCS_ID = "$Header: TL.java 115.2 2002/02/04 22:13:21 devuser ship $";

  /**
   * Records version information.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(
    RCS_ID, "oracle.apps.fnd.functionSecurity");

  /**
   * Holds the presence of translations for different languages.
   */
  private boolean[] m_languageArray;

  /**
   * Holds translations for different languages for the first user-assigned
   * string.
   */
  private String[] m_translationArray1;

  /**
   * Holds translations for different languages for the second user-assigned
   * string.
   */
  private String[] m_translationArray2;

  /**
   * Creates a multi-lingual translation class instance based on the number of
   * languages in the system.
   *
   * @param size the number of languages in the system
   */
  TL(int size) {
    // All three arrays have length size. The methods below bound-check only m_languageArray, so
    // the three arrays must stay the same length. A negative size throws
    // NegativeArraySizeException.
    m_languageArray = new boolean[size];
    m_translationArray1 = new String[size];
    m_translationArray2 = new String[size];
  }

  /**
   * Returns whether translations have been recorded for the language index
   * passed in.
   *
   * @param languageIndex the index of the language
   *
   * @return whether the specified language is present
   */
  boolean containsLanguage(int languageIndex) {
    // Only the upper bound is checked. An index at or past size returns false, while a negative
    // index throws ArrayIndexOutOfBoundsException.
    if (languageIndex < m_languageArray.length) {
      return m_languageArray[languageIndex];
    };
    return false;
  }

  /**
   * Records that the specified language has translations available.
   *
   * @param languageIndex the index of the language
   */
  void putLanguage(int languageIndex) {
    // An index at or past size is silently ignored.
    if (languageIndex < m_languageArray.length) {
      m_languageArray[languageIndex] = true;
    };
  }

  /**
   * Returns the first translation, or null if none, for the language index
   * passed in.
   *
   * @param languageIndex the index for looking up the first translation
   *
   * @return the specified first translation
   */
  String getTL1(int languageIndex) {
    // Returns null both for an index past size and for a translation that was never set. Presence
    // is tracked separately through putLanguage.
    if (languageIndex < m_languageArray.length) {
      return m_translationArray1[languageIndex];
    };
    return null;
  }

  /**
   * Returns the second translation, or null if none or not available, for the
   * language index passed in.
   *
   * @param languageIndex the index for looking up the second translation
   *
   * @return the specified second translation
   */
  String getTL2(int languageIndex) {
    if (languageIndex < m_languageArray.length) {
      return m_translationArray2[languageIndex];
    };
    return null;
  }

  /**
   * Sets the first translation, or null if none, for the language index
   * passed in.
   *
   * @param languageIndex the index into translations array 1
   * @param translation the string translation to store
   */
  void putTL1(int languageIndex, String translation) {
    // Storing a translation does not mark the language present, so callers must also call
    // putLanguage.
    if (languageIndex < m_languageArray.length) {
      m_translationArray1[languageIndex] = translation;
    };
  }

  /**
   * Sets the second translation, or null if none or not available, for the
   * language index passed in.
   *
   * @param languageIndex the index into translations array 2
   * @param translation the string translation to store
   */
  void putTL2(int languageIndex, String translation) {
    if (languageIndex < m_languageArray.length) {
      m_translationArray2[languageIndex] = translation;
    };
  }

}
