package oracle.apps.fnd.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.driver.OracleCallableStatement;

/**
 * <PRE>
 * This is the class that takes care of Profile manipulations inside AppsContext.
 *
 * This ProfileStore manages this on AppsContext level and supports several functions:
 *  - retrieval of profile option: getProfile(), getSpecificProfile()
 *  - saving value of profile option: setProfile(), saveSpecificProfile()
 *  - caching of profile option values
 *
 * </PRE>
 */
 

public class AppsProfileStore implements ProfileStore, AOLCloneable   
{

    /**
     * Registers this class version string with VersionInfo once, when the class is initialized.
     */
    public static final String RCS_ID="$Header: AppsProfileStore.java 115.25 2001/12/28 16:54:59 jdoe ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion
    (RCS_ID, "oracle.apps.fnd.common");


    AppsContext mCtx;
    /**
     * Holds only non-null values, from FND_PROFILE.GET or from a successful setProfile, keyed by
     * profile option name.
     */
    Hashtable mProfiles;


    /**
     * Constructs a new ProfileStore. However to access profile system one should use AppsContext APIs
     * instead: AppsContext.getProfile*, AppsContext.saveProfile*
     */
    public AppsProfileStore(AppsContext pCtx)
   {
   
       mCtx = pCtx;
       mProfiles = new Hashtable();
   }

   /**
    * Copy for another context. The Hashtable clone is shallow, so the copy starts with the same
    * cached values, but later puts and removes in either store do not affect the other.
    */
   protected AppsProfileStore(AppsContext pCtx, AppsProfileStore store)
   {
     mCtx = pCtx;
     mProfiles = (Hashtable)store.mProfiles.clone();
   }

    
    /**
     * This function gets a particular profile option from the local profile storage. 
	 * If that is not found, it will look up name-value pair in the database matching your
     * applications context. Specifically that will be FND_PROFILE.GET function.
	 * If identifier is found it is stored in Hashtable and next call does not result in
	 * data/profile system lookup.
	 * <P>
	 * This function uses a Local JDBC connection.
     *
     * @return        String containing the value of the profile
     * @param  pName  name of the identifier
    */
    public String getProfile(String pName) 
	{
		
		String value = null;
	
		//first try to find it cached in this profile store
        value = (String)mProfiles.get(pName);
		// A null here only means "not cached". Null results from the database are never stored, so
		// a profile with no value goes back to the database on every call.
		if (value == null)
		{
			//no luck - it wasn't there, so look it up in the DB
			Connection localConn = mCtx.getLocalJDBCConnection (this); 
			
			// Returns null when no connection was obtained or the call failed; the failure is
			// recorded on the context's error stack, not thrown.
			value = getProfileFromDB(pName, localConn);
			
			//release the connection as we don't need it.
			mCtx.releaseLocalJDBCConnection (localConn);
			
			if (value != null)
				mProfiles.put(pName, value);
		}

        return value;
	
    }

    /**
	 * This function gets a particular profile option. 
	 * It will always look up name-value pair in the database 
	 * matching user/application/responsibility ids as passed in. Specifically this will use 
	 * FND_PROFILE.VALUE_SPECIFIC call.
	 * <P>
	 * Values read by this method are not cached in ProfileStore.
	 * 
	 * This function uses a Local JDBC connection.
	 * 
     * @param pName 	   the profile option name to retrieve
     * @param pUserId      the user_id to retrieve specific value for
     * @param pAppId       the application_id to retrieve specific value for
     * @param pRespId      the responsibility_id to retrieve specific value for
     * @return             String containing the value of the profile for the specific level combination
    */
    public String getSpecificProfile(String pName, String pUserId, String pAppId,  String pRespId) 
	{
		Connection localConn = mCtx.getLocalJDBCConnection ("AppsProfileStore.getSpecificProfile"); 
		
   		String value = getSpecificProfileFromDB(pName, pUserId, pAppId, pRespId, localConn);
		
		//release the connection as we don't need it.
		mCtx.releaseLocalJDBCConnection (localConn);
		return value;
	
	}
	
	/**
	 * Saves a profile value at the given level through FND_PROFILE.SAVE. Returns true only when
	 * the database reports success. The block maps the PL/SQL BOOLEAN result to 'Y' or 'N' because
	 * a BOOLEAN cannot be bound through JDBC.
	 */
	public boolean saveSpecificProfile(String pName, String pValue, String pLevelName, 
			String pLevelValue, String pLevelValueAppId) 
	{
		String sql =  "DECLARE res boolean; char_res varchar2(1); BEGIN res:="+
						 "FND_PROFILE.SAVE(:1,:2,:3,:4,:5); "+
						 "IF (res) THEN char_res:='Y'; "+
						 "ELSE char_res:='N'; "+
						 "END IF;:6:=char_res; END;";

		boolean retval = false;
		OracleCallableStatement cStmt = null;
		Connection localConn = mCtx.getLocalJDBCConnection ("AppsProfileStore.saveSpecificProfile"); 
		if (localConn != null)
	    {
	      try 
		  {
	    	
			//Prepare the statement
	        cStmt = (OracleCallableStatement)localConn.prepareCall(sql);

			//set the name of the profile option
			cStmt.setString (1, pName);

			//pass in the value
	        cStmt.setString (2, pValue);
			cStmt.setString (3, pLevelName);
			// A null level value or application id is sent as a typed VARCHAR NULL.
			if ( pLevelValue != null)
			{
				cStmt.setString (4, pLevelValue);
			}
			else
			{
				cStmt.setNull(4, java.sql.Types.VARCHAR);
			}

			if ( pLevelValueAppId != null)
			{
				cStmt.setString (5, pLevelValueAppId);
			}
			else
			{
				cStmt.setNull(5, java.sql.Types.VARCHAR);
			}
			// The maximum length of 1 matches char_res varchar2(1) in the block.
			cStmt.registerOutParameter(6, oracle.jdbc.driver.OracleTypes.VARCHAR, 0, 1);
			cStmt.execute();
	        
			//on success drop the cached value from the profile store
			if (cStmt.getString(6).equals("Y"))
			{
				// The cached value is dropped rather than replaced by pValue, so the next
				// getProfile rereads the value the database resolves for this context. That may
				// differ from the level just saved.
				mProfiles.remove(pName);
				retval = true;
			}

	      } 
		  catch (SQLException e) 
		  {
	        // Errors go to the error stack and the method returns false; no SQLException leaves
	        // this method.
	        getES().addMessage("FND", "SQL_PLSQL_ERROR");
	        getES().addToken("ERRNO", e.getErrorCode());
	        getES().addToken("REASON", e.toString());
		    getES().addToken("ROUTINE", "ProfileStore.saveSpecificProfile");
			getES().addStackTrace(e);
	        retval = false;
	    
	    } 
		  finally 
		  {
			// Clean up
	     	try {

				if (cStmt != null)
				{
					cStmt.close();
				}
				
			} 
			catch (SQLException e) {}
		  }
        
      }
	  
      //release the connection as we don't need it.
	  mCtx.releaseLocalJDBCConnection (localConn);
	  
      return retval;
      }

	  /**
	   * Same pattern as getSpecificProfileFromDB, but for several names passed as one string with
	   * their count. Ids bind in user, application, responsibility order at positions 4 to 6.
	   */
	  public String getMultiSpecificProfileFromDB(int numOfNames, String pNames,String pUserId, String pAppId, String pRespId, Connection pConn)
	  {

		String sql = "BEGIN :1:=FND_AOLJ_UTIL.MULTI_PROFILE_VALUE_SPECIFIC(:2,:3,:4,:5,:6); END;";

		  String value = null;
		  OracleCallableStatement cStmt = null;
		  if ( pConn != null)
		  {
			  try
			  {

				  //Prepare the statement
				  cStmt = (OracleCallableStatement)pConn.prepareCall(sql);

				  //set the number of names
				  cStmt.setInt(2, numOfNames);

				  //set the name of the profile options
				  cStmt.setString(3, pNames);


				  //convert Strings into int values for Oracle
				  if ( pUserId != null)
				  {
					  // A non-numeric id raises NumberFormatException, caught below; the method
					  // then returns null with SYSTEM-INVALID ARGS on the error stack.
					  int userId = Integer.parseInt(pUserId);
					  cStmt.setInt (4, userId);
				  }
				  else
				  {
					  cStmt.setNull(4, java.sql.Types.INTEGER);
				  }

				  //set application id
				  if ( pAppId != null)
				  {
					  int appId = Integer.parseInt(pAppId);
					  cStmt.setInt (5, appId);
				  }
				  else
				  {
					  cStmt.setNull(5, java.sql.Types.INTEGER);
				  }
				  //set responsibility id
				  if ( pRespId != null)
				  {
					  int respId = Integer.parseInt(pRespId);
					  cStmt.setInt (6, respId);
				  }
				  else
				  {
					  cStmt.setNull(6, java.sql.Types.INTEGER);
				  }

				  //register out parameter type
				  cStmt.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.VARCHAR, 0, 32767);


				  cStmt.execute();


				  value = cStmt.getString(1);

			  }
			  catch (SQLException e)
			  {
				  getES().addMessage("FND", "SQL_PLSQL_ERROR");
				  getES().addToken("ERRNO",  e.getErrorCode());
				  getES().addToken("REASON", e.toString());
				  getES().addToken("ROUTINE", "ProfileStore.getSpecificProfile");
				  getES().addStackTrace(e);
				  value = null;
			  }
			  catch (NumberFormatException nf)
			  {
				  getES().addMessage("FND", "SYSTEM-INVALID ARGS");
				  getES().addToken("ROUTINE", "ProfileStore.getSpecificProfile");
				  getES().addStackTrace(nf);
				  value = null;
			  }
			  finally
			  {
				  // Clean up
				  try {

					  if (cStmt != null)
					  {
						  cStmt.close();
					  }

				  }
				  catch (SQLException e) {}
			  }

		  }
		  return value;

	  }

	/**
	 * Uncached lookup through FND_PROFILE.VALUE_SPECIFIC. Null ids are bound as NULL. Returns null
	 * on a missing connection, a SQL error or a non-numeric id.
	 */
	public String getSpecificProfileFromDB(String pName,String pUserId, String pAppId, String pRespId, Connection pConn)
    {
		String sql = "BEGIN :1:=FND_PROFILE.VALUE_SPECIFIC(:2,:3,:4,:5); END;";
		  
		  String value = null;
	      OracleCallableStatement cStmt = null;
		  if ( pConn != null)
	      {
	        try 
			{
	    		
				//Prepare the statement
	          cStmt = (OracleCallableStatement)pConn.prepareCall(sql);
	
	          //set the name of the profile option
	          cStmt.setString(2, pName);

			  //convert Strings into int values for Oracle
			  if (pUserId != null)
			  {
			  	int userId = Integer.parseInt(pUserId); 
			  	cStmt.setInt (3, userId);
			  }
			  else
			  {
			  	cStmt.setNull(3, java.sql.Types.INTEGER);
			  }
		
			  //set responsibility id
			  if (pRespId != null)
			  {
			  	int respId = Integer.parseInt(pRespId); 
			  	cStmt.setInt (4, respId);
			  }
			  else
			  {
			  	cStmt.setNull(4, java.sql.Types.INTEGER);
			  }
		
			  //set application id
			  if (pAppId != null)
			  {
			  	int appId = Integer.parseInt(pAppId); 
			  	cStmt.setInt (5, appId);
			  }
			  else
			  {
			  	cStmt.setNull(5, java.sql.Types.INTEGER);
			  }
	
	          //register out parameter type
	          cStmt.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.VARCHAR, 0, 255);  
	
	
	          cStmt.execute();
	
	          
	          value = cStmt.getString(1);
			  
	      } 
	      catch (SQLException e) 
	      {
	        getES().addMessage("FND", "SQL_PLSQL_ERROR");
	        getES().addToken("ERRNO",  e.getErrorCode());
	        getES().addToken("REASON", e.toString());
		    getES().addToken("ROUTINE", "ProfileStore.getSpecificProfile");
			getES().addStackTrace(e);
			value = null;
	      }
		  catch (NumberFormatException nf)
		  {
	      	getES().addMessage("FND", "SYSTEM-INVALID ARGS");
	      	getES().addToken("ROUTINE",  "ProfileStore.getSpecificProfile");
			getES().addStackTrace(nf);
			value = null;
		  }
		  finally 
		  {
			// Clean up
	     	try {

				if (cStmt != null)
				{
					cStmt.close();
				}
				
			} 
			catch (SQLException e) {}
		  }	
				
	  }
      return value;
    }
    

	/**
	 * This function connects to the database and 
	 * does a FND_PROFILE.GET
	 * passing in the name of the profile option to retrieve.
	 *
     * @param pName    the name of the profile option you want to retrieve
	 * @param pConn	   JDBC Connection to DB.
     * @return         String containing the value of the profile
    */
    private String getProfileFromDB(String pName, Connection pConn)
    {
		String sql = "BEGIN FND_PROFILE.GET(:1,:2); END;";
	
		String value = null;
	      OracleCallableStatement cStmt = null;

		  if (pConn != null)
	      {
	        try 
			{
	    		
				//Prepare the statement
	          cStmt = (OracleCallableStatement)pConn.prepareCall(sql);
	
	          //set the name of the profile option
	          cStmt.setString(1, pName);
	          //register out parameter type
	          cStmt.registerOutParameter(2, oracle.jdbc.driver.OracleTypes.VARCHAR, 0, 255);  
	          cStmt.execute();
	
	          // Get the value returned from the database
	          value = cStmt.getString(2);
		
	      } 
	      catch (SQLException e) 
	      {
	        getES().addMessage("FND", "SQL_PLSQL_ERROR");
	        getES().addToken("ERRNO",  e.getErrorCode());
	        getES().addToken("REASON", e.toString());
		    getES().addToken("ROUTINE", "ProfileStore.getProfile");
			getES().addStackTrace(e);
			value = null;
	    
	      } 
		  finally 
		  {
			// Clean up
	     	try {

				if (cStmt != null)
				{
					cStmt.close();
				}
				
			} 
			catch (SQLException e) {}
		  }	
		
	  }

	  return value;
    }
    
    

   private ErrorStack getES()
	{
		return mCtx.getErrorStack();
	}
	
    /**
     * Empties only this store's cache; database values are untouched, and the next getProfile per
     * name rereads them.
     */
    public void clear()
    {
	mProfiles.clear();
    }
    


	/**
	 * This function does a FND_PROFILE.PUT on a Local JDBC connection
	 * passing in the name of the profile option and value of the option to save.
	 *
     * @param pProfName    the name of the profile option you want to save
     * @param pProfValue   the value of the profile option you want to save
     * @return             true if saved successfully
	 */
	public boolean setProfile(String pProfName, String pProfValue) 
	{
		Connection localConn = mCtx.getLocalJDBCConnection ("AppsProfileStore.setProfile");
		boolean res =  setProfile(pProfName, pProfValue, localConn);
		
		//release the connection as we don't need it.
	    mCtx.releaseLocalJDBCConnection (localConn);
		return res;
		
	}
	  
	 /**
	  * Runs FND_PROFILE.PUT on the caller's connection and caches pProfValue, so getProfile
	  * returns it without a database call. pProfValue must be non-null, because Hashtable rejects
	  * null values.
	  */
	 boolean setProfile(String pProfName, String pProfValue, Connection pConn) 
	 {
		String sql = "BEGIN FND_PROFILE.PUT(:1,:2); END;";

		boolean retval = false;
	    CallableStatement cStmt = null;
		if (pConn != null)
	    {
	      try 
		  {
	    	
			//Prepare the statement
	        cStmt = pConn.prepareCall(sql);

			//set the name of the profile option
			cStmt.setString (1, pProfName);

			//pass in the value
	        cStmt.setString (2, pProfValue);
	        cStmt.execute();
	        
			//on success store the value in the cache
			mProfiles.put(pProfName, pProfValue);
			retval = true;
	      } 
		  catch (SQLException e) 
		  {
	        getES().addMessage("FND", "SQL_PLSQL_ERROR");
	        getES().addToken("ERRNO", e.getErrorCode());
	        getES().addToken("REASON", e.toString());
		    getES().addToken("ROUTINE", "ProfileStore.setProfile");
			getES().addStackTrace(e);
	        retval = false;
	    
	    } 
		  finally 
		  {
			// Clean up
	     	try {

				if (cStmt != null)
				{
					cStmt.close();
				}
				
			} 
			catch (SQLException e) {}
		  }
        
      }
	  	  
      return retval;
	 }
	 
    public Object clone(Context ctx)
    {
        // Returns null for a null context or for this store's own context; otherwise returns a
        // copy bound to ctx.
        return (ctx != null && ctx != mCtx) ? new AppsProfileStore((AppsContext) ctx, this) : null;
    }


    
}
