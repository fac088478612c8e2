/*
 * Stand-in for the host framework's utilities (oracle.apps.fnd.framework).
 */
package oracle.apps.fnd.framework;

public class OAFwkUtils
{
  /** src with every occurrence of from replaced by to. */
  public static String replace(String src, String from, String to)
  {
    return (src == null) ? null : src.replace(from, to);
  }
}
