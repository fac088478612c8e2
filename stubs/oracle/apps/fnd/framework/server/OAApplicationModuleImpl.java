/*
 * Stand-in for the host component framework (oracle.jbo and
 * oracle.apps.fnd.framework.server): it runs the project's entity objects,
 * view objects and application modules against the database stand-in, from
 * the XML definitions under src/main/resources (see oracle.jbo.server.Definition).
 * An application module is the registry of its view objects and owns a
 * transaction; createRootApplicationModule makes one for a context, and
 * launchTester prints the rows of each of its view objects.
 */
package oracle.apps.fnd.framework.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.apps.fnd.common.AppsContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.Definition;

public class OAApplicationModuleImpl
{
  final Map<String, ViewObject> mVOs = new LinkedHashMap<>();
  private OADBTransactionImpl mTxn;
  private int mQueryCount;

  /** The application module of that definition, with its view objects, over a context's connections. */
  public static OAApplicationModuleImpl createRootApplicationModule(String definition, AppsContext ctx)
  {
    Definition def = Definition.find(definition);
    try
    {
      OAApplicationModuleImpl am = (OAApplicationModuleImpl)Class.forName(def.className)
        .getDeclaredConstructor().newInstance();
      am.mTxn = new OADBTransactionImpl(ctx, am);
      for (String[] usage : def.usages)
        am.createViewObject(usage[0], usage[1]);
      return am;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  static OAViewObjectImpl newViewObject(Definition def, OAApplicationModuleImpl am, String name)
  {
    try
    {
      OAViewObjectImpl vo = (def.className == null || def.className.isEmpty()) ? new OAViewObjectImpl()
        : (OAViewObjectImpl)Class.forName(def.className).getDeclaredConstructor().newInstance();
      vo.init(def, am, name);
      return vo;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** @return the view object of that name, or null */
  public ViewObject findViewObject(String name)
  {
    return mVOs.get(name);
  }

  public ViewObject createViewObject(String name, String definition)
  {
    OAViewObjectImpl vo = newViewObject(Definition.find(definition), this, name);
    mVOs.put(name, vo);
    return vo;
  }

  /** A view object of a query; an empty name gets one of its own. */
  public ViewObject createViewObjectFromQueryStmt(String name, String sql)
  {
    Definition def = new Definition();
    def.query = sql;
    String n = (name == null || name.isEmpty()) ? "_query" + (++mQueryCount) : name;
    OAViewObjectImpl vo = newViewObject(def, this, n);
    mVOs.put(n, vo);
    return vo;
  }

  public OADBTransactionImpl getOADBTransaction()
  {
    return mTxn;
  }

  public OADBTransactionImpl getDBTransaction()
  {
    return mTxn;
  }

  /**
   * The tester of a configuration <X>Local: the application module <pkg>.<X>
   * over the .dbc file of the system property DBC_FILE (default the sample),
   * each view object run and its rows printed.
   */
  public static void launchTester(String pkg, String configName)
  {
    String am = pkg + "." + configName.substring(0, configName.length() - "Local".length());
    AppsContext ctx = new AppsContext(System.getProperty("DBC_FILE", "src/main/fnd/secure/fnddev.dbc"));
    OAApplicationModuleImpl module = createRootApplicationModule(am, ctx);
    System.out.println("Application module " + am);
    for (Map.Entry<String, ViewObject> e : module.mVOs.entrySet())
    {
      OAViewObjectImpl vo = (OAViewObjectImpl)e.getValue();
      System.out.println("View object " + e.getKey() + ": " + vo.getQuery());
      try
      {
        vo.executeQuery();
        for (Row row = vo.first(); row != null; row = vo.next())
        {
          StringBuilder line = new StringBuilder("  ");
          for (int i = 0; i < vo.mDef.attrs.size(); i++)
            line.append(i == 0 ? "" : ", ").append(vo.mDef.attrs.get(i).name).append('=').append(row.getAttribute(i));
          if (vo.mDef.attrs.isEmpty())
            for (int i = 0; i < ((OAViewRowImpl)row).mValues.length; i++)
              line.append(i == 0 ? "" : ", ").append(((OAViewRowImpl)row).mValues[i]);
          System.out.println(line);
        }
      }
      catch (RuntimeException ex)
      {
        System.out.println("  failed: " + ex.getMessage());
      }
    }
    ctx.releaseJDBCConnection();
  }
}
