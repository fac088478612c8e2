package oracle.apps.fnd.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.apps.fnd.common.VersionInfo;

/**
 * An ordered list of named parameters, written as name=value pairs joined
 * by '&amp;'. Names and values are URL-encoded, so any characters survive
 * the string form.
 */
public class ParameterList
{
  public static final String RCS_ID="$Header: ParameterList.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  private Vector params = new Vector();
  private int next = 0;

  public ParameterList()
  {
  }

  /**
   * Parses a string written by getString.
   */
  public ParameterList(String encoded)
  {
    if (encoded == null)
      return;
    StringTokenizer st = new StringTokenizer(encoded, "&");
    while (st.hasMoreTokens())
    {
      String pair = st.nextToken();
      int eq = pair.indexOf('=');
      if (eq < 0)
        addParameter(decode(pair), null);
      else
        addParameter(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
    }
  }

  public void addParameter(String name, String value)
  {
    params.addElement(new NameValueType(name, value));
  }

  /**
   * @return the next parameter in order, or null after the last.
   */
  public NameValueType nextParameter()
  {
    return (next < params.size()) ? (NameValueType)params.elementAt(next++) : null;
  }

  public String getString()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < params.size(); i++)
    {
      NameValueType p = (NameValueType)params.elementAt(i);
      if (i > 0)
        sb.append('&');
      sb.append(encode(p.name));
      if (p.value != null)
        sb.append('=').append(encode(p.value));
    }
    return sb.toString();
  }

  private static String encode(String s)
  {
    return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
  }

  private static String decode(String s)
  {
    return URLDecoder.decode(s, StandardCharsets.UTF_8);
  }
}
