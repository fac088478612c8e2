/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo;

/** Initial attribute values of a new row. */
public interface AttributeList
{
  String[] getAttributeNames();

  Object getAttribute(String name);
}
