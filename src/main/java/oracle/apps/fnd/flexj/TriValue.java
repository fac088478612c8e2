/*
 * A three-state flag with exactly three shared instances, UNKNOWN, FALSE and TRUE. The private
 * constructor prevents any others, so instances can be compared by identity. Each is method tests
 * the hidden int code.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

public class TriValue
{
  public static final String RCS_ID="$Header: TriValue.java 115.0 2000/12/23 01:34:12 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  private static final int _unknown = -1;
  private static final int _false = 0;
  private static final int _true = 1;

  public boolean isUnknown()
  {
    return (value == _unknown) ? true : false;
  }

  public boolean isFalse()
  {
    return (value == _false) ? true : false;
  }

  public boolean isTrue()
  {
    return (value == _true) ? true : false;
  }

  public static final TriValue UNKNOWN = new TriValue(_unknown);
  public static final TriValue FALSE = new TriValue(_false);
  public static final TriValue TRUE = new TriValue(_true);

  private TriValue(int val)
  {
    value = val;
  }

  private int value;
}
