/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.domain;

import java.sql.Timestamp;

/** A DATE value; its text is YYYY-MM-DD HH:MM:SS.f. */
public class Date
{
  private final Timestamp mValue;

  public Date()
  {
    this(new Timestamp(System.currentTimeMillis() / 1000 * 1000));
  }

  public Date(Timestamp value)
  {
    mValue = value;
  }

  public Timestamp timestampValue()
  {
    return mValue;
  }

  public boolean equals(Object o)
  {
    return (o instanceof Date) && mValue.equals(((Date)o).mValue);
  }

  public int hashCode()
  {
    return mValue.hashCode();
  }

  public String toString()
  {
    return mValue.toString();
  }
}
