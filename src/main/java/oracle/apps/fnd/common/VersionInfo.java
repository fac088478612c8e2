package oracle.apps.fnd.common;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Records the RCS header of each class, per package. Every class calls
 * recordClassVersion from its static initialiser, so this class uses only
 * the JDK and never throws.
 */
public class VersionInfo
{
  private static final Hashtable sVersions = new Hashtable();

  public static final String RCS_ID = "$Header: VersionInfo.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * Records the header under its package.
   * @return true
   */
  public static boolean recordClassVersion(String rcsId, String packageName)
  {
    try
    {
      String pkg = (packageName == null) ? "" : packageName;
      synchronized (sVersions)
      {
        Vector headers = (Vector)sVersions.get(pkg);
        if (headers == null)
        {
          headers = new Vector();
          sVersions.put(pkg, headers);
        }
        if (rcsId != null && !headers.contains(rcsId))
          headers.addElement(rcsId);
      }
    }
    catch (Throwable t)
    {
      // Recording a version must never stop a class from loading.
    }
    return true;
  }
}
