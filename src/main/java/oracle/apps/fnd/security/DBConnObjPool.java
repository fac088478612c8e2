/*
 * Tracks pooled DBConnObj wrappers for the database connections lent out by a single shared pool
 * instance. Borrowing records each wrapper in a static map keyed by its Connection, and the public
 * methods that take a Connection use that map to find the wrapper again. Wrappers that report a
 * release level of 1 or 2 are also queued in one of two static per-level lists. When the pool is
 * at its object cap and short of idle objects, harvesting picks the head of the level-2 list, then
 * the level-1 list, and tells that wrapper's listeners. Returning a connection drops it from the
 * map and lists and hands a new wrapper back to the base pool.
 */
package oracle.apps.fnd.security;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.Pool;
import oracle.apps.fnd.common.PoolEventCodes;
import oracle.apps.fnd.common.PoolException;
import oracle.apps.fnd.common.Poolable;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.pool.event.PoolHarvestNotifier;
import oracle.apps.fnd.common.pool.event.PoolListener;
import oracle.apps.fnd.common.pool.event.PoolNotifier;

public class DBConnObjPool extends Pool
{

    /************************************************************
     *                DBConnObjPool Constructors                *
     ************************************************************/
    private DBConnObjPool()
    {
        // Both gwyuid fields are built here because the only constructor is private and
        // getInstance is the sole caller, so the maps exist before any accessor can run.
        super();
        writeToLog("DBConnObjPool()", "BEGIN", Log.PROCEDURE);

        mGwyuidConn     = new Hashtable();
        mGwyuidConnLock = new Object();

        setSelectionPolicy(3);  
        setMaxWaitTime(10000L);
        // The object cap is the largest int, so the total-equals-cap test in harvestObjects holds
        // only if the base pool's cap is later lowered.
        setMaxNumberObjects(Integer.MAX_VALUE);
    } // DBConnObjPool()

    public Class getPoolableClass() throws ClassNotFoundException
    {
        return DBConnObj.class;
    } // getPoolableClass()

  // get an instance of the singleton factory for this class; 
    public static DBConnObjPool getInstance()
    {
      // Double-checked locking: the field is volatile, so a thread passing the unlocked check sees
      // a fully built pool. The second check inside the lock stops two threads that both saw null
      // from building two pools.
      if (instance == null) 
        synchronized (DBConnObjPool.class) 
        {
          if (instance == null) 
            instance = new DBConnObjPool();
        }
      return instance;
    }

  // Private Lookup Method for finding DBConnObj wrapper for a Connection
    private DBConnObj lookupDBConnObj(Connection pConn) 
    {
	try {
        writeToLog("lookupDBConnObj()", "BEGIN", Log.PROCEDURE);
  
        // Returning early matters because Hashtable.get throws NullPointerException on a null key.
        if (pConn == null)
            return null;
  
        return (DBConnObj) mConnections.get(pConn);  
	} finally
	{
        writeToLog("lookupDBConnObj()", "END", Log.PROCEDURE);
	}                                        
    } // lookupDBConnObj(Connection)

  /**
   * Inform the Pool of the object's state, to be used in the discerning 
   * process for harvesting objects. 
   *
   * @param pConn the Connection
   * @param pReleaseLevel release level   
   * @see oracle.apps.fnd.common.pool.event.PoolHarvestNotifier
   */
   public void setReleaseLevel(Connection pConn, int pReleaseLevel) 
   { 
      try
      {
          writeToLog("setReleaseLevel(...)", "BEGIN", Log.PROCEDURE);  
          // Only levels 0, 1 and 2 are accepted; anything else is ignored silently and the wrapper
          // keeps its old level.
          if (pReleaseLevel < 0 ||
              pReleaseLevel > 2) return;
    
          PoolHarvestNotifier phn;
          DBConnObj dbconnobj;
          dbconnobj = getInstance().lookupDBConnObj(pConn);
          if (dbconnobj instanceof PoolHarvestNotifier) 
          {
            phn = (PoolHarvestNotifier)dbconnobj;
            // Locking the shared array keeps the move from one list to another atomic against
            // harvestObject and removeFromDBConnObjCache, which lock the same array.
            synchronized (mDBConnObjLevels)
            {
                int release_level = phn.getReleaseLevel();
                // Slot 0 of the array is null, so a wrapper at level 0 has no list to leave.
                Vector lru = mDBConnObjLevels[release_level];
                if (lru != null) lru.removeElement(phn);
                    // Example: moving a wrapper from level 1 to 2 removes it from list 1, appends
                    // it to list 2 and sets its level to 2. Moving to 0 only removes it, but the
                    // wrapper still records level 0 because the setter call below runs whatever
                    // the new level.
                    Vector new_lru = mDBConnObjLevels[pReleaseLevel];
                if (new_lru != null && 
                    pReleaseLevel != 0) 
                          new_lru.addElement(phn);
                          phn.setReleaseLevel(pReleaseLevel);
            }
          }
    
      }
      finally
      {
          writeToLog("setReleaseLevel(...)", "END", Log.PROCEDURE);  
      }
    } //setReleaseLevel                                


  /**
   * Associates the specified listener with the held resource obj using
   * the context pCtx.
   */

    public static PoolListener addListener(PoolListener pListener,
                                           AppsContext pCtx, 
                                           Connection pConn)
    {
        // A null result covers three cases: an unknown connection, a null connection, or a wrapper
        // that does not accept listeners.
        DBConnObj connObj = getInstance().lookupDBConnObj(pConn);
	if (connObj instanceof PoolNotifier)
        { 
            return 
                ((PoolNotifier)connObj).addListener(pCtx, 
                                                    pListener);
        }
        else
          return null;
    }

  /**
   * Disassociates the specified listener with the held resource object.
   */
    public static PoolListener removeListener(PoolListener pListener,
                                              Connection pConn) 
    {
        DBConnObjPool self = getInstance();
        DBConnObj connObj = self.lookupDBConnObj(pConn);

	if (connObj instanceof PoolNotifier)
        { 
          PoolNotifier notifier = (PoolNotifier)connObj;
          PoolListener listener = notifier.removeListener(pListener);

          // Once the last listener is gone, the wrapper is dropped from the level lists so
          // harvesting no longer picks it.
          if (notifier.listenerCount() == 0) 
            self.removeFromDBConnObjCache(connObj);

          return listener;
        }
        else
          return null;
    }

  /**
   * @param pOwner Owner of this connection/DBConnObj
   * @param pSessionId The SessionId that will be associated with the 
   *                   returned DBConnObj
   * @param pSesMgr The SessionManager obj that will be associated with the 
   *                returned DBConnObj
   * @param pDBIdentifier   Database identifier
   */
    public DBConnObj borrowDBConnObj(Object pOwner,
                                     String pSessionId, 
                                     SessionManager pSesMgr,
                                     String pDBIdentifier)
     throws PoolException
    {
      return borrowDBConnObj(pOwner, pSessionId, pSesMgr, pDBIdentifier,                                   false, null);
    } // borrowDBConnObj(Object, String, SessionManager, String)

    public DBConnObj borrowDBConnObj(Object pOwner,
                                     String pSessionId, 
                                     SessionManager pSesMgr,
                                     String pDBIdentifier,
                                     boolean pIsProtected,
                                     AppsLog pAppsLog)
     throws PoolException
    {
      writeToLog("borrowDBConnObj(...)", "BEGIN", Log.PROCEDURE);
  
      DBConnObj tObject       = null;
      Hashtable tAttributes   = new Hashtable();
  
      // These attributes are passed to the base pool's borrowObject. The owner is stored as its
      // string form and is left out when null.
      tAttributes.put("SESSION_ID", pSessionId);
      tAttributes.put("SES_MAN", pSesMgr);
      tAttributes.put("IS_PROTECTED", new Boolean(pIsProtected));
              
      if (pOwner != null) 
          tAttributes.put("OWNER", pOwner.toString());

         try { 
          tObject = (DBConnObj) borrowObject(tAttributes);
         } finally
         {
          // The map entry is added in finally only when a wrapper came back. If borrowObject
          // throws, tObject is still null and nothing is recorded.
          if (tObject != null)
          {
              
             mConnections.put(tObject.getConnection(), tObject);
          }                  
         }

      return tObject;
    } // borrowDBConnObj(Object, String, SessionManager, String, boolean, AppsLog)


    public void returnDBConnObj(Connection pConn,
                                String pSessionId,
                                String pDBIdentifier,
                                EnvironmentStore pEnvStore)
    {
      // Delegates with a null client log.
      returnDBConnObj(pConn,
                      pSessionId,
                      pDBIdentifier,
                      pEnvStore,
                      null);
    } // returnDBConnObj(Connection, String, String, EnvironmentStore)


    public void returnDBConnObj(Connection pConn,
                                String pSessionId,
                                String pDBIdentifier,
                                EnvironmentStore pEnvStore,
                                AppsLog pAppsLog)
    {
      writeToLog("returnDBConnObj(...)", "BEGIN", Log.PROCEDURE);

      if (pConn != null)
      {
          // Remove the database connection from all caches.
        removeFromDBConnObjCache(lookupDBConnObj(pConn));

        mConnections.remove(pConn);

        // A new wrapper stamped with the current time is what goes back to the base pool, not the
        // wrapper found in the map.
        DBConnObj tObject = 
          new DBConnObj(pConn, pSessionId, System.currentTimeMillis(), 
                                                      pDBIdentifier, pEnvStore);    
        returnObject(tObject);
      }

    } // returnDBConnObj(Connection, String, String, EnvironmentStore, AppsLog)

    //
    // HARVESTABLE POOL BEHAVIOR
    //
    protected Poolable harvestObject()
    {
      try {
          writeToLog("harvestObject(...)", "BEGIN", Log.PROCEDURE);
          Poolable dbconn = null;
          synchronized (mDBConnObjLevels)
          {
            // Level 2 is searched before level 1, and within a level the oldest entry (index 0) is
            // taken. A wrapper is only read from the list here, not removed from it.
            for (int level = 2; 
                 level >= 1; 
                 level--) 
            {
              if (mDBConnObjLevels[level]==null || 
                  mDBConnObjLevels[level].size() == 0) continue;
              dbconn = (Poolable) mDBConnObjLevels[level].elementAt(0);
              break;
            }
            // Listeners are notified while the array lock is still held, so a listener that calls
            // setReleaseLevel or removeListener on this pool takes the same lock again on the same
            // thread.
            if (dbconn instanceof PoolNotifier)
            {
              ((PoolNotifier)dbconn).notifyListeners();
            }
          }
    
          return dbconn;
      }
      finally
      {
          writeToLog("harvestObject(...)", "END", Log.PROCEDURE);
      }
    } // harvestObject()

    protected int harvestObjects()
    {
      try 
      {
        int harvested = 0;
        writeToLog("harvestObjects(...)", "BEGIN", Log.PROCEDURE);
    
        int     pool_sizes[];
        boolean done = false;
        int     buffer_min  = getBufferMin();
        getBufferMaxNow(); // value not used
        int     max_objects = getMaxNumberObjects();
        int     available_objects, total_objects;
    
        pool_sizes       = getPoolSize();
        available_objects = pool_sizes[0];
        // Total objects are the first entry of getPoolSize, used as the available count, plus the
        // second entry.
        total_objects    = pool_sizes[0]+pool_sizes[1];
    
        // if there are less than buffer_min on the pool *and* we cannot 
        // create any more objects (due to the maxNumberObjects contraint), 
        // then try to harvest objects to fill the buffer up again 
        while (total_objects == max_objects && 
               available_objects < buffer_min && 
               !done)
        {
            // Sizes are re-read after each success, so the loop ends once enough objects are
            // available or the total leaves the cap. Example: cap 10, total 10, 1 available,
            // buffer minimum 3, so it harvests until 3 are available or no candidate remains.
            if (harvestObject() != null) 
            {
              harvested++;    
              pool_sizes        = getPoolSize();
              available_objects = pool_sizes[0];
              total_objects     = pool_sizes[0]+pool_sizes[1];
            }
            else
                done = true;
        }

      return harvested;
      } finally
      {
      writeToLog("harvestObjects(...)", "END", Log.PROCEDURE);
      }
    } // harvestObjects()

    /**
     * Private Utility Method to remove a DBConnObj from all release level caches
     */
    private void removeFromDBConnObjCache(DBConnObj pDBConnObj)
    { 
     if (pDBConnObj != null)
     {
      synchronized (mDBConnObjLevels)
      {
      // Level 0 is skipped because its slot in the array is null.
      int level = 2;
      while (level >= 1) 
      {
         if (mDBConnObjLevels[level] != null)
         {
          mDBConnObjLevels[level].removeElement(pDBConnObj);
         }
        level--;
      }
     }
    }
   } // removeFromDBConnObjCache(DBConnObj)

    
  //-------- Methods to store and retrieve gwyuid connection -------------//
  
  // to set the gwuid connection 
    
    void setGwyuidConn(Connection pConn, String pDBIdentifier) 
    { 
      synchronized(mGwyuidConnLock)
      {
          // Hashtable rejects null keys and values, so a null identifier or connection throws
          // NullPointerException. A second call with the same identifier replaces the first
          // connection.
          mGwyuidConn.put(pDBIdentifier, pConn);
      }
        
    }

  // to get the gwyuid connection  
    Connection getGwyuidConn(String pDBIdentifier) 
    { 
        Connection gwyuid_conn = null;
        synchronized(mGwyuidConnLock)
        {
            // Returns null for an identifier that was never set.
            gwyuid_conn = (Connection)mGwyuidConn.get(pDBIdentifier);
        }
        return  gwyuid_conn;                                      
    }
    
  // setters and getters for mUsableCheck 
    public void setUsableCheck(boolean pUsableCheck) 
    { 
        // The three flags below are only stored and read in this class and are not synchronized.
        this.mUsableCheck = pUsableCheck; 
    }

    public boolean getUsableCheck() 
    { 
        return mUsableCheck; 
    }
    
  // setters and getters for mContextCheck 
    public void setContextCheck(boolean pContextCheck) 
    { 
      mContextCheck = pContextCheck; 
    }

    public boolean getContextCheck() 
    { 
      return mContextCheck; 
    }

    // setters and getters for mPlsqlReset 
    public void setPlsqlReset(boolean pPlsqlReset) 
    { 
      mPlsqlReset = pPlsqlReset; 
    }

    public boolean getPlsqlReset() 
    { 
      return mPlsqlReset; 
    }

    //==========================================================================
    // Static Variables
    //==========================================================================
    
      public static final String RCS_ID = "$Header: DBConnObjPool.java 115.11 2002/05/17 14:34:55 devuser ship $";
      public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");
      
      private boolean mUsableCheck  = true;
      private boolean mContextCheck = true;
      private boolean mPlsqlReset   = false;

      private static volatile DBConnObjPool    instance = null;
      private        Hashtable        mGwyuidConn;
      private        Object           mGwyuidConnLock;

      // The map of open Connections, keyed by the Connection obj itself
      private static Hashtable    mConnections    = new Hashtable(); 
      /**
       * Index 0 is null on purpose, so release level 0 has no list. Indexes 1 and 2 each start
       * with a capacity of 100 and grow as needed.
       */
      private static Vector[]     mDBConnObjLevels   = { null, 
                                                         new Vector(100),
                                                         new Vector(100)};


    protected PoolEventCodes createEventCodes()
    {
      return new DbcoPoolEventCodes();
    }


    /**
     * Both newEvent overrides are synchronized, so event recording through this pool is serialized
     * on the pool instance.
     */
    protected synchronized void newEvent(int pCode, boolean pIncrease)
    {
      super.newEvent(pCode, pIncrease);
    }

    protected synchronized void newEvent(int pCode)
    {
      super.newEvent(pCode);
    }
    
    
    //
    // LOGGING SUPPORT
    //
    private void writeToLog(String pMethodName, String pMessage, int pLevel)
    {
      // Logging is skipped silently when the base pool has no log.
      AppsLog tLog = getLog();
  
      if (tLog != null)
      {
        tLog.write(this, "DBConnObjPool." + pMethodName + ": " + 
                        pMessage, pLevel);
      }
    } // writeToLog(String, String, int)

    private void writeToLog(String pMethodName, 
                            String pMessage, 
                            int pLevel, 
                            AppsLog pClientLog)
    {
     // A client log is used only when it is enabled; otherwise nothing is written. The pool's own
     // log is used only when no client log is given.
     if (pClientLog != null)
     {
      if (pClientLog.isEnabled())
        pClientLog.write(this, "DBConnObjPool." + pMethodName + ": " + 
                        pMessage, pLevel);
     }
     else 
       writeToLog(pMethodName, pMessage, pLevel);
    } // writeToLog(String, String, int, AppsLog)

  public String toString()
  {
    StringBuffer r = new StringBuffer();
    r.append("[").append(RCS_ID).append(" @")
     .append(Integer.toHexString(hashCode())).append(" extends ")
     .append(super.toString()).append(" {");
    // Any exception while appending the fields is ignored, so toString still closes its brackets
    // and returns.
    try {
      r.append(mUsableCheck).append(",").append(mContextCheck).append(",")
       .append(mPlsqlReset).append(",").append(mConnections).append(",")
       .append(mDBConnObjLevels);
    } catch (Exception ignored) { }
    return r.append("}]").toString();
  }
}
