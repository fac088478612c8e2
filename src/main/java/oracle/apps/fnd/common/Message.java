package oracle.apps.fnd.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

// ---------------------------------------------------------------------
// ---                                                               ---
// ---   Message                                                     ---
// ---     Bundles properties of a message object that will be shared---
// ---     between java server and java client                       ---
// ---                                                               ---
// ---------------------------------------------------------------------
public class Message {
  // ---  Class constants
  public static final String RCS_ID =
    "$Header: Message.java 115.14 2002/03/08 19:33:33 mjones ship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  // --- Message parts
  String mAppName;   // Application name
  String mName;      // Message name
  /**
   * Tokens are kept as a stack, so each pop yields the most recently set token first.
   */
  Stack mToken;      // MessageToken Stack
  Throwable mException;  // Exception
  String mStackTrace;    // Stack Trace

  //---------------------------------------------------------
  // Class constructor with no args
  //---------------------------------------------------------
  public Message() {

    mToken = new Stack();

  } // constructor

  //---------------------------------------------------------
  // Class constructor (application name, message name)
  //---------------------------------------------------------
  public Message(String appName,
                 String mesgName) {

    mAppName = appName;
    mName = mesgName;
    mToken = new Stack();

  } // constructor

  //---------------------------------------------------------
  // Put application name and message name into message object
  //---------------------------------------------------------
  public void setName(String appName,
                      String mesgName) {

    mAppName = appName;
    mName = mesgName;

  } // setName

  //---------------------------------------------------------
  // Put token name and token value into a token stack
  //---------------------------------------------------------
  public void setToken(String tokenName,
                       String tokenValue,
                       boolean translated) {

    MessageToken aToken = new MessageToken(tokenName, tokenValue, translated);
    mToken.push(aToken);

  } // setToken

  //---------------------------------------------------------
  // Put the exception in Message
  //---------------------------------------------------------
  public void setException(Throwable pThrowable) {

    mException = pThrowable;

  } // setException

  //---------------------------------------------------------
  // Retrieve application name
  //---------------------------------------------------------
  public String getAppName() {

    return mAppName;

  } // getAppName

  //---------------------------------------------------------
  // Retrieve message name
  //---------------------------------------------------------
  public String getName() {

    return mName;

  } // getName

  //---------------------------------------------------------
  // Retrieve token Stack
  //---------------------------------------------------------
  public Stack getTokenStack() {

    return mToken;

  } // getTokenStack

  //---------------------------------------------------------
  // Retrieve exception
  //---------------------------------------------------------
  public Throwable getException() {

    return mException;

  } // getException

  //---------------------------------------------------------
  // Return stack trace in String format
  //---------------------------------------------------------
  public String getStackTrace() {

    // The trace is rebuilt from the exception on every call. With no exception set, the last value
    // built is returned, or null if none was built.
    if (mException != null) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      mException.printStackTrace(pw);

      try {
        // Closing the PrintWriter flushes the trace into sw before its text is read.
        pw.close();
        sw.close();
 
      } catch (Exception e) { }

      mStackTrace = sw.toString();

      pw.flush();
      sw.flush();
    }

    return mStackTrace;

  } // getStackTrace

  //---------------------------------------------------------
  // encoded text of the mesage
  //---------------------------------------------------------
  public String getEncodedText() {

    // The layout is app NUL name NUL, then flag NUL tokenName NUL tokenValue NUL for each token,
    // newest token first. The flag is "Y" for translated tokens and "N" otherwise. A null field
    // appears as the text "null".
    String result = mAppName;
    String FF = "\0";
    result = result + FF +
             mName + FF;

    // retrieve token values and append them
    Stack tempStack = (Stack) mToken.clone();
    while (!tempStack.empty()) {
      MessageToken aToken = (MessageToken) tempStack.pop();

      String bTrans;
      if (aToken.mTranslated) bTrans = "Y";
      else bTrans = "N";

      String eachToken = bTrans + FF +
                         aToken.mTokenName + FF +
                         aToken.mTokenValue + FF;
      result = result + eachToken;

    } // while

    return result;

  } // getEncodedText

  //---------------------------------------------------------
  // translated text of the message with token values filled in
  // Arguments:
  //   resStore - ResourceStore object used to retrieve message and
  //          token texts
  //---------------------------------------------------------
  public String getMessageText(ResourceStore resStore) {

    // Return the encoded text if resStore object is null
    if (resStore == null) {

      return getEncodedText();

    }

    else {

      // Load the applicable messages and token texts into resStore 
      Resource[] resources = new Resource[mToken.size() + 1];

      resources[0] = new Resource(mAppName, mName);
      Stack tempStack = (Stack) mToken.clone();
      int i = 1;
      while (!tempStack.empty()) {
        MessageToken aToken = (MessageToken) tempStack.pop();
        if (aToken.mTranslated)
        try{
          resources[i++] = new Resource(mAppName, aToken.mTokenValue);
        } catch (ArrayIndexOutOfBoundsException aoob) { }

      } // while

      resStore.loadResources(resources);

      // Fill in the token values and return the final text
      String mesgText = resStore.getResourceText(mAppName, mName);
      String tokenTail = "";

      // Text equal to the name is treated as a missing message. The name is returned with the
      // tokens listed in the order they were set, e.g. "NAME (A=1) (B=2)".
      if (mesgText.equals(mName)) {

        tempStack = (Stack) mToken.clone();
        while (!tempStack.empty()) {
          MessageToken aToken = (MessageToken) tempStack.pop();
          tokenTail = " (" + aToken.mTokenName + "=" + aToken.mTokenValue +
                           ")" + tokenTail;

        } // while

        return mName + tokenTail;

      }

      else {

        String origMesgText = mesgText;
        tempStack = (Stack) mToken.clone();
        int start = 0;
        int end = 0;
        String tokenValue;
        tokenTail = "";
        while (!tempStack.empty()) {
          MessageToken aToken = (MessageToken) tempStack.pop();
          if (aToken.mTranslated)
            tokenValue = resStore.getResourceText(mAppName, aToken.mTokenValue);
          else tokenValue = aToken.mTokenValue;

          // This is a reference comparison. A translated token whose lookup returns the same
          // String object is listed as "(name=value)" instead of being substituted.
          if (aToken.mTranslated && tokenValue == aToken.mTokenValue) {
            tokenTail = " (" + aToken.mTokenName + "=" + aToken.mTokenValue +
                        ")" + tokenTail;
          }
          else {
            // Every "&" + tokenName is replaced with the value. For example, "&USER logged in"
            // with USER=bob gives "bob logged in".
            end = 0;
            while ((start = mesgText.indexOf("&" + aToken.mTokenName, end)) != -1) {
              end = start + 1 + aToken.mTokenName.length();
              String newMesgText = mesgText.substring(0, start) + tokenValue +
                                   mesgText.substring(end);
              end = newMesgText.length() - (mesgText.length() - end);
              mesgText = newMesgText;
            }
          }

        } // while

        return mesgText + tokenTail;

      }

    }

  } // getMessageText

} // Message
