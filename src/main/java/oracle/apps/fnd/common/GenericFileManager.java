package oracle.apps.fnd.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Each public method wraps one FND_GFM PL/SQL call. String results come from the call's OUT values
 * and are null when the call fails. Boolean results return m_executionSucceededFlag, so they only
 * say whether the block ran without an SQLException.
 */
public class GenericFileManager implements AOLCloneable {

	public static final String RCS_ID = "$Header: GenericFileManager.java 115.23 2002/04/26 16:59:57 jdoe ship $";
	public static final boolean RCS_ID_RECORDED = 
				VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    /**
     * Direction codes used by makeCall. IN_OUT takes both the bind branch and the register branch.
     */
    private static final int IN     = 1;
    private static final int OUT    = 2;
    private static final int IN_OUT = 3;

    private AppsContext m_context;
    /**
     * Written only by makeCall and the byte-array fileWrite. If either returns before executing
     * (no connection, or mismatched arrays), the flag keeps its value from the previous call.
     */
    private boolean m_executionSucceededFlag = false;


    /**
     ** Constructor.
     * @param context The AppsContext used for database access.
     **/
    public GenericFileManager(AppsContext context) {
	this.m_context = context;
    };

    /**
     ** This is the constructor that is called by the clone method.
     * @param pCtx The context for the clone
     * @param gmf This was cloned.
     */
    protected GenericFileManager(AppsContext pCtx, GenericFileManager gmf) {
	m_context = pCtx;
	// The clone uses the new context but carries over the last execution result.
	m_executionSucceededFlag = gmf.m_executionSucceededFlag;
    }

    // --- begin method signatures.

    public String authenticate(String accessID, String fileID) {
	// A null fileID is sent to the NUMERIC bind as -1 rather than as SQL NULL.
	if (fileID == null) {
	    fileID = "-1";
	}
	// The BOOLEAN result is mapped to 'T' or 'F' inside the block because it comes back through a
	// VARCHAR bind.
	String sql =
	    "DECLARE " +
	    "retval VARCHAR2(1); " +
	    "BEGIN " +
	    "IF (FND_GFM.authenticate(:1,:2) = TRUE) THEN " +
	    "retval := 'T'; " +
	    "ELSE " +
	    "retval := 'F'; " +
	    "END IF; " +
	    ":3 := retval; " +
	    "END;";
	String[] paramArray = { accessID, fileID, null };
	int[] paramInOutArray = { IN, IN, OUT };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC, Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
					  "GenericFileManager.authenticate" );
	// Only 'T' and 'F' are recognised. A failed call or any other value yields null, so callers
	// must not treat null as "false".
	if (returnString == null)
	    return null;
	else if (returnString[0].compareTo("T") == 0)
	    return "true";
    	else if (returnString[0].compareTo("F") == 0)
	    return "false";
	else
	    return null;
    } // public String authenticate(String accessID, String fileID).

    public String authorize(String fileID) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.authorize(:2); " +
	    "END;";
	String[] paramArray = { null, fileID };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
					  "GenericFileManager.authorize" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String authorize(String fileID).

    public String constructDownloadURL(String gfmAgent, 
				       String fileID,
				       String purgeOnView)
    {
	// Only a boolean literal may be placed into the PL/SQL text.
	if (purgeOnView == null
	    || !(purgeOnView.equalsIgnoreCase("true") || purgeOnView.equalsIgnoreCase("false"))) {
	    purgeOnView = "false";
	}
	// purgeOnView is spliced into the text, not bound. For example, "TRUE" produces
	// "construct_download_URL(:2,:3,TRUE); ", which PL/SQL reads regardless of case.
	String sql =
	    new StringBuffer("BEGIN ").
		append(":1 := FND_GFM.construct_download_URL(:2,:3,").append(purgeOnView).
		append("); ").
		append("END;").
		toString();
	String[] paramArray = { null, gfmAgent, fileID };
	int[] paramInOutArray = { OUT, IN, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
					  "GenericFileManager.constructDownloadURL" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String constructDownloadURL(String gfmAgent, String fileID, String purgeOnView).

    public String constructUploadURL(String gfmAgent, 
				     String proc,
				     String accessID)
    {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.construct_upload_URL(:2,:3,:4); " +
	    "END;";
	String[] paramArray = { null, gfmAgent, proc, accessID };
	int[] paramInOutArray = { OUT, IN, IN, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
					  "GenericFileManager.constructUploadURL" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String constructUploadURL(String gfmAgent, String proc, String accessID).

    /** constructGetURL()
     * Constructs a URL for retrieving a file through FND_GFM.construct_get_URL.
     **/
    public String constructGetURL(String gfmAgent, 
    				  String proc,
    				  String path)
    {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.construct_get_URL(:2,:3,:4); " +
	    "END;";
	String[] paramArray = { null, gfmAgent, proc, path };
	int[] paramInOutArray = { OUT, IN, IN, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
                                          "GenericFileManager.constructGetURL" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String constructGetURL(String gfmAgent, String proc, String path).

    
    public String constructRelativeGet(String proc, String path)  {
    	String sql =
    	    "BEGIN " +
    	    ":1 := FND_GFM.construct_relative_get(:2,:3); " +
    	    "END;";
    	String[] paramArray = { null, proc, path };
    	int[] paramInOutArray = { OUT, IN, IN};
    	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };
    	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
                                          "GenericFileManager.constructRelativeGet" );
    	if (returnString == null)
    	    return null;
    	return returnString[0];
        } // public String constructRelativeGet(String proc, String path).

    /**
     * Returns the array from makeCall unchanged. The two IN_OUT values come back in order: [0] is
     * fileID and [1] is accessID, and entries 2 to 4 are null.
     */
    public String[] confirmUpload(String fileID,
				String accessID,
				String programName,
				String programTag,
				String expirationDate,
				String wakeup)
    {
  		// Only a boolean literal may be placed into the PL/SQL text.
  		if (wakeup == null
  		    || !(wakeup.equalsIgnoreCase("true") || wakeup.equalsIgnoreCase("false")))
	    		wakeup = "false";
        // wakeup is spliced as a literal after the five binds, so bind positions stay :1 to :5.
        String sql =
	    	new StringBuffer("BEGIN FND_GFM.confirm_upload").append("(:1,:2,:3,:4,:5,").append(wakeup).
	    	append("); ").
		    append("END;").
		    toString();
        String[] paramArray = { fileID, accessID, programName, programTag, expirationDate };
        int[] paramInOutArray = { IN_OUT, IN_OUT, IN, IN, IN };
        int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.DATE };
     	String[] returnString = makeCall
			( sql, paramArray, paramInOutArray, paramTypeArray, "GenericFileManager.confirmUpload");
		if (returnString == null)
	    	return null;
		return returnString;
    } // public String[] confirmUpload(String fileID, String accessID, String programName, String programTag, String expirationDate, String wakeup).

    /**
     * The boolean result only reports whether the block ran without an SQLException.
     */
    public boolean dispatch(String pPath) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.dispatch(:1); " +
	    "END;";
	String[] paramArray = { pPath };
	int[] paramInOutArray = { IN };
	int[] paramTypeArray = { Types.VARCHAR };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
		"GenericFileManager.dispatch");
	return m_executionSucceededFlag;
    } // public boolean dispatch(String pPath).

    public boolean download(String fileID, String access, String purge) {
	String sql =
	"BEGIN " +
	"FND_GFM.download(:1,:2,:3); " +
	"END;";
	String[] paramArray = { fileID, access, purge };
	int[] paramInOutArray = { IN, IN, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC, Types.VARCHAR };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
		  "GenericFileManager.download" );
	return m_executionSucceededFlag;
    } // public boolean download(String fileID, String access, String purge).

    public boolean downloadBlob(String fid) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.download_blob(:1); " +
	    "END;";
	String[] paramArray = { fid };
	int[] paramInOutArray = { IN };
	int[] paramTypeArray = { Types.NUMERIC };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
		  "GenericFileManager.download_blob" );
	return m_executionSucceededFlag;
    } // public boolean downloadBlob(String fid).

    public String getFileID(String accessID) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.get_file_id(:2); " +
	    "END;";
	String[] paramArray = { null, accessID };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
					  "GenericFileManager.getFileID" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String getFileID(String accessID).

    /**
     * The fileID argument is OUT only and is never bound. The value returned is the one the
     * procedure writes to :3.
     */
    public String waitForUpload(String accessID,
				String timeout,
				String fileID)
    {
    String sql =
        "BEGIN " +
        "FND_GFM.wait_for_upload(:1,:2,:3); " +
        "END;";
    String[] paramArray = { accessID, timeout, fileID };
    int[] paramInOutArray = { IN, IN, OUT };
    int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC, Types.NUMERIC };
    String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				      "GenericFileManager.waitForUpload" );
    if (returnString == null)
        return null;
    return returnString[0];
    } // public String waitForUpload(String accessID, String timeout, String fileID).

    /**
     * With no parameters, makeCall always returns null here, so the only result is the flag.
     */
    public boolean purgeExpired() {
	String sql =
	    "BEGIN " +
	    "FND_GFM.purge_expired; " +
	    "END;";
	String[] paramArray = new String[0];
	int[] paramInOutArray = new int[0];
	int[] paramTypeArray = new int[0];
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
		  "GenericFileManager.purgeExpired" );
	return m_executionSucceededFlag;
    } // public boolean purgeExpired().

    public boolean purgeSet(String programName, String programTag) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.purge_set(:1,:2); " +
	    "END;";
	String[] paramArray = { programName, programTag };
	int[] paramInOutArray = { IN, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.purgeSet");
	return m_executionSucceededFlag;
    } // public boolean purgeSet(String programName, String programTag).
    
    
    /**
     * A null content type is sent as "text/plain". The returned descriptor is the NUMERIC OUT
     * value read as a string.
     */
    public String fileCreate(String fileName,
			     String contentType,
			     String programName,
			     String programTag)
    {
	if (contentType == null) {
	    contentType = "text/plain";
	}
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.file_create(:2,:3,:4,:5); " +
	    "END;";
	String[] paramArray = { null, fileName, contentType, programName,
				programTag };
	int[] paramInOutArray = { OUT, IN, IN, IN, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				 Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.fileCreate" );
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String fileCreate(String fileName, String contentType, String programName, String programTag).

    public String fileClose(String fd) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.file_close(:2); " +
	    "END;";
	String[] paramArray = { null, fd };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
    				"GenericFileManager.fileClose");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String fileClose(String fd).

    /**
     * Does not use makeCall because makeCall binds every value as a string. This overload binds
     * the buffer as raw bytes with setBytes.
     */
    public boolean fileWrite(String fd, String amount, byte[] buffer) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.file_write(:1,:2,:3); " +
	    "END;";
	// The connection is released at the end of the method, after the statement is closed. A null
	// connection returns false without changing the flag.
	Connection localConn = m_context.getLocalJDBCConnection();
	Connection conn = localConn;
	if (conn == null) {
	    return false;
	}

	CallableStatement stmt = null;
	try {
	    stmt = conn.prepareCall(sql);
	    stmt.setString(1, fd);
	    stmt.setString(2, amount);
	    stmt.setBytes(3, buffer);
	    stmt.execute();
	    m_executionSucceededFlag = true;
	} catch (SQLException e) {
	    getES().addMessage("FND", "SQL_PLSQL_ERROR");
	    getES().addToken("ERRNO", e.getErrorCode());
	    getES().addToken("REASON", e.toString());
	    getES().addToken("ROUTINE", "GenericFileManager.fileWrite");
	    getES().addStackTrace(e);
	    m_executionSucceededFlag = false;
	} finally {
	    // A failure while closing is ignored so that the connection is still released.
	    try {
		if (stmt != null)
		    stmt.close();
	    } catch (SQLException f) { }
	} // finally.
	// release the JDB connection.
	m_context.releaseLocalJDBCConnection(localConn);
	return m_executionSucceededFlag;
    } // public boolean fileWrite(String fd, String amount, byte[] buffer).

    public boolean fileWrite(String fd, String buffer) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.file_write(:1,:2); " +
	    "END;";
	String[] paramArray = { fd, buffer };
	int[] paramInOutArray = { IN, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.VARCHAR };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.fileWrite");
	return m_executionSucceededFlag;
    } // public boolean fileWrite(String fd, String buffer).

    public boolean fileWriteLine(String fd, String buffer) {
	String sql =
	    "BEGIN " +
	    "FND_GFM.file_write_line(:1,:2); " +
	    "END;";
	String[] paramArray = { fd, buffer };
	int[] paramInOutArray = { IN, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.VARCHAR };
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.fileWriteLine");
	return m_executionSucceededFlag;
    } // public boolean fileWriteLine(String fd, String buffer).

    public boolean test() {
	String sql =
	    "BEGIN " +
	    "FND_GFM.test; " +
	    "END;";
	String[] paramArray = new String[0];
	int[] paramInOutArray = new int[0];
	int[] paramTypeArray = new int[0];
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.test");
	return m_executionSucceededFlag;
    } // public boolean test().

    public String oracleToIana(String cs) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.oracle_to_iana(:2); " +
	    "END;";
	String[] paramArray = { null, cs };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.oracleToIana");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String oracleToIana(String cs).


    public String ianaToOracle(String cs) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.iana_to_oracle(:2); " +
	    "END;";
	String[] paramArray = { null, cs };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.VARCHAR, Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.ianaToOracle");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String ianaToOracle(String cs).

    public String getISOCharset() {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.get_iso_charset; " +
	    "END;";
	String[] paramArray = { null };
	int[] paramInOutArray = { OUT };
	int[] paramTypeArray = { Types.VARCHAR };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.getISOCharset");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String getISOCharset().

	public boolean fileID(String path){
    	
	String sql =
	    "BEGIN " +
	    "FND_GFM.file_id(:1); " +
	    "END;";
	String[] paramArray = { path };
	int[] paramInOutArray = { IN };
	int[] paramTypeArray = { Types.VARCHAR };
	
	makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.fileID");
	return m_executionSucceededFlag;
    }

	/**
	 * Long.parseLong(null) throws NumberFormatException, so a failed call shows up as that
	 * exception rather than as a return value.
	 */
	public long oneTimeUseStore(long value) {
	return Long.parseLong(oneTimeUseStore(String.valueOf(value)));
    } // public long oneTimeUseStore(long value).

	public String oneTimeUseStore(String value) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.one_time_use_store(:2); " +
	    "END;";
	String[] paramArray = { null, value };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.oneTimeUseStore");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String oneTimeUseStore(String value).

	/**
	 * As with oneTimeUseStore(long), a failed call makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public long oneTimeUseRetrieve(long ticket) {
	return Long.parseLong(oneTimeUseRetrieve(String.valueOf(ticket)));
    } // public long oneTimeUseRetrieve(long ticket).

	public String oneTimeUseRetrieve(String ticket) {
	String sql =
	    "BEGIN " +
	    ":1 := FND_GFM.one_time_use_retrieve(:2); " +
	    "END;";
	String[] paramArray = { null, ticket };
	int[] paramInOutArray = { OUT, IN };
	int[] paramTypeArray = { Types.NUMERIC, Types.NUMERIC };
	String[] returnString = makeCall( sql, paramArray, paramInOutArray, paramTypeArray,
				"GenericFileManager.oneTimeUseRetrieve");
	if (returnString == null)
	    return null;
	return returnString[0];
    } // public String oneTimeUseRetrieve(String ticket).


    // --- end method signatures.

    // --- begin private utility routines

    /**
     ** makeCall
     * This private utility routine executes the SQL statement passed in.  If the substitution
     * variables are inputs or input/output, the values are placed in the parameter array.
     * The input/output or output values are returned in the first N entries
     * of the returned array, where N is the number of substitution variables that are of type
     * OUT or type IN_OUT.
     * This utility function does not handle the cases associated with FND_GFM.file_read().
     * Construction of SQL statement is responsibility of the caller of this method.
     * @param sql SQL string with parameter placeholders
     * @param paramArray Parameter values
     * @param paramInOutArray An integer array with values IN, OUT or IN_OUT
     * @param paramTypeArray An integer array with the types of the parameters
     * @param funcName routine name reported on the error stack.
     * @return the output values, or null on failure or when there are no parameters
     */
    private String[]
	makeCall(String sql, String[] paramArray, int[] paramInOutArray,
		 int[] paramTypeArray, String funcName)
    {
	// Consistency check.  Do inelegant operation and get on with it.
	if ((paramArray.length != paramInOutArray.length) ||
	    (paramArray.length != paramTypeArray.length))
	{
	    // A length mismatch is reported only on stderr. Nothing is executed and the flag is not
	    // changed.
	    System.err.println("Invalid invocation of makeCall() method.");
	    (new Throwable()).printStackTrace();
	    return null;
	}
	// No connection means null is returned and m_executionSucceededFlag keeps its old value.
	Connection localConn = m_context.getLocalJDBCConnection();
	Connection conn = localConn;
	if (conn == null) {
	    return null;
	}
	// Prepare statement.
	CallableStatement stmt = null;
	int i;
	// The max size of returnValue is paramInOutArray.length.
	String[] returnValue = new String[paramArray.length];
	// Counts filled entries. OUT values are packed from index 0 in placeholder order, whatever
	// their bind position.
	int returnValueIndex = 0;
	try {
	    stmt = conn.prepareCall(sql);
	    // JDBC parameter indexes start at 1, so array entry i binds placeholder :i+1. The arrays
	    // must list parameters in placeholder order.
	    for (i = 0;  i < paramArray.length;  ++i) {
		if ((paramInOutArray[i] == IN) || (paramInOutArray[i] == IN_OUT)) {
		    // A null IN value is bound as NULL of the declared type. Non-null values are always
		    // bound as strings, leaving conversion to NUMERIC or DATE to the driver or database.
		    if (paramArray[i] == null) {
			stmt.setNull(i + 1, paramTypeArray[i]);
		    } else {
			stmt.setString(i+1, paramArray[i]);
		    }
		}
		// Every OUT or IN_OUT position must be registered before execute, or getString below
		// cannot read it.
		if ((paramInOutArray[i] == OUT) || (paramInOutArray[i] == IN_OUT)) {
		    stmt.registerOutParameter(i+1, paramTypeArray[i]);
		}
	    }
	    stmt.execute();
	    // Set before the outputs are read. If getString then throws, the catch resets the flag to
	    // false and discards all values.
	    m_executionSucceededFlag = true;
	    for (i = 0;  i < paramArray.length;  ++i) {
		if ((paramInOutArray[i] == OUT) || (paramInOutArray[i] == IN_OUT)) {
		    returnValue[returnValueIndex ++] = stmt.getString(i + 1);
		}
	    }
	} catch (SQLException e) {
	    // Errors are pushed onto the context's error stack instead of being thrown. Callers see
	    // only null or false.
	    getES().addMessage("FND", "SQL_PLSQL_ERROR");
	    getES().addToken("ERRNO", e.getErrorCode());
	    getES().addToken("REASON", e.toString());
	    getES().addToken("ROUTINE", funcName);
	    getES().addStackTrace(e);
	    m_executionSucceededFlag = false;
	    returnValue = null;
	} finally {
	    // A close failure is swallowed so the connection release below always runs.
	    try {
		if (stmt != null) {
		    stmt.close();
		}
	    } catch (SQLException f) { }
	} // finally.
	// release the JDB connection.
	m_context.releaseLocalJDBCConnection(localConn);
	// What we want to return is either null or a copy of returnValue
	// (reserved size may be larger than actual contents).
	if ((returnValue == null) || (returnValue.length <= 0)) {
	    // Calls with no parameters also end here, so for purgeExpired and test, null is not a sign
	    // of failure.
	    return null;
	} else {
	    // The copy keeps the full reserved length. With 3 parameters and 1 OUT, the result is
	    // [value, null, null].
	    String[] newReturnValue = new String[returnValue.length];
	    for (i = 0;  i < returnValue.length;  ++i) {
		newReturnValue[i] = returnValue[i];
	    }
	    return newReturnValue;
	}
    } // private String[] makeCall(String sql, String[] paramArray, int[] paramInOutArray, int[] paramTypeArray, String funcName).
	

    private ErrorStack getES() {
	return m_context.getErrorStack();
    } // private ErrorStack getES().


    // --- end private utility routines

    public Object clone(Context ctx) {
	// Returns null for a null context or for this instance's own context. Callers must check for
	// null before casting.
	if ((ctx == null) || (ctx == m_context)) {
	    return null;
	} else {
	    // Instantiate instance of this class.
	    return new GenericFileManager((AppsContext) ctx, this);
	}
    } // public Object clone(Context ctx).
    
} // public class GenericFileManager.
