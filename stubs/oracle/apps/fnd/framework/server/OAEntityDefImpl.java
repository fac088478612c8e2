/*
 * Stand-in for the host component framework (oracle.apps.fnd.framework.server):
 * see OAApplicationModuleImpl.
 */
package oracle.apps.fnd.framework.server;

import oracle.jbo.server.EntityDefImpl;

public class OAEntityDefImpl extends EntityDefImpl
{
}
