/*
 * Renders an HTML diagnostic page describing the caller's current session. A GET request goes to
 * show, which loads database settings, validates the request's WebAppsContext and, if that
 * succeeds, writes three sections in order: the session row read from icx_sessions, every name and
 * value in the context's environment store, and four fixed profiles plus an optional one named by
 * the pname parameter. Each helper fetches the same response writer, so all output lands in one
 * page. The context is freed only after all three sections are written.
 */
package oracle.apps.fnd.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.driver.OraclePreparedStatement;

public class ShowSession extends HttpServlet
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: ShowSession.java 115.10 2001/12/28 17:21:16 adev ship $";
/**
 * Initialized when the class loads, so the version string is registered once per class load.
 */
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");



/** The doGet method of the servlet. <br>
 *
 *@param req the ServletRequest object that contains the client's request
 *@param res the ServletResponse object that contains the servlet's response
 *@exception ServletException if an error occurs
 *@exception IOException if an error occurs
 */
public void doGet(HttpServletRequest req, HttpServletResponse res)
                                           throws ServletException, IOException
{
  // GET is the only HTTP method this servlet overrides, and it hands the whole request to show.
  show(req, res);
}

public void show(HttpServletRequest req, HttpServletResponse res)
                                           throws ServletException, IOException
{
  res.setContentType("text/html");
  PrintWriter out = res.getWriter();

  // The result is discarded; the call is made before validateContext so that validation runs after
  // it.
  WebRequestUtil.getDBC(req, res);

  WebAppsContext ctx = WebRequestUtil.validateContext(req, res);

  // A null context means validation failed, so the page holds only the error text instead of the
  // three sections.
  if(ctx != null){
    out.println("<HTML>");
    out.println("<BODY>");
    getInformationFromDB(ctx, res);
    getInfoFromWAC(ctx, res);
    getProfiles(ctx, req, res);
    out.println("</HTML>");
    out.println("</BODY>");

    // Freed only after the last helper, since all three read from ctx: its log, connection,
    // environment store and profile store.
    ctx.freeWebAppsContext(); // release the ctx after all use.

  }else{
    out.println(WebRequestUtil.getErrors(ctx));
  }

}

  /**
   * Reads the icx_sessions row for the context's current session id and prints its fourteen
   * columns. The defaults of 0 and empty string stay when no row matches or the query fails, so
   * every field is still printed.
   */
  private  void getInformationFromDB(WebAppsContext ctx,HttpServletResponse res) throws IOException{

    ctx.getLog().write(this, "getInformationFromDB", Log.STATEMENT);

    int sessionID = 0;
    int userID = 0;
    int respID = 0;
    int appID = 0;
    int secgpID = 0;
    int menuID = 0;
    int funcID = 0;

    String functionType = "";
    String nlsLanguage = "";
    String languageCode = "";
    String dateFormat = "";
    String dateLang = "";
    String numericChar = "";
    String nlsTerritory = "";


    PrintWriter out = res.getWriter();
    Connection  conn = ctx.getJDBCConnection();
    OraclePreparedStatement pstmt = null;
    ResultSet rset = null;

    int session_id = ctx.getCurrentSessionId();

    String sql = "";
    // Without a connection the query and the settings table are skipped, and the context's errors
    // are printed instead.
    if(conn != null){
      try{
        sql = "select SESSION_ID, USER_ID, RESPONSIBILITY_ID, " +
            "RESPONSIBILITY_APPLICATION_ID, SECURITY_GROUP_ID, MENU_ID, " +
            "FUNCTION_ID, FUNCTION_TYPE, NLS_LANGUAGE, LANGUAGE_CODE, " +
            "DATE_FORMAT_MASK, NLS_DATE_LANGUAGE, NLS_NUMERIC_CHARACTERS, " +
            "NLS_TERRITORY from icx_sessions where session_id = :1";

        pstmt = (OraclePreparedStatement )conn.prepareStatement(sql);

        // Columns 1 to 7 are defined as numbers and 8 to 14 as strings, with sizes given for 9 to
        // 14. These positions must match the select list above.
        pstmt.defineColumnType(1, Types.NUMERIC);
        pstmt.defineColumnType(2, Types.NUMERIC);
        pstmt.defineColumnType(3, Types.NUMERIC);
        pstmt.defineColumnType(4, Types.NUMERIC);
        pstmt.defineColumnType(5, Types.NUMERIC);
        pstmt.defineColumnType(6, Types.NUMERIC);
        pstmt.defineColumnType(7, Types.NUMERIC);
        pstmt.defineColumnType(8 , Types.VARCHAR);
        pstmt.defineColumnType(9 , Types.VARCHAR,30);
        pstmt.defineColumnType(10 , Types.VARCHAR,30);
        pstmt.defineColumnType(11 , Types.VARCHAR,100);
        pstmt.defineColumnType(12 , Types.VARCHAR,30);
        pstmt.defineColumnType(13 , Types.VARCHAR,30);
        pstmt.defineColumnType(14 , Types.VARCHAR,30);

        // Binds the session id to the single :1 placeholder.
        pstmt.setInt(1,session_id);
        rset = pstmt.executeQuery();

        // One counter walks the columns in select-list order. Reordering the reads below would
        // shift every later value into the wrong variable.
        int i = 1;

        // Only the first matching row is read.
        if(rset.next()){
          sessionID  = rset.getInt(i++);
          userID =  rset.getInt(i++);
          respID =  rset.getInt(i++);
          appID = rset.getInt(i++);
          secgpID = rset.getInt(i++);
          menuID = rset.getInt(i++);
          funcID = rset.getInt(i++);
          functionType = rset.getString(i++);
          nlsLanguage =  rset.getString(i++).toUpperCase();
          languageCode =  rset.getString(i++);
          dateFormat =  rset.getString(i++);
          dateLang =   rset.getString(i++);
          numericChar =  rset.getString(i++);
          nlsTerritory =  rset.getString(i++);
        }
        rset.close();
      }
      catch(SQLException e){
        // The error is logged and also written into the page. The finally block still runs, and
        // the default values are printed after it.
        ctx.getLog().write(this, "getInformationFromDB failed:SQLException.",
                           Log.ERROR);
        out.println("getInformationFromDB failed:<BR>");
        out.println(e.toString());
      }
      finally{

        // Closes the statement and result set and hands the connection back to the context. Any
        // exception here is swallowed, so cleanup never replaces the page output.
        try{
          if(pstmt != null){
            pstmt.close(); //must release all the resources
          }
          if(rset != null){
            rset.close();
          }
          ctx.releaseJDBCConnection(); //must release also
        }catch(Exception e){}
      }

      // This sits after the try block, so it is printed on success and after a SQL failure alike.
      out.println("<h2> Setting of Current Session: </h2>");

      out.println("sessionID =    " + sessionID + "<BR>");
      out.println("userID =       " + userID + "<BR>");
      out.println("respID =       " + respID + "<BR>");
      out.println("appID =        " + appID + "<BR>");
      out.println("secgpID =      " + secgpID + "<BR>");
      out.println("menuID =       " + menuID + "<BR>");
      out.println("funcID =       " + funcID + "<BR>");
      out.println("functionType = " + functionType + "<BR>");
      out.println("nlsLanguage =  " + nlsLanguage + "<BR>");
      out.println("languageCode = " + languageCode + "<BR>");
      out.println("dateFormat =   " + dateFormat + "<BR>");
      out.println("dateLang =     " + dateLang + "<BR>");
      out.println("numericChar =  " + numericChar + "<BR>");
      out.println("nlsTerritory = " + nlsTerritory + "<BR>");

      out.println("<HR>");
    }
    else{
      ctx.getLog().write(this, "getInformationFromDB failed to get Connection.",
                         Log.ERROR);

      out.println(WebRequestUtil.getErrors(ctx));

    }


  }

  /**
   * Lists each name in the environment store with its value, one per line, then any errors queued
   * on the context.
   */
  private  void getInfoFromWAC(WebAppsContext ctx,HttpServletResponse res) throws IOException{
    ctx.getLog().write(this, "getInformationFromWAC", Log.STATEMENT);

    PrintWriter out = res.getWriter();
    out.println("<h2> Current Status in WebAppsContext: </h2>");


    // The cast requires the context's store to be an AppsEnvironmentStore; any other type throws
    // ClassCastException.
    AppsEnvironmentStore env = (AppsEnvironmentStore) ctx.getEnvStore();
    Enumeration envs = env.getEnvNames();
    String envname = "";
    String envvalue = "";
    while(envs.hasMoreElements()){
      envname = (String) envs.nextElement();
      envvalue = env.getEnv(envname);
      out.println(envname + " = " + envvalue + "<BR>");
    }


    out.println(WebRequestUtil.getErrors(ctx));
  }

/**
 * Prints four fixed agent profiles, then the profile named by the optional pname request
 * parameter, then any queued errors.
 */
private  void getProfiles(WebAppsContext ctx, HttpServletRequest req, HttpServletResponse res) throws IOException{
  ctx.getLog().write(this, "getProfiles", Log.STATEMENT);

  PrintWriter out = res.getWriter();
  out.println("<h2> Profiles: </h2>");
  String appsFrameworkAgent = ctx.getProfileStore().getProfile("APPS_FRAMEWORK_AGENT");
  String appsServletAgent = ctx.getProfileStore().getProfile("APPS_SERVLET_AGENT");
  String appsWebAgent = ctx.getProfileStore().getProfile("APPS_WEB_AGENT");
  String helpWebAgent = ctx.getProfileStore().getProfile("HELP_WEB_AGENT");

  // String.valueOf turns an unset profile into the text null, so escapeHtml is never handed a null
  // here.
  out.println("APPS_FRAMEWORK_AGENT = " + escapeHtml(String.valueOf(appsFrameworkAgent)) + "<BR>");
  out.println("APPS_SERVLET_AGENT = " + escapeHtml(String.valueOf(appsServletAgent)) + "<BR>");
  out.println("APPS_WEB_AGENT = " + escapeHtml(String.valueOf(appsWebAgent)) + "<BR>");
  out.println("HELP_WEB_AGENT = " + escapeHtml(String.valueOf(helpWebAgent)) + "<BR>");

  String profilename = req.getParameter("pname");

  // The extra line appears only when pname is present. Both the name and the value are escaped,
  // since the name comes straight from the request.
  if(profilename != null){
    String profilevalue = ctx.getProfileStore().getProfile(profilename);
    out.println(escapeHtml(profilename) + " = " +
                escapeHtml(String.valueOf(profilevalue)));
  }


  out.println(WebRequestUtil.getErrors(ctx));
}

// escapes request and profile text before it is written into the page
private static String escapeHtml(String text)
{
  // The buffer starts at the input length and grows as replacements are added. For example, a<b
  // (three characters) becomes a&lt;b (six characters), and a null argument throws
  // NullPointerException here.
  StringBuffer buf = new StringBuffer(text.length());
  for(int i = 0; i < text.length(); i++){
    char c = text.charAt(i);
    switch(c){
      case '<': buf.append("&lt;"); break;
      case '>': buf.append("&gt;"); break;
      case '&': buf.append("&amp;"); break;
      case '"': buf.append("&quot;"); break;
      case '\'': buf.append("&#39;"); break;
      default: buf.append(c);
    }
  }
  return buf.toString();
}


}
