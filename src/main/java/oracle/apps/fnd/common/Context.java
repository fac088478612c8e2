package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.apps.fnd.security.DBConnectionObj;
import oracle.apps.fnd.security.SessionManager;

/**
	<p>
	Holds the current J2EE Session.
	It contains references to utility services, such as the Log file.
	@version		115.20
*/
public abstract class Context implements Cloneable
{
	/**
	 * This header text is copied into every toString() result, so it also becomes part of any
	 * session id that getSessionId() derives.
	 */
	public static final String RCS_ID = "$Header: Context.java 115.20 2002/04/30 20:02:51 jdoe ship $";
	public static final boolean RCS_ID_RECORDED = 
				VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

	//--------------------------------------------------------------------
	//	Fields
	//--------------------------------------------------------------------

	protected ErrorStack mErrorStack; 
	protected SessionManager mSessionManager;
	protected ResourceStore mResStore;
	protected PreferenceStore mPrefsStore;
	protected ProfileStore mProfsStore;
	protected EnvironmentStore mEnvStore;
	protected Connection mConn;
    protected Log mLog;
	protected String mSessionId;
	
	//--------------------------------------------------------------------
	//	Public methods
	//--------------------------------------------------------------------

	/**
		Creates a new ErrorStack
	*/
	protected Context() 
	{
		mErrorStack = new ErrorStack(this);
	}

	/**
		Copy Constructor
	*/
	protected Context(Context ctx)
	{
		// Every helper is copied through AOLCloneableUtils with the new context passed in, so the
		// copy does not reuse the source context's instances directly.
		// A copy never shares the source's connection; it borrows its own on the first
		// getJDBCConnection call.
		mConn = null;
		// Keeping the session id means the copy borrows and returns connections under the same id,
		// and does not derive a new one from its own toString().
		mSessionId = ctx.mSessionId;
		mEnvStore = (EnvironmentStore)AOLCloneableUtils.clone(this, ctx.mEnvStore);
		mErrorStack = (ErrorStack)AOLCloneableUtils.clone(this, ctx.mErrorStack);
		mResStore = (ResourceStore)AOLCloneableUtils.clone(this, ctx.mResStore);
		mPrefsStore = (PreferenceStore)AOLCloneableUtils.clone(this, ctx.mPrefsStore);
		mProfsStore = (ProfileStore)AOLCloneableUtils.clone(this, ctx.mProfsStore);
		// The log is cloned after the profile store, which the cloned log reads.
		mLog = (Log)AOLCloneableUtils.clone(this, ctx.mLog);
		mSessionManager = (SessionManager)AOLCloneableUtils.clone(this, ctx.mSessionManager);
	}

	/**
		@return The ErrorStack attached to the context.
	*/
	public ErrorStack getErrorStack() { return mErrorStack; }

    /**
        @return The SessionManager attached to the context.
    */
    public SessionManager getSessionManager() { return mSessionManager; }

    /**
        @return The ProfileStore attached to the context.
    */
    public ProfileStore getProfileStore() { return mProfsStore; }

    /**
        @return The ResourceStore attached to the context.
    */
    public ResourceStore getResourceStore() { return mResStore; }

    /**
        @return The PreferenceStore attached to the context.
    */
    public PreferenceStore getPreferenceStore() { return mPrefsStore; }

    /**
        @return The EnvironmentStore attached to the context.
    */
    public EnvironmentStore getEnvStore() { return mEnvStore; }

    /**
        @return The Log object used by this Context.
    */
    public Log getLog() { return mLog; }

	/**
		Retrieves the session id associated with this context.

		@return The session id associated with this context; if none is set,
		        one is derived from toString() and kept.
	*/
	public String getSessionId() {
		// The id is fixed the first time it is read. It embeds this object's hash code and the
		// connection current at that moment, e.g. "[<RCS_ID> @1a2b3c {null,null}]".
		if (mSessionId == null) {
			mSessionId = toString();
		}
		return mSessionId;
	}

	/**
		Return the JDBC Connection obtained using this context to the pool.
		<p>
		This method aids the reuse of a single connection by multiple Objects using the
		same Context.
		<p>
		NOTE: You *must* release connections and return them to the pool.
	*/
	public void releaseJDBCConnection()
	{
		writeToLog("Context.releaseJDBCConnection()", Log.PROCEDURE);

		// Does nothing when no connection is cached; otherwise the overload also clears mConn.
		releaseJDBCConnection(mConn, getSessionId());
	}

	/**
		Return the JDBC Connection obtained using this context to the pool.
		
		<p>
		This version allows connections to be released per individual Object.
		<p>
		NOTE: You *must* release connections and return them to the pool.

		@param pConn        The connection to release.
		@param pSessionId   The session ID for the owner of this connection.
	*/
	public void releaseJDBCConnection(Connection pConn, String pSessionId)
	{
		writeToLog("Context.releaseJDBCConnection(Connection, String)", Log.PROCEDURE);

		if (pConn != null)
		{
			// return the connection
			mSessionManager.returnConnection( pConn, pSessionId );

            // Identity comparison: only releasing the shared connection clears the cache, so the
            // next getJDBCConnection borrows again. Releasing some other connection leaves the
            // shared one in place.
            if (pConn == mConn)
			    mConn = null;
		}
	}

	/**
		Retrieves a JDBC Connection from the pool.
		<p>
		This method aids the reuse of a single connection by multiple Objects using the
		same Context.
		<p>
		@return The JDBC connection for this Object.
	*/
	public Connection getJDBCConnection() 
	{
		writeToLog("Context.getJDBCConnection()", Log.PROCEDURE);

		return getJDBCConnection( null, getSessionId());
	}

	/**
		Retrieves a JDBC Connection from the pool. 
		<p>
		Use releaseJDBCConnection() to return it to the pool.
		<p>
		This method aids the reuse of a single connection by multiple Objects using the
		same Context. The same connection will be provided if it is still open.
		<p>
		@param pThis The object that will utilize the connection
		@return The JDBC connection for this Object. 
	*/
	public Connection getJDBCConnection(Object pThis) 
	{
		writeToLog("Context.getJDBCConnection(Object)", Log.PROCEDURE);

		return getJDBCConnection(pThis, getSessionId());
	}

	/**
		Retrieves a JDBC Connection from the pool. 
		<p>
		Use releaseJDBCConnection() to return it to the pool.
		<p>
		This method aids the reuse of a single connection by multiple Objects using the
		same Context. The same connection will be provided if it is still open.
		<p>
		@param pThis The object that will utilize the connection
		@param pSessionId The session ID for the owner of this connection.
		@return The JDBC connection for this Object.
	*/
	public Connection getJDBCConnection(Object pThis, String pSessionId) 
	{
		writeToLog("Context.getJDBCConnection(Object, String)", Log.PROCEDURE);

		try {
			// A closed connection, or one whose state cannot be read, is dropped so that a fresh
			// one is borrowed.
			if (mConn != null && mConn.isClosed()) {
				mConn = null;
			}
		}
		catch (SQLException e) {
			mConn = null;
		}

		// pThis and pSessionId only matter when borrowing; a cached open connection is returned
		// whatever owner or session id is asked for.
		if (mConn == null) {
			DBConnectionObj connObj = borrowConnection(pThis, pSessionId, false);
			// No SessionManager means no connection, so this method then returns null.
			if (connObj != null) {
				mConn = connObj.getConnection();
			}
		}
		return mConn;
	}

    /**
        Retrieve a connection from the SessionManager, or null if there is
        no SessionManager.<br>
        Use releaseJDBCConnection() to return connections to the pool.

        @param pThis        The owner of this connection.
        @param pSessionId   The session ID for this connection.
        @param pIsProtected Set to "true" to protect the borrowed connection.
    */
    protected DBConnectionObj borrowConnection(Object pThis, String pSessionId, boolean pIsProtected)
    {
        writeToLog("Context.borrowConnection(Object, String, boolean)", Log.PROCEDURE);

		if ( mSessionManager != null ) {
            return mSessionManager.borrowConnection(pThis, pSessionId, pIsProtected);
        }
		return null;
    }

	/**
		@param pResStore The resource store.
	*/
	public void setResourceStore(ResourceStore pResStore) { mResStore = pResStore; }

	/**
		@param pPrefsStore The preference store.
	*/
	public void setPreferenceStore(PreferenceStore pPrefsStore) { mPrefsStore = pPrefsStore; }

	/**
		@param pLog The log.
	*/
	public void setLog(Log pLog) { mLog = pLog; }

	/**
		Writes the given string with the given log level.
	*/
	private void writeToLog(String pLogString, int pLogLevel) {
		if (mLog != null) {
			mLog.write(this, pLogString, pLogLevel);
		}
	}

	/**
		@return null
	*/
	protected Object clone() { return null; }

	/**
		Returns a string representation of this object.
	*/
	public String toString()
	{
		StringBuffer r = new StringBuffer().append("[").append(RCS_ID)
				.append(" @").append(Integer.toHexString(hashCode()))
				.append(" {");
		try {
			// Reads the field rather than getSessionId(), because that method calls toString()
			// when the id is null and would recurse.
			r.append(mSessionId).append(",").append(mConn);
		} catch(Exception e) {}
		return r.append("}]").toString();
	}
}
