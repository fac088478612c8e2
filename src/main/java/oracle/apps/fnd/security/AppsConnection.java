/*
 * Wraps a JDBC Connection so that it can be handed out and later cut off. Every
 * java.sql.Connection method checks the wrapped reference and, if it is still set, forwards the
 * call to it with the arguments and result unchanged. Package-level code can read the wrapped
 * connection, replace the log or release the connection. Once releaseWrappedConnection sets the
 * reference to null, every public method throws a SQLException carrying the permission-denied
 * message instead of reaching the database. The constructor and most package-level methods write
 * procedure-level trace entries through an AppsLog, which is created on demand so that mLog is not
 * left null.
 */
package oracle.apps.fnd.security;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import oracle.apps.fnd.common.AppsLog;
import oracle.apps.fnd.common.Log;
import oracle.apps.fnd.common.VersionInfo;

public class
AppsConnection
implements Connection
{
 

   public static final String RCS_ID = "$Header: AppsConnection.java 115.6 2001/10/25 23:42:46 devuser2 ship $";
   /**
    * This is evaluated during class initialization, so the version is registered with VersionInfo
    * under the package name as soon as the class loads; the boolean keeps whatever
    * recordClassVersion returns.
    */
   public static final boolean RCS_ID_RECORDED =
           VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");
   

// fields
Connection mWrappedConnection;
/**
 * This is not null once a constructor or setLog has run, because both put a fresh AppsLog in place
 * of a null argument.
 */
AppsLog mLog;
/**
 * Every guard below uses this one message when the wrapped connection has been released, that is,
 * when mWrappedConnection is null.
 */
private static final String mPermissionDenied = "Permission denied: Connection has already been released back to the pool.";

//
//   constructor
//
public AppsConnection(Connection p)
throws NullPointerException
{
   // Passes a null log, which the two-argument constructor replaces with a new AppsLog.
   this(p,null);
}

public AppsConnection(Connection p, AppsLog log)
throws NullPointerException 
{
   super();
   // The log is set up before the null check, so the constructor call is traced even when p is
   // null and the exception follows.
   mLog = log;
   if(mLog == null){
      mLog = new AppsLog();
   }
   mLog.write(this, "AppsConnection(Connection, Log)", Log.PROCEDURE);
   // Rejecting null here means a null mWrappedConnection can only come from
   // releaseWrappedConnection, so the public guards can read null as "released".
   if(p == null){
      throw new NullPointerException("Connection parameter is null.");
   }
   mWrappedConnection = p;
}


//-----------------------------------------------------------------------------------
//
//   Package-level access to the wrapped connection and log
//
//-----------------------------------------------------------------------------------
void 
releaseWrappedConnection()
{
   mLog.write(this,"releaseWrappedConnection()", Log.PROCEDURE);
   // The reference is dropped without being closed, and that is what turns every later public call
   // into a permission-denied SQLException. Whoever already holds the underlying connection, for
   // example through getWrappedConnection, can still use it.
   mWrappedConnection = null;
   return;
}

Connection 
getWrappedConnection(){
   mLog.write(this,"getWrappedConnection()", Log.PROCEDURE);
   // This returns null after releaseWrappedConnection, so callers must check the result before
   // using it.
   return mWrappedConnection;
}


void 
setLog(AppsLog value){
   // The call is traced through the old log before the new one is installed; a null value gets a
   // fresh AppsLog rather than leaving the field empty.
   mLog.write(this,"setLog(AppsLog)", Log.PROCEDURE);
   mLog = value;
   if(mLog == null){
      mLog = new AppsLog();
   }
   return;
}

AppsLog 
getLog(){
   // Unlike the other package-level methods, this one writes no trace entry.
   return mLog;
}


/**
 * Each public method from here on repeats one guard: a null wrapped reference means the connection
 * was released, so the call fails with mPermissionDenied before anything reaches the database.
 */
public void 
clearWarnings()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.clearWarnings();
   return;
}

/**
 * Closes the wrapped connection but keeps the reference, so the guard still passes afterwards and
 * later calls go to the closed connection. Only releaseWrappedConnection makes the guard trip.
 */
public void 
close()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.close();
   return;
}

/**
 * Transaction control is forwarded as it is; commit and rollback act on the wrapped connection's
 * transaction, which this class does not track.
 */
public void 
commit()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.commit();
   return;
}

/**
 * The Statement comes straight from the wrapped connection and is not wrapped itself, so it
 * bypasses this guard, and releaseWrappedConnection does nothing to statements already handed out.
 */
public Statement 
createStatement()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createStatement();
}

public boolean 
getAutoCommit()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getAutoCommit();
}

public String 
getCatalog()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getCatalog();
}

public DatabaseMetaData 
getMetaData()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getMetaData();
}

public int 
getTransactionIsolation()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getTransactionIsolation();
}

public SQLWarning 
getWarnings()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getWarnings();
}

/**
 * After a release this throws rather than returning true, so callers cannot use it to test whether
 * the wrapper has been released.
 */
public boolean 
isClosed()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.isClosed();
}

public boolean 
isReadOnly()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.isReadOnly();
}

public String 
nativeSQL(String sql)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.nativeSQL(sql);
}

public CallableStatement 
prepareCall(String sql)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareCall(sql);
}

public PreparedStatement 
prepareStatement(String sql)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql);
}

public void 
rollback()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.rollback();
   return;
}

public void 
setAutoCommit(boolean autoCommit)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setAutoCommit(autoCommit);
   return;
}

public void 
setCatalog(String catalog)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setCatalog(catalog);
   return;
}

public void 
setReadOnly(boolean readOnly)
throws SQLException 
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setReadOnly(readOnly);
   return;
}

public void 
setTransactionIsolation(int level)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setTransactionIsolation(level);
   return;
}

//-----------------------------------------------------------------------------------
//
//   The rest of java.sql.Connection, delegated in the same way
//
//-----------------------------------------------------------------------------------

public Statement 
createStatement(int resultSetType, int resultSetConcurrency)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createStatement(resultSetType, resultSetConcurrency);
}

public Statement 
createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
}

public PreparedStatement 
prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql, resultSetType, resultSetConcurrency);
}

public PreparedStatement 
prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
}

public PreparedStatement 
prepareStatement(String sql, int autoGeneratedKeys)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql, autoGeneratedKeys);
}

public PreparedStatement 
prepareStatement(String sql, int[] columnIndexes)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql, columnIndexes);
}

public PreparedStatement 
prepareStatement(String sql, String[] columnNames)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareStatement(sql, columnNames);
}

public CallableStatement 
prepareCall(String sql, int resultSetType, int resultSetConcurrency)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareCall(sql, resultSetType, resultSetConcurrency);
}

public CallableStatement 
prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
}

public Map<String, Class<?>> 
getTypeMap()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getTypeMap();
}

public void 
setTypeMap(Map<String, Class<?>> map)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setTypeMap(map);
}

public void 
setHoldability(int holdability)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setHoldability(holdability);
}

public int 
getHoldability()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getHoldability();
}

/**
 * Savepoints are the wrapped connection's own objects; rollback(Savepoint) and releaseSavepoint
 * pass them back to it unchanged.
 */
public Savepoint 
setSavepoint()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.setSavepoint();
}

public Savepoint 
setSavepoint(String name)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.setSavepoint(name);
}

public void 
rollback(Savepoint savepoint)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.rollback(savepoint);
}

public void 
releaseSavepoint(Savepoint savepoint)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.releaseSavepoint(savepoint);
}

public Clob 
createClob()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createClob();
}

public Blob 
createBlob()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createBlob();
}

public NClob 
createNClob()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createNClob();
}

public SQLXML 
createSQLXML()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createSQLXML();
}

/**
 * This is guarded like the rest, so a released wrapper throws here instead of reporting false.
 */
public boolean 
isValid(int timeout)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.isValid(timeout);
}

public String 
getClientInfo(String name)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getClientInfo(name);
}

public Properties 
getClientInfo()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getClientInfo();
}

public Array 
createArrayOf(String typeName, Object[] elements)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createArrayOf(typeName, elements);
}

public Struct 
createStruct(String typeName, Object[] attributes)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.createStruct(typeName, attributes);
}

public void 
setSchema(String schema)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setSchema(schema);
}

public String 
getSchema()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getSchema();
}

/**
 * Because of the guard, a released wrapper cannot abort the underlying connection through this
 * object.
 */
public void 
abort(Executor executor)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.abort(executor);
}

public void 
setNetworkTimeout(Executor executor, int milliseconds)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   mWrappedConnection.setNetworkTimeout(executor, milliseconds);
}

public int 
getNetworkTimeout()
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.getNetworkTimeout();
}

/**
 * The wrapped connection alone answers this, so AppsConnection itself is not among the types it
 * checks; the same holds for isWrapperFor.
 */
public <T> T 
unwrap(Class<T> iface)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.unwrap(iface);
}

public boolean 
isWrapperFor(Class<?> iface)
throws SQLException
{
   if(mWrappedConnection == null){
      throw new SQLException(mPermissionDenied);
   }
   return mWrappedConnection.isWrapperFor(iface);
}

/**
 * The interface declares only SQLClientInfoException for this method, so the guard raises that
 * subtype with the same message and a null map of failed properties.
 */
public void 
setClientInfo(String name, String value)
throws SQLClientInfoException
{
   if(mWrappedConnection == null){
      throw new SQLClientInfoException(mPermissionDenied, null);
   }
   mWrappedConnection.setClientInfo(name, value);
}

public void 
setClientInfo(Properties properties)
throws SQLClientInfoException
{
   if(mWrappedConnection == null){
      throw new SQLClientInfoException(mPermissionDenied, null);
   }
   mWrappedConnection.setClientInfo(properties);
}
}
