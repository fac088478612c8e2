/*
 * Looks up a message's text and number by application short name and message name in the context's
 * current language, or US when that is unset. Each found row is cached under a key of application,
 * name and language. Every getter calls loadResource first, which queries only when the key is not
 * yet cached. It borrows a local connection for the query and releases it afterwards. A message
 * the database lacks is never cached, so each later call queries again.
 */
package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Message texts from the message dictionary (FND_NEW_MESSAGES) in the
 * context's current language, cached per application, name and language.
 * For a message that is not there, the text is the very String asked for.
 */
public class DBResourceStore implements ResourceStore, AOLCloneable
{
  public static final String RCS_ID = "$Header: DBResourceStore.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private static final String DEFAULT_LANGUAGE = "US";

  private AppsContext mCtx;
  private Hashtable mResources = new Hashtable();

  public DBResourceStore(AppsContext pCtx)
  {
    mCtx = pCtx;
  }

  /**
   * The "\0" separators keep the parts apart, so app "A" with name "BC" and app "AB" with name "C"
   * give different keys.
   */
  private String key(String pApp, String pResource)
  {
    String lang = mCtx.getCurrLangCode();
    return pApp + "\0" + pResource + "\0" + ((lang == null) ? DEFAULT_LANGUAGE : lang);
  }

  public ResObject getResource(String pApp, String pResource)
  {
    loadResource(pApp, pResource);
    return (ResObject)mResources.get(key(pApp, pResource));
  }

  public String getResourceText(String pApp, String pResource)
  {
    ResObject res = getResource(pApp, pResource);
    // An unknown message yields its own name as text, so a caller always gets a non-null string
    // for a non-null name.
    return (res == null) ? pResource : res.getResText();
  }

  /**
   * @return the message number, or 0 when the message has none
   */
  public int getResourceID(String pApp, String pResource)
  {
    ResObject res = getResource(pApp, pResource);
    try
    {
      // A null res throws NullPointerException, and a null or non-numeric number throws
      // NumberFormatException; both are RuntimeExceptions, so either case gives 0.
      return Integer.parseInt(res.getResID());
    }
    catch (RuntimeException e)
    {
      return 0;
    }
  }

  public void loadResource(String pApp, String pResource)
  {
    // A null name is never looked up, and a cached key skips the database entirely.
    if (pResource == null || mResources.containsKey(key(pApp, pResource)))
      return;
    Connection conn = mCtx.getLocalJDBCConnection("DBResourceStore.loadResource");
    if (conn == null)
      return;
    String lang = mCtx.getCurrLangCode();
    try (PreparedStatement stmt = conn.prepareStatement(
           "select m.message_text, m.message_number from fnd_new_messages m, fnd_application a "
           + "where m.application_id = a.application_id and a.application_short_name = :1 "
           + "and m.message_name = :2 and m.language_code = :3"))
    {
      stmt.setString(1, pApp);
      stmt.setString(2, pResource);
      // The language is defaulted the same way as in key, so the row is cached under the language
      // it was read in.
      stmt.setString(3, (lang == null) ? DEFAULT_LANGUAGE : lang);
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
        mResources.put(key(pApp, pResource), new ResObject(rs.getString(1), rs.getString(2)));
      rs.close();
    }
    catch (SQLException e)
    {
      // The message stays unknown.
    }
    finally
    {
      // The connection goes back in finally, even when the query fails.
      mCtx.releaseLocalJDBCConnection(conn);
    }
  }

  public void loadResources(Resource[] pResources)
  {
    // Null entries in the array are skipped.
    for (int i = 0; i < pResources.length; i++)
      if (pResources[i] != null)
        loadResource(pResources[i].getAppShortName(), pResources[i].getResourceName());
  }

  public Object clone(Context pCtx)
  {
    return new DBResourceStore((AppsContext)pCtx);
  }
}
