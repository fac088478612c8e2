/*
 * Holds the fixed descriptive strings of one segment qualifier. The package-private constructor
 * sets every field once, and the public getters only read them back, so an instance never changes
 * after it is built.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

public class SegmentQualifier
{
  public static final String RCS_ID="$Header: SegmentQualifier.java 115.2 2001/05/30 19:16:51 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  /**
   * Only name is required and is checked before any field is set. The other six arguments may be
   * null and are stored as given, so their getters can return null.
   */
  SegmentQualifier(String name, String applicationColumnName, String lookupType, String defaultValue, String derivationRuleCode, String derivationRuleValue1, String derivationRuleValue2)
  {
    if (name == null)
      throw new IllegalArgumentException("a null argument is not allowed");

    this.name = name;
    this.applicationColumnName = applicationColumnName;
    this.lookupType = lookupType;
    this.defaultValue = defaultValue;
    this.derivationRuleCode = derivationRuleCode;
    this.derivationRuleValue1 = derivationRuleValue1;
    this.derivationRuleValue2 = derivationRuleValue2;
  }

  public String getName()
  {
    return name;
  }

  public String getApplicationColumnName()
  {
    return applicationColumnName;
  }

  public String getLookupType()
  {
    return lookupType;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public String getDerivationRuleCode()
  {
    return derivationRuleCode;
  }

  public String getDerivationRuleValue1()
  {
    return derivationRuleValue1;
  }

  public String getDerivationRuleValue2()
  {
    return derivationRuleValue2;
  }

  /**
   * name is never null once constructed, because the constructor throws IllegalArgumentException
   * first.
   */
  private String name;
  private String applicationColumnName;
  private String lookupType;
  private String defaultValue;
  private String derivationRuleCode;
  private String derivationRuleValue1;
  private String derivationRuleValue2;
}
