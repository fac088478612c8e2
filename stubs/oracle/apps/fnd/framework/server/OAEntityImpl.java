/*
 * Stand-in for the host component framework (oracle.apps.fnd.framework.server):
 * see OAApplicationModuleImpl.
 */
package oracle.apps.fnd.framework.server;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.EntityImpl;

/**
 * An application entity: the transaction, and the WHO columns, which the
 * framework sets when the entity is created and when it is changed.
 */
public abstract class OAEntityImpl extends EntityImpl
{
  public OADBTransactionImpl getOADBTransaction()
  {
    return getTransactionImpl();
  }

  private void setWho(String name, Object value)
  {
    if (getEntityDef().getDefinition().indexOf(name) >= 0)
      setAttributeInternal(getEntityDef().getDefinition().indexOf(name), value);
  }

  public void setCreationDate(Date value)
  {
    setWho("CreationDate", value);
  }

  public void setCreatedBy(Number value)
  {
    setWho("CreatedBy", value);
  }

  public void setLastUpdateDate(Date value)
  {
    setWho("LastUpdateDate", value);
  }

  public void setLastUpdatedBy(Number value)
  {
    setWho("LastUpdatedBy", value);
  }

  public void setLastUpdateLogin(Number value)
  {
    setWho("LastUpdateLogin", value);
  }
}
