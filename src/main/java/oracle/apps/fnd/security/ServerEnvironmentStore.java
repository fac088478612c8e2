package oracle.apps.fnd.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Properties;

import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.VersionInfo;

/**
 * <P>Title:Server Environment Store.</p>
 *
 * <p>Description:Gets and Stores the environment settings for the appserver session.<br>
 * <p>
 */
public class ServerEnvironmentStore implements EnvironmentStore
{
    public static final String RCS_ID="$Header: ServerEnvironmentStore.java 115.10 2001/11/19 19:28:27 dev3 ship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

    /**
    *  Populate the set of server values in this Environment store.
    *  Get the values from the FND_GLOBAL package and the NLS session parameters.
    */
  public ServerEnvironmentStore( Connection pConn ) throws SQLException
  {
        CallableStatement tCallStmt = null;
         Statement tStmt = null;
         ResultSet tResult = null;
         try
            {
         String tSqlOne =
          "BEGIN :1:=FND_GLOBAL.USER_ID; "+
          ":2:=FND_GLOBAL.RESP_ID; "+
          ":3:=FND_GLOBAL.RESP_APPL_ID; "+
          ":4:=FND_GLOBAL.SECURITY_GROUP_ID; "+
          ":5:=FND_GLOBAL.LOGIN_ID; "+
          "END;";

      tCallStmt = pConn.prepareCall( tSqlOne );
      tCallStmt.registerOutParameter( 1, Types.INTEGER );
      tCallStmt.registerOutParameter( 2, Types.INTEGER );
      tCallStmt.registerOutParameter( 3, Types.INTEGER );
      tCallStmt.registerOutParameter( 4, Types.INTEGER );
      tCallStmt.registerOutParameter( 5, Types.INTEGER );
      tCallStmt.execute();
      mServerEnvVars.put( "USER_ID", String.valueOf( tCallStmt.getInt( 1 ) ) );
      mServerEnvVars.put( "RESP_ID", String.valueOf( tCallStmt.getInt( 2 ) ) );
      mServerEnvVars.put( "RESP_APPL_ID", String.valueOf( tCallStmt.getInt( 3 ) ) );
      mServerEnvVars.put( "SECURITY_GROUP_ID", String.valueOf( tCallStmt.getInt( 4 ) ) );
      mServerEnvVars.put( "LOGIN_ID", String.valueOf( tCallStmt.getInt( 5 ) ) );
            
      // Get and set the NLS settings
      //
          String tSqlTwo = "select parameter, value from nls_session_parameters";
      tStmt = pConn.createStatement();
      tResult = tStmt.executeQuery( tSqlTwo );
      while( tResult.next() )
        {
              String parameter = tResult.getString( "PARAMETER" );
               String value = tResult.getString( "VALUE" );
         if( value != null )
          {
           setEnv( parameter, value );
            }
         else
          {
           setEnv( "ERROR[" + parameter + "]", "null" );
            }
      }
     }
     catch( SQLException sqle )
     {
         throw sqle;
    }
    finally
       {
         try { if (tCallStmt != null ) tCallStmt.close(); } catch( SQLException se ) { /* ignore */ }
       try { if( tResult != null ) tResult.close();   } catch( SQLException se ) { /* ignore */ }
       try { if( tStmt != null ) tStmt.close();       } catch( SQLException se ) { /* ignore */ }
         }
     } //ServerEnvironmentStore()

  /**
    *  Hashtable of environment variables
    */
   private Properties mServerEnvVars = new Properties();

  /**
    *  Set the value associated with the specified variable name
    */
   public void setEnv( String pName, String pValue )
   {
    if( pName != null && pValue != null )
      mServerEnvVars.put( pName, pValue );
   }

  /**
     *  Get the value associated with the specified variable name
    */
   public String getEnv( String pName )
   {
      return mServerEnvVars.getProperty( pName );
   }

   /**
     *  Returns an Enumeration of environment variable names
    */
   public Enumeration getEnvNames()
   {
      return mServerEnvVars.keys();
   }
   
  /**
     * Clears the whole Hashtable.
   *
   */
  public void clear()
  {
      mServerEnvVars.clear();
  } // clear()

  /**
   * Removes all variables whose names start with NLS.
   */
  public void clearNLSSetting()
  {
          String tVariableName = null;
          Enumeration e = mServerEnvVars.keys();
    while( e.hasMoreElements() )
    {
        tVariableName = (String)e.nextElement();
        if( tVariableName.startsWith( "NLS" ) )
        {
         mServerEnvVars.remove( tVariableName );
        }
    }
  } // clearNLSSetting()

  /**
     * Removes the value associated with the specified name.
   *
   * @param pName Name of value that is to reset.
   *
   */
  public void reset( String pName)
  {
          mServerEnvVars.remove( pName );
  } // reset()

} // ServerEnvironmentStore
