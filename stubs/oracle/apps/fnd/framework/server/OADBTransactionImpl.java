/*
 * Stand-in for the host component framework (oracle.apps.fnd.framework.server):
 * see OAApplicationModuleImpl.
 */
package oracle.apps.fnd.framework.server;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.apps.fnd.common.AppsContext;
import oracle.jbo.Key;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.Definition;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;
import oracle.jbo.server.TransactionEvent;

/**
 * The transaction of an application module: a connection of its context
 * and the entities it holds, written by commit.
 */
public class OADBTransactionImpl implements DBTransaction
{
  private final AppsContext mCtx;
  private final List<EntityImpl> mEntities = new ArrayList<>();
  private final OAApplicationModuleImpl mAM;

  OADBTransactionImpl(AppsContext ctx, OAApplicationModuleImpl am)
  {
    mCtx = ctx;
    mAM = am;
  }

  public Connection getConnection()
  {
    return mCtx.getJDBCConnection();
  }

  public List<EntityImpl> getEntities()
  {
    return mEntities;
  }

  /** A read-only view object of a query; its rows give values by column number. */
  public ViewObject createViewObjectFromQueryStmt(String sql)
  {
    return mAM.createViewObjectFromQueryStmt(null, sql);
  }

  /**
   * The prefetch argument is ignored in this stub; the framework's method uses it as the number of
   * rows to prefetch.
   */
  public CallableStatement createCallableStatement(String sql, int prefetch)
  {
    try
    {
      return getConnection().prepareCall(sql);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public Statement createStatement(int prefetch)
  {
    try
    {
      return getConnection().createStatement();
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public EntityImpl findByPrimaryKey(String entityDefName, Key key)
  {
    return EntityDefImpl.findDefObject(entityDefName).findByPrimaryKey(this, key);
  }

  public void writeDiagnostics(Object source, String text, int level)
  {
    if (mCtx.getLog() != null)
      mCtx.getLog().write(source, text, level);
  }

  void stampWho(OAEntityImpl e, boolean creation)
  {
    Date now = new Date();
    Number user = new Number(mCtx.getUserId());
    if (creation)
    {
      e.setCreationDate(now);
      e.setCreatedBy(user);
    }
    e.setLastUpdateDate(now);
    e.setLastUpdatedBy(user);
    e.setLastUpdateLogin(new Number(-1));
  }

  /** Writes the new, changed and deleted entities. */
  public void commit()
  {
    // This stub runs only the DML and never commits the JDBC connection, unlike the framework,
    // whose commit also commits the database transaction.
    TransactionEvent event = new TransactionEvent();
    for (EntityImpl e : new ArrayList<>(mEntities))
    {
      byte state = e.getEntityState();
      if (state == EntityImpl.STATUS_NEW)
        e.doDML(EntityImpl.DML_INSERT, event);
      else if (state == EntityImpl.STATUS_MODIFIED)
      {
        stampWho((OAEntityImpl)e, false);
        e.doDML(EntityImpl.DML_UPDATE, event);
      }
      else if (state == EntityImpl.STATUS_DELETED)
      {
        e.doDML(EntityImpl.DML_DELETE, event);
        mEntities.remove(e);
      }
      e.afterCommit();
    }
  }

  /** Forgets every change. */
  public void rollback()
  {
    // This stub only forgets the held entities and issues no database rollback, which the
    // framework's rollback does.
    mEntities.clear();
  }
}
