/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.domain;

/** A row id. */
public class RowID
{
  private final String mValue;

  public RowID(String value)
  {
    mValue = value;
  }

  public boolean equals(Object o)
  {
    return (o instanceof RowID) && mValue.equals(((RowID)o).mValue);
  }

  public int hashCode()
  {
    return mValue.hashCode();
  }

  public String toString()
  {
    return mValue;
  }
}
