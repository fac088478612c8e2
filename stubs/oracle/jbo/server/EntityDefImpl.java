/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.jbo.Key;

/** An entity definition: its class, table, attributes and key. */
public class EntityDefImpl
{
  private static final java.util.Map<String, EntityDefImpl> DEFS = new java.util.HashMap<>();

  Definition mDef;

  /**
   * An unknown name gives null in this stub, where the framework's findDefObject throws a
   * NoDefException. Each name also gets an OAEntityDefImpl here, whatever definition class its
   * metadata names.
   */
  public static synchronized EntityDefImpl findDefObject(String fullName)
  {
    EntityDefImpl d = DEFS.get(fullName);
    if (d == null)
    {
      Definition def = Definition.find(fullName);
      if (def == null)
        return null;
      d = new OAEntityDefImpl();
      d.mDef = def;
      DEFS.put(fullName, d);
    }
    return d;
  }

  public Definition getDefinition()
  {
    return mDef;
  }

  /** Every instance of this entity that the transaction holds, in any state. */
  public Iterator getAllEntityInstances(DBTransaction txn)
  {
    List<EntityImpl> list = new ArrayList<>();
    for (EntityImpl e : ((OADBTransactionImpl)txn).getEntities())
      if (e.mDef == this)
        list.add(e);
    return list.iterator();
  }

  Key keyOf(Object[] values)
  {
    List<Object> key = new ArrayList<>();
    for (int i = 0; i < mDef.attrs.size(); i++)
      if (mDef.attrs.get(i).key)
        key.add(values[i]);
    return new Key(key.toArray());
  }

  /** The instance held by the transaction, else the row of that key, else null. */
  public EntityImpl findByPrimaryKey(DBTransaction txn, Key key)
  {
    OADBTransactionImpl t = (OADBTransactionImpl)txn;
    for (EntityImpl e : t.getEntities())
      if (e.mDef == this && keyOf(e.mValues).equals(key))
        return e;
    StringBuilder where = new StringBuilder();
    for (Definition.Attr a : mDef.attrs)
      if (a.key)
        where.append(where.length() == 0 ? "" : " and ").append(a.column).append(" = ?");
    try (PreparedStatement ps = t.getConnection().prepareStatement(
           "select " + columns() + " from " + mDef.table + " where " + where))
    {
      Object[] k = key.getKeyValues();
      for (int i = 0; i < k.length; i++)
        ps.setObject(i + 1, Definition.toJdbc(k[i]));
      ResultSet rs = ps.executeQuery();
      return rs.next() ? fetched(t, rs) : null;
    }
    catch (SQLException e)
    {
      // A failed query comes out here as an IllegalStateException wrapping the SQLException, where
      // the framework raises one of its own JboException kinds.
      throw new IllegalStateException(e);
    }
  }

  /** The select list of the attributes that have a column. */
  public String columns()
  {
    StringBuilder s = new StringBuilder();
    for (Definition.Attr a : mDef.attrs)
      s.append(s.length() == 0 ? "" : ", ").append(a.column == null ? "null" : a.column);
    return s.toString();
  }

  /** The instance of a fetched row: the one the transaction holds, or a new unmodified one. */
  public EntityImpl fetched(OADBTransactionImpl txn, ResultSet rs) throws SQLException
  {
    Object[] values = new Object[mDef.attrs.size()];
    for (int i = 0; i < values.length; i++)
      values[i] = Definition.fromJdbc(rs, i + 1, mDef.attrs.get(i).type);
    Key key = keyOf(values);
    for (EntityImpl e : txn.getEntities())
      if (e.mDef == this && keyOf(e.mValues).equals(key))
        return e;
    EntityImpl e = instantiate(txn);
    e.mValues = values;
    e.mState = EntityImpl.STATUS_UNMODIFIED;
    txn.getEntities().add(e);
    return e;
  }

  EntityImpl instantiate(OADBTransactionImpl txn)
  {
    try
    {
      EntityImpl e = (EntityImpl)Class.forName(mDef.className).getDeclaredConstructor().newInstance();
      e.mDef = this;
      e.mTxn = txn;
      e.mValues = new Object[mDef.attrs.size()];
      return e;
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  /** A new instance, created in the transaction. */
  public EntityImpl createInstance(OADBTransactionImpl txn, oracle.jbo.AttributeList initialValues)
  {
    EntityImpl e = instantiate(txn);
    e.mState = EntityImpl.STATUS_NEW;
    txn.getEntities().add(e);
    e.create(initialValues);
    return e;
  }
}
