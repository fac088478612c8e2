/*
 * Stand-in for the host component framework's diagnostic output
 * (oracle.jbo.common.Diagnostic): prints when the system property
 * jbo.debugoutput is "console".
 */
package oracle.jbo.common;

public class Diagnostic
{
  public static void println(String text)
  {
    if ("console".equals(System.getProperty("jbo.debugoutput")))
      System.out.println(text);
  }
}
