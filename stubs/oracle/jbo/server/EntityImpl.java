/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.jbo.AttributeList;

/**
 * An entity: attribute values by index, a state, and by default an INSERT,
 * UPDATE or DELETE of its table row at commit.
 */
public abstract class EntityImpl
{
  public static final int DML_INSERT = 1;
  public static final int DML_UPDATE = 2;
  public static final int DML_DELETE = 3;

  public static final byte STATUS_NEW = 0;
  public static final byte STATUS_UNMODIFIED = 1;
  public static final byte STATUS_MODIFIED = 2;
  public static final byte STATUS_DELETED = 3;

  EntityDefImpl mDef;
  OADBTransactionImpl mTxn;
  Object[] mValues;
  byte mState;

  protected Object getAttributeInternal(int index)
  {
    return mValues[index];
  }

  protected void setAttributeInternal(int index, Object value)
  {
    mValues[index] = value;
    if (mState == STATUS_UNMODIFIED)
      mState = STATUS_MODIFIED;
  }

  /** The value of an attribute by name. */
  public Object getAttribute(String name)
  {
    // An unknown name gives index -1, so this throws an ArrayIndexOutOfBoundsException here, where
    // the framework reports a missing attribute with its own exception.
    return mValues[mDef.mDef.indexOf(name)];
  }

  /** Sets an attribute by name through its setter, if the entity has one. */
  public void setAttribute(String name, Object value)
  {
    for (java.lang.reflect.Method m : getClass().getMethods())
      if (m.getName().equals("set" + name) && m.getParameterCount() == 1)
      {
        try
        {
          m.invoke(this, value);
          return;
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
          throw (e.getCause() instanceof RuntimeException) ? (RuntimeException)e.getCause()
                                                          : new IllegalStateException(e.getCause());
        }
        catch (IllegalAccessException e)
        {
          break;
        }
      }
    setAttributeInternal(mDef.mDef.indexOf(name), value);
  }

  protected OADBTransactionImpl getTransactionImpl()
  {
    return mTxn;
  }

  public EntityDefImpl getEntityDef()
  {
    return mDef;
  }

  /** Sets the initial values of a new entity. */
  public void create(AttributeList attributeList)
  {
    String[] names = (attributeList == null) ? new String[0] : attributeList.getAttributeNames();
    for (String name : names)
      setAttributeInternal(mDef.mDef.indexOf(name), attributeList.getAttribute(name));
  }

  /** Marks the entity deleted; a new one is simply dropped. */
  public void remove()
  {
    // A removed new entity leaves the transaction's list yet still ends as STATUS_DELETED; the
    // framework instead gives such an entity STATUS_DEAD.
    if (mState == STATUS_NEW)
      mTxn.getEntities().remove(this);
    mState = STATUS_DELETED;
  }

  /**
   * The body is empty, so no row lock is taken and nothing is compared, whereas the framework's
   * lock locks the database row and fails when the row changed since it was read.
   */
  public void lock()
  {
  }

  public byte getEntityState()
  {
    return mState;
  }

  /** Marks the entity as written, after a commit. */
  public void afterCommit()
  {
    mState = STATUS_UNMODIFIED;
  }

  /** The default DML on the entity's table row. */
  public void doDML(int operation, TransactionEvent e)
  {
    Definition d = mDef.mDef;
    List<Object> values = new ArrayList<>();
    StringBuilder sql = new StringBuilder();
    StringBuilder keys = new StringBuilder();
    List<Object> keyValues = new ArrayList<>();
    for (int i = 0; i < d.attrs.size(); i++)
    {
      Definition.Attr a = d.attrs.get(i);
      if (a.key)
      {
        keys.append(keys.length() == 0 ? "" : " and ").append(a.column).append(" = ?");
        keyValues.add(mValues[i]);
      }
    }
    if (operation == DML_DELETE)
      sql.append("delete from ").append(d.table).append(" where ").append(keys);
    else
    {
      StringBuilder cols = new StringBuilder();
      for (int i = 0; i < d.attrs.size(); i++)
      {
        Definition.Attr a = d.attrs.get(i);
        if (a.column == null || "RowID".equals(a.type) || (operation == DML_UPDATE && a.key))
          continue;
        cols.append(cols.length() == 0 ? "" : ", ").append(a.column).append(operation == DML_UPDATE ? " = ?" : "");
        values.add(mValues[i]);
      }
      if (operation == DML_INSERT)
        sql.append("insert into ").append(d.table).append(" (").append(cols).append(") values (")
           .append("?, ".repeat(values.size() - 1)).append("?)");
      else
        sql.append("update ").append(d.table).append(" set ").append(cols).append(" where ").append(keys);
    }
    if (operation != DML_INSERT)
      values.addAll(keyValues);
    try (PreparedStatement ps = mTxn.getConnection().prepareStatement(sql.toString()))
    {
      for (int i = 0; i < values.size(); i++)
        ps.setObject(i + 1, Definition.toJdbc(values.get(i)));
      ps.executeUpdate();
    }
    catch (SQLException ex)
    {
      throw new IllegalStateException(sql + ": " + ex.getMessage(), ex);
    }
  }
}
