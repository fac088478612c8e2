/*
 * Turns the encrypted f request parameter into a forwarding URL for a secured function, and builds
 * the links that carry such a parameter. The static side packs function, responsibility,
 * application, security group and session IDs with tabs, encrypts them under the database id and
 * points at RF.jsp. The instance side reverses this: init reads f, creates the web context and
 * JDBC connection, then createURL decrypts, looks up each ID through FunctionSecurity, updates and
 * validates the session and picks a URL by function type. Call init before getURL or getFunction,
 * then close; failures are written as HTML to the given writer.
 */
package oracle.apps.fnd.functionSecurity;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.apps.fnd.common.WebRequestUtil;
import oracle.apps.fnd.security.AolSecurity;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;

public class RunFunction
{
	 public static final String RCS_ID="$Header: RunFunction.java 115.27 2002/06/07 21:07:35 jdoe ship $";
	 /**
	  * Evaluated during class initialization, so the header string is registered with VersionInfo
	  * once per class load.
	  */
	 public static final boolean RCS_ID_RECORDED =
	        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");
	
	private HttpServletRequest	m_request	= null;
	private HttpServletResponse	m_response	= null;
	private java.io.PrintWriter	m_out	= null;
	/**
	 * Raw encrypted f parameter, set by init and decoded only in createURL.
	 */
	private String		m_f			= null;
	/**
	 * Set by createURL right after the function lookup succeeds and before the session update, so
	 * it can be non-null even when init returns false.
	 */
	private Function		m_function	= null;
	private FunctionSecurity	m_fs		= null;
	private WebAppsContext	m_ctx		= null;
	private Connection	m_conn		= null;
	/**
	 * Result of createURL; it stays null whenever init returns false.
	 */
	private String		m_url		= null;
	
	public RunFunction (HttpServletRequest request,
					HttpServletResponse response,
					java.io.PrintWriter out)
	{
		m_request	= request;
		m_response	= response;
		m_out		= out;
	}
	
	/**
	 * Each step needs the previous ones: createURL reads m_f, m_ctx, m_conn and m_fs, so the order
	 * cannot change. At the first failure one message is printed and false is returned, leaving
	 * later fields null.
	 */
	public boolean init ()
	{
		// Retrieve forwarding parameter.
		//
		m_f = getParameter("f");
		
		if ((m_f == null) || (m_f.length() == 0))
		{
			println("Missing parameter \"f\".");
			return false;
		}
		
		// Create application context.
		//
		m_ctx = createWebAppsContext();
		
		if (m_ctx == null)
		{
			println("Failed to authenticate session.");
			return false;
		}
		
		// Get connection.
		//
		m_conn = m_ctx.getJDBCConnection();

		if (m_conn == null)
		{
			println("Failed to get JDBC connection.  Please verify DBC file.");
			return false;
		}
		
		// Create FunctionSecurity.
		//
		m_fs = new FunctionSecurity(m_ctx);
		
		// Create forwarding URL.
		//
		try
		{
			m_url = createURL();
		}
		catch (Exception e)
		{
			// ignore; handled by the null check below.
		}
		
		if (m_url == null)
		{
			println("Unable to generate forwarding URL.");
			return false;
		}
		
		return true;
	}
	
	public Function getFunction()
	{
		return m_function;
	}
	
	public String getURL()
	{
		return m_url;
	}
	
	/**
	 * Only the context is freed; m_conn was obtained from it and is not closed separately. Safe to
	 * call after a failed init because of the null check.
	 */
	public void close()
	{
		try
		{
			if (m_ctx != null)
				m_ctx.freeWebAppsContext();
		}
		catch (Exception e)
		{}
	}
	
	/**
	 * Returns null when a required argument is missing or no URL can be built; target is inserted
	 * into the tag unquoted, as given.
	 */
	static String getRunFunctionLink (String	text,
							String	target,
							Function	function,
							Resp		resp,
							SecurityGroup	securityGroup,
							long		sessionID,
							String	parameters,
							java.sql.Connection	conn,
							WebAppsContext	ctx)
	{
		if ((function == null) || (resp == null) || (securityGroup == null))
			return null;
	
		String url = getRunFunctionURL(function, resp, securityGroup, sessionID, parameters, conn, ctx);
		if (url == null)
			return null;

		// Functions other than forms get a plain anchor that opens the RF.jsp URL in the given
		// target.
		if (!Function.FORM.equals(function.getType()))
			return (new StringBuffer("<a href=\"").append(url).append("\" target=").append(target).append(">").append(text).append("</a>")).toString();
		
		// If it's a form function, return the HTML text to launch the form through
		// a hidden iframe, using the URL from getRunFunctionURL.
		//
		String iframe =
				"<iframe frameborder=0 name=formsLauncher height=0 width=0></iframe>\n";
		
		String script =
				"<script> \n" +
				"function launchForm (url) \n" +
				"{ \n" +
				"  if ( navigator.appName == \"Netscape\" && navigator.appVersion.charAt(0) < 6 ) \n" +
				"  { \n" +
				"    open(url, \"formsLauncher\"); \n" +
				"  } \n" +
				"  else \n" +
				"  { \n" +
				"    formsLauncher.location.replace(url); \n" +
				"  } \n" +
				"} \n" +
				"</script> \n";

		String link = (new StringBuffer("<a href=\"javascript:launchForm('")).append(url).append("')\">").append(text).append("</a>").toString();
		
		// Every form link carries its own iframe and script, so a page with several form links
		// repeats them.
		url = iframe + script + "<br>" + link;
		
		return url;
	}

	/**
	 * Builds the encrypted RF.jsp URL that createURL later decodes; null is returned for missing
	 * function, responsibility or security group, or when no database id is found.
	 */
	static String getRunFunctionURL (Function		function,
							Resp			resp,
							SecurityGroup		securityGroup,
							long			sessionID,
							String		parameters,
							java.sql.Connection		conn,
							WebAppsContext		ctx)
	{
		// If one of the required information is missing, return null.
		//
		if ((function == null) || (resp == null) || (securityGroup == null))
		{
			return null;
		}
		
		// Get agent.
		//
		String agent = getJspAgent(ctx);

		// Get db id.
		//
		String dbID = ctx.getEnvStore().getEnv("DB_ID");
		// The DB_ID environment value is preferred; the database is queried only when it is
		// absent.
		if (dbID == null)
		{
			dbID = queryDBID(conn);
			if (dbID == null)
				return null;
		}
		
		// Composite.
		//
		if (parameters == null)
		{
			parameters = "";
		}
				
		// Token order must match the parse order in createURL. Example: function 101, resp 50,
		// application 0, group 0, session 12345, parameters "a=1" give
		// "101\t50\t0\t0\t12345\ta=1".
		String f = (new StringBuffer()).append(function.getFunctionID()).append("\t").
							 append(resp.getRespID()).append("\t").
							 append(resp.getRespApplID()).append("\t").
							 append(securityGroup.getSecurityGroupID()).append("\t").
							 append(sessionID).append("\t").
							 append(parameters).toString();

		// Encrypt.
		//
		f = encrypt(dbID, f);
		
		// Construct URL.
		//
		String url = (new StringBuffer(String.valueOf(agent))).append("jsp/fnd/RF.jsp?dbc=").append(dbID).append("&f=").append(f).toString();
		
		return url;
	}

	private static String getPlsqlAgent (WebAppsContext ctx)
	{
		String agent = ctx.getProfileStore().getProfile("APPS_WEB_AGENT");
		
		if (agent == null)
			return null;

		if (agent.startsWith("http") == false)
		{
			agent = (new StringBuffer()).append("http://").append(agent).toString();
		}
		
		if (agent.endsWith("/") == false)
		{
			agent = (new StringBuffer()).append(agent).append("/").toString();
		}

		return agent;
	}

	/**
	 * Like getPlsqlAgent but keeps only scheme, host and port and adds /OA_HTML/.
	 */
	private static String getFrameworkAgent (WebAppsContext ctx)
	{
		String agent = ctx.getProfileStore().getProfile("APPS_FRAMEWORK_AGENT");
		
		if (agent == null)
			return null;

		if (agent.startsWith("http") == false)
		{
			agent = (new StringBuffer()).append("http://").append(agent).toString();
		}
		
		if (agent.endsWith("/") == false)
		{
			agent = (new StringBuffer()).append(agent).append("/").toString();
		}
		
		// keep only scheme and host
		int i = agent.indexOf("//");
		int j = agent.indexOf("/", i + 2);  // skip http://
		return (new StringBuffer()).append(agent.substring(0, j)).append("/OA_HTML/").toString();
	}

	private static String getJspAgent (WebAppsContext ctx)
	{
		String jspAgent = getServletAgent(ctx);
		if (jspAgent == null)
			return null;

		int i = jspAgent.indexOf("//");
		int j = jspAgent.indexOf("/", i + 2);  // skip http://
		return (new StringBuffer()).append(jspAgent.substring(0, j)).append("/OA_HTML/").toString();
	}

	/**
	 * Same normalization as getPlsqlAgent, applied to APPS_SERVLET_AGENT; the path is kept.
	 */
	private static String getServletAgent (WebAppsContext ctx)
	{
		String agent = ctx.getProfileStore().getProfile("APPS_SERVLET_AGENT");
		
		if (agent == null)
			return null;

		if (agent.startsWith("http") == false)
		{
			agent = (new StringBuffer()).append("http://").append(agent).toString();
		}
		
		if (agent.endsWith("/") == false)
		{
			agent = (new StringBuffer()).append(agent).append("/").toString();
		}
		
		return agent;
	}

	/**
	 * Returns null after printing a message for each lookup or agent failure; exceptions from
	 * parsing propagate to init.
	 */
	private String createURL()
	{
		// If we reach this point, the parameter f is guaranteed to be non-null
		// as it is checked in init().
		//
		String	parameters = null;
		long	functionID, respID, respApplID, securityGroupID, sessionID;
		
		// Decrypt.
		//
		String f = m_f;
				
		String dbID = m_ctx.getEnvStore().getEnv("DB_ID");
		if (dbID == null)
		{
			dbID = queryDBID(m_conn);
			if (dbID == null)
			{
				println("Unable to determine database id.");
				return null;
			}
		}

		String decrypted = decrypt(dbID, f);
			
		// Decompose.
		//
		StringTokenizer st = new StringTokenizer(decrypted, "\t");

		functionID = Long.parseLong(st.nextToken());
		respID = Long.parseLong(st.nextToken());
		respApplID = Long.parseLong(st.nextToken());
		securityGroupID = Long.parseLong(st.nextToken());	
		sessionID = Long.parseLong(st.nextToken());	

		// The sixth token is optional because getRunFunctionURL writes an empty string when there
		// are no parameters, leaving only five tokens.
		try
		{
			parameters = st.nextToken();	
		}
		catch (NoSuchElementException e)
		{
			parameters = "";
		}

		// Now verify the pieces we got.
		//
		Resp resp = m_fs.getResp(respID, respApplID);

		if (resp == null)
		{
			println((new StringBuffer()).append("No responsibility found with RESP_ID=").append(respID).append(" and RESP_APPL_ID=").append(respApplID).append(".").toString());
			return null;
		}
		
		SecurityGroup securityGroup = m_fs.getSecurityGroup(securityGroupID);

		if (securityGroup == null)
		{
			println((new StringBuffer()).append("No security group found with SECURITY_GROUP_ID=").append(securityGroupID).append(".").toString());
			return null;
		}

		Function function = m_fs.getFunction(functionID);
		if (function == null)
		{
			println((new StringBuffer()).append("No function found with FUNCTION_ID=").append(functionID).append(".").toString());
			return null;
		}
		
		// Initialize object member.
		//
		m_function	= function;
		
		// Now that we have all the components, create request URL.
		//
		String functionType = function.getType();
		
		// Types other than servlet, JSP and form skip the session update and take their URL from
		// icx_sec.createRFURL.
		if (!(Function.SERVLET.equals(functionType)	
			|| Function.JSP.equals(functionType)
			|| Function.FORM.equals(functionType)))
		{
			// Other function types get their URL from icx_sec.
			//
			return getIcxRunFunctionURL(functionID, respID, respApplID,
										securityGroupID, sessionID);
		}
		
		String addlParams;
		
		addlParams = function.getParameters();
		
		if (addlParams != null)
		{
			// Function-defined parameters are joined after the decrypted ones, e.g. "a=1" and
			// "b=2" give "a=1&b=2", or "&b=2" when none were decrypted.
			parameters += "&" + addlParams;
		}

		String functionName = function.getFunctionName();
		String webHTMLCall = function.getWebHTMLCall();
		
		if (webHTMLCall == null)
			webHTMLCall = "";	// avoid a bunch of null checking.
		
		// Update session.
		//
		String orgID = m_ctx.getProfileStore().getSpecificProfile("ORG_ID", null, String.valueOf(respApplID), String.valueOf(respID));
		// The session row is written before validation and before the transaction is created by
		// getIcxParameters.
		if (updateSession(functionID, functionType, respID, respApplID, securityGroupID, orgID, sessionID) == false)
		{
			println("Unable to update ICX_SESSIONS table.");
			return null;
		}
		
		// Validate session.
		//
		if (m_ctx.validateSession((int) sessionID, true) == false)
		{
			println("Unable to validate session.");
			return null;
		}
		
		// Any element may be null when the PL/SQL block fails; only the JSP branch requires the
		// transaction ID.
		String[] icxParameters = getIcxParameters(functionID, functionType, respID,
										respApplID, securityGroupID, sessionID);
		String encryptedTransactionID	= icxParameters[0];
		String languageCode			= icxParameters[1];
		String menuID					= icxParameters[2];
		
		if (menuID == null)
			menuID = "";
		
		// replace rewrites every placeholder, then "apps.jsp" becomes "OA.jsp", which decides the
		// agent choice in the JSP branch below.
		webHTMLCall = replace(webHTMLCall, "[MENU_ID]", menuID);
		webHTMLCall = replace(webHTMLCall, "apps.jsp", "OA.jsp");
				
		if (Function.SERVLET.equals(functionType))
		{
			String servletAgent = getServletAgent(m_ctx);
			
			if (servletAgent == null)
			{
				println("Invalid servlet agent.");
				return null;
			}
						
			// A leading "&" lets the parameters follow the other query arguments directly.
			if (parameters.length() > 0)
				parameters = "&" + parameters;

			// Generate one time use ticket.
			//
			String wac_ticket = RunFunctionOneTimeUse.getOneTimeUseTicket(m_ctx);

			return (new StringBuffer(servletAgent)).append(webHTMLCall).append("?dbc=").append(dbID).append("&wac_ticket=").append(wac_ticket).append(parameters).toString();
		} else if (Function.JSP.equals(functionType))
		{
			if (encryptedTransactionID == null)
			{
				println("Unable to create transaction.");
				return null;
			}
			String jspAgent = null, errMsg = null;

			// Calls that do not name OA.jsp keep the servlet host; OA.jsp calls use the framework
			// agent.
			if (webHTMLCall.indexOf("OA.jsp") == -1)
			{
				jspAgent = getJspAgent(m_ctx);
				errMsg = "Invalid servlet agent.";
			}
			else
			{
				jspAgent = getFrameworkAgent(m_ctx);
				errMsg = "Invalid framework agent.";
			}
			
			if (jspAgent == null)
			{
				println(errMsg);
				return null;
			}

			// dbc is added with "?" or "&" depending on whether the call already has a query
			// string, e.g. "OA.jsp?page=X" becomes "OA.jsp?page=X&dbc=D".
			if (webHTMLCall.indexOf("?") == -1)
			{
				webHTMLCall = (new StringBuffer(webHTMLCall)).append("?dbc=").append(dbID).toString();
			} else 
			{
				webHTMLCall = (new StringBuffer(webHTMLCall)).append("&dbc=").append(dbID).toString();
			}
			
			if (parameters.length() > 0)
				parameters = "&" + parameters;

			// Generate one time use ticket.
			//
			String wac_ticket = RunFunctionOneTimeUse.getOneTimeUseTicket(m_ctx);

			return (new StringBuffer(jspAgent)).append(webHTMLCall).append("&transactionid=").append(encryptedTransactionID).append("&language_code=").append(languageCode).append("&wac_ticket=").append(wac_ticket).append(parameters).toString();
		}
		else if (Function.FORM.equals(functionType))
		{
			// Forms go through fnd_icx_launch.launch on the PL/SQL agent, identified by keys and
			// names rather than numeric IDs.
			String plsqlAgent = null;
			
			plsqlAgent = getPlsqlAgent(m_ctx);

			if (plsqlAgent == null)
			{
				println("Invalid PL/SQL agent.");
				return null;
			}
			
			// Now, as these values are about to be dumped into the query string, let's
			// be good citizens and encode them first.
			//
			return (new StringBuffer(plsqlAgent)).
				append("fnd_icx_launch.launch?").
				append("resp_app=").append(URLEncoder.encode(resp.getApplShortName())).
				append("&resp_key=").append(URLEncoder.encode(resp.getRespKey())).
				append("&secgrp_key=").append(URLEncoder.encode(securityGroup.getSecurityGroupKey())).
				append("&start_func=").append(URLEncoder.encode(functionName)).
				append("&other_params=").append(URLEncoder.encode(parameters)).
				toString();
		}

		// Java needs a return here; the type check above means one of the three branches returns
		// first.
		return null;
	}

	private void println (String text)
	{
		// Each message ends with a newline and a br tag before being wrapped by print.
		print((new StringBuffer(String.valueOf(text))).append("\n").append("<br>").toString());
	}

	private void print (String text)
	{
		// Flushing after every message sends errors to the browser at once.
		m_out.println((new StringBuffer("<pre>")).append(text).append("</pre>").toString());
		m_out.flush();
	}

	private String getParameter (String name)
	{
		return m_request.getParameter(name);
	}

	/**
	 * Any exception during creation yields null, which init reports as an authentication failure.
	 */
	private WebAppsContext createWebAppsContext ()
	{
		WebAppsContext context = null;

		try
		{
			context = WebRequestUtil.createWebAppsContext(m_request, m_response);
		}
		catch (Exception e)
		{
			// ignore.
		}
		
		return context;
	}

	/**
	 * Note that the application ID is bound before the responsibility ID to match the named PL/SQL
	 * arguments. The out value holds up to 2000 characters; null is returned on any SQL error.
	 */
	private String getIcxRunFunctionURL (long functionID, long respID,
						long respApplID, long securityGroupID, long sessionID)
    {
		String url = null;
		
        String sql = "begin :1 := icx_sec.createRFURL(p_function_id=>:2,p_application_id=>:3,p_responsibility_id=>:4,p_security_group_id=>:5,p_session_id=>:6); end;";
        
        OracleCallableStatement stmt = null;
        
        try
        {
            stmt = (OracleCallableStatement) (m_conn.prepareCall(sql));

            stmt.registerOutParameter(1, Types.VARCHAR, 0, 2000);

            stmt.setLong(2, functionID);
            stmt.setLong(3, respApplID);
            stmt.setLong(4, respID);
            stmt.setLong(5, securityGroupID);
            stmt.setLong(6, sessionID);

            stmt.execute();

            url = stmt.getString(1);
        }
        catch (SQLException e)
        {
			// ignore
        }
        finally
        {
			try
			{
        		if (stmt != null)
					stmt.close();
			}
			catch (SQLException e)
			{
				// ignore
			}
        }
        
        return url;
    }

	/**
	 * Returns false on SQLException; menu_id is always cleared. A non-numeric orgID throws
	 * NumberFormatException, which is not caught here and reaches init.
	 */
	private boolean updateSession (long functionID, String functionType,
						long respID, long respApplID, long securityGroupID,
						String orgID, long sessionID)
	{
		String sql =	"update icx_sessions set " +
						"responsibility_id = :1, " +
						"responsibility_application_id = :2, " +
						"security_group_id = :3, " +
						"org_id = :4, " +
						"function_id = :5, " +
						"function_type = :6, " +
						"menu_id = :7 " +
						"where session_id = :8";
		
		OraclePreparedStatement stmt = null;
        
		try
		{
			stmt = (OraclePreparedStatement) (m_conn.prepareCall(sql));

			// Define the type of column 6 before binding.
			//
			stmt.defineColumnType(6, Types.VARCHAR, 30);

			stmt.setLong(1, respID);
			stmt.setLong(2, respApplID);
			stmt.setLong(3, securityGroupID);

			// Without an ORG_ID profile the column is set to NULL.
			if (orgID == null)
			{
				stmt.setNull(4, Types.NUMERIC);
			}
			else
			{
				stmt.setLong(4, Long.parseLong(orgID));
			}

			stmt.setLong(5, functionID);
			stmt.setString(6, functionType);
			stmt.setNull(7, Types.NUMERIC);
			stmt.setLong(8, sessionID);

			stmt.executeUpdate();
        }
        catch (SQLException e)
        {
			return false;
        }
        finally
        {
			try
			{
        		if (stmt != null)
					stmt.close();
			}
			catch (SQLException e)
			{
				// ignore
			}
        }
        
		return true;
	}

	/**
	 * A single PL/SQL block creates the transaction, encrypts its ID and then reads the package
	 * globals for language and menu, so those globals are read after the transaction is created in
	 * the same call. Returns a three-element array of transaction, language and menu, each null if
	 * the call fails.
	 */
	private String[] getIcxParameters (long functionID, String functionType,
						long respID, long respApplID, long securityGroupID,
						long sessionID)
	{
		String transactionID	= null;
		String languageCode	= null;
		String menuID		= null;
        String sql = "begin :1 := icx_call.encrypt3(icx_sec.createTransaction(:2,:3,:4,:5,:6,:7,:8,:9)); :10 := icx_sec.g_language_code; :11 := icx_sec.g_menu_id; end;";
        
        OracleCallableStatement stmt = null;
        
        try
        {
            stmt = (OracleCallableStatement) (m_conn.prepareCall(sql));

            stmt.registerOutParameter(1, Types.VARCHAR, 0, 255);
            stmt.registerOutParameter(10, Types.VARCHAR, 0, 30);
            stmt.registerOutParameter(11, Types.VARCHAR, 0, 30);

            stmt.setLong(2, sessionID);
            stmt.setLong(3, respApplID);
            stmt.setLong(4, respID);
            stmt.setLong(5, securityGroupID);
            // Binds 6 and 9 are passed as NULL.
            stmt.setNull(6, Types.NUMERIC);
            stmt.setLong(7, functionID);
            stmt.setString(8, functionType);
            stmt.setNull(9, Types.NUMERIC);

            stmt.execute();

            transactionID = stmt.getString(1);
            languageCode = stmt.getString(10);
            menuID = stmt.getString(11);
        }
        catch (SQLException e)
        {
			// ignore
        }
        finally
        {
			try
			{
        		if (stmt != null)
					stmt.close();
			}
			catch (SQLException e)
			{
				// ignore
			}
        }

		String[] icxParameters = { transactionID, languageCode, menuID };
		
		return icxParameters;
	}

	/**
	 * Returns the first row's database id, or null when there is no row or the query fails.
	 */
	private static String queryDBID (java.sql.Connection conn)
	{
		String dbID = null;
		
		String sql = "select fnd_web_config.database_id from dual";
		
		OraclePreparedStatement stmt = null;
		java.sql.ResultSet rs = null;
        
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(sql);

			stmt.defineColumnType(1, java.sql.Types.VARCHAR, 255);
			
			rs = stmt.executeQuery();
			
			if (rs.next())
				dbID = rs.getString(1);
		}
        catch (SQLException e)
        {
			// ignore.
        }
        finally
        {
			try
			{
				if (rs != null)
					rs.close();
				
        		if (stmt != null)
					stmt.close();
			}
			catch (Exception e)
			{
				// ignore
			}
        }

		return dbID;
	}

	// Replaces every occurrence of oldText, rescanning after each replacement.
	//
	private static String replace (String s, String oldText, String newText)
	{
		String prev = s;
		
		while (true)
		{
			s = replaceSingle(s, oldText, newText);
			
			if ((s == null) || s.equals(prev))
				return s;
			
			prev = s;
		}
	}

	/**
	 * Replaces only the first occurrence; a null argument returns s unchanged.
	 */
	private static String replaceSingle (String s, String oldText, String newText)
	{
		if ((s == null) || (oldText == null) || (newText == null))
			return s;
		
		int start = s.indexOf(oldText);
		
		if (start == -1)
			return s;
		
		int end = start + oldText.length();
		
		return (new StringBuffer(s.substring(0, start))).append(newText).append(s.substring(end)).toString();
	}

	private static String encrypt (String key, String value)
	{
		// Output length follows the formula:
		//
		// 	length = (length_of_input * 2 + 10) * 2 + 4;
		//
		int len = ((value.length() * 2) + 10) * 2 + 4;
		
		AolSecurity as = new AolSecurity();
		
		return as.encrypt(key, len, value);
	}
	
	private static String decrypt (String key, String value)
	{
		// The key must be the same database id used by encrypt.
		AolSecurity as = new AolSecurity();
		
		return as.decrypt(key, value);
	}
	
	// Main.
	//

	public static void main (String args[])
	{
		
	}
}
