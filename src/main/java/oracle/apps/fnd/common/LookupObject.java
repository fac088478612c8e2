/*
 * Holds one lookup value as four plain strings with getters and setters; LookupCache's loaders
 * build one per returned database row and store it in a per-security-group table keyed by its
 * lookup code.
 */
package oracle.apps.fnd.common;

/**
 * Holds a single lookup value: its type, code, meaning and description.
 */
public class LookupObject {
  public static final String RCS_ID = "$Header: LookupObject.java 115.4 2001/10/01 17:13:46 jdoe ship $";

  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private String mLookupType;
  private String mLookupCode;
  private String mMeaning;
  private String mDescription;

  /**
   * All four fields stay null until the setters are called.
   */
  public LookupObject ()
  {
  }

  /**
   * No argument is checked, so null values are stored as given.
   */
  public LookupObject (String _lookupType, String _lookupCode, String _meaning, String _description)
  {
    mLookupType = _lookupType;
    mLookupCode = _lookupCode;
    mMeaning = _meaning;
    mDescription = _description;
  }

  public String getLookupCode ()
  {
    return mLookupCode;
  }

  public String getMeaning ()
  {
    return mMeaning;
  }

  public String getDescription ()
  {
    return mDescription;
  }

  public String getmLookupType ()
  {
    return mLookupType;
  }

  public void setLookupCode (String value)
  {
    mLookupCode = value;
  }

  public void setMeaning (String value)
  {
    mMeaning = value;
  }

  public void setDescription (String value)
  {
    mDescription = value;
  }

  public void setmLookupType (String value)
  {
    mLookupType = value;
  }

  /**
   * Prints every field to standard output on its own tab-indented line; a null field prints as
   * "null".
   */
  public void dump ()
  {
    System.out.println("Content of LookupObject:");
    System.out.println("\tlookup type: " + mLookupType);
    System.out.println("\tlookup code: " + mLookupCode);
    System.out.println("\tmeaning    : " + mMeaning);
    System.out.println("\tdescription: " + mDescription);
  }
}
