package oracle.apps.fnd.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.Message;
import oracle.apps.fnd.common.PoolException;
import oracle.apps.fnd.common.Poolable;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.pool.event.PoolHarvestEvent;
import oracle.apps.fnd.common.pool.event.PoolHarvestListener;
import oracle.apps.fnd.common.pool.event.PoolHarvestNotifier;
import oracle.apps.fnd.common.pool.event.PoolListener;

/**
  This is a Oracle E-Business Suite-specific subclass of the
  DBConnectionObj class for use in the DBPoolMgr class library.
  
  
  Besides the low-level JDBC connection object it keeps the associated
  session ID, the database identifier, the environment store of the
  associated session, and a timestamp of when the connection object was
  allocated from the pool.
  
  
 */

public class DBConnObj extends DBConnectionObj implements Poolable,
   PoolHarvestNotifier
{
public static final String RCS_ID = "$Header: DBConnObj.java 115.22 2002/05/17 14:33:25 devuser ship $";
public static final boolean RCS_ID_RECORDED =
   VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

  
  // --------------------------------------------------------------------------
  // PRIVATE VARIABLES
  // --------------------------------------------------------------------------

  private Thread mBorrowingThread;

  private Hashtable mListeners;

  // Client's identification of the significance of the connection.
  private int mReleaseLevel = 0;

  private long mLastAccessMillis = System.currentTimeMillis();

  // --------------------------------------------------------------------------
  // LOGGING FIELDS AND METHODS
  // --------------------------------------------------------------------------
  
  private AppsLog mLog;

  // --------------------------------------------------------------------------
  // CONSTRUCTOR DECLARATIONS
  // --------------------------------------------------------------------------

  public DBConnObj( Hashtable pAttributes ) throws PoolException
  {
    // Passes no connection; mConn and the session fields are filled in below, after the guest
    // connection has been created.
    super( null );

    // Get application-specific objects from the special hashtable entries.
    SessionManager tSesMan = (SessionManager) pAttributes.get( "SES_MAN" );

    Log tLog = tSesMan.getLog();
    // Falls back to a new AppsLog when the session manager's log is not an AppsLog.
    mLog = ( tLog instanceof AppsLog ) ? (AppsLog) tLog : new AppsLog();

    writeToLog( "DBConnObj(Hashtable)", "Constructed new DBConnObj",
      Log.PROCEDURE );

    listenerInit();

    mConn = tSesMan.makeGuestConnection();

    if( mConn == null )
    {
      // Database connection creation must have failed.
      // Report the cause through a PoolException.

      ErrorStack tErrors = tSesMan.getES();

      if( tErrors != null )
      {
        // Try to pull this error's exception element, if any.
        Message tMessage = null;

        // The cause is taken from the root message's exception if it has one, otherwise from its
        // text. Otherwise the generic message is used.
        tMessage = tErrors.peekRootMessageObject();

        if( tMessage != null )
        {
          Throwable tThrow = tMessage.getException();

          if( tThrow != null )
          {
            throw new PoolException(
              "Not able to create new database connection.", tThrow );
          }

          throw new PoolException(
            "Not able to create new database connection: " +
            tMessage.getMessageText( null ) );
        }
      }

      throw new PoolException(
        "Not able to create new database connection." );
    }

    // Stays null when the attributes carry no SESSION_ID.
    mSessionId = (String) pAttributes.get( "SESSION_ID" );
    mTime = System.currentTimeMillis();
    mDBIdentifier = tSesMan.getDBIdentifier();
    mEnv = tSesMan.getEnvStore();
    setEnvVars();

    mNew = true;
    mNeedAltSession = true;
    mNeedAppInit = true;

    // OWNER is optional; without it mOwner keeps its inherited value.
    String tOwner = (String) pAttributes.get( "OWNER" );

    if( tOwner != null )
    {
      mOwner = tOwner;
    }
  }


  public DBConnObj( Connection pConn, String pSessId,
      long pTime, String pDBIdentifier, EnvironmentStore pEnv )
  {
    super( pConn, pSessId, pTime, pDBIdentifier, pEnv );

    // This constructor has no session manager, so the pool's log is used.
    mLog = DBConnObjPool.getInstance().getLog();

    listenerInit();

    writeToLog( "DBConnObj(Connection, String, long, String, EnvironmentStore)",
      "Constructed new DBConnObj", Log.PROCEDURE );
  }


  // --------------------------------------------------------------------------
  // INITIALIZE AND INITIALIZABLE METHODS
  // --------------------------------------------------------------------------

  /**
    Prepares this object for the requesting session and decides whether
    the applications context and the alternate session need to be set up
    again.

    @return <BLOCKQUOTE> <CODE> true </CODE> if this database connection object
      can be used for the database identifier of the session manager in
      <CODE> pAttributes </CODE>, otherwise false. 
    </BLOCKQUOTE>
    @param pAttributes <BLOCKQUOTE> <CODE> Hashtable </CODE> with DBPool-
      specific objects required to initialize the DBConnObj. </BLOCKQUOTE>
   */
  public boolean initialize( Hashtable pAttributes )
  {
String tMethod = "initialize()";


    writeToLog( tMethod, "BEGIN", Log.PROCEDURE );


    if( ! initializable( pAttributes ) )
    {
      return false;
    }

    // Listeners registered by the previous borrower are dropped on every successful initialize.
    listenerInit();

    // mTime is the time of the latest allocation from the pool.
    mTime = System.currentTimeMillis();

    // A missing OWNER keeps the previous borrower's owner.
    String tOwner = (String) pAttributes.get( "OWNER" );

    if( tOwner != null )
    {
      mOwner = tOwner;
    }


    // A new connection skips all comparisons. Both flags stay true, and mNew is cleared so later
    // borrows compare values.
    if( mNew )
    {
      // This connection has come fresh out a brand new connection pool,
      // so the connection has NOT been accessed, and definitely NOT been
      // set up client-side either.
      // Client does need to be re-initialized, and the alternate session
      // needs to be set up with its NLS values.

      setNeedAppInit( true );

      setNeedAltSession( true );

      mNew = false;

      return true;
    }


    // ===============================================================
    //  The mNeedAppInit, mNeedAltSession, and everything else it
    //  compares with are all cached in this DBConnObj. Start with
    //  both flags false and set them where something has changed.
    // ===============================================================

    setNeedAppInit( false );

    setNeedAltSession( false );

    // SessionManager will be passed in.
    SessionManager tSesMan = (SessionManager) pAttributes.get( "SES_MAN" );

    EnvironmentStore tEnv = tSesMan.getEnvStore();

    String tLang = tEnv.getEnv( "NLS_LANGUAGE" );
    String tUser = tEnv.getEnv( "USER_ID" );
    String tResp = tEnv.getEnv( "RESP_ID" );
    String tDate = tEnv.getEnv( "NLS_DATE_FORMAT" );
    String tDateLang = tEnv.getEnv( "NLS_DATE_LANGUAGE" );


    writeToLog( tMethod, "tLang = " + tLang + "; mLang = " + mLang,
      1 );
    writeToLog( tMethod, "tDate = " + tDate + "; mDate = " + mDate,
      1 );
    writeToLog( tMethod,
      "tDateLang = " + tDateLang + "; mDateLang = " + mDateLang,
      1 );


    // If the incoming security group id differs from the cached one,
    // the applications need to be re-initialized and the alt session
    // set up again.

    String tSGID = tEnv.getEnv( "SECURITY_GROUP_ID" );
    String mSGID = mEnv.getEnv( "SECURITY_GROUP_ID" );

    // A null incoming SECURITY_GROUP_ID never triggers anything. Only a non-null value that
    // differs from the cached environment does.
    if( tSGID != null &&
        ! tSGID.equals( mSGID ) )
    {
      setNeedAppInit( true );
      setNeedAltSession( true );
    }
    
    // A null incoming NLS value keeps whatever the cached session already has.
    if( ( ( tLang != null ) && ! tLang.equals( mLang ) ) ||
        ( ( tDate != null ) && ! tDate.equals( mDate ) ) ||
        ( ( tDateLang != null ) && ! tDateLang.equals( mDateLang ) ) )
    {
      setNeedAltSession( true );
      writeToLog( tMethod, "Setting mNeedAltSession to true.",
        Log.STATEMENT );
    }


    writeToLog( tMethod, "tUser = " + tUser + "; mUser = " + mUser,
      1 );
    writeToLog( tMethod, "tResp = " + tResp + "; mResp = " + mResp,
      1 );


    // A null incoming USER_ID counts as unchanged when the cached value is null or "-1". For
    // example, cached "1001" with incoming null forces re-initialization, but cached "-1" with
    // incoming null does not.
    if( ( ( tUser != null ) && ! tUser.equals( mUser ) ) ||
        ( ( tUser == null ) && ( mUser != null ) && ! mUser.equals( "-1" ) )
    )
    {
      setNeedAppInit( true );

      writeToLog( tMethod, "Setting mNeedAppInit to true.",
        Log.STATEMENT );

      // A changed USER_ID also requires the alternate session to be
      // set up again.

      setNeedAltSession( true );

      writeToLog( tMethod, "Setting mNeedAltSession to true.",
        Log.STATEMENT );
    }


    // Same null and "-1" rule as USER_ID, but a changed RESP_ID only forces app init, not the
    // alternate session.
    if( ( ( tResp != null ) && ! tResp.equals( mResp ) ) ||
        ( ( tResp == null ) && ( mResp != null ) && ! mResp.equals( "-1" ) ) )
    {
      setNeedAppInit( true );

      writeToLog( tMethod, "Setting mNeedAppInit to true.",
        Log.STATEMENT );
    }
  

    boolean tPlsqlReset = DBConnObjPool.getInstance().getPlsqlReset();


    // When plsqlReset is on, isUsable has cleared the package state, so app init must run on every
    // borrow whatever the cached values are.
    if( tPlsqlReset )
    {
      setNeedAppInit( true );
    }


    writeToLog( tMethod, "mNeedAppInit set to " + needAppInit(),
      Log.STATEMENT );

    writeToLog( tMethod, "mNeedAltSession set to " +
      needAltSession(), Log.STATEMENT );
    
    return true;
  }



  /**
    Checks to see whether this DBConnection Object is usable, i.e. whether
    a simple SQL query can be successfully executed against the database.
    If PL/SQL reset is configured, the package state is reset instead.

    @return <BLOCKQUOTE> <CODE> true </CODE> if the database connection
      maintained by this object is still usable, else <CODE> false </CODE>.
    </BLOCKQUOTE>
   */
  public boolean isUsable()
  {
String tMethod = "isUsable()";


    writeToLog( tMethod, "BEGIN", Log.PROCEDURE );

    Connection tConn = mConn;

    DBConnObjPool tPool = DBConnObjPool.getInstance();

    boolean tUsableCheck = tPool.getUsableCheck();
    boolean tPlsqlReset = tPool.getPlsqlReset();


    if( mConn == null )
    {
      writeToLog( tMethod, "Returning false: Connection " + mConn +
        " is null.", Log.STATEMENT );

      return false;
    }


    try
    {
      // A SQLException from isClosed is treated the same as a closed connection.
      if( tConn.isClosed() )
      {
        writeToLog( tMethod, "Returning false: Connection " + tConn +
          " is closed.", Log.STATEMENT );

        return false;
      }
    }
    catch( SQLException sqle )
    {
      writeToLog( tMethod, "Returning false: Checking whether Connection " +
        tConn + " is closed threw SQLException: " +
        sqle.toString() + ".", Log.EXCEPTION );

      return false;
    }


    // When plsqlReset is on, the test query is skipped even if the usable check is configured.
    if( tUsableCheck &&
        ! tPlsqlReset )
    {
      // The PL/SQL reset below also makes a roundtrip, so this query
      // is only needed when no reset is done.

      PreparedStatement tStmt = null;

      try
      {
        // Query that returns no rows.
        tStmt = tConn.prepareStatement( "select 1 from sys.dual where rowid = null" );

        tStmt.executeQuery();
      }
      catch( SQLException sqle )
      {
        writeToLog( tMethod,
          "Returning false: Attempt to execute sql with Connection " +
          tConn.toString() + " threw SQLException: " + sqle.toString() + ".",
          Log.EXCEPTION );

        // Only a failed test query raises an event. A failed reset or a closed connection returns
        // false silently.
        tPool.newEvent( DbcoPoolEventCodes.CONNECTION_NOT_USABLE );

        return false;
      }
      finally
      {
        try
        {
          if( tStmt != null )
          {
            tStmt.close();
          }
        }
        catch( SQLException e )
        {
        }
      }
    }


    if( tPlsqlReset )
    {
      CallableStatement tCallStmt = null;

      try
      {
        // Reset the PL/SQL package state of this session:
        tCallStmt = tConn.prepareCall(
          "begin dbms_session.reset_package; end;" );

        tCallStmt.execute();
      }
      catch( SQLException sqle )
      {
        writeToLog( tMethod,
          "Returning false: Attempt to free pl/sql state of Connection " +
          tConn + " threw SQLException: " + sqle.toString() +
          ".", Log.EXCEPTION );

        return false;
      }
      finally
      {
        try
        {
          if( tCallStmt != null )
          {
            tCallStmt.close();
          }
        }
        catch( SQLException e )
        {
        }
      }
    }


    writeToLog( tMethod, "END: Returning true.", Log.PROCEDURE );
    
    return true;
  }


  public boolean initializable( Hashtable pAttributes )
  {
    SessionManager tSesMan = (SessionManager) pAttributes.get( "SES_MAN" );


    // Only the database identifier decides. A null identifier never matches, even if the cached
    // one is also null.
    String tDBIdentifier = tSesMan.getDBIdentifier();

    if( ( tDBIdentifier != null ) &&
        tDBIdentifier.equals( mDBIdentifier ) )
    {
      return true;
    }


    return false;
  }


  // Environment variable, cost (overridable by system property),
  // counts under plsqlReset, ignore if null.
  private static final Object[][] mCosts =
  {
    { "NLS_LANGUAGE", Integer.getInteger( "FND_POOL_COST_NLS", 32 ),
      Boolean.FALSE, Boolean.FALSE },
    { "SECURITY_GROUP_ID", Integer.getInteger( "FND_POOL_COST_SECGRP_ID", 16 ),
      Boolean.FALSE, Boolean.FALSE },
    { "APPLICATION_ID", Integer.getInteger( "FND_POOL_COST_APP_ID", 8 ),
      Boolean.FALSE, Boolean.TRUE },
    { "RESP_APPL_ID", Integer.getInteger( "FND_POOL_COST_RESPAPPL_ID", 3 ),
      Boolean.TRUE, Boolean.FALSE },
    { "RESP_ID", Integer.getInteger( "FND_POOL_COST_RESP_ID", 2 ),
      Boolean.TRUE, Boolean.FALSE },
    { "USER_ID", Integer.getInteger( "FND_POOL_COST_USER_ID", 1 ),
      Boolean.TRUE, Boolean.FALSE }
  };

  /*
    Returns the cost of selecting this particular DBConnObj to reconstitute for
    its SessionManager. The cost is the sum of the costs of each environment
    variable that is changed to something new. If the variable's cost is
    marked as plsqlReset-specific, then its cost is added if plsqlReset in
    configuration is true. If the variable's ignore_if_null field is true
    and the incoming environment's variable is null, then the variable's
    cost is never added. Each cost can be overridden by the equivalently
    named system property.

    @param pAttributes Current environment variables for client session.
    @return Cost of the connection for this particular client session, or -1 to
    signify that this DBConnObj belongs to a different database identifier
    and cannot be used with this client session.
   */
  public int initializationCost( Hashtable pAttributes )
  {
    // -1 is the only negative result, and it means this connection is unusable for the caller.
    // Every other result is 0 or more.
    if( ! initializable( pAttributes ) )
    {
      // This SessionManager is not able to reuse this particular connection.

      return -1;
    }

    SessionManager tSesMan = (SessionManager) pAttributes.get( "SES_MAN" );
    EnvironmentStore tEnv = tSesMan.getEnvStore();


    boolean tPlsqlReset = DBConnObjPool.getInstance().getPlsqlReset();

    int tCost = 0;

    for( int i = 0; i < mCosts.length; i++ )
    {
      String envvar     = (String) mCosts[ i ][ 0 ];
      
      boolean 
      ignore_if_null    = ((Boolean) mCosts[ i ][ 3 ]).booleanValue();

      String newval     = tEnv.getEnv( envvar );

      // Only APPLICATION_ID has ignore_if_null set. A null incoming APPLICATION_ID never adds its
      // 8, even when the cached value is set.
      if( ignore_if_null &&
          newval == null )
      {
        continue;
      }

      String curval     = mEnv.getEnv( envvar );

      boolean 
      test_plsqlReset   = ((Boolean) mCosts[ i ][ 2 ]).booleanValue();
      
      // Each row is counted when plsqlReset applies to it or when the values differ, with null and
      // non-null counted as different. With the default costs, a new NLS_LANGUAGE and USER_ID cost
      // 32 + 1 = 33. Under plsqlReset the last three rows always count, so the minimum is 3 + 2 +
      // 1 = 6. Each default is larger than the sum of all cheaper ones (32 > 30, 16 > 14, 8 > 6),
      // so a cheaper connection never needs a costlier change, unless system properties override
      // the costs.
      if( ( ( tPlsqlReset &&
              test_plsqlReset ) ||
          ( ( curval == null ) &&
            ( newval != null ) ) ||
          ( ( curval != null ) &&
            ( newval == null ) ) ||
          ( ( newval != null ) &&
            ! newval.equals( curval ) ) ) )
      {
        tCost += ((Integer) mCosts[ i ][ 1 ]).intValue();
      }
    }

    return tCost;
  }


  /**
    Checks to see if this DBConnObj is still usable on the exit of the current
    client session. The following things are done to prepare the connection
    for the session:

    1. Verify that the database connection is open.
    2. Roll back the connection if not in autocommit mode, and turn
      autocommit on.
    3. Clear any warnings from the connection.
    4. If configured, check the database context for matches with the
      cached values, and log mismatches via DBConnObjPool.newEvent().


    @return true if the DBConnObj has been made usable for the next session
      client, else false, meaning that the DBConnObj can no longer be used
      against this database, and the caller should dispose of it.
   */
  public boolean isReusable()
  {
String tMethodName = "isReusable()";

    writeToLog( tMethodName, "BEGIN", Log.PROCEDURE );

    DBConnObjPool tPool = DBConnObjPool.getInstance();

    boolean tContextCheck = tPool.getContextCheck();


    try
    {
      if( mConn == null )
      {
        writeToLog( tMethodName,
          "END: Returning false: Connection was null.", Log.EVENT );

        // A null connection returns false without an event, unlike a closed one.
        return false;
      }
  
      if( mConn.isClosed() )
      {
        writeToLog( tMethodName,
          "END: Returning false: Connection was closed.", Log.EVENT );

        tPool.newEvent( DbcoPoolEventCodes.CLOSED_CONNECTION );

        return false;
      }
  
      // Rolls back before enabling autocommit, because turning autocommit on commits any open
      // transaction. Without the rollback, the previous client's uncommitted work would be
      // committed.
      if( ! mConn.getAutoCommit() )
      {
        mConn.rollback();
        mConn.setAutoCommit( true );
      }
  
      mConn.clearWarnings();
      
      // A mismatch is only reported as an event and does not make the connection unreusable. The
      // database session's values then replace the cached ones, so the next initialize compares
      // against what the session really holds.
      if( tContextCheck )
      {
        EnvironmentStore tServerEnvStore =
          new ServerEnvironmentStore( mConn );

        if( ! contextsMatch( mEnv, tServerEnvStore ) )
        {
          tPool.newEvent( DbcoPoolEventCodes.CONTEXT_MISMATCH );
        }

        // Take over the context of the database session.
        mEnv = tServerEnvStore;
        // Called after each replacement of mEnv, as in the constructor.
        setEnvVars();
      }

      writeToLog( tMethodName, "mUser: " + mUser, Log.STATEMENT );
      writeToLog( tMethodName, "mResp: " + mResp, Log.STATEMENT );
      writeToLog( tMethodName, "mLang: " + mLang, Log.STATEMENT );
      writeToLog( tMethodName, "mDate: " + mDate, Log.STATEMENT );
      writeToLog( tMethodName, "mDateLang: " + mDateLang, Log.STATEMENT );
      writeToLog( tMethodName, "mNumericChar: " + mNumericChar, Log.STATEMENT );
    }
    catch( SQLException e )
    {
      writeToLog( tMethodName,
        "END: Returning false: SQLException was thrown.", Log.EXCEPTION );

      return false;
    }

    writeToLog( tMethodName, "END: Returning true.", Log.PROCEDURE );

    return true;
  }


  // Non-short-circuit '&' so that every mismatch gets logged.
  private boolean contextsMatch( EnvironmentStore pOne,
    EnvironmentStore pTwo )
  {
    return match( "USER_ID", pOne, pTwo ) &
      match( "RESP_ID", pOne, pTwo ) &
      match( "SECURITY_GROUP_ID", pOne, pTwo ) &
      match( "NLS_LANGUAGE", pOne, pTwo ) &
      match( "NLS_DATE_FORMAT", pOne, pTwo ) &
      match( "NLS_DATE_LANGUAGE", pOne, pTwo ) &
      match( "NLS_NUMERIC_CHARACTERS", pOne, pTwo );
  }


  private boolean
    match( String pVarName, EnvironmentStore pOne, EnvironmentStore pTwo )
  {
    String tValueOne = pOne.getEnv( pVarName );
    String tValueTwo = pTwo.getEnv( pVarName );
    boolean tMatch = false;


    // A null on the java tier matches a null or "-1" in the database. A non-null value must be
    // equal. For example, java-tier null against database "-1" matches, but java-tier "-1" against
    // database null is logged as a mismatch.
    if( ( ( tValueOne != null ) &&
          tValueOne.equals( tValueTwo ) ) ||

        ( ( tValueOne == null ) &&
          ( ( tValueTwo == null ) ||
            tValueTwo.equals( "-1" ) ) ) )
    {
      tMatch = true;
    }
    else
    {
      writeToLog( "match()", pVarName + " differs: java-tier = \"" +
        tValueOne + "\"; database session = \"" + tValueTwo + "\".",
        3 );
    }

    return tMatch;
  }


  // Methods needed to be a Poolable object:
  public void dispose()
  {
    writeToLog( "dispose()", "BEGIN", Log.PROCEDURE );
  
    Connection tConn = mConn;
  
    // Close errors are ignored. mConn keeps the closed connection, so a later isUsable or
    // isReusable returns false.
    if( mConn != null )
    {
      try
      {
        tConn.close();
      }
      catch( SQLException e )
      {
      }
    }
  }


  /**
   * Both primaryKey overloads always return null.
   */
  public Object primaryKey()
  {
    writeToLog( "primaryKey()", "BEGIN", Log.PROCEDURE );
    Object tObject = null;
    return tObject;
  }


  public Object primaryKey( Hashtable pAttributes )
  {
    writeToLog( "primaryKey(Hashtable)", "BEGIN", Log.PROCEDURE );
    Object tObject = null;
    return tObject;
  }


  public void setBorrowingThread( Thread pBorrower )
  {
    mBorrowingThread = pBorrower;
  }


  public Thread getBorrowingThread()
  {
    return mBorrowingThread;
  }


  private void listenerInit()
  {
    // Initial capacity of five; grows as needed:

    mListeners = new Hashtable( 5 );
  }


  public int getReleaseLevel()
  {
    return mReleaseLevel;
  }


  /**
   * Changing the release level is the only thing that refreshes the last access time after
   * construction.
   */
  public void setReleaseLevel( int pReleaseLevel )
  {
    mReleaseLevel = pReleaseLevel;
    setLastAccessMillis();
  }


  public long getLastAccessMillis()
  {
    return mLastAccessMillis;
  }


  private void setLastAccessMillis()
  {
    // Only called by setReleaseLevel().

    mLastAccessMillis = System.currentTimeMillis();
  }


  public PoolListener addListener( AppsContext pCtx, PoolListener pListener )
  {
    // Keyed by listener, so adding the same listener again replaces its context. Hashtable throws
    // NullPointerException for a null listener or context.
    mListeners.put( pListener, pCtx );
    return pListener;
  }


  public PoolListener removeListener( PoolListener pListener )
  {
    mListeners.remove( pListener );
    return pListener;
  }


  // ----------------------------------------------------------------------
  // PUBLIC METHOD DECLARATIONS
  // ----------------------------------------------------------------------

  /**
    Sends a PoolHarvestEvent to each registered PoolHarvestListener.

    @return Number of listeners that the event was sent to.
   */
  public int notifyListeners()
  {
    int notified = 0;

    try
    {
      writeToLog( "notifyListeners()", "BEGIN", Log.PROCEDURE );

      DBConnObjPool.getInstance();
    
      // Only PoolHarvestListener instances receive the event, and only they are counted. Each
      // event carries that listener's context, the current connection and the release level.
      for( Enumeration en = mListeners.keys(); en.hasMoreElements();)
      {
        PoolListener listener = (PoolListener) en.nextElement();
    
        if( listener instanceof PoolHarvestListener )
        {
          PoolHarvestListener phl = (PoolHarvestListener) listener;
    
          AppsContext ctx = (AppsContext) mListeners.get( listener );
    
          phl.releaseConnection( new PoolHarvestEvent( ctx, mConn, mReleaseLevel ) );
          notified++;
        }
      }
    }
    finally
    {
      writeToLog( "notifyListeners()", "END", Log.PROCEDURE );
    }

    return notified;
  }


  public int listenerCount()
  {
    return mListeners.size();
  }


  private void writeToLog( String pMethodName, String pMessage, int pLevel )
  {
    // A null or disabled log writes nothing.
    if( mLog != null )
    {
      if( mLog instanceof AppsLog )
      {
        // Skip the message when the log is disabled:
        if( ! mLog.isEnabled() )
        {
          return;
        }
      }


      mLog.write( this, "DBConnObj." + pMethodName + ": " + pMessage,
        pLevel );
    }
  }


  public String toString()
  {
    StringBuffer r = new StringBuffer( );
    
    r.append( "[" ).append( RCS_ID )
      .append( " @" ).append( Integer.toHexString( hashCode() ) )
      .append( "extends " ).append( super.toString() )
      .append( " {" );
      

    try
    {
      r.append( "," ).append( mConn );
    }
    catch( Exception e ) { }

    r.append( "}]" );


    return r.toString();
  }
}
