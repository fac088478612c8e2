package oracle.apps.fnd.flexj;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Map;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.apps.fnd.common.VersionInfo;

/**
 * SQLStatement class contains information about SQL statement that contains
 *   bind variables
 */
class SQLStatement
{
  // RCS_ID field
   public static final String RCS_ID="$Header: SQLStatement.java 115.3 2001/09/24 23:19:53 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   private String sql;
   private String originalSQL;
   private BindVariable[] bindVariables;
   private Connection connection;
   private PreparedStatement preparedStatement;

   /** Creates a new SQLStatement object that represents the SQL statement
    *   original
    *  @param original the SQL statement with bind variables
    */
   SQLStatement(String original)
     throws BindVariableFormatException
   {
      this(original, null);
   }

   /** Creates a new SQLStatement object that represents the SQL statement
    *   sql and a Connection object to use for retrieving
    *   the PreparedStatement object that will execute the sql
    *  @param sql the SQL statement with bind variables
    *  @param con the connection to be used to retrieve the PreparedStatement
    *              object
    */
   SQLStatement(String sql, Connection con)
     throws BindVariableFormatException
   {
      this.originalSQL = sql;

      ArrayList bindVars = new ArrayList();
      // The stored SQL is the rewritten form from parseBindVariables. bindVariables keeps the
      // order in which it collected them, and that order sets the JDBC positions.
      this.sql = BindVariable.parseBindVariables(sql, bindVars);
      this.bindVariables = (BindVariable[]) bindVars.toArray(new BindVariable[0]);
      this.connection = con;
   }

   /** Returns original SQL statement
    * @return the original SQL statement
    */
   public String getOriginalSQL()
   {
      return originalSQL;
   }

   /** Returns SQL statement transformed so that bind variables may be
    * set
    * @return the transformed SQL statement
    */
   public String getSQL()
   {
      return sql;
   }

   /** Retrieves the bind variables contained in the SQL statement
    * @return the array of bind variables contained in the SQL statementd
    */
   public BindVariable[] getBindVariables()
   {
      return bindVariables;
   }

   /** Sets the values of the bind variables of this object on the PreparedStatement
    */
   public void setBindValues()
     throws SQLException
   {
      // This does nothing until getPreparedStatement has created the statement.
      if (preparedStatement != null)
      {
         for (int i = 0; i < bindVariables.length; i++)
         {
            String bindVal = bindVariables[i].getValue();
            // JDBC parameter positions start at 1, while the array index starts at 0.
            preparedStatement.setString( (i + 1), bindVal);
         }
      }
   }

   /** Sets the values of the bind variables from the bind values contained in map
    * @param map the Map that contains the values to be set
    */
   public void setBindValues(Map map)
   {
      for (int i = 0; i < bindVariables.length; i++)
      {
        // Every bind variable must have a map entry; a missing one throws NullPointerException.
        BindVariable bindVariable = (BindVariable) map.get(bindVariables[i]);
        String bindVal = bindVariable.getValue();
        bindVariables[i].setValue(bindVal);
      }
   }

   /** Sets the connection for this object
    * @param con the Connection to be set
    */
   public void setConnection(Connection con)
   {
      // An already prepared statement is kept and still belongs to the previous connection until
      // dispose is called.
      this.connection = con;
   }


   /** Returns the PreparedStatement that can be used to execute the SQL
    * transformation
    * @return the PreparedStatement
    */
   public PreparedStatement getPreparedStatement()
     throws SQLException
   {
      // The statement is prepared once and reused. Without a connection, this returns null.
      if ((preparedStatement == null) && (connection != null))
      {
         preparedStatement = connection.prepareStatement(sql);
      }
      return preparedStatement;
   }

   /** Closes the PreparedStatement
    */
   void dispose()
   {
      Utilities.closePreparedStatement(preparedStatement);
      // Clearing the field lets a later getPreparedStatement prepare a new statement instead of
      // returning the closed one.
      preparedStatement = null;
   }
}
