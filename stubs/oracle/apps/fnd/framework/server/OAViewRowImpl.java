/*
 * Stand-in for the host component framework (oracle.apps.fnd.framework.server):
 * see OAApplicationModuleImpl.
 */
package oracle.apps.fnd.framework.server;

import oracle.jbo.Row;
import oracle.jbo.server.Definition;
import oracle.jbo.server.EntityImpl;

/**
 * A row of a view object: the attributes of its entity, or the values of
 * its query; a view-link accessor gives the detail rows.
 */
public class OAViewRowImpl implements Row
{
  OAViewObjectImpl mVO;
  EntityImpl mEntity;
  Object[] mValues;

  protected Object getAttributeInternal(String name)
  {
    Definition d = mVO.mDef;
    for (Definition.Link l : d.links)
      if (l.accessor.equals(name))
        return mVO.detail(l, getAttributeInternal(l.source));
    if (mEntity != null)
      return mEntity.getAttribute(name);
    return mValues[d.indexOf(name)];
  }

  protected void setAttributeInternal(String name, Object value)
  {
    if (mEntity != null)
      mEntity.setAttribute(name, value);
    else
      mValues[mVO.mDef.indexOf(name)] = value;
  }

  public Object getAttribute(int index)
  {
    if (mEntity == null)
      return mValues[index];
    return getAttributeInternal(mVO.mDef.attrs.get(index).name);
  }

  public EntityImpl getEntity(int index)
  {
    return mEntity;
  }

  /** Removes the row and deletes its entity. */
  public void remove()
  {
    if (mEntity != null)
      mEntity.remove();
    mVO.mRows.remove(this);
  }
}
