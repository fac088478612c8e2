package oracle.apps.fnd.security;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;

/**
 *
 * <P>This class can be used to validate the user password or responsibility.
 *    Or, change the user password or create a user. It will set the error
 *    message if the operation failed</p
 *
 * input arguments
 *   V_USER         - user id
 *   V_PASSWORD     -
 *   V_SERVER_HOST_NAME
 *   V_DB_HOST_INSTANCE
 *   V_PORT
 *   V_APPLICATION   - Application short name for validating responsibility
 *   V_RESPONSIBILITY - Responsibility key for validating responsibility
 *   V_ENC_FND_PWD - db encrypted password
 *   V_ENC_USER_PWD - user encrypted password for validating ICX login
 *   V_NEW_PASSWORD1 -
 *   V_NEW_PASSWORD2 -
 *   V_ENC_WEB_PASSWORD - web encrypted password
 *   V_METHOD -
 *      VALIDATE_LOGIN: validate the user password
 *      VALIDATE_RESPONSIBILITY_LOGIN: validate the user password and responsibility
 *      VALIDATE_ICX_LOGIN: validate the icx user password
 *      CHANGE_PASSWORD : change the user password
 *      CREATE_USER: create the user
 *      UPGRADE_WEB_PASSWORD: upgrade the web password to db password
 *
 */

public class WebSessionManager
{
    public static final String RCS_ID="$Header: WebSessionManager.java 115.8 2001/09/26 15:48:34 dev3 ship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.security");

     public static void main(String args[])
     {
        System.out.println("Content-type:text/html\n\n");

        // input argument handling for different modes
        String svrHost = getArgument(args, "V_SERVER_HOST_NAME");
        String port = getArgument(args, "V_PORT");
        String dbHost = getArgument(args, "V_DB_HOST_INSTANCE");

        String method = getArgument(args, "V_METHOD");
        if (method == null) method = "";
        boolean result = false;

        AppsContext ctx = new WebAppsContext(svrHost, port, dbHost);
        SessionManager sm = ctx.getSessionManager();
        StringBuffer userId = new StringBuffer();
        if(sm != null) {
             String user = getArgument(args, "V_USER");
             String pwd = getArgument(args, "V_PASSWORD");
             if(method.equals("VALIDATE_LOGIN"))
             {
                 result = sm.validateLogin(user, pwd);
             }
             else if(method.equals("VALIDATE_RESPONSIBILITY_LOGIN"))
             {
                 result = sm.validateLogin(user, pwd, getArgument(args, "V_APPLICATION"),
                                getArgument(args, "V_RESPONSIBILITY"));
             }
             else if(method.equals("VALIDATE_ICX_LOGIN"))
             {
                 result = sm.validateIcxLogin(user, pwd, getArgument(args, "V_ENC_FND_PWD"),
                                getArgument(args, "V_ENC_USER_PWD"));
             }
             else if(method.equals("CHANGE_PASSWORD"))
             {
                 result = sm.changePassword(user, pwd, getArgument(args, "V_NEW_PASSWORD1"),
                     getArgument(args, "V_NEW_PASSWORD2"));
             }
             else if(method.equals("CREATE_USER"))
             {
                 result = sm.createUser(user, pwd, userId);
             }
             else if(method.equals("UPGRADE_WEB_PASSWORD"))
             {
                 result = sm.upgradeWebPassword(user, getArgument(args, "V_ENC_WEB_PASSWORD"),
                     getArgument(args, "V_NEW_PASSWORD1"));
             }
             else
             {
             ctx.getErrorStack().addMessage("FND",  "CONC-INVALID ARGUMENTS");
             }
        }
        System.out.println("<P>" + result + "</P>");
    System.out.println("<P>");
    if (method.equals("CREATE_USER") && result)
        System.out.println("USERID=" + userId+"<BR>");
    System.out.println("</P>");
        System.out.println("<P>");
        if(!result)
        for(int i=0, count=ctx.getErrorStack().getMessageCount(); i < count; i++)
        {
            System.out.println(ctx.getErrorStack().nextEncodedMessage() + "<BR>");
        }
        System.out.println("</P>");

     }

     private static long hexToLong(String in)
     {
        long r = 0;
        char ch;
        for(int i = 0; i< in.length(); i++)
        {
            ch = in.charAt(i);
            if(ch >= '0' && ch < '@')               r = 16 * r + (ch - '0');
            else if (ch >= 'A' && ch < 'G')         r = 16 * r + (ch - 'A') + 10;
            else if (ch >= 'a' && ch < 'g')         r = 16 * r + (ch - 'a') + 10;
            else                                    return r;
        }
        return r;
     }

     private static String URLDecode(String in)
     {
         StringBuffer out = new StringBuffer(in.length());
         int  i=0;
         int  j=0;

        char ch;
         while(i < in.length())
         {
            ch = in.charAt(i++);
            if(ch == '+')
            {
                ch = ' ';
            }
            else if (ch == '%' && i + 2 <= in.length())
            {
                ch = (char)hexToLong(in.substring(i,i+2));
                i++;
                i++;
            }
        out.append(ch);
            j++;
         }
         return new String(out);
     }

     private static String getArgument(String args[], String name)
     {
        String ret = null;
        String prefix = name + "=";
        for(int i =0; i < args.length; i++)
        {
            if(args[i].startsWith(prefix))
            {
                ret = URLDecode(args[i].substring(prefix.length()));
                break;
            }
    }
       return ret;
    }
}
