package oracle.apps.fnd.security;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.Log;

/**
* DBConnectionCache class implements connection pooling cache using two vectors, one
* for connections that are checked out and one for connections not checked out
* and available for reuse.  Assumes the Oracle free guest connection is used.
* Also calls connection's alter session to ensure properly  NLS values.
* <p/>
* Invoked from SessionManager.
* <p/>
* To Do:
*   Periodicly test the validity of the connections using their isClosed()
*   method. isClosed() lacks a timeout mechanism so use a prestarted thread
*   to invoke the method asynchronously.
*/
public class DBConnectionCache {
  /** RCS ID field */
  public static final String RCS_ID = "$Header: DBConnectionCache.java 115.25 2001/10/02 23:32:51 devuser ship $";

  /** Holds a pool of locked, or used connections */
  private static Vector mLocked;

  /** Holds a pool of available unlocked connections */
  private static Vector mUnlocked;

  /** The expiration period for unlocked connections */
  private static long mUnlockedExpTime;

  /** The expiration period for locked connections */
  private static long mLockedExpTime;

  /** Maximum number of connections to support */
  private static int mMaxConns;

  /** Maximum number of retries it will attempt to lock an available connection */
  static final int MAX_TRIES = 10;

  /** Time in ms to wait before to retry locking an available connection */
  private static final int WAIT_TIME = 1000;

  /** Default maximum number of connections to support */
  private static final int DEFAULT_MAX_CONNS = 14;

  /** Default  expiration period for unlocked connections */
  private static final long DEFAULT_UNLOCKED_EXP_TIME = 30000;

  /** Default expiration period for locked connections; this value disables locked expiration */
  private static final long DEFAULT_LOCKED_EXP_TIME = -2147483648L;

  /** Ticket number currently being served; advanced when a request is served or gives up */
  private static int mServiceTo;

  /** Count of requested guest connections. Used to prevent starvation. */
  static int mCurrentTicket;

  /** Contains the singular gwyuid connection indexed by the db identifier */
  static Hashtable mGwyuidConns;

  /** Used to prevent repeated initialization */
  static boolean mLoaded;

  /** Hold the last logged transaction. */
  static String mLastTransactionLog;

  /** Holds the exact current number of connection objects. */
  static int mCurrNumOfConns;

  static {
    mLoaded = false;
    mLastTransactionLog = "";
    mCurrNumOfConns = 0;
  }

  /**
   * Initialize the guest connection pool.
   */
  private static void init() {
    // Every entry point calls this before touching the vectors or the hashtable, because they stay
    // null until the first call. mLoaded makes later calls do nothing, so settings already applied
    // are not overwritten.
    if (!mLoaded) {
      mLocked = new Vector();
      mUnlocked = new Vector();
      mServiceTo = 0;
      mCurrentTicket = 0;
      mGwyuidConns = new Hashtable();
      mUnlockedExpTime = DEFAULT_UNLOCKED_EXP_TIME;
      // This sentinel turns off locked expiration: cleanUpLru() skips the locked vector while
      // mLockedExpTime equals it.
      mLockedExpTime = DEFAULT_LOCKED_EXP_TIME;
      mMaxConns = DEFAULT_MAX_CONNS;
      mLoaded = true;
    }
  }

  /**
   * Set maximum number of connections to support.
   * @param pMaxConns maximum number of connections to support.
   */
  static void setMaxConns(String pMaxConns) {
    init();

    try {
      // A null argument keeps the current limit. An unparsable one falls back to 14.
      if (pMaxConns != null) mMaxConns = Integer.parseInt(pMaxConns);
    } catch (NumberFormatException e) {
      mMaxConns = DEFAULT_MAX_CONNS;
    }
  }

  /**
   * Set the unlocked expiration time. Converts the time to ms.
   * @param pSeconds time in seconds of how long to keep unlocked connections.
   */
  static void setUnlockedExpirationTime(String pSeconds) {
    init();

    try {
      if (pSeconds != null) {
        // Converts seconds to ms, for example "45" becomes 45000. A null argument keeps the
        // current value, and an unparsable one restores 30000.
        mUnlockedExpTime = Long.parseLong(pSeconds) * 1000;
      }
    } catch (NumberFormatException e) {
      mUnlockedExpTime = DEFAULT_UNLOCKED_EXP_TIME;
    }
  }

  /**
   * Set the locked expiration time. Converts the time to ms.
   * @param pSeconds time in seconds of how long to keep locked connections.
   */
  static void setLockedExpirationTime(String pSeconds) {
    init();

    try {
      // An unparsable value restores the sentinel, which switches locked expiration off again.
      if (pSeconds != null) mLockedExpTime = Long.parseLong(pSeconds) * 1000;
    } catch (NumberFormatException e) {
      mLockedExpTime = DEFAULT_LOCKED_EXP_TIME;
    }
  }

  /**
   * Keep gwyuid connection here because we needs it for operations like registering APPS_SERVLET on
   * db side for calls like Activate or Deactivate sessions.  Otherwise we can't make those calls
   * sequentially and expect them success.
   * @param pConn represents the gwyuid db connection.
   * @param pDBIdentifier identifies the database which contains the gwyuid.
   */
  static void setGwyuidConn(Connection pConn, String pDBIdentifier) {
    init();
    // One connection is kept per database identifier, and a second call for the same identifier
    // replaces the first.
    mGwyuidConns.put(pDBIdentifier, pConn);
  }

  /**
   * Get the current gwyuid connection.
   * @return current gwyuid connection.
   * @param pDBIdentifier identifies the database which contains the gwyuid.
   */
  static Connection getGwyuidConn(String pDBIdentifier) {
    init();
    return (Connection )mGwyuidConns.get(pDBIdentifier);
  }

  /**
   * Get the number of items currently in the unlocked vector queue.
   * @return number of items currently in the unlocked vector queue.
   */
  static int count() {
    init();

    return mUnlocked.size();
  }

  /**
   * Get the number of items currently in the unlocked vector queue.
   * @return number of items currently in the unlocked vector queue.
   */
  public static int getNumOfAvailableConns() {
    init();

    return mUnlocked.size();
  }


  /**
   * Get the number of items currently in the locked vector queue.
   * @return number of items currently in the locked vector queue.
   */
  public static int getNumOfUsedConns() {
    init();

    return mLocked.size();
  }

  /**
   * Check out a connection object from the pool, retrying while all connections are in use.
   *
   * @param pThis represents the caller.
   * @param pSessionId is used to populate connection object.
   * @param pSesMgr used for DBIdentifier, EnvironmentStore
   * @return a valid locked DBConnectionObj or null.
   */
  static DBConnectionObj checkOutConnObj(Object pThis, String pSessionId, SessionManager pSesMgr,
      String pDBIdentifier) {
    // The log is cleared here, so it only ever describes the latest checkout.
    mLastTransactionLog = "";

    Object obj;
    int connTry = 0;
    // Expiring idle connections first can drop the count below the maximum, so checkOut() may then
    // create instead of handing out a ticket.
    cleanUpLru();

    // The first call passes no ticket. If the pool is full, it returns a Long ticket instead of a
    // connection.
    obj = checkOut(pSessionId, pSesMgr, null, pDBIdentifier);

    try {
      // Waits at most MAX_TRIES x WAIT_TIME, which is 10 x 1000 ms, about 10 seconds plus the time
      // spent in checkOut().
      while ((obj instanceof Long) && (connTry < MAX_TRIES)) {
        Thread.sleep(WAIT_TIME);
        cleanUpLru();
        // Passing the same ticket back keeps the caller's place in line, so it is never issued a
        // newer number.
        obj = checkOut(pSessionId, pSesMgr, ((Long )obj), pDBIdentifier);
        connTry++;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();

      if (obj instanceof Long) {
        synchronized (DBConnectionCache.class) {
          mServiceTo++;
        }
      }

      return null;
    }

    if (obj instanceof Long) {
      pSesMgr.getES().addMessage("FND", "AOLJ_NO_MORE_CONNECTIONS");
      // Advancing past the abandoned ticket stops the tickets behind it from waiting on a caller
      // that has left.
      synchronized (DBConnectionCache.class) {
        mServiceTo++;
      }

      return null;
    } else {
      // obj is null when create() could not open a connection, so it is checked before the owner
      // is set.
      DBConnectionObj retObj = (DBConnectionObj )obj;

      if ((pThis != null) && (retObj != null)) {
        retObj.setOwner(pThis.toString());
      }

      return retObj;
    }
  }

  /**
   * Make a new guest connection and place it at the front of the locked vector.
   * @param pSesMgr supplies the guest connection, DBIdentifier and EnvironmentStore.
   * @param pSesId represents the sessionId.
   * @param pTicket the ticket being served, or null.
   * @return the new locked DBConnectionObj, or null if no connection could be made.
   */
  private static DBConnectionObj create(SessionManager pSesMgr, String pSesId, Long pTicket) {
    mLastTransactionLog += "trying to create new connection: pSesId=" + pSesId + ",ticket=" + pTicket +
          "\n";

    DBConnectionObj aConnObj = null;
    // This can return null. Then nothing is added, the count is unchanged and mServiceTo is not
    // advanced.
    Connection aConn = pSesMgr.makeGuestConnection();

    if (aConn != null) {
      aConnObj = new DBConnectionObj(aConn, pSesId, System.currentTimeMillis(),
            pSesMgr.getDBIdentifier(), pSesMgr.getEnvStore());
      // A brand-new connection has had neither apps init nor NLS settings applied.
      aConnObj.setNeedAppInit(true);
      aConnObj.setNeedAltSession(true);

      // New and relocked entries go to the front, so the last element is always the least recently
      // used. cleanUpLru() relies on this order.
      mLocked.insertElementAt(aConnObj, 0);
      mCurrNumOfConns++;

      mLastTransactionLog += "Connection successfully created : " + aConn + "\n";
      mLastTransactionLog += "num of connections in mLocked: " + mCurrNumOfConns + "\n";

      // Only ticketed callers advance the queue; a caller without a ticket never took a number.
      if (pTicket != null) {
        mServiceTo++;
      }
    } else {
      mLastTransactionLog += "makeGuestConnection failed to create connection.\n";
    }

    return aConnObj;
  }

  /**
   * Move a connection object from the unlocked vector to the front of the locked vector.
   * @param pObj the connection object to lock.
   * @param pTicket the ticket being served, or null.
   */
  private static void lock(DBConnectionObj pObj, Long pTicket) {
    mUnlocked.removeElement(pObj);
    // Restarting the clock makes locked expiration measure how long the connection has been
    // checked out.
    pObj.setTime(System.currentTimeMillis());
    pObj.setNew(false);
    mLocked.insertElementAt(pObj, 0);

    if (pTicket != null) {
      mServiceTo++;
    }
  }

  /**
   * Query the specified db for a non-free guest connection.  Synchronized the call to
   * prevent race conditions from  multiple threads being able to lock the
   * same connection.  Modified so that instead of just returning a
   * DBConnectionObject, it is either a locked connection object or the ticket number
   * the calling thread should wait on.
   *
   * @return either a locked connection object or the ticket number the calling thread
   * should wait on.
   * <p/>
   * @param pSessionId represents the sessionId.
   * @param pSesMgr include DBIdentifier, EnvironmentStore.
   * <p/>
   * @param pTicket represents a ticket assigned by checkout that matches the calling
   * thread with the connection object value once it's available.
   * <p/>
   * @return pTicket if the maxConnection limit is reached.
   * Returns a locked DBConnectionObj otherwise.
   * <p/>
   * @see #checkOutConnObj(Object, String, SessionManager, String)
   */
  private static synchronized Object checkOut(String pSessionId, SessionManager pSesMgr,
      Long pTicket, String pDBIdentifier) {
    init();

    DBConnectionObj retObj = null;

    int availableConns;
    availableConns = getNumOfAvailableConns();
    // MAX_VALUE makes the third test below always fail for a caller without a ticket.
    long ticketVal = Long.MAX_VALUE;

    if (pTicket != null) {
      ticketVal = pTicket.longValue();
    }

    // An idle connection is handed out when no ticket is waiting, when every waiting ticket can be
    // served too, or when this ticket is among the first availableConns in line. For example, with
    // mServiceTo=3, mCurrentTicket=5 and 1 available: ticket 3 passes (3 < 4), ticket 4 fails, and
    // a new caller fails.
    if ((availableConns > 0) && ((mServiceTo == mCurrentTicket)
          || (mCurrentTicket < (mServiceTo + availableConns))
          || (ticketVal < (mServiceTo + availableConns)))) {
      DBConnectionObj chosen = null;
      DBConnectionObj base = prepareBaseline(pSessionId, pSesMgr, pDBIdentifier);
      DBConnectionObj pick = pickConnection(base);

      // pickConnection() has already set the pick's need flags, and lock() leaves them as they
      // are.
      if ((pick != null) && validate(pick)) {
        // Move pick to mLocked and point retObj to pick.
        lock(pick, pTicket);
        return pick;
      } else if (!isFull()) {
        // The vector was empty or the candidate choice failed validation.
        DBConnectionObj newConn = create(pSesMgr, pSessionId, pTicket);

        return newConn;
      } else if (pTicket == null) {
        // Issues the next number. The caller must pass it back on every retry.
        return new Long(mCurrentTicket++);
      } else {
        // The same ticket is returned so the caller keeps waiting its turn.
        return pTicket;
      }
    } else if (!isFull()) {
      DBConnectionObj newConn = create(pSesMgr, pSessionId, pTicket);

      return newConn;
    } else if (pTicket == null) {
      return new Long(mCurrentTicket++);
    } else {
      return pTicket;
    }
  }

  /*
   * Fill a dummy DBConnectionObj to be used as a baseline to evaluate the
   * candidate connections found in the unlocked vector.
   * @return the baseline DBConnectionObj
   */
  private static DBConnectionObj prepareBaseline(String pSessionId, SessionManager pSesMgr,
      String pDBIdentifier) {
    // The baseline wraps no Connection, so equals() never matches it. It only carries the caller's
    // session, database and environment values.
    DBConnectionObj base = new DBConnectionObj(pSessionId, System.currentTimeMillis(), pDBIdentifier,
          pSesMgr.getEnvStore());

    return base;
  }

  /*
   * Loops through the connections in the unlocked vector and gives each a
   * grade determined by calculateRebate(DCO, DCO). The one with the highest
   * grade is returned.
   * @param part of prepareBaseline(), a dummy connection object holding the
   * values maximum priority connections should have.
   * @return either the connection with full credentials or the one with the
   * highest rebate score.
   */
  private static DBConnectionObj pickConnection(DBConnectionObj pSample) {
    Enumeration choices = mUnlocked.elements();
    int size = mUnlocked.size();
    DBConnectionObj pick = null;
    DBConnectionObj maybe = null;
    DBConnectionObj bestYet = null;
    int bestRebate = 0;
    int nextRebate = 0;

    // Go through the vector looking for the candidate with the best match
    // to the sample.
    while ((pick == null) && choices.hasMoreElements()) {
      maybe = (DBConnectionObj )choices.nextElement();

      // A connection is only reused for the same database.
      if (maybe.getDBIdentifier().equals(pSample.getDBIdentifier())) {
        // A connection already tied to the caller's session is taken at once, without scoring.
        if (((pSample.getSessionId() != null)
              && pSample.getSessionId().equals(maybe.getSessionId()))) {
          // The current session id connection should always be used.
          pick = maybe;
        } else {
          nextRebate = calculateRebate(maybe, pSample);

          // The comparison is strict, so on a tie the earlier entry wins, which is the more
          // recently checked-in one. A candidate scoring 0 is never picked, and checkOut() then
          // creates a new connection if there is room.
          if (nextRebate > bestRebate) {
            bestYet = maybe;
            bestRebate = nextRebate;
          }
        }
      }
    }

    if ((pick == null) && (bestYet != null)) {
      pick = bestYet;

      // A score of 6 means user and resp match but language does not, so only the NLS settings
      // must be reapplied.
      if (bestRebate == 6) {
        // No language match. Needs nls_language and nls_date_language reset.
        pick.setNeedAppInit(false);
        pick.setNeedAltSession(true);
      } else {
        // Lang matches. Check nls_date_format and nls_date_language values.
        // Apps init is needed only when user and resp did not match.
        pick.setNeedAppInit(bestRebate == 10);

        try {
          pick.setNeedAltSession(!pick.getDate().equals(pSample.getDate())
                || !pick.getDateLang().equals(pSample.getDateLang()));
        } catch (NullPointerException e) {
          // A missing date format or date language forces the NLS settings to be reapplied.
          pick.setNeedAltSession(true);
        }
      }
    }

    mLastTransactionLog += "pickConnection returned " + pick + "\n";

    return pick;
  }

  /*
   * Assign a score to the candidate based on how well it matches the sample
   * DCO compared to the other candidate connections.
   *
   * @param the candidate connection to be evaluated.
   * @param a dummy DCO holding the maximum priority values desired.
   * Their priority is defined via NLS_LANGUAGE-USR_ID-RESP_ID-DATABASE.
   * In other words, having the same database is a requisite. After
   * that, language is more important than anything else. Having the same
   * lang is valued 10, having the same user and responsibility is valued 6.
   * Thus, if both values are found in a candidate, it will receive a score
   * of 16. The candidate with the highest score is the one returned for use.
   *
   * Date formatting is checked after the appropriate connection has been
   * selected. If formatting is incorrect, a flag is set so that setSession
   * can be called.
   *
   * @return A number representing the sum of the priorities the candidate
   * fulfills at the moment of comparison.
   */
  private static int calculateRebate(DBConnectionObj pCandidate, DBConnectionObj pBaseline) {
    int rebate = 0;

    try {
      // A baseline with no language counts as a language match.
      if (pBaseline.getLang() == null) {
        rebate += 10;
      } else if (pCandidate.getLang().equals(pBaseline.getLang())) {
        rebate += 10;
      }
    } catch (NullPointerException e) {
    }

    // A null user, resp or language on either side throws and is caught, so that criterion simply
    // scores 0.
    try {
      if ((pCandidate.getUser().equals(pBaseline.getUser()))
            && (pCandidate.getResp().equals(pBaseline.getResp()))) {
        rebate += 6;
      }
    } catch (NullPointerException e) {
    }

    return rebate;
  }

  /**
   * Get the last DBConnectionObj, expiring invalid ones of the given database on the way.
   * Does not remove the returned item from the vector.
   * @return the least recently used DBConnectionObj. Does not remove from queue.
   */
  private static DBConnectionObj getLRU(String pDBIdentifier) {
    init();

    DBConnectionObj lru = null;

    if (!mUnlocked.isEmpty()) {
      lru = (DBConnectionObj )mUnlocked.lastElement();
    }

    // Stops at the first entry that is valid or belongs to another database, even if entries
    // further on are invalid. pDBIdentifier must not be null while the vector is non-empty.
    while (((lru != null) && pDBIdentifier.equals(lru.getDBIdentifier()))
          && !validate(lru)) {
      mUnlocked.removeElement(lru);
      mCurrNumOfConns--;
      expire(lru);
      lru = null;

      if (!mUnlocked.isEmpty()) {
        lru = (DBConnectionObj )mUnlocked.lastElement();
      }
    }

    return lru;
  }

  /**
   * See if the unlocked vector queue is empty.
   * @return true if empty, false if not.
   */
  static boolean isEmpty() {
    init();

    return mUnlocked.isEmpty();
  }

  /**
   * See if the current number of connections is equal to the maximum number of connections.
   * @return true if full, false if not.
   */
  static boolean isFull() {
    init();

    // This is an equality test, so mCurrNumOfConns must be changed in step with every connection
    // added or expired.
    boolean full = (mCurrNumOfConns == mMaxConns);

    return full;
  }

  /**
   * Release from locked vector and put in unlocked vector.
   * @param pConn represents the Connection object holding the database connection information.
   * @param pSessionId will be associated with pConn as its owning session.
   * @param pDBIdentifier identifies the database which contains the user/pwd.
   */
  static synchronized void checkIn(Connection pConn, String pSessionId, String pDBIdentifier,
      EnvironmentStore pEnv) {
    mLastTransactionLog = "";
    mLastTransactionLog = "DBConnectionCache checkIn connection: " + pConn + ",pSesId=" + pSessionId +
          "\n";
    init();

    if (pConn != null) {
      // The new wrapper replaces the locked entry. It carries a fresh timestamp, so the idle timer
      // starts at check-in. Both need flags are reset to true, and the environment values are
      // re-read from pEnv.
      DBConnectionObj connObj = new DBConnectionObj(pConn, pSessionId, System.currentTimeMillis(),
            pDBIdentifier, pEnv);

      // equals() compares only the wrapped Connection, so this finds the locked entry. If the
      // entry is not there, for example because it was expired while held, the connection is not
      // pooled and the count is unchanged.
      if (mLocked.removeElement(connObj)) {
        mUnlocked.insertElementAt(connObj, 0);
      } else {
        // There is no reason why we couldn't assign connObj NULL, pool will gc it anyway.
        // It won't cause any data corruption, merely a slight loss in performance.
        connObj = null;
      }
    }
  }

  /**
   * Add preinitialized DB connections to pool.
   * @param pConn represents the Connection object holding the database connection information.
   * @param pSessionId will be associated with pConn as its owning session.
   * @param pDBIdentifier identifies the database which contains the user/pwd.
   */
  static void addToPool(Connection pConn, String pSessionId, String pDBIdentifier,
      EnvironmentStore pEnv) {
    init();

    // When the pool is full the connection is neither pooled nor closed here.
    if (!isFull()) {
      DBConnectionObj connObj = new DBConnectionObj(pConn, pSessionId, System.currentTimeMillis(),
            pDBIdentifier, pEnv);

      mUnlocked.insertElementAt(connObj, 0);
      mCurrNumOfConns++;
    }
  }

  /**
   * Test the passed connection object.  If it returns successfully
   * the connection object and its underlying Connection object is
   * assumed to be valid.
   * @param pObj represents a reference to the DBConnectionObj object to be tested.
   * @return true if valid, false if not.
   */
  private static boolean validate(DBConnectionObj pObj) {
    try {
      if (pObj.getConnection() == null) {
        return false;
      } else {
        // isClosed() only reports whether the connection was closed; it runs no statement against
        // the database.
        return !pObj.getConnection().isClosed();
      }
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * Close the pooled Connection object.
   * @param pObj represents a reference to the DBConnectionObj object to be closed.
   */
  private static void expire(DBConnectionObj pObj) {
    mLastTransactionLog += "Expiring connection obj : " + pObj + "\n";

    try {
      // A failed close is logged and not thrown, so the expiry loops keep going.
      if (pObj.getConnection() != null) pObj.getConnection().close();
    } catch (SQLException e) {
      mLastTransactionLog += e + "\n";
    }
  }

  /**
   * Expire unlocked connections idle longer than the unlocked expiration time, and,
   * if a locked expiration time is set, locked connections held longer than it.
   */
  private static synchronized void cleanUpLru() {
    init();
    mLastTransactionLog += "DBConnection cleanUpLRU.\n";

    DBConnectionObj lru = null;

    if (!mUnlocked.isEmpty()) {
      lru = (DBConnectionObj )mUnlocked.lastElement();
    }

    // Scans from the oldest end and stops at the first entry still inside the limit. With the
    // default of 30000, an entry idle for 30001 ms is closed.
    while ((lru != null)
          && ((System.currentTimeMillis() - lru.getTime()) > mUnlockedExpTime)) {
      mUnlocked.removeElement(lru);
      mCurrNumOfConns--;
      expire(lru);
      lru = null;

      if (!mUnlocked.isEmpty()) {
        lru = (DBConnectionObj )mUnlocked.lastElement();
      }
    }

    if (mLockedExpTime != DEFAULT_LOCKED_EXP_TIME) {
      lru = null;

      if (!mLocked.isEmpty()) {
        lru = (DBConnectionObj )mLocked.lastElement();
      }

      // This also closes connections a caller still holds. Their later checkIn() will not find
      // them in mLocked.
      while ((lru != null)
            && ((System.currentTimeMillis() - lru.getTime()) > mLockedExpTime)) {
        mLocked.removeElement(lru);
        mCurrNumOfConns--;
        expire(lru);
        lru = null;

        if (!mLocked.isEmpty()) {
          lru = (DBConnectionObj )mLocked.lastElement();
        }
      }
    }
  }

  /**
   * Shutdown - close all the pooled connections.
   */
  public static void closeAllConnections() {
    init();

    Enumeration enumeration;

    DBConnectionObj dbo = null;
    enumeration = mUnlocked.elements();

    // Close each connection.
    while (enumeration.hasMoreElements()) {
      dbo = (DBConnectionObj )enumeration.nextElement();

      expire(dbo);
    }

    enumeration = mLocked.elements();

    // Close each connection.
    while (enumeration.hasMoreElements()) {
      dbo = (DBConnectionObj )enumeration.nextElement();

      expire(dbo);
    }

    // The closed entries stay in both vectors; only the count is reset.
    mCurrNumOfConns = 0;
  }

  /**
   * Print out cache status to standard output.
   */
  public static synchronized void status() {
    System.out.println("DBConnectionCache.status:");
    System.out.println("Last transaction log: \n" + mLastTransactionLog + "\n");

    // The vectors are null until init() has run.
    if (mLoaded) {
      System.out.println("  Unlocked has " + mUnlocked.size());
      System.out.println("  Locked has " + mLocked.size());
      System.out.println("  Total No. of connections " + mCurrNumOfConns);
      System.out.println("  Current Ticket " + mCurrentTicket);
      System.out.println("  Unlocked expiration time is: " + mUnlockedExpTime + ".");
      System.out.println("  Locked expiration time is:   " + mLockedExpTime + ".");
      System.out.println("  Max. no. of connections is:  " + mMaxConns + ".");
      System.out.println("  Unlocked elements are:");

      Enumeration enumeration;
      DBConnectionObj dbo = null;

      enumeration = mUnlocked.elements();

      while (enumeration.hasMoreElements()) {
        dbo = (DBConnectionObj )enumeration.nextElement();
        System.out.println("     " + dbo);
        System.out.println("      -" + dbo.getConnection());
      }

      System.out.println("  Locked elements are:");
      enumeration = mLocked.elements();

      while (enumeration.hasMoreElements()) {
        dbo = (DBConnectionObj )enumeration.nextElement();
        System.out.println("     " + dbo);
        System.out.println("      -" + dbo.getConnection());
      }
    } else {
      System.out.println("  mLoaded is false.");
    }
  }

  /**
   * Write cache status to log file.
   * @param log represents the destination of the log file.
   */
  public static synchronized void logStatus(Log log) {
    log.write("DBConnectionCache", "DBConnectionCache.status:", Log.STATEMENT);
    log.write("DBConnectionCache", "Last transaction log: \n" + mLastTransactionLog + "\n",
        Log.STATEMENT);

    if (mLoaded) {
      log.write("DBConnectionCache", "  Unlocked has " + mUnlocked.size(), Log.STATEMENT);
      log.write("DBConnectionCache", "  Locked has " + mLocked.size(), Log.STATEMENT);
      log.write("DBConnectionCache", "  Total No. of connections " + mCurrNumOfConns,
            Log.STATEMENT);
      log.write("DBConnectionCache", "  Current Ticket " + mCurrentTicket, Log.STATEMENT);
      log.write("DBConnectionCache", "  Unlocked expiration time is: " + mUnlockedExpTime + ".",
            Log.STATEMENT);
      log.write("DBConnectionCache", "  Locked expiration time is:   " + mLockedExpTime + ".",
            Log.STATEMENT);
      log.write("DBConnectionCache", "  Max. no. of connections is:  " + mMaxConns + ".",
            Log.STATEMENT);
      log.write("DBConnectionCache", "  Unlocked elements are:", Log.STATEMENT);

      Enumeration enumeration;
      DBConnectionObj dbo = null;

      enumeration = mUnlocked.elements();

      while (enumeration.hasMoreElements()) {
        dbo = (DBConnectionObj )enumeration.nextElement();
        log.write("DBConnectionCache", "     " + dbo, Log.STATEMENT);
        log.write("DBConnectionCache", "      -" + dbo.getConnection(), Log.STATEMENT);
      }

      log.write("DBConnectionCache", "  Locked elements are:", Log.STATEMENT);
      enumeration = mLocked.elements();

      while (enumeration.hasMoreElements()) {
        dbo = (DBConnectionObj )enumeration.nextElement();
        log.write("DBConnectionCache", "     " + dbo, Log.STATEMENT);
        log.write("DBConnectionCache", "      -" + dbo.getConnection(), Log.STATEMENT);
      }
    } else {
      log.write("DBConnectionCache", "  mLoaded is false.", Log.STATEMENT);
    }
  }
}
