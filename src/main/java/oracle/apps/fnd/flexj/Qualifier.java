package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Qualifier class contains information about qualification conditions
 * of any segment, segment attribute, or value set
 */
public class Qualifier
{
  // RCS_ID field
  public static final String RCS_ID="$Header: Qualifier.java 115.2 2001/05/30 18:54:06 devuser noship $";
  public static final boolean RCS_ID_RECORDED =
       VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

  private String appShortName;
  private String code;
  private String flexfieldQualifierName;
  private String segmentQualifierName;
  private String defaultValue;

  /** Creates a new Qualified object that represents qualification
    * conditions specified in the arguments
    * @param appShortName short name of the application that is running
    * @param kffCode code of the key flexfield
    * @param kffQualifierName name of a qualifier in the key flexfield
    * @param segQualifierName name of the segment qualifier
    */
    public Qualifier(String appShortName, String kffCode,
                     String kffQualifierName, String segQualifierName)
    {
       // Null arguments are rejected, but empty strings are allowed; isSummaryFlag depends on an
       // empty flexfield qualifier name.
       if (appShortName == null || kffCode == null ||
           kffQualifierName == null || segQualifierName == null)
       {
          throw new IllegalArgumentException("a null argument is not allowed");
       }

       this.appShortName = appShortName;
       this.code = kffCode;
       this.flexfieldQualifierName = kffQualifierName;
       this.segmentQualifierName = segQualifierName;
    }

    /** (package-private) constructor for creating Qualifier objects with default value
     * @param appShortName short name of the application that is running
     * @param kffCode code of the key flexfield
     * @param kffQualifierName name of a qualifier in the key flexfield
     * @param segQualifierName name of the segment qualifier
     * @param defaultValue default value for this qualifier
     */
    Qualifier(String appShortName, String kffCode, String kffQualifierName,
            String segQualifierName, String defaultValue)
    {
      if (appShortName == null || kffCode == null ||
          kffQualifierName == null || segQualifierName == null)
      {
         throw new IllegalArgumentException("a null argument is not allowed");
      }

      this.appShortName = appShortName;
      this.code = kffCode;
      this.flexfieldQualifierName = kffQualifierName;
      this.segmentQualifierName = segQualifierName;
      // defaultValue may be null; getDefaultValue reports that as "".
      this.defaultValue = defaultValue;
    }

    /** Retrieves the appShortName assoicated with this Qualifier
     * @return the appShortName associated with this Qualifier
     */
    public String getAppShortName()
    {
       return appShortName;
    }

    /** Retrieves the code of the key flexfield associated with this
     * Qualifier
     * @return the code of the key flexfield
     */
    public String getKeyFlexfieldCode()
    {
       return code;
    }

    /** Retrieves the qualifier name of this qualifier in its key flexfield
     * @return the flexfield qualifier name
     */
    public String getFlexfieldQualifierName()
    {
       return flexfieldQualifierName;
    }

    /** Retrieves the segment qualifier name associated with this Qualifier
     *  @return the segment qualifier name
     */
    public String getSegmentQualifierName()
    {
       return segmentQualifierName;
    }

    /**
     * Returns the default value of this Qualifier
     * @return the default value of this qualifier
     */
    public String getDefaultValue()
    {
       // A missing default is returned as an empty string, never null.
       if (defaultValue == null)
       {
         return "";
       }
       else
       {
         return defaultValue;
       }
    }

    /** (package-private) checks if the Qualifier in question represents
     * summary flag qualifier
     * @return true if Qualifier is the summary flag qualifier
     */
    boolean isSummaryFlag()
    {
      // A summary flag qualifier has an empty flexfield qualifier name and the segment qualifier
      // SUMMARY_FLAG.
      if (flexfieldQualifierName.equals("") &&
          segmentQualifierName.equals("SUMMARY_FLAG"))
      {
        return true;
      }
      else
      {
        return false;
      }
    }

    /** Checks two Qualified objects for equality
     * @param o object to checking for equality
     * @return true if 'this' and o refer to the same Qualifier;
     *  false otherwise
     */
    public boolean equals(Object o)
    {
       if ( (o == null) || (!(o instanceof Qualifier)) )
       {
          return false;
       }

       Qualifier q = (Qualifier) o;

       // add special code for summary Flag
       if (this.isSummaryFlag() && q.isSummaryFlag())
       {
         return true;
       }

       // The constructors reject nulls, so these equals calls cannot throw.
       if ( (this.appShortName.equals(q.appShortName)) &&
            (this.code.equals(q.code)) &&
            (this.flexfieldQualifierName.equals(q.flexfieldQualifierName)) &&
            (this.segmentQualifierName.equals(q.segmentQualifierName)) )
       {
          return true;
       }
       else
       {
          return false;
       }
    }

    /** Returns a hash code consistent with equals
     * @return hash code of this Qualifier
     */
    public int hashCode()
    {
       // All summary flag qualifiers are equal, so they share one hash code.
       if (isSummaryFlag())
       {
         return segmentQualifierName.hashCode();
       }

       int h = appShortName.hashCode();
       h = 31 * h + code.hashCode();
       h = 31 * h + flexfieldQualifierName.hashCode();
       h = 31 * h + segmentQualifierName.hashCode();
       return h;
    }
}
