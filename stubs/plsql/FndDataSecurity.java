/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_DATA_SECURITY, over FND_GRANTS and FND_OBJECTS.
 */
package plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;

public class FndDataSecurity
{
  /**
   * The menus granted on one instance of an object to a user: to the user
   * itself, to one of its roles, or to everyone. Instance grants only, not
   * GLOBAL ones; a null key value matches a null one.
   */
  public static void getMenus(Connection conn, Double pApiVersion, String pObjectName, String pInstancePk1Value,
      String pInstancePk2Value, String pInstancePk3Value, String pInstancePk4Value, String pInstancePk5Value,
      String pUserName, Out xReturnStatus, Out xMenuTbl) throws SQLException
  {
    List<BigDecimal> menus = new ArrayList<>();
    try (PreparedStatement ps = conn.prepareStatement(
           "select distinct g.menu_id from fnd_grants g, fnd_objects o "
           + "where o.obj_name = ?1 and g.object_id = o.object_id and g.instance_type <> 'GLOBAL' "
           + "and decode(g.instance_pk1_value, ?2, 1, 0) = 1 and decode(g.instance_pk2_value, ?3, 1, 0) = 1 "
           + "and decode(g.instance_pk3_value, ?4, 1, 0) = 1 and decode(g.instance_pk4_value, ?5, 1, 0) = 1 "
           + "and decode(g.instance_pk5_value, ?6, 1, 0) = 1 "
           + "and nvl(g.start_date, sysdate) <= sysdate and nvl(g.end_date, sysdate) >= sysdate "
           + "and (g.grantee_type = 'GLOBAL' or (g.grantee_type = 'USER' and g.grantee_key = ?7) "
           + "or (g.grantee_type = 'GROUP' and g.grantee_key in "
           + "(select role_name from wf_user_roles where user_name = ?7))) order by g.menu_id"))
    {
      String[] values = { pObjectName, pInstancePk1Value, pInstancePk2Value, pInstancePk3Value, pInstancePk4Value,
                          pInstancePk5Value, pUserName };
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        menus.add(rs.getBigDecimal(1));
    }
    xReturnStatus.value = "S";
    xMenuTbl.value = new ARRAY(menus.toArray(new BigDecimal[0]));
  }
}
