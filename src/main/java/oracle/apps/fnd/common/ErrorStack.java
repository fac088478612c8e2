package oracle.apps.fnd.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;

/**
 * A collection of error messages.  The top of the stack is displayed when the
 * user hits an error.  See message.java in oracle.apps.fnd.common for detailed
 * information on accessing the messages themselves.  An error stack can be used
 * as an event log as well.<p>
 *
 * To start using an ErrorStack, use the getErrorStack() method of your
 * application context object.
 *
 * @see oracle.apps.fnd.common.Message
 *
 * @preventpmd   "mMessages must be declared by this class"
 */

public class ErrorStack implements AOLCloneable
{
  public static final String RCS_ID=
    "$Header: ErrorStack.java 115.24 2001/12/28 16:57:27 dev01 ship $";
  public static final boolean RCS_ID_RECORDED =
     VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


  /**
  * The context for the error stack.
  * @preventpmd   "Must be private"
  */

  private Context mCtx;


  /**
  * The messages on the stack.
  * @preventpmd   "Must be private"
  */

  private Stack mMessages;


  private boolean m_nextMessageFlag = false;


  private ErrorStack() {}


  /**
  * Construct a new ErrorStack.
  *
  * @param     pCtx     The Context this error stack relates to
  *
  * @preventpmd   "Must be defined"
  */

  public  ErrorStack(Context pCtx)
  {
    mCtx = pCtx;
    mMessages = new Stack();
  }


  /**
  * This constructor is called by the clone constructor method. This is necessary
  * because the `mMessages' stack must be cloned rather then copies the reference
  * (note: each element of the `mMessages' stack is already Message objects which
  * has it's own clone method).
  *
  * @param     pCtx     The Context this error stack relates to
  * @param     es     The ErrorStack that will be cloned (copied)
  */

  protected ErrorStack(Context pCtx, ErrorStack es)
  {
    mCtx = pCtx;
    mMessages = (Stack)(es.mMessages.clone());
  }

  /**
  * Gets a count of the current number of messages
  * @return    the count of the current number of messages
  * @preventpmd   "Using java"
  */

  public int getMessageCount()
  {
    if (mMessages == null)
      return 0;
    return mMessages.size();
  }


  /**
  * Add a token/value pair to the top message on the error stack.
  *
  * @param     pToken     Token name
  * @param     pValue     Token value
  * @param     pTranslated     Is the value already translated
  * @preventpmd   "Using java"
  */

  public void addToken(String pToken, String pValue, boolean pTranslated)
  {
    if(m_nextMessageFlag)
      return;
	
    try
    {
      Message topMessage = (Message)mMessages.peek();

      topMessage.setToken(pToken, pValue, pTranslated);
    }
    catch(EmptyStackException e)
    {
      //if an error stack is empty, don't add token
    }
  }


  /**
  * Add a token/value pair to the top message on the error stack.  The value
  * will be assumed to be untranslated.
  *
  * @param     pToken     Token name
  * @param     pValue     Token value
  *
  * @return    none
  * @preventpmd   "Using java"
  */

  public void addToken(String pToken, String pValue)
  {
    addToken(pToken, pValue, false);
  }


  /**
  * Add a numeric token/value pair to the top message on the error stack.
  *
  * @param     pToken     Token name
  * @param     pValue     Numeric value
  * @param     pTranslated     Is the value already translated
  * @preventpmd   "Using java"
  */

  public void addToken(String pToken, int pValue, boolean pTranslated)
  {
    addToken(pToken, String.valueOf(pValue), pTranslated);
  }


  /**
  * Add a numeric token/value pair to the top message on the error stack.  The
  * value is assumed to be untranslated.
  *
  * @param     pToken     Token name
  * @param     pValue     Numeric value
  *
  * @return    none
  * @preventpmd   "Using java"
  */

  public void addToken(String pToken, int pValue)
  {
    addToken(pToken, String.valueOf(pValue), false);
  }


  /**
  * Add a new message onto the error stack.
  *
  * @param     pAppShtName    Short name of the application the message
  *                           belongs to
  * @param     pMessgName     Short name of the message
  *
  * @return    none
  * @preventpmd   "Using java"
  */

  public void addMessage(String pAppShtName, String pMessgName)
  {
    if(m_nextMessageFlag)
      return;
    Message msg = new Message(pAppShtName, pMessgName);
    addMessage(msg);
  }


  /**
  * Add a message object to the stack.
  *
  * @see oracle.apps.fnd.common.Message
  *
  * @param     pMsg     Message object to add to stack
  * @preventpmd   "Using java"
  */

  public void addMessage(Message pMsg)
  {
    if(m_nextMessageFlag)
      return;
    mMessages.push(pMsg);
    if (getLog() != null)
      getLog().write(this, pMsg.getName(), Log.ERROR);
  }


  /**
  * Get log object from context.
  *
  * @return The current log element
  */
  private Log getLog()
  {
    return mCtx.getLog();
  }


  /**
  * Peek at the top message on the stack.  This does not effect the contents
  * of the stack.
  *
  * @return    A string representing the top message on the stack
  * @preventpmd   "Using java"
  */

  public String peekNextMessage()
  {
    String msgString=null;

    try
    {
      Message msg = (Message)mMessages.peek();
      m_nextMessageFlag=true;
      msgString=msg.getMessageText(mCtx.getResourceStore());
      m_nextMessageFlag=false;
    }
    catch(EmptyStackException e)
    {
	  //if an error stack is empty, return null
	  msgString=null;
    }
    return msgString;
  }



  /**
  * Pop the top message off the stack and return the corresponding string.
  *
  * @return    A string representing the top message on the stack
  * @preventpmd   "Using java"
  */

  public String nextMessage()
  {
    try
    {
      Message msg = (Message)mMessages.pop();
      m_nextMessageFlag=true;
      String msgString=msg.getMessageText(mCtx.getResourceStore());
      m_nextMessageFlag=false;
      return msgString;
    }
    catch(EmptyStackException e)
    {
      return "";
    }
  }


  /**
  * Pop the top message off the stack and return the corresponding object.
  *
  * @return    An object representing the top message on the stack
  * @preventpmd   "Using java"
  */

  public Message nextMessageObject()
  {
    try
    {
      Message msg = (Message)mMessages.pop();
      return msg;
    }
    catch(EmptyStackException e)
    {
      return null;
    }
  }

  /**
  * Get the first message on the stack, without popping it.
  *
  * @return    An object representing the root message on the stack
  * @preventpmd   "Using java"
  */

  public Message peekRootMessageObject()
  {
    try
    {
      Message msg = (Message)mMessages.firstElement();
      return msg;
    }
    catch(NoSuchElementException e)
    {
      return null;
    }
  }

  /**
  * Pop the top message off the stack and return the corresponding encoded
  * string.
  *
  * @return    A string representing the top message on the stack
  * @preventpmd   "Using java"
  */

  public String nextEncodedMessage()
  {
    Message msg = null;
    try
    {
      msg = (Message)mMessages.pop();
    }
    catch(EmptyStackException e)
    {
    }
    return((msg==null) ? null : msg.getEncodedText());
  }


  /**
  * Clear the error stack
  * @preventpmd   "Using java"
  */

  public void clear()
  {
    if (!mMessages.empty())
      mMessages = new Stack();
  }


  /**
  * Add a string version of the current stack trace to the top error message.
  *
  * @param     pThrowable    An execption that was thrown
  * @preventpmd   "Using java"
  */

  public void addStackTrace(Throwable pThrowable)
  {
    if(m_nextMessageFlag)
      return;

    Message topMessage = null;

    try
    {
      topMessage = (Message)mMessages.peek();
    }
    catch(EmptyStackException e)
    {
      return;
    }

    topMessage.setException(pThrowable);

    if (getLog() != null)
      getLog().write(this, topMessage.getStackTrace(), Log.ERROR);
  }


  /**
  * Retrieve all messages on the stack and return an array of the corresponding
  * objects.
  *
  * @return    An array of object representing the messages on the stack
  */

  private Object [] getAllMessages( Class c )
  {
    int i = getMessageCount();
    Object [] o;
    if( c == Message.class )
    {
      o = new Message[i];
    }
    else
    {
      o = new String[i];
    }
    for( int x=0;x<i;x++ )
    {
      if( c == Message.class )
      {
        o[x] = nextMessageObject();
      }
      else
      {
        o[x] = nextMessage();
      }
    }
    return o;
  }


  /**
  * Pop all messages off the stack and return an array of message objects.
  *
  * @return    An array of message objects representing the messages on the stack
  * @preventpmd   "Using java"
  */

  public Message [] getAllMessageObjects()
  {
    return (Message[])getAllMessages( Message.class );
  }


  /**
  * Pop all messages off the stack and return an array of strings.
  *
  * @return    An array of strings representing the messages on the stack
  * @preventpmd   "Using java"
  */

  public String [] getAllMessageStrings()
  {
    return (String[])getAllMessages( String.class );
  }


  /**
  * Retrieve all messages on the stack and return a single string.
  *
  * @return    A string representing the messages on the stack
  * @preventpmd   "Using java"
  */

  public String getAllMessages()
  {
    int i = getMessageCount();
    String errs = "";

    for(;i>0;i--)
    {
      errs= errs + nextMessage() + "\n";
    }

    return errs ;
  }


  /**
  * Retrieve all messages on the PLSQL error stack and place them on the
  * current Java error stack.  The function returns the encoded last message
  * retrieved.
  *
  * @return    A string representing the encoded last message retrieved
  * @preventpmd   "Using java"
  */

  public String retrievePLSQLError()
  {
      return(retrievePLSQLError(((AppsContext) mCtx).getLocalJDBCConnection()));
  }


  /**
  * Retrieve all messages on the PLSQL error stack, using the provided
  * Connection, and place them on the current Java error stack.  The
  * function returns the encoded last message retrieved.
  *
  * @param     pConn     A JDBC connection.
  *
  * @return    A string representing the encoded last message retrieved
  * @preventpmd   "Using java"
  */

  public String retrievePLSQLError(Connection pConn)
  {
    String encodedMsg = "";
    OracleCallableStatement cStmt = null;

    if (pConn != null)
    {
      //
      // Before we extract the messages from the error stack
      // we must first reset it's pointer position.
      //
      String sql = "BEGIN FND_MSG_PUB.RESET(FND_MSG_PUB.G_FIRST); END;";

      try
      {
        cStmt = (OracleCallableStatement) pConn.prepareCall(sql);
	((OraclePreparedStatement) cStmt).execute();
      }
      catch (SQLException e)
      {
	// TODO: Add Message To Stack
      }
      finally
      {
        try
        {
	  if (cStmt != null)
	    cStmt.close();
	}
	catch (SQLException e)
	{
          // TODO: Add Message To Stack
	}
      }

      //
      // Now we retreive the messages from the error stack and
      // add them to our ErrorStack.  We continue to pop messages
      // until we reach the end of the error stack as indicated by
      // a null message.
      //
      sql = "BEGIN :1:=FND_MSG_PUB.GET; END;";

      try
      {
        boolean done = false;

        cStmt = (OracleCallableStatement) pConn.prepareCall(sql);
	cStmt.registerOutParameter(1, Types.VARCHAR, 0, 2000);
	Stack reverse = new Stack();

	while (!done)
	{
	  ((OraclePreparedStatement) cStmt).execute();
	  String tmpMsg = cStmt.getString(1);

	  if (tmpMsg != null)
	  {
	    Message msg = parseEncodedMessage(tmpMsg);

	    reverse.push(msg);

	    if ("".equals(encodedMsg))
	      encodedMsg = tmpMsg;
	  }
	  else
            done = true;
	}

        //
        // Ok, now we want to reverse the order of the messages so they
        // display on the error stack properly
        //
        while (!reverse.empty())
          addMessage((Message)reverse.pop());
      }
      catch (SQLException e)
      {
	encodedMsg = null;
        // TODO: Add Message To Stack
      }
      finally
      {
        try
        {
	  if (cStmt != null)
	    cStmt.close();
	}
	catch (SQLException e)
	{
          // TODO: Add Message To Stack
	}
      }

      sql = "BEGIN :1:=FND_MESSAGE.GET_ENCODED; END;";

      try
      {
        cStmt = (OracleCallableStatement) pConn.prepareCall(sql);
	cStmt.registerOutParameter(1, Types.VARCHAR, 0, 2056);
	((OraclePreparedStatement) cStmt).execute();

	String tmpMsg = cStmt.getString(1);

	if (tmpMsg != null)
	{
	  Message msg = parseEncodedMessage(tmpMsg);

	  addMessage(msg);
	  encodedMsg = tmpMsg;
	}
      }
      catch (SQLException e)
      {
	encodedMsg = null;
        // TODO: Add Message To Stack
      }
      finally
      {
        try
	{
	  if (cStmt != null)
	    cStmt.close();
	}
	catch (SQLException e)
	{
	  // TODO: Add Message To Stack
	}
      }
    }

    return(encodedMsg);
  }



  /**
  * Parses an encoded string and returns a message object.
  *
  * @param     pEncodedText     The encoded text to be parsed
  *
  * @return    A new message object created from the given encoded text
  * @preventpmd   "Using java"
  */

  public static Message parseEncodedMessage(String pEncodedText)
  {
    final String FF = "\0";

    StringTokenizer encStr   = new StringTokenizer(pEncodedText, FF, true);
    String tempStr = "";

    // Message Identifiers

    String appName   = "";
    String mesgName  = "";
    String tokenName  = "";
    String tokenValue = "";
    String transValue = "";
    boolean translated     = false;

    //
    // We know we will always have the following message tokens
    // and that the following order will be maintained
    // App Name, Message Name, then for each token: translated flag,
    // token name, token value
    //
    appName  = encStr.nextToken(); encStr.nextToken();
    mesgName = encStr.nextToken(); encStr.nextToken();

    Message msg = new Message(appName, mesgName);

    while (encStr.hasMoreTokens())
    {
      transValue = encStr.nextToken(); encStr.nextToken();

      translated = "Y".equals(transValue);

      tokenName  = encStr.nextToken(); encStr.nextToken();

      tokenValue = encStr.nextToken();

      if (FF.equals(tokenValue))
	tokenValue = "";                         // Handle Empty Tokens Here
      else
        encStr.nextToken();

      msg.setToken(tokenName, tokenValue, translated);
    }

    return(msg);
  }


  /**
  * Alters the value of the Next Message flag.
  *
  * @param     p_nextMessageFlag     Sets the internal mNextMessageFlag variable to the passed value
  *
  * @preventpmd   "Using java"
  */

  void setNextMessageFlag(boolean p_nextMessageFlag)
  {
    m_nextMessageFlag = p_nextMessageFlag;
  }


  /**
  * @return new ErrorStack which is a clone of this, and belongs to the
  *         Context ctx
  *
  */
  public Object clone(Context ctx)
  {
    if (ctx == null ||
        ctx == mCtx) return null;

      return new ErrorStack(ctx, this);
  }
}
