package oracle.apps.fnd.util;

import java.util.Enumeration;
import java.util.Vector;

import oracle.apps.fnd.common.VersionInfo;
import oracle.bali.share.collection.ImmutableArray;

/**
An ImmutableArray whose hash code and equality do not depend on the order
of its elements.
*/
public class CommutativeArray extends ImmutableArray
{
  public static final String RCS_ID="$Header: CommutativeArray.java 115.5 2000/06/21 02:03:39 devuser2 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  public CommutativeArray()
  {
  }


  public CommutativeArray(final Object[] array)
  {
    super(array);
  }


  public CommutativeArray(final Enumeration e)
  {
    super(e);
  }


  public CommutativeArray(final Vector v)
  {
    super(v);
  }


  /**
   * XOR of the element hash codes, seeded with 1 and cached after the first call, so the contents
   * must not change afterwards. For hashes 3 and 5, either order gives 1^3^5 = 7. Null elements
   * add 0, and two equal elements cancel.
   */
  public int hashCode()
  {
    if(isHashed)
      return hashCode;
    else
    {
      isHashed = true;
      hashCode = 1;

      for(int i = 0; i < size(); i++)
      {
        Object obj = get(i);
        hashCode = hashCode ^ (obj == null ? 0 : obj.hashCode());
      }

      return hashCode;
    }
  }

  private boolean isHashed = false;
  private int hashCode = 1;

  private static boolean same(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /**
   * True when the sizes match and every element here occurs as often in other as it does here.
   * The scan of other starts at the same index and wraps around.
   */
  public boolean equals(Object o)
  {
    if(!(o instanceof ImmutableArray))
      return false;
    ImmutableArray other = (ImmutableArray)o;
    if(other.size() != size())
      return false;
    else
    {
      for(int i = 0; i < size(); i++)
      {
        int found = 0;

        for(int j = 0; j < size(); j++)
        {
          if(same(get(i), other.get((i+j)%size())))
            found++;
          if(same(get(i), get(j)))
            found--;
        }

        if(found == 0)
          continue;
        else
          return false;
      }

      return true;
    }
  }
}
