package oracle.apps.fnd.common;

/**
 *URLUtils rolls up a bunch of convenience methods for getting at the URLs
 *built from the web agent profiles.
 *getURL(appsname, target) returns the URL of the Help File.
 */
public class URLUtils implements AOLCloneable
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: URLUtils.java 115.24 2002/04/16 21:51:19 edev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");



  private AppsContext m_context;
  private ErrorStack m_errorStack;
  private ProfileStore m_profileStore;
  private EnvironmentStore m_environmentStore;

  public URLUtils(AppsContext context)
  {
    m_context = context;
    m_errorStack = context.getErrorStack();
    m_profileStore = context.getProfileStore();
    m_environmentStore = context.getEnvStore();
  }

  protected URLUtils(AppsContext pCtx, URLUtils utils)
  {
    m_context = pCtx;
    m_errorStack = pCtx.getErrorStack();
    m_profileStore = pCtx.getProfileStore();
    m_environmentStore = pCtx.getEnvStore();
  }

  public String getURL(String appsname, String target)
  {
    return getURL(appsname, target, true, "TARGET");
  }

  /**
   *@param  appsname the schema name, like "SQLGL" or "RG"
   *@param  helpsystem true means generate URL to jsp page
   *@param  targettype is the HTML anchor required to bring up a specific
   *        portion of the help file, TARGET (default) or another type
   *@return the URL of the requested target, or null on failure
   */
  public String getURL(String appsname, String target, boolean helpsystem,
                       String targettype)
  {
    String ind = "";
    String jspurl = null;

    try {
			int delim = target.indexOf("#");
			String jspTarget;

			if (delim == -1) {
				jspTarget = target;
			} else {
				jspTarget = target.substring(0, delim)+"%23"+target.substring(delim+1);
			}

			if (targettype == null) {
				targettype = "TARGET";
			}

			jspurl = jspAgent();

			// get the schemes

			String url = plsqlAgent( "APPS");
			String hurl = gfm_agent ( "APPS");

			if((url == null) || (hurl == null)) {
				return null;
			}

			// get the system/localization code

			String hlc = m_profileStore.getProfile("HELP_LOCALIZATION_CODE");

			if(hlc != null) {
				hlc = "@"+hlc;
			}else {
				hlc = "";
			}

			if (targettype.equals("TARGET")) {
				ind="@";
			}

			// translate appsname into the form required by Online help

			String rapp = appsname.toUpperCase();

			if(rapp.equals("SQLGL") || rapp.equals("RG")) {
				rapp = "GL";
			} else if(rapp.equals("DT") || rapp.equals("FF") || rapp.equals("PAY")) {
				rapp = "PER";
			} else if(rapp.equals("SQLAP")) {
				rapp = "AP";
			} else if(rapp.equals("OFA")) {
				rapp = "FA";
			} else if(rapp.equals("CST")) {
				rapp = "BOM";
			}

			String currLang = m_context.getCurrLangCode();
			if(currLang == null) {
				currLang = "US";
			}

			if(m_profileStore.getProfile("HELP_WEB_AGENT") == null) {
				if (helpsystem && jspurl == null) {
					return null;
				}
				jspurl += "jsp/fnd/fndhelp.jsp?dbc="+m_environmentStore.getEnv("DBC_FILE_PATH");
			} else {
				jspurl = m_profileStore.getProfile("HELP_WEB_AGENT");
			}

			if (helpsystem) {
				return(jspurl+
							 "&lang="+currLang+hlc+"&"+
							 "root="+m_profileStore.getProfile("HELP_TREE_ROOT")+"&"+
							 "path="+currLang+hlc+"/"+
							 rapp+"/"+ind+
							 jspTarget);
			} else {
				if (m_profileStore.getProfile("HELP_WEB_AGENT") == null) {
					return(hurl+
								 "fndgfm/fnd_help.get/"+currLang+
								 hlc+"/"+rapp+"/"+ind+target);
				} else {
					return(getURL(appsname, target, true, targettype)+"&"+"mode=document");
				}
			}
		} catch (Exception e) {
			return null;
		}
 }

 /**
  returns the APPS_WEB_AGENT profile with a trailing slash; help_mode is
  always treated as "APPS".
  */
  public  String plsqlAgent(String help_mode)
  {
    help_mode = "APPS";


    String agent_url = null;

    if(help_mode.toUpperCase().equals("HELP"))
    {
      agent_url = m_profileStore.getProfile("HELP_WEB_AGENT");
    }
    if((agent_url == null) || agent_url.equals(""))
    {
      agent_url = m_profileStore.getProfile("APPS_WEB_AGENT");
    }

    if(agent_url == null)
    {
      m_errorStack.addMessage ( "FND", "PROFILES-CANNOT READ" );
      m_errorStack.addToken("OPTION", help_mode+"_WEB_AGENT");
      return null;
    }
    return trail_slash(agent_url);
 }

 /*
  * returns the OA_HTML location on the server named by the
  * APPS_SERVLET_AGENT profile.
  */
  public  String jspAgent()
  {
    String agent_url = null;

    int index1 = -1;// location of //
    int index2 = -1; // current location of /, after http://
    agent_url = m_profileStore.getProfile("APPS_SERVLET_AGENT");

    if(agent_url == null)
    {
      m_errorStack.addMessage ( "FND", "PROFILES-CANNOT READ" );
      m_errorStack.addToken("OPTION", "APPS_SERVLET_AGENT");
      return null;
    }

    agent_url = trail_slash(agent_url);

    index1 = agent_url.indexOf("//")+2;
    index2 = agent_url.indexOf("/",index1);

    if((index1 == index2) ||// not of format "http|https://server[:port]/"
       (index1 == 2) || // not of format "http|https://server[:port]/"
       (index2 <= 2) || // can't have 0 or 1 char for k = "http|https://"
       (index1 == -1) || // error finding index
       (index2 == -1))  // error finding index
    {
      m_errorStack.addMessage ( "FND", "AF_WCFG_BAD_AGENT_URL_FORMAT" );
      m_errorStack.addToken("URL", agent_url);
      m_errorStack.addToken("PROFILE", "APPS_SERVLET_AGENT");
      m_errorStack.addToken("FORMAT", "http://server[:port]/");
      return null;
    }
    return trail_slash(agent_url.substring(0,index2)) + "OA_HTML/";
 }


  /**
  returns the server part of the web agent URL; help_mode is always
  treated as "APPS".
  */
  public  String webServer(String help_mode)
  {
    help_mode  =  "APPS";

    int  index1  =   -1;// location of //
    int  index2  =   -1; // current location of /, after ://

    String ws_url  =  plsqlAgent(help_mode);

    if(ws_url == null)
    {
      return null;// is unset
    }

    index1  =  ws_url.indexOf("//")+2;
    index2  =  ws_url.indexOf("/",index1);

    if((index1 == index2) ||// not of format "http|https://server[:port]/"
       (index1 == 2) || // not of format "http|https://server[:port]/
       (index2 <= 2) || // can't have 0 or 1 char for k = "http|https://"
       (index1 == -1) || // error finding index
       (index2 == -1))  // error finding index
    {
      m_errorStack.addMessage ( "FND", "AF_WCFG_BAD_AGENT_URL_FORMAT" );
      m_errorStack.addToken("URL", ws_url);
      m_errorStack.addToken("PROFILE", help_mode + "_WEB_AGENT");
      m_errorStack.addToken("FORMAT", "http://server[:port]/DAD[/]");
      return null;// ws_url is of wrong form
    }

    return  trail_slash(ws_url.substring(0,index2));
  }

  // returns the DAD part of the web agent URL
  String DAD(String help_mode)
  {
    String dad_url   =  plsqlAgent(help_mode);

    // if dad_url is invalid
    if(dad_url == null)
    {
      return null;
    }

    dad_url = trail_slash(dad_url);
    int index1 = dad_url.indexOf("//")+2;
    int index2 = dad_url.indexOf("/",index1)+1;
    int index3 = dad_url.indexOf("/",index2);

     // if dad_url doesn't conform
     // not of format "http|https://server[:port]/DAD[/]"
    if((index2 == index3) ||(index1 <= 2) ||(index2 <= 4) ||(index3 <= 5))
    {
      m_errorStack.addMessage ( "FND", "AF_WCFG_BAD_AGENT_URL_FORMAT" );
      m_errorStack.addToken("URL", dad_url);
      m_errorStack.addToken("PROFILE", help_mode + "_WEB_AGENT");
      m_errorStack.addToken("FORMAT", "http://server[:port]/DAD[/]");
      return null;
    }

    return trail_slash(dad_url.substring(index2,index3));
  }

  // same as plsqlAgent
  String gfm_agent(String help_mode)
  {
    return plsqlAgent(help_mode);
  }

  //
  // utils


  String trail_slash( String INVAL)
  {
    // this routine silently examines the string and ensures
    // that it has a single trailing slash

    // loop until the string has no trailing'/'
    String copy_val = INVAL;
    while(copy_val.endsWith("/") == true)
    {
      copy_val = copy_val.substring(0, copy_val.length()-1);
    }
    // add the trailing /'
    copy_val = copy_val + "/";
    return copy_val;
  }


  public Object clone(Context ctx)
  {
    if((ctx != null) && (ctx !=  m_context))
    {
      return new URLUtils((AppsContext) ctx, this);
    }
    return null;
  }

}
