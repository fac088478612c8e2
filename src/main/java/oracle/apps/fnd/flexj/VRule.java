/*
 * Pairs a qualifier and an error message with a list of values and decides whether a value passes.
 * An include rule passes only listed values, and an exclude rule passes only unlisted ones.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.Message;
import oracle.apps.fnd.common.VersionInfo;

public class VRule
{
  public static final String RCS_ID="$Header: VRule.java 115.1 2001/05/30 19:03:22 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  public VRule(Qualifier qualifier, boolean includeRule, String[] values, Message errorMessage)
  {
    if (qualifier == null || values == null || errorMessage == null)
      throw new IllegalArgumentException("a null argument is not allowed");
    // Every element is checked before any field is assigned, so a null entry throws and no rule is
    // built.
    int i;
    for (i = 0; i < values.length; i ++)
    {
      if (values[i] == null)
        throw new IllegalArgumentException("a null argument is not allowed");
    }
    this.qualifier = qualifier;
    this.includeRule = includeRule;
    this.errorMessage = errorMessage;
    // The array is copied, so later changes to the caller's array do not affect the rule.
    this.values = new String[values.length];
    for (i = 0; i < this.values.length; i ++)
    {
      this.values[i] = values[i];
    }
  }

  public Qualifier getQualifier()
  {
    return qualifier;
  }

  public boolean isIncludeRule()
  {
    return includeRule;
  }

  /**
   * Returns the internal array itself, so writing into it changes what isValueValid accepts.
   */
  public String[] getValues()
  {
    return values;
  }

  public Message getErrorMessage()
  {
    return errorMessage;
  }

  public boolean isValueValid(String val)
  {
    boolean found = false;
    for (int i = 0; i < values.length; i ++)
    {
      // Elements are never null, so a null val never matches.
      if (values[i].equals(val))
      {
        found = true;
        break;
      }
    }

    boolean passed;
    // For example, with values {"A"}, "A" passes an include rule and fails an exclude rule. With
    // an empty list, an include rule rejects everything and an exclude rule accepts everything.
    if (found == includeRule)
      passed = true;
    else
      passed = false;
    
    return passed;
  }

  private Qualifier qualifier;
  private boolean includeRule;
  private String[] values;
  private Message errorMessage;
}
