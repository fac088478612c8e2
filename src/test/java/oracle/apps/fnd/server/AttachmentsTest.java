/*
 * Exercises the attachments application module against seeded categories, datatypes and a region
 * item. Documents of four datatypes are created, attached to TEST_ENTITY 42 and committed. They
 * are then listed through initAttachmentsQuery, updated and deleted, with the rows checked through
 * count(). getAttachmentStatus is sampled around commits to follow pending changes. The static ctx
 * is both the run-once guard and the context behind every am() and count() call.
 */
package oracle.apps.fnd.server;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsContextTest;
import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;
import oracle.apps.fnd.framework.server.OADBTransactionImpl;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Number;

public class AttachmentsTest
{
  /**
   * Null until data() has run. Afterwards it is the context behind every application module and
   * every count query.
   */
  static AppsContext ctx;

  /** Categories 2 (used by region item TEST_REGION/TEST_ATTR) and 3, and the four datatypes. */
  @BeforeAll
  public static synchronized void data() throws Exception
  {
    // Seeds once per JVM; synchronized keeps two concurrent callers from inserting twice.
    if (ctx != null)
      return;
    ctx = new AppsContext(AppsContextTest.DBC);
    // Set before any application module is created from this context.
    ctx.getEnvStore().setEnv("USER_ID", "1001");
    Connection conn = ctx.getJDBCConnection();
    exec(conn, "insert into fnd_document_categories (category_id, application_id, name) values "
      + "(2, 0, 'DOCS'), (3, 0, 'OTHER')");
    exec(conn, "insert into fnd_document_categories_tl values (2, 'US', 'Documents'), (3, 'US', 'Other things')");
    exec(conn, "insert into fnd_document_datatypes values (1, 'US', 'SHORT_TEXT', 'Short Text'), "
      + "(2, 'US', 'LONG_TEXT', 'Long Text'), (5, 'US', 'WEB_PAGE', 'Web Page'), (6, 'US', 'FILE', 'File')");
    exec(conn, "insert into ak_region_items values (0, 'TEST_REGION', 0, 'TEST_ATTR')");
    // Only category 2 is used by TEST_REGION/TEST_ATTR, which is why a category 3 document is
    // later left out of the region's list.
    exec(conn, "insert into ak_category_usages values (0, 'TEST_REGION', 0, 'TEST_ATTR', 2, 'N')");
    ctx.releaseJDBCConnection();
  }

  /**
   * Each call creates a new root application module, so the reader further down works in a
   * transaction apart from the writer's.
   */
  static OAAttachmentsAMImpl am()
  {
    return (OAAttachmentsAMImpl)OAApplicationModuleImpl.createRootApplicationModule(
      "oracle.apps.fnd.server.OAAttachmentsAM", ctx);
  }

  /** Creates a document of a datatype and category with its attachment to TEST_ENTITY 42. */
  static FndDocumentsVlVORowImpl attach(OAAttachmentsAMImpl am, int datatype, int category, Number mediaId,
                                        String fileName) throws Exception
  {
    // Storage type is always 1, and the media id links the document to its text or lob row. The
    // attachment row is set up with the entity name and pk1 "42" and then pointed at the new
    // document's id, so that id must exist before commit.
    ViewObject docs = am.findViewObject("FndDocumentsVlVO");
    FndDocumentsVlVORowImpl doc = (FndDocumentsVlVORowImpl)((FndDocumentsVlVOImpl)docs).createRow();
    doc.setDatatypeId(new Number(datatype));
    doc.setCategoryId(new Number(category));
    doc.setStorageType(new Number(1));
    doc.setMediaId(mediaId);
    doc.setDescription("Document of type " + datatype);
    doc.setFileName(fileName);
    NameValuePairs init = new NameValuePairs();
    init.setAttribute("EntityName", "TEST_ENTITY");
    init.setAttribute("Pk1Value", "42");
    FndAttachedDocumentsVORowImpl att = (FndAttachedDocumentsVORowImpl)
      ((FndAttachedDocumentsVOImpl)am.findViewObject("FndAttachedDocumentsVO")).createAndInitRow(init);
    att.setDocumentId(doc.getDocumentId());
    return doc;
  }

  /**
   * Binds each value by position, converting jbo Number to BigDecimal for JDBC. It returns the
   * first column of the first row, which suits count and max queries.
   */
  static int count(String sql, Object... values) throws Exception
  {
    Connection conn = ctx.getJDBCConnection();
    PreparedStatement ps = conn.prepareStatement(sql);
    for (int i = 0; i < values.length; i++)
      ps.setObject(i + 1, values[i] instanceof Number ? ((Number)values[i]).bigDecimalValue() : values[i]);
    ResultSet rs = ps.executeQuery();
    rs.next();
    int n = rs.getInt(1);
    ctx.releaseJDBCConnection();
    return n;
  }

  @Test
  public void createListUpdateAndDeleteAttachments() throws Exception
  {
    OAAttachmentsAMImpl am = am();
    OADBTransactionImpl txn = am.getOADBTransaction();

    FndDocumentsShortTextVORowImpl shortText = (FndDocumentsShortTextVORowImpl)
      ((FndDocumentsShortTextVOImpl)am.findViewObject("FndDocumentsShortTextVO")).createRow();
    // Short text takes an explicit media id (700001) that d1 reuses. The long-text and lob rows
    // provide ids that are read back through getMediaId and getFileId.
    shortText.setMediaId(new Number(700001));
    shortText.setShortText("a short note");
    FndDocumentsVlVORowImpl d1 = attach(am, 1, 2, new Number(700001), null);

    FndDocumentsLongTextVORowImpl longText = (FndDocumentsLongTextVORowImpl)
      ((FndDocumentsLongTextVOImpl)am.findViewObject("FndDocumentsLongTextVO")).createRow();
    longText.setLongText("a long text");
    FndDocumentsVlVORowImpl d2 = attach(am, 2, 2, longText.getMediaId(), null);

    FndLobsVORowImpl file = (FndLobsVORowImpl)((FndLobsVOImpl)am.findViewObject("FndLobsVO")).createRow();
    file.setFileName("report.txt");
    file.setFileData(new BlobDomain("file body".getBytes()));
    FndDocumentsVlVORowImpl d3 = attach(am, 6, 2, file.getFileId(), "report.txt");
    // A web page has no media row; its address goes in the file name, and it is filed under
    // category 3.
    FndDocumentsVlVORowImpl d4 = attach(am, 5, 3, null, "http://example.invalid/page");

    // Sampled while the four documents are still pending, and again after the commit.
    assertEquals("AXX", FndAttachedDocumentsEOImpl.getAttachmentStatus(txn, "TEST_ENTITY", "42", null, null, null, null));
    txn.commit();
    assertEquals("XXX", FndAttachedDocumentsEOImpl.getAttachmentStatus(txn, "TEST_ENTITY", "42", null, null, null, null));

    // The document translation table holds one row per installed language ('I' or 'B'), so the
    // expected counts are derived from this number rather than fixed.
    int languages = count("select count(*) from fnd_languages where installed_flag in ('I', 'B')");
    assertEquals(languages, count("select count(*) from fnd_documents_tl where document_id = :1", d1.getDocumentId()));
    // Dividing by the number of languages: with two installed languages, both d1 rows must have a
    // null file name to give 2 / 2 = 1.
    assertEquals(1, count("select count(*) from fnd_documents_tl where document_id = :1 and file_name is null",
                          d1.getDocumentId()) / languages);
    assertEquals(1, count("select count(*) from fnd_documents_short_text where media_id = 700001"));
    assertEquals(1, count("select count(*) from fnd_documents_long_text where media_id = :1", d2.getMediaId()));
    assertEquals(1, count("select count(*) from fnd_lobs where file_id = :1 and file_name = 'report.txt'", d3.getMediaId()));
    // All four attachments of the first batch received sequence number 1.
    assertEquals(4, count("select count(*) from fnd_attached_documents where entity_name = 'TEST_ENTITY' and pk1_value = '42' "
                          + "and seq_num = 1"));
    // A fifth attachment in a later transaction must get the next number, so the highest is 2.
    attach(am, 5, 2, null, "http://example.invalid/second");
    txn.commit();
    assertEquals(2, count("select max(seq_num) from fnd_attached_documents where entity_name = 'TEST_ENTITY'"),
                 "numbered after the entity's own attachments");

    OAAttachmentsAMImpl reader = am();
    reader.initAttachmentsQuery("TEST_ENTITY", "42", null, null, null, null, "Y", "K1", "0", "TEST_REGION", null,
                                "0", "TEST_ATTR");
    // The "K1" argument prefixes the view-object names. The attachment list holds all five rows,
    // but the document list drops the category 3 one because the region item does not use that
    // category.
    assertEquals(5, ((FndAttachedDocumentsVOImpl)reader.findViewObject("K1_FndAttachedDocumentsVO")).getRowCount());
    FndDocumentsVlVOImpl listed = (FndDocumentsVlVOImpl)reader.findViewObject("K1_FndDocumentsVlVO");
    assertEquals(4, listed.getRowCount(), "category 3 is not used by the region item");

    // The document is found by primary key in the reader's transaction, and its description is
    // changed there.
    FndDocumentsVlEOImpl doc = (FndDocumentsVlEOImpl)reader.getOADBTransaction().findByPrimaryKey(
      "oracle.apps.fnd.server.FndDocumentsVlEO", new Key(new Object[] { d1.getDocumentId() }));
    doc.setDescription("Changed note");
    assertEquals("XXX", FndAttachedDocumentsEOImpl.getAttachmentStatus(reader.getOADBTransaction(), "TEST_ENTITY",
                                                                       "42", null, null, null, null));
    reader.getOADBTransaction().commit();
    // After commit the US translation row holds the new description, with last_update_login -1.
    assertEquals(1, count("select count(*) from fnd_documents_tl where document_id = :1 and language = 'US' "
                          + "and description = 'Changed note' and last_update_login = -1", d1.getDocumentId()));

    // Called with document id, media id, entity, datatype "2" (long text, as for d2) and the "K1"
    // prefix. The commit must then remove the document, its translations, its long-text row and
    // its attachment.
    reader.deleteAttachmentFromVOs(d2.getDocumentId().toString(), d2.getMediaId().toString(), "TEST_ENTITY", "2", "K1");
    assertEquals("XDX", FndAttachedDocumentsEOImpl.getAttachmentStatus(reader.getOADBTransaction(), "TEST_ENTITY",
                                                                       "42", null, null, null, null));
    reader.getOADBTransaction().commit();
    assertEquals(0, count("select count(*) from fnd_documents where document_id = :1", d2.getDocumentId()));
    assertEquals(0, count("select count(*) from fnd_documents_tl where document_id = :1", d2.getDocumentId()));
    assertEquals(0, count("select count(*) from fnd_documents_long_text where media_id = :1", d2.getMediaId()));
    assertEquals(0, count("select count(*) from fnd_attached_documents where document_id = :1", d2.getDocumentId()));

    FndLobsVOImpl lobs = (FndLobsVOImpl)reader.findViewObject("FndLobsVO");
    // Queries the lob by file id and reads the stored bytes back.
    lobs.initFndLobsQuery(d3.getMediaId().toString());
    assertEquals("file body", new String(((FndLobsVORowImpl)lobs.first()).getFileData().toByteArray()));
  }

  @Test
  public void documentCategories()
  {
    FndDocumentCategoriesVOImpl cats = (FndDocumentCategoriesVOImpl)am().createViewObject("Cats",
      "oracle.apps.fnd.server.FndDocumentCategoriesVO");
    // initQuery("FND") returns both seeded categories, and initQuery2 with the pattern "Doc%"
    // narrows them to the DOCS one.
    cats.initQuery("FND");
    assertEquals(2, cats.getRowCount());
    cats.initQuery2("FND", "Doc%", "0");
    assertEquals(1, cats.getRowCount());
    assertEquals("DOCS", ((FndDocumentCategoriesVORowImpl)cats.first()).getName());
  }
}
