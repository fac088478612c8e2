/*
 * Stand-in for oracle.bali.share.collection.ImmutableArray: an array whose
 * elements are fixed when it is made.
 */
package oracle.bali.share.collection;

import java.util.Enumeration;
import java.util.Vector;

public class ImmutableArray
{
  private final Object[] mElements;

  public ImmutableArray()
  {
    mElements = new Object[0];
  }

  public ImmutableArray(Object[] array)
  {
    mElements = array.clone();
  }

  public ImmutableArray(Enumeration e)
  {
    Vector v = new Vector();
    while (e.hasMoreElements())
      v.addElement(e.nextElement());
    mElements = v.toArray();
  }

  public ImmutableArray(Vector v)
  {
    mElements = v.toArray();
  }

  public int size()
  {
    return mElements.length;
  }

  public Object get(int index)
  {
    return mElements[index];
  }
}
