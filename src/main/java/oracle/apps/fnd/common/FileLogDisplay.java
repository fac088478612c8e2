package oracle.apps.fnd.common;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Display and or write log levels to a file.  Please see oracle.apps.fnd.common.Log for details on using applications logging.
 *
 */

public class FileLogDisplay
       implements LogDisplay

{
  public static final String RCS_ID=
    "$Header: FileLogDisplay.java 115.3 2001/09/18 16:49:03 dev04 ship $";
  public static final boolean RCS_ID_RECORDED =
     VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


  RandomAccessFile mLogStream;

  Context mCtx;


  /**
   * Construct a new FileLogDisplay to place messages in a log file.  Note:  Java classes that desire to log messages should access this via the Context class.
   *
   * @param pCtx     The Context this function will be assigned to
   * @param pFileName  The name of the log file messages will be written to
   *
   */


  public FileLogDisplay(Context pCtx, String pFileName)
  {
    mCtx = pCtx;

    try
    {
      mLogStream = new RandomAccessFile(pFileName, "rw");
    }
    catch (IOException e)
    {
      //can't construct - notify developer each time they create a new
      //FileLogDisplay
      getES().addMessage("FND", "FILE_NOT_WRITEABLE");
      getES().addToken("FILE", pFileName);
      getES().addStackTrace(e);

      mLogStream = null;
    }
  }


  /**
   * Logs a message to a log file if one was passed when the object was created
   *
   * @param pString     The string to be displayed
   * @return none
   */

  public void show(String pString)
  {
    try
    {
      if (mLogStream != null)
      {
        mLogStream.seek(mLogStream.length());
        mLogStream.write((pString + "\n").getBytes());
      }
    }
    catch (IOException e)
    {
      getES().addMessage("FND","FILE-ERROR WRITING TO FILE");
      getES().addToken("ROUTINE","FileLogDisplay");
      getES().addStackTrace(e);
    }
  }


  /**
   * Retrieves the current log stream.
   *
   * @return RandomAccessFile the current logfile
   */

  public RandomAccessFile getLogStream()
  {
    return mLogStream;
  }

     /**
      * Get the error stack for the context this file log is assigned to.
      * Note:  that the error stack is tied to the context object.
      *
      * @see oracle.apps.fnd.common.ErrorStack
      * @return The error stack assigned to this context object
      */

  private ErrorStack getES()
  {
    return mCtx.getErrorStack();
  }
}
