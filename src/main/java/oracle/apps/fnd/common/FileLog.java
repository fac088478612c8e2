package oracle.apps.fnd.common;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The wrapper for Java File I/O for an an applications logging mechanism.
 *
 */

public class FileLog
       implements Log

{
  public static final String RCS_ID=
    "$Header: FileLog.java 115.6 2001/09/25 17:09:39 dev04 ship $";
  public static final boolean RCS_ID_RECORDED =
     VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");


  /**
   * Context.
   * @preventpmd   "Must be private"
   */
  private Context          mCtx;


  /**
   * environment store
   * @preventpmd   "Must be private"
   */
  private EnvironmentStore mEnvStore;


  /**
   * file path where log file needed to be written
   * @preventpmd   "Must be private"
   */
  private String    mFilePath;


  /**
   * log level used for filtering calls to write to file
   * @preventpmd   "Must be private"
   */
  private int              mLevel;


  /**
   * prefix Java version of AFLOG module filtering
   * @preventpmd   "Must be private"
   */
  private String           mModule;


  /**
   * output stream shared by all instances; reopened only when the file
   * path changes
   * @preventpmd   "Must be private"
   */
  private static FileOutputStream mFile;


  /**
   * path of the currently opened file, used to decide whether to reopen
   * @preventpmd   "Must be private"
   */
  private static String           mCachedFilePath;




  /**
   * Construct a new FileLog for Context.
   *
   * @param     pCtx     The Context this function will log information to
   */

  public FileLog(Context pCtx)
  {
    // Save Application Context
    mCtx         = pCtx;

    // Grab Environment Store and AFLOG Environment Variables
    mEnvStore   = mCtx.getEnvStore();

    String level = mEnvStore.getEnv("AFLOG_LEVEL");
    mFilePath = mEnvStore.getEnv("AFLOG_FILENAME");
    mModule = mEnvStore.getEnv("AFLOG_MODULE");

    // Open The File If One Is Specified In The Environment Else Set
    // To Default Level.  We will open the file only if it is NOT opened
    // already and/or its a new file specified in the environment.
    if ( (mFilePath==null) || ("OFF".equals(level)) || (level==null))
    {
      setLevel(Log.OFF);
    }
    else
    {
      setLevel(level);

      synchronized (FileLog.class)
      {
      if ((mCachedFilePath == null) || (! mCachedFilePath.equals(mFilePath)) )
      {
        try
        {
	  if (mFile != null)
	    mFile.close();
	  mFile  = new FileOutputStream(mFilePath,true);
	  mCachedFilePath = mFilePath;
        }
        catch (IOException e)
        {
          //can't construct - notify developer each time they create a new Log
          getES().addMessage("FND", "FILE_NOT_WRITEABLE");
          getES().addToken("FILE", mFilePath);
          getES().addStackTrace(e);

          mFile = null;
        }
      }
      }
    }
  }


  /**
   * Get the error stack for the context this logger is assigned to.
   *
   * @see oracle.apps.fnd.common.ErrorStack
   *
   * @return The error stack for this context
   */
  private ErrorStack getES()
  {
    return mCtx.getErrorStack();
  }


  /**
   * Set the minimum logging level which this function will write to file.
   * A null or "OFF" value turns logging off; unrecognised values leave the
   * level unchanged.
   *
   * @param     pLevel     String representation of the minimum level
   *                       to write to file (OFF, ERROR, EVENT, ETC)
   * @preventpmd   "Using java"
   */

  public void setLevel(String pLevel)
  {
    if ( (pLevel==null) || (pLevel.equals("OFF")) )
    {
      setLevel(Log.OFF);
    }
    else
    {
      if (pLevel.equals("ERROR"))
        setLevel(Log.ERROR);
      else
      if (pLevel.equals("EXCEPTION"))
        setLevel(Log.EXCEPTION);
      else
      if (pLevel.equals("EVENT"))
        setLevel(Log.EVENT);
      else
      if (pLevel.equals("PROCEDURE"))
        setLevel(Log.PROCEDURE);
      else
      if (pLevel.equals("STATEMENT"))
        setLevel(Log.STATEMENT);
    }
  }


  /**
   * Set the minimum logging level which this function will write to file.
   *
   * @param     pLevel     Integer value of the minimum level
   *                       to write to file (1, 2, 3, 4, 5)
   * @preventpmd   "Using java"
   */

  public void setLevel(int pLevel)
  {
    mLevel = pLevel;
  }


  /**
   * Set the module to filter calls on.
   *
   * @param     pModule     A part of the package name of classes we want to
   *                        get logging messages from.
   * @preventpmd   "Using java"
   */

  public void setModule(String pModule)
  {
    mModule = pModule;
  }


  /**
   * Print out the string passed to the logger along with the location of the
   * calling class if it meets the level and module restrictions on the log.
   *
   * @param     pThis     The object that wants to log the string
   * @param     pString   The string to be logged
   * @param     pLevel    The level of the string
   * @preventpmd   "Using java"
   */

  public void write(Object pThis, String pString, int pLevel)
  {
    if (test(pThis, pLevel))
    synchronized (FileLog.class)
    {
      if (mFile != null)
      {
        try
	{
          //
	  // We now print UTF-8 Strings
	  //
          if( pThis!=null )
          {
            // Convert to UTF-8 byte stream
            mFile.write(new String(pThis.getClass().getName() + " : ").getBytes("UTF8"));
          }
          mFile.write(pString.getBytes("UTF8"));

          mFile.write(new String("\n").getBytes("UTF8"));
	}
        catch (Exception e)
	{
          getES().addMessage("FND","FILE-ERROR WRITING TO FILE");
          getES().addToken("ROUTINE","FileLog");
          getES().addStackTrace(e);
	}
      }
      else
        System.out.println(pString);
     }
   }


  /**
   * Print out the string passed to the logger if it meets the level and module
   * restrictions on the log.  Since no object is provided, the string will not
   * be pre-pended with the information about the calling class.
   *
   * @param     pString   The string to be logged
   * @param     pLevel    The level of the string
   * @preventpmd   "Using java"
   */

  public void write(String pString, int pLevel)
  {
    write(null, pString, pLevel);
  }


  /**
   * Print out the string rep of the message passed to the logger along with
   * the location of the
   * calling class if it meets the level and module restrictions on the log.
   *
   * @param     pThis     The object that wants to log the string
   * @param     pMessage  The message to be logged
   * @param     pLevel    The level of the message
   * @preventpmd   "Using java"
   */

  public void write(Object pThis, Message pMessage, int pLevel)
  {
    write(pThis, pMessage.getMessageText(mCtx.getResourceStore()), pLevel);
  }


  /**
   * Print out the string passed to the logger along with the location of the
   * calling class if it meets the level and module restrictions on the log.
   *
   * @param     pThis     The object that wants to log the string
   * @param     pString   The string to be logged
   * @param     pLevel    The level of the string
   * @preventpmd   "Using java"
   */

  public void writeEncoded(Object pThis, String pString, int pLevel)
  {
    write(pThis, pString, pLevel);
  }


  /**
   * Test whether the logging level and module passed in matches the current
   * level and module.
   *
   * @param     pThis     The object that wants to log the string
   * @param     pLevel    The level of the string
   * @return    Boolean indicating whether the parameters match
   * @preventpmd   "Using java"
   */

  public boolean test(Object pThis, int pLevel)
  {
    if (mLevel != Log.OFF && (pLevel >= mLevel) &&
        ((mModule==null) ||
        (pThis==null) ||
        pThis.getClass().getName().startsWith(mModule)))
    {
      return true;
    } // end if..

    return false;
  }
}
