package oracle.apps.fnd.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <pre>
 * The AppsEnvironmentStore stores an application environment, following the 
 * following rules:
 *   - Environments with same name cannot co-exist.
 *   - Environment names are case sensitive and the names should be stored in 
 *     uppercase.
 *   - The type of environment value is <code>String</code> only.
 *   - Calling the <code>getEnv()</code> method with a name that is neither in
 *     the store nor a system property returns <code>null</code>.
 *   - On cloning, the environment values are copied into a new store instance
 *     that belongs to the target AppsContext.
 * </pre>
 * 
 * @see EnvironmentStore
 * @see AppsContext
 */


public class AppsEnvironmentStore implements EnvironmentStore, AOLCloneable {
   public static final String RCS_ID = "$Header: AppsEnvironmentStore.java 115.41 2002/02/27 18:30:11 bkeller ship $";
   public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

   /**
    * Shared by every store: parsed DBC files keyed by path, and the modification time each cached
    * copy was read at.
    */
   private static DBCFileCache s_dbcFileCache       = null;
   private static Hashtable    s_dbcFileTimestamps  = null;

   private        boolean      m_dbcLoaded          = false;
   private        String       m_dbcFileName;
   private        Hashtable    m_scDependency;

   /**
    * Placeholder value: only the keys of m_scDependency matter, and Hashtable rejects null values.
    */
   private static final Object s_scdValue = new Object ();

   private        Properties   mEnvVars;
   private        AppsContext  mCtx;

   /**
    * Constructor for class
    * 
    * @param pCtx  AppsContext
    */
   public AppsEnvironmentStore (AppsContext pCtx) {
      mCtx = pCtx;
      mEnvVars = new Properties();

      if (s_dbcFileCache == null) {
         s_dbcFileCache = new DBCFileCache(mCtx);
         s_dbcFileCache.setAverageSize(1024);
      }

      if (s_dbcFileTimestamps == null) {
         s_dbcFileTimestamps = new Hashtable();
      }

      m_scDependency = new Hashtable();
   }

   /**
    * This constructs a AppsEnvironmentStore from by copying from the existing
    * AppsEnvironmentStore instance.
    *
    * This constructor also acts as a cloning mechanism for AppsEnvironmentStore.
    *
    * @param pCtx AppsContext that this AppsEnvironmentStore will reside in.
    * @param env The AppsEnvironmentStore containing initialization data.
    *
    * @see AOLCloneableUtils
    */
   protected AppsEnvironmentStore(AppsContext pCtx, AppsEnvironmentStore env) {
      mCtx = pCtx;
      // The DBC cache and timestamps are static, so the copy shares them with the source store.
      m_dbcLoaded = env.m_dbcLoaded;
      m_dbcFileName = env.m_dbcFileName;

      // A shallow clone is enough since the stored Strings are immutable.
      m_scDependency = (Hashtable)env.m_scDependency.clone();
      mEnvVars = (Properties)env.mEnvVars.clone();
   }

   /**
    * Sets an environment value in the store with the specified name.
    * Does nothing if either the specified name or value is null.
    *
    * @param pName  A <code>String</code> denoting key value
    * @param pValue A <code>String</code> denoting environment value
    */
   public void setEnv(String pName, String pValue) {
      // Properties rejects null keys and values, so such calls become no-ops.
      if(pName != null && pValue != null) {
        mEnvVars.put(pName, pValue);
      }
   }

   /**
    * <pre>
    * This version of the setEnv allows for de-registering environment that
    * depends on the SECURITY_CONTEXT: when pScDependent is true the name is
    * recorded so that clearScDependencies() removes it again.
    * @param pName Key value
    * @param pValue Environment value
    * @param pScDependent is this an environment that should be in sync with 
    *                     the SECURITY_CONTEXT.
    * </pre>
    */

   public void setEnv(String pName, String pValue, boolean pScDependent) {
      if(pName != null && pValue != null) {
        mEnvVars.put(pName, pValue);

        if (pScDependent)
           addScDependency(pName);
      }
   }

   /**
    * Removes every variable recorded as SECURITY_CONTEXT dependent, then drops the records. Later
    * dependent variables must be recorded again through setEnv.
    */
   public void clearScDependencies() {
      if (m_scDependency.isEmpty())
         return;

      Enumeration scIter = m_scDependency.keys();
      String variable = null;

      while (scIter.hasMoreElements())
        reset( (String) scIter.nextElement());

      m_scDependency.clear();
   }

   private void addScDependency(String pName) {
      if (pName != null)
         m_scDependency.put(pName, s_scdValue);
   }


   /**
    * Gets the environment value in the store with the specified name. If not
    * in the store, the system property of that name is used and stored.
    *
    * @param pName The name of environment to return
    * @return A String denoting the environment or null if can't locate it.
    */

   public String getEnv(String pName) {
      // A value found as a system property is copied into the store, so later changes to that
      // property are not seen until reset() or clear(). An exception is recorded on the context's
      // error stack and null is returned.
      String propertyValue = mEnvVars.getProperty(pName);
      if (propertyValue == null) {  // Not found - may be system property?
        try {
          propertyValue = System.getProperty(pName);
          if (propertyValue != null) {  // Found it....
            setEnv(pName,propertyValue);
          }
        }
        catch (Exception e) {
          getES().addMessage("FND", "SYS_PROP_EXCEPTION");
          getES().addToken("PROPERTY", pName);
          getES().addStackTrace(e);
        }
      }
      return (propertyValue);
   }

   /**
    * Gets the name of all environment in the store. It returns a Enumeration 
    * object which represents all the environment in the store. An empty 
    * Enumeration object is returned when no environment is found.
    *
    * @return The iteration of environment in the store.
    */

   public Enumeration getEnvNames() {
      return(mEnvVars.keys());

   }

   /**
    * Removes all environment from the store.
    */

   public void clear() {
      mEnvVars.clear();
   }

   public boolean dbcLoaded() {
      return(m_dbcLoaded);
   }
   
   public String dbcFileName() {
      return(m_dbcFileName);
   }

   /**
    * Loads the specified file into the store.
    *
    *
    * @return true if successful
    */

   // should read as a properties instead here.

   public boolean load(String pFileName) {
      // Splits each line at its first '=' and uppercases and trims the key. For example, " db_host
      // = a=b" stores DB_HOST -> "a=b". Lines without '=' are skipped. Only lines whose first
      // character is '#' are comments. Entries merge into the existing store.
      if(pFileName == null) return (false);

      try {
        BufferedReader br = new BufferedReader (new FileReader(pFileName));
        try {
        String aLine = "";
        String key = "";
        String value = "";

        aLine = br.readLine();
        while (aLine != null) {
          if (!aLine.startsWith("#")) {
             int equalPos = aLine.indexOf("=");
             if (equalPos != -1) {
                key = aLine.substring(0,equalPos).toUpperCase();
                value = aLine.substring(equalPos+1);
                     if(key != null)   key = key.trim();
                     if(value != null) value = value.trim();
                mEnvVars.put(key,value);
              }
          }

          aLine = br.readLine();

        }
        } finally {
          br.close();
        }
      }
      catch (IOException e) {
        getES().addMessage("FND", "FILE_NOT_READABLE");
        getES().addToken("FILE", pFileName);
        getES().addStackTrace(e);

        m_dbcLoaded = false;
        m_dbcFileName = null;
        return false;
      }

      return true;
   }

   boolean loadDbcFile(String pFileName) {
      boolean retval = false;
      // For example, "prod" becomes "prod.dbc". A relative name resolves against the working
      // directory.
      if ((pFileName != null) && !pFileName.endsWith(".dbc"))
         pFileName = pFileName+".dbc";

      long lastModified = 0;
   try {
     File f = new File(pFileName);
     // lastModified is 0 for a missing file. The canonical path lets different spellings of one
     // file share a cache entry. If getCanonicalPath throws, the name stays as given.
     lastModified = f.lastModified();
     pFileName = f.getCanonicalPath();
   } catch (Exception e) {
     lastModified = 0;
   }

   long cachedLastModified = -1;
   if((pFileName != null) && (s_dbcFileTimestamps.get(pFileName) != null))
      cachedLastModified = ((Long)s_dbcFileTimestamps.get(pFileName)).longValue(); 
   
   // A cache hit needs an identical timestamp. The copy is cloned so later setEnv calls on this
   // store leave the shared cached version untouched.
   if((pFileName != null) && (s_dbcFileCache.get(pFileName) != null) 
      && (lastModified == cachedLastModified))
      {
         // Replaces the whole variable set, dropping anything set earlier. load() instead merges
         // into it.
         mEnvVars = (Properties)((Properties)s_dbcFileCache.get(pFileName)).clone();
         retval = true;
      }
      else if(pFileName != null) // not cached or changed: read the file
      {
         retval = load(pFileName);
         if (retval) {
           // The cached copy holds everything in the store at this point, including variables set
           // before loading, not only the file's lines.
           s_dbcFileCache.put(pFileName, mEnvVars.clone());
           s_dbcFileTimestamps.put(pFileName, new Long(lastModified));
         }
         else { 
           // loading from file failed...resort to load from cache instead. 
           if (s_dbcFileCache.get(pFileName) != null) {
             mEnvVars = (Properties)((Properties)s_dbcFileCache.get(pFileName)).clone();
             retval = true;
           }
         }
      }

   if(retval)
      setEnv ("DBC_FILE_PATH", pFileName);

   // The file name is recorded even when loading failed, but DBC_FILE_PATH is set only on success.
   m_dbcLoaded = retval;
   m_dbcFileName = pFileName;
   return retval;
   }

   public String generateDBCPath(String pWebHost, String pWebPort, String  pFileName) {
      String dbcPath = "";
      boolean retval = false;
      if ((pWebHost != null) && (pWebPort != null) && (pFileName != null)) {
        String fndTop = getEnv("FND_TOP");
        if (fndTop == null) {
          if (loadEnvFile(pWebHost, pWebPort)) {
            fndTop = getEnv("FND_TOP");
          }
          else {
              getES().addMessage("FND", "FILE_NOT_READABLE");
              getES().addToken("FILE", new StringBuffer("http://").append(pWebHost).append(":").append(pWebPort).append("/OA_HTML/env.txt").toString());
              return null;
          }
        }

        if (fndTop == null)
          fndTop = "";

        if (fndTop.endsWith(File.separator))
          dbcPath = new StringBuffer(fndTop).append("secure").append(File.separator).append(pFileName).toString();
        else
          dbcPath = new StringBuffer(fndTop).append(File.separator).append("secure").append(File.separator).append(pFileName).toString();

        // may need to validate if the path exists??

      return dbcPath;
      }

      getES().addMessage("FND", "SYSTEM-INVALID ARGS");
      getES().addToken("ROUTINE", "AppsEnvironmentStore.loadDbcFile");
      return null;
   }

   boolean loadEnvFile(String pWebHost, String pWebPort) {
     boolean retval = false ;

     try {
       URL envURL = null;
       int webPort ;

       if (pWebPort != null) {
         webPort = Integer.parseInt(pWebPort);  //in case they passed in a bogus one...
         envURL = new URL("http", pWebHost, webPort, "/OA_HTML/env.txt");
       }
       else
         envURL = new URL (new StringBuffer(String.valueOf(pWebHost)).append("OA_HTML/env.txt").toString());

       BufferedReader br = new BufferedReader(new InputStreamReader(envURL.openStream()));
       try {
       String aLine = "";
       String key = "";
       String value = "";

       aLine = br.readLine();
       while (aLine != null) {
       if (!aLine.startsWith("#")) {
          int equalPos = aLine.indexOf("=");
          if (equalPos != -1) {
             key = aLine.substring(0,equalPos).toUpperCase();
             value = aLine.substring(equalPos+1);
                  if(key != null)   key = key.trim();
                  if(value != null) value = value.trim();
             mEnvVars.put(key,value);
           }
       }

       aLine = br.readLine();

       }

       } finally {
         br.close();
       }
       retval = true;

       if (mEnvVars.getProperty("FND_TOP") == null) retval = false;
     }
     catch (MalformedURLException e) {
       retval = false;
     }
     catch (IOException e) {
       retval = false;
     }
     catch (NumberFormatException nfe) {
       getES().addMessage("FND", "SYSTEM-INVALID ARGS");
       getES().addToken("ROUTINE", "AppsEnvironmentStore.loadDbcFile");
       getES().addStackTrace(nfe);
       retval = false;
     }

     return retval;

   }

   /**
    * After removal, getEnv falls back to system properties of the same names.
    */
   public void clearNLSSetting () {
      mEnvVars.remove("NLS_LANGUAGE");
      mEnvVars.remove("NLS_NUMERIC_CHARACTERS");
      mEnvVars.remove("NLS_DATE_FORMAT");
      mEnvVars.remove("NLS_DATE_LANGUAGE");      
      mEnvVars.remove("NLS_TERRITORY");
      mEnvVars.remove("NLS_SORT");
   }
   public void reset (String pName) {
      mEnvVars.remove(pName);
   }
   Properties getDBCProperties() {
      if(m_dbcLoaded && m_dbcFileName != null) {
        // Returns the shared cached instance, not a copy. Changes to it affect every store that
        // later loads that file.
        return (Properties)s_dbcFileCache.get(m_dbcFileName);
      }

      return null;
   }

   private ErrorStack getES() {
      return mCtx.getErrorStack();
   }

   /**
    * Returns a copy of this store for another context, or null if the
    * context is null or the one this store belongs to.
    */

   public Object clone(Context ctx) {
       // Returning null here also makes AOLCloneableUtils.clone return null.
       if (ctx == null || ctx == mCtx)
          return null;
       else
          return new AppsEnvironmentStore((AppsContext)ctx, this);
   }


   public String toString () {
     StringBuffer r = new StringBuffer().append("[").append(RCS_ID).append(" {");

     try {
       r
        .append(m_dbcLoaded).append(",")
        .append(m_dbcFileName).append(",")
        .append(mEnvVars).append(",")
        .append(s_dbcFileTimestamps).append(",")
        .append(m_scDependency).append(",")
        .append(s_dbcFileCache).append(",");
        }
     catch (Exception e) {  
     } 

     return(r.append("}]").toString());

   }


}
