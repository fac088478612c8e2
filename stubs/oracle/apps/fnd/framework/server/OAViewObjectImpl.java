/*
 * Stand-in for the host component framework (oracle.apps.fnd.framework.server):
 * see OAApplicationModuleImpl.
 */
package oracle.apps.fnd.framework.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.AttributeList;
import oracle.jbo.ComponentObject;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.Definition;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;

/**
 * A view object: the definition's query, or its entity's table, with a
 * where clause whose :n binds take the where-clause parameters; executed on
 * first read.
 */
public class OAViewObjectImpl implements ViewObject, ComponentObject
{
  private static final Pattern BIND = Pattern.compile(":(\\d+)");

  Definition mDef;
  OAApplicationModuleImpl mAM;
  String mName;
  final List<Row> mRows = new ArrayList<>();
  private String mWhereClause;
  private final List<Object> mParams = new ArrayList<>();
  private int mCursor = -1;
  private boolean mExecuted;
  private boolean mAssociationConsistent;
  private int mMaxFetchSize = -1;

  void init(Definition def, OAApplicationModuleImpl am, String name)
  {
    mDef = def;
    mAM = am;
    mName = name;
  }

  private EntityDefImpl entityDef()
  {
    return (mDef.entity == null) ? null : EntityDefImpl.findDefObject(mDef.entity);
  }

  public String getQuery()
  {
    EntityDefImpl e = entityDef();
    String base = (e != null) ? "select " + e.columns() + " from " + e.getDefinition().table : mDef.query;
    return (mWhereClause == null) ? base : "select * from (" + base + ") qrslt where (" + mWhereClause + ")";
  }

  public void setWhereClause(String whereClause)
  {
    mWhereClause = whereClause;
  }

  public void setWhereClauseParam(int index, Object value)
  {
    while (mParams.size() <= index)
      mParams.add(null);
    mParams.set(index, value);
  }

  public void setWhereClauseParams(Object[] values)
  {
    mParams.clear();
    for (int i = 0; values != null && i < values.length; i++)
      mParams.add(values[i]);
  }

  public void setMaxFetchSize(int max)
  {
    // This stub fetches every row for 0 as well as for -1. In the framework, -1 means no limit and
    // 0 fetches no rows, which is how a view object is readied for inserts without querying.
    mMaxFetchSize = max;
  }

  public void setAssociationConsistent(boolean consistent)
  {
    mAssociationConsistent = consistent;
  }

  public boolean isExecuted()
  {
    return mExecuted;
  }

  public void executeQuery()
  {
    mRows.clear();
    mCursor = -1;
    mExecuted = true;
    String sql = getQuery();
    OADBTransactionImpl txn = mAM.getOADBTransaction();
    EntityDefImpl e = entityDef();
    try (PreparedStatement ps = txn.getConnection().prepareStatement(sql))
    {
      Matcher m = BIND.matcher(sql.replaceAll("'[^']*'", ""));
      while (m.find())
      {
        int n = Integer.parseInt(m.group(1));
        ps.setObject(n, Definition.toJdbc(n <= mParams.size() ? mParams.get(n - 1) : null));
      }
      ResultSet rs = ps.executeQuery();
      while (rs.next() && (mMaxFetchSize <= 0 || mRows.size() < mMaxFetchSize))
      {
        OAViewRowImpl row = newRow();
        if (e != null)
          row.mEntity = e.fetched(txn, rs);
        else
        {
          int n = rs.getMetaData().getColumnCount();
          row.mValues = new Object[n];
          for (int i = 0; i < n; i++)
            row.mValues[i] = Definition.fromJdbc(rs, i + 1, i < mDef.attrs.size() ? mDef.attrs.get(i).type : null);
        }
        if (row.mEntity == null || row.mEntity.getEntityState() != EntityImpl.STATUS_DELETED)
          mRows.add(row);
      }
    }
    catch (SQLException ex)
    {
      throw new IllegalStateException(sql + ": " + ex.getMessage(), ex);
    }
    if (e != null && mAssociationConsistent)
      for (Iterator it = e.getAllEntityInstances(txn); it.hasNext(); )
      {
        EntityImpl entity = (EntityImpl)it.next();
        if (entity.getEntityState() == EntityImpl.STATUS_NEW)
        {
          OAViewRowImpl row = newRow();
          row.mEntity = entity;
          mRows.add(row);
        }
      }
  }

  private OAViewRowImpl newRow()
  {
    try
    {
      OAViewRowImpl row = (mDef.rowClassName == null) ? new OAViewRowImpl()
        : (OAViewRowImpl)Class.forName(mDef.rowClassName).getDeclaredConstructor().newInstance();
      row.mVO = this;
      return row;
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  /** A new row of a new entity, not yet in the row set (see insertRow). */
  public Row createRow()
  {
    return createAndInitRow(null);
  }

  /** A new row of a new entity created with those initial values. */
  public Row createAndInitRow(AttributeList initialValues)
  {
    OAViewRowImpl row = newRow();
    row.mEntity = entityDef().createInstance(mAM.getOADBTransaction(), initialValues);
    mAM.getOADBTransaction().stampWho((OAEntityImpl)row.mEntity, true);
    return row;
  }

  public void insertRow(Row row)
  {
    if (!mExecuted)
      executeQuery();
    // This stub appends the row at the end and leaves the current-row cursor where it was; the
    // framework inserts it before the current row.
    mRows.add(row);
  }

  /** The detail rows of a view link. */
  OAViewObjectImpl detail(Definition.Link link, Object sourceValue)
  {
    OAViewObjectImpl vo = OAApplicationModuleImpl.newViewObject(Definition.find(link.destination), mAM, null);
    vo.setWhereClause(link.destinationColumn + " = :1");
    vo.setWhereClauseParam(0, sourceValue);
    vo.executeQuery();
    return vo;
  }

  public boolean hasNext()
  {
    if (!mExecuted)
      executeQuery();
    return mCursor + 1 < mRows.size();
  }

  public Row next()
  {
    if (!hasNext())
      return null;
    return mRows.get(++mCursor);
  }

  public Row first()
  {
    if (!mExecuted)
      executeQuery();
    mCursor = mRows.isEmpty() ? -1 : 0;
    return mRows.isEmpty() ? null : mRows.get(0);
  }

  public void reset()
  {
    mCursor = -1;
  }

  /** Removes the current row and deletes its entity. */
  public void removeCurrentRow()
  {
    if (mCursor >= 0 && mCursor < mRows.size())
    {
      mRows.get(mCursor).remove();
      mCursor--;
    }
  }

  public int getRowCount()
  {
    if (!mExecuted)
      executeQuery();
    return mRows.size();
  }

  public void remove()
  {
    if (mName != null)
      mAM.mVOs.remove(mName);
  }

  public OAApplicationModuleImpl getRootApplicationModule()
  {
    return mAM;
  }
}
