/*
 * Stand-in for oracle.sql.ARRAY: a collection that a PL/SQL procedure of the
 * database stand-in hands back through an OUT parameter.
 */
package oracle.sql;

public class ARRAY
{
  private final Object[] mElements;

  public ARRAY(Object[] elements)
  {
    mElements = elements;
  }

  public Object getArray()
  {
    return mElements.clone();
  }
}
