/*
 * Holds the grantee, object name and up to five primary-key values that identify a data-security
 * context. Authorization binds these values into the data-security call and uses toString as part
 * of its cache key.
 */
package oracle.apps.fnd.functionSecurity;

import oracle.apps.fnd.common.VersionInfo;

public class DataContext {
public static final String RCS_ID = "$Header: DataContext.java 115.4 2002/05/24 20:55:07 devuser3 ship $";
  public static final boolean RCS_ID_RECORDED =
      VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");
  private String m_granteeName;
  private String m_objectName;
  private String m_pk1;
  private String m_pk2;
  private String m_pk3;
  private String m_pk4;
  private String m_pk5;
  
  /**
   * Stores the values without checks; any of them may be null.
   */
  DataContext(String granteeName, String objectName,
              String pk1, String pk2, String pk3, String pk4, String pk5) {
    m_granteeName = granteeName;
    m_objectName = objectName;
    m_pk1 = pk1;
    m_pk2 = pk2;
    m_pk3 = pk3;
    m_pk4 = pk4;
    m_pk5 = pk5;
  }
  
  /**
   * Joins all seven values with tabs, and null fields print as "null": grantee "U", object "OBJ",
   * pk1 "7" and the rest null give "U\tOBJ\t7\tnull\tnull\tnull\tnull".
   */
  public String toString() {
  	return new StringBuffer(String.valueOf(m_granteeName)).append("\t")
                        .append(m_objectName).append("\t")
                        .append(m_pk1).append("\t")
                        .append(m_pk2).append("\t")
                        .append(m_pk3).append("\t")
                        .append(m_pk4).append("\t")
                        .append(m_pk5).toString();
  }   
  public String getGranteeName() {
    return m_granteeName;
  }
  public String getObjectName() {
    return m_objectName;
  }
  public String getPK1() {
    return m_pk1;
  }
  public String getPK2() {
    return m_pk2;
  }
  public String getPK3() {
    return m_pk3;
  }
  public String getPK4() {
    return m_pk4;
  }
  public String getPK5() {
    return m_pk5;
  }  
  
}
