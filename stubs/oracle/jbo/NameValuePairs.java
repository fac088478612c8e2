/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameValuePairs implements AttributeList
{
  private final Map<String, Object> mValues = new LinkedHashMap<>();

  public void setAttribute(String name, Object value)
  {
    mValues.put(name, value);
  }

  public String[] getAttributeNames()
  {
    return mValues.keySet().toArray(new String[0]);
  }

  public Object getAttribute(String name)
  {
    return mValues.get(name);
  }
}
