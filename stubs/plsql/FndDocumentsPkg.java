/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_DOCUMENTS_PKG.
 */
package plsql;

import java.sql.Connection;
import java.sql.SQLException;

public class FndDocumentsPkg
{
  /**
   * Deletes a document and its translations; with delete_ref_flag 'Y' also
   * the attachments that refer to it.
   */
  public static void deleteRow(Connection conn, Long xDocumentId, Long xDatatypeId, String deleteRefFlag)
    throws SQLException
  {
    Sql.update(conn, "delete from fnd_documents_tl where document_id = ?", xDocumentId);
    Sql.update(conn, "delete from fnd_documents where document_id = ?", xDocumentId);
    if ("Y".equals(deleteRefFlag))
      Sql.update(conn, "delete from fnd_attached_documents where document_id = ?", xDocumentId);
  }
}
