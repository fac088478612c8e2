/*
 * Seeds data for the log viewer, the restart message and product installation, then creates each
 * application module by name and queries through its view objects. The second test runs each
 * module's main method with output captured and expects every view object's query to be printed.
 */
package oracle.apps.fnd.common.server;

import static oracle.apps.fnd.common.AppsContextTest.exec;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.AppsContextTest;
import oracle.apps.fnd.framework.server.OAApplicationModuleImpl;
import oracle.apps.fnd.server.OAAttachmentsAMImpl;
import oracle.apps.fnd.server.ProductInstallationEOImpl;
import oracle.jbo.domain.Number;

public class LogViewerAndTestersTest
{
  @Test
  public void logViewerRestartMessageAndInstalledProducts() throws Exception
  {
    AppsContext ctx = new AppsContext(AppsContextTest.DBC);
    Connection conn = ctx.getJDBCConnection();
    // The administrator responsibility is inserted under applications 0 and 1, so checkAdmin must
    // accept the user although the key matches two rows.
    exec(conn, "insert into fnd_responsibility (application_id, responsibility_id, responsibility_key, menu_id) "
      + "values (0, 20420, 'SYSTEM_ADMINISTRATOR', null), (1, 20420, 'SYSTEM_ADMINISTRATOR', null)");
    // Only user 5001 is granted it; 5002 has no row and is expected to be refused.
    exec(conn, "insert into fnd_user_resp_groups (user_id, responsibility_id, responsibility_application_id) "
      + "values (5001, 20420, 0)");
    // The row belongs to user 5001, under the module name that the view object query filters on
    // below.
    exec(conn, "insert into fnd_log_messages (log_sequence, log_level, module, message_text, user_id) "
      + "values (fnd_log_messages_s.nextval, 5, 'fnd.test.viewer', 'viewed', 5001)");
    exec(conn, "merge into fnd_new_messages (application_id, language_code, message_name, message_text) "
      + "key (application_id, language_code, message_name) values (0, 'US', 'FND_REQUIRES_RESTART', 'Restart now')");
    exec(conn, "insert into fnd_product_installations (application_id, oracle_id, status) values (0, 0, 'I')");
    ctx.releaseJDBCConnection();

    // Modules are created by definition name with the shared context and cast to their
    // implementation classes to reach their own methods.
    OALogViewerAMImpl log = (OALogViewerAMImpl)OAApplicationModuleImpl.createRootApplicationModule(
      "oracle.apps.fnd.common.server.OALogViewerAM", ctx);
    assertTrue(log.checkAdmin("5001").booleanValue(), "two rows of the administrator responsibility");
    assertFalse(log.checkAdmin("5002").booleanValue());
    log.setMaxFetchSizeOnOALogViewerVO();
    OALogViewerVOImpl vo = log.getOALogViewerVO();
    // initQuery takes a where clause; attribute 4 of the first row holds the message text.
    vo.initQuery("module = 'fnd.test.viewer'");
    assertEquals("viewed", vo.first().getAttribute(4));

    requiresRestartAMImpl restart = (requiresRestartAMImpl)OAApplicationModuleImpl.createRootApplicationModule(
      "oracle.apps.fnd.common.server.requiresRestartAM", ctx);
    // The arguments are application id and message name; attribute 1 holds the message text.
    restart.getfndMessagesVO().initQuery("0", "FND_REQUIRES_RESTART");
    assertEquals("Restart now", restart.getfndMessagesVO().first().getAttribute(1));

    OAAttachmentsAMImpl am = (OAAttachmentsAMImpl)OAApplicationModuleImpl.createRootApplicationModule(
      "oracle.apps.fnd.server.OAAttachmentsAM", ctx);
    // The key is built from application id 0 and oracle id 0, matching the seeded row.
    ProductInstallationEOImpl fnd = (ProductInstallationEOImpl)am.getOADBTransaction().findByPrimaryKey(
      "oracle.apps.fnd.server.ProductInstallationEO",
      ProductInstallationEOImpl.createPrimaryKey(new Number(0), new Number(0)));
    assertTrue(fnd.isInstalled(new Number(0)));
    assertFalse(fnd.isInstalled(new Number(999)));
  }

  @Test
  public void eachTesterPrintsItsViewObjects()
  {
    // The main methods print to System.out, so output goes to a buffer, and the stream is restored
    // in finally even if one throws.
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      OAAttachmentsAMImpl.main(new String[0]);
      OALogViewerAMImpl.main(new String[0]);
      UserIdLOVAMImpl.main(new String[0]);
      requiresRestartAMImpl.main(new String[0]);
    }
    finally
    {
      System.setOut(old);
    }
    String out = buf.toString();
    for (String vo : new String[] { "FndLobsVO", "FndDocumentsVlVO", "AkCategoryNameVO", "OALogViewerVO",
                                    "UserIdLOVVO", "fndMessagesVO" })
      assertTrue(out.contains("View object " + vo + ": select"), out);
    assertFalse(out.contains("failed"), out);
    assertTrue(out.contains("Application module oracle.apps.fnd.common.server.UserIdLOVAM"), out);
  }
}
