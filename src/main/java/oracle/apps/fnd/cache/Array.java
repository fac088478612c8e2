/*
 * Wraps an object array as a cache key whose equality and hash follow its elements in order.
 */
package oracle.apps.fnd.cache;

import oracle.apps.fnd.common.VersionInfo;

/*package*/class Array {
    public final static String RCS_ID = "$Header: Array.java 115.1 2001/08/01 21:18:26 jdoe noship $";
    public final static boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.cache");

  private Object[] m_elements;

  /**
   * Keeps the caller's array without copying it, so changing its elements afterwards changes the
   * hash of a key already stored.
   */
  public Array(Object[] elements) {
    m_elements = elements;
  }

  public Object[] elements() {
    return m_elements;
  }

  /**
   * Summing ignores order, so {a, b} and {b, a} share a hash but are unequal, and the sum may
   * overflow and wrap.
   */
  public int hashCode() {
    if (m_elements == null)
      return (0);
    int hashSum = 0;
    for (int i = 0; i < m_elements.length; i++) {
      // null elements add nothing to the hash
      if (m_elements[i] != null)
        hashSum += m_elements[i].hashCode();
    }
    return hashSum;
  }

  public boolean equals(Object object) {
    Array array;

    if (object == null)
      return false;

    // A failed cast, from any argument that is not an Array, yields false.
    try {
      array = (Array)object;
    }
    catch (Exception e) {
      // object is not of correct class
      return false;
    }

    Object[] elements = array.elements();

    if (elements == m_elements)
      return true; // including both null

    if (elements == null || m_elements == null) // assert elements != m_elements
      return false;

    if (elements.length != m_elements.length)
      return false;

    // Compares position by position, and null matches only null.
    for (int i = 0; i < elements.length; i++) {
      Object element1 = elements[i];
      Object element2 = m_elements[i];

      if (element1 == element2)
        continue; // including both null

      if (element1 == null || element2 == null || !element1.equals(element2))
        return false;

    }
    return true;
  }

}
