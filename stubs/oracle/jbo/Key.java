/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo;

import java.util.Arrays;

/** A primary key: values compared one by one with equals. */
public class Key
{
  private final Object[] mValues;

  public Key(Object[] values)
  {
    mValues = values.clone();
  }

  public Object[] getKeyValues()
  {
    return mValues.clone();
  }

  public boolean equals(Object o)
  {
    return (o instanceof Key) && Arrays.equals(mValues, ((Key)o).mValues);
  }

  public int hashCode()
  {
    return Arrays.hashCode(mValues);
  }
}
