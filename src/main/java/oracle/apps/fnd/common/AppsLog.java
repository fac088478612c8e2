package oracle.apps.fnd.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.apps.fnd.security.DBConnectionObj;
import oracle.apps.fnd.security.SessionManager;

/**
 * Provides the capability of logging debugging information, formatted for 
 * viewing.  Adds the calling class's name and a time stamp.
 */
public class AppsLog implements Log, AOLCloneable
{
  // TODO: Should throw Errors and Exceptions, indicating failurs in writing
  //       messages.
  
  // Name of this class, used as the module of the logging object's own
  // error reports.
  private static final String _self = AppsLog.class.getName();

  public static final String RCS_ID = "$Header: AppsLog.java 115.36 2002/09/19 01:06:57 jdoe ship $";
  /**
   * Registers the version under the package name, "oracle.apps.fnd.common" for this class.
   */
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, _self.substring(0,
    _self.lastIndexOf(".")));
    
  ////////////////////////////////////////////////////////////////////////////
  // Constants for indexing records.
  ////////////////////////////////////////////////////////////////////////////

  private static final int RECORD_MODULE   = 0;
  /**
   * Records are Object[4]: module String, message String, level Integer and time Long in
   * milliseconds.
   */
  private static final int RECORD_MESSAGE  = 1;
  private static final int RECORD_LEVEL    = 2;
  private static final int RECORD_MILLIS   = 3;

  ////////////////////////////////////////////////////////////////////////////
  // Constants defining current default values.
  //   TODO:  Should get these from system properties
  ////////////////////////////////////////////////////////////////////////////

  private static final String  mDefaultFilename = "aferror.log";
  /**
   * 5 is ERROR.
   */
  private static final int     mDefaultLevel    = Log.ERROR;
  private static final boolean mDefaultEnabled  = false;
  private static final String  mMessageDelimiter = " : ";

  ////////////////////////////////////////////////////////////////////////////
  // Set default values for indicating logging of all modules.
  ////////////////////////////////////////////////////////////////////////////

  // Default is "%", i.e. all modules.
  private static final String mDefaultModule = "%";

  // TODO: Do not need these. Read in from application context.
  private static String mNode          = null;
  private static String mNodeIPAddress = null;

  ////////////////////////////////////////////////////////////////////////////
  // Instance variables, i.e. attributes.
  ////////////////////////////////////////////////////////////////////////////

  private AppsContext mAppsCtx = null;
  private ProfileStore mProfStore = null;
  
  // Internal: By default, not logging.
  private boolean mEnabled = false;

  // Internal:  Buffers of logging records.
  //   * Hashed (by thread) list of list of logging records.  Each
  //     record is: { String, String, int, long }.
  //   * Keep seperate out lists once different threads to allow independent
  //     clearning of messages.
  private Hashtable mThreadRecordBuffer = new Hashtable();

  // Threads currently writing to the database.
  private Hashtable mWriting = new Hashtable();
  
  // Internal: Flag that determines whether in logging mode or another mode.
  private boolean mConfigured = false;

  // Internal:  Used to distinguish between the logging instance configured
  //            via the database and system properties and the given attribute
  //            value.
  private boolean mEnabledConfigured = false;
  /**
   * Enablement as decided by configuration; setEnabled can turn logging back on only while this is
   * true.
   */
  private boolean mEnabledInstance = mDefaultEnabled;

  // Instance attribute.
  private String  mFilename = null;

  // Flag indicating whether we are logging to a database or a file.
  //    true  == database
  //    false == file
  private boolean mLoggingToDatabase = false;

  // Keep track of successful log to database attempts.  Only write message
  // out once when database logging goes down.
  private boolean mLastDatabaseLogSucceeded = true;

  // Instance attribute.
  private int mLevel = -1;

  // Instance attribute.
  private String  mModule   = null;

  /** Attribute that specifies whether messages are also echoed to the
    * console. */
  private boolean mEchoed;

  /** Attributed that specifies whether logging uses shared DB connections. */
  private boolean mSharedConnection;

  /** Internal file handling attributes. */
  private static FileOutputStream mFile = null;
  /**
   * Static: one file stream and one name are shared by all instances.
   */
  private static String mCachedFilename = null;

  /** Internal database handling attributes. */
  private static Hashtable mLogConnection = new Hashtable();

// Initialize host name and IP address

  static
  {
    InetAddress tNode = null;
    try
    {
      tNode          = InetAddress.getLocalHost ();
      mNode          = tNode.getHostName ();
      // If the local host cannot be resolved, both stay null and "null" appears in messages.
      mNodeIPAddress = tNode.getHostAddress ();

    }
    catch (UnknownHostException e) {}
  }

  /** JVM ID. */
  private static final String mJVMID = JVMInfo.getJVMID();


  /**
   * Common date formating object.
   */
  private static final DateFormat mDateFormat =
    DateFormat.getDateTimeInstance
    (DateFormat.MEDIUM, DateFormat.LONG);


  /**
   * Constructor with no settings specified.  Reads in settings from Java 
   * system properties or uses default values.
   */
  public AppsLog()
  {
    // Set up logging attributes by reading from system properties.
    this(null);

    // Argue that the logging instance with no AppsContext is configured.
    setConfiguredFlag(true);
    aflogMessage("AppsLog()...");
  }

  
  /**
   * Constructor with AppsContext specified.  Reads in settings from Java 
   * system properties or, if they are not set, from database profile options
   * based on the session username and response.
   *
   * @param pAppsCtx AppsContext containing user information.  If this is null 
   *                 the logging instance is created with default values.
   */
  public AppsLog(AppsContext pAppsCtx)
  {
    aflogMessage("AppsLog(AppsContext)...");
      
    // Save application context.  It is used to get the user and response IDs
    // for reading and writing database logging values.
    if (pAppsCtx != null)
    {
      // Without a context, mProfStore stays null and database profile options are skipped.
      mAppsCtx = pAppsCtx;
      
      // Use profile store cached in application context.
      mProfStore = mAppsCtx.getProfileStore();
    }

    // Set up logging attributes by reading from database and system 
    // properties.
    configureLogging();
  }


  /**
   * Constructor used in clone().
   *
   * @param pCtx Application context specifies current user information.
   * @param log  Reference to base object with settings to clone.
   */
  protected AppsLog(AppsContext pCtx, AppsLog log)
  {
    // Copy references to base logging object's attributes.
    mAppsCtx = pCtx;
    // Settings are copied without reconfiguring, and the copy's record buffers and writing flags
    // start empty. pCtx must not be null.
    mEnabled = log.mEnabled;
    mEnabledConfigured = log.mEnabledConfigured;
    mEnabledInstance = log.mEnabledInstance;
    mFilename = log.mFilename;
    mLoggingToDatabase = log.mLoggingToDatabase;
    mLastDatabaseLogSucceeded = log.mLastDatabaseLogSucceeded;
    mLevel = log.mLevel;
    mModule = log.mModule;
    mEchoed = log.mEchoed;
    mSharedConnection = log.mSharedConnection;
    mConfigured = log.mConfigured;

    // Get reference to profile store from application context.
    mProfStore = pCtx.getProfileStore();
  }


  /**
   * Configures log mechanism to shared values, specified either in system
   * properties or in the database.
   */
  private void configureLogging()
  {
    // Try to configure logging on loading.
    // First attempt to set values from system properties.
    configureUsingSystemPropertyValues();

    // Second attempt to set values using database.
    if (! isConfigured())
    {
      // Each stage fills only settings that are still unset (null or -1). So system properties win
      // over profile options, which win over defaults.
      configureUsingDatabaseValues();
    }

    // Third attempt to set values using default values.
    if (! isConfigured())
    {
      configureUsingDefaultValues();
    }
  
    // Open logging file if logging to file.  Otherwise, log to console.
    if (! mLoggingToDatabase)
    {
      // mFile is static and shared by all instances. A null filename opens nothing, so this
      // instance then writes to whatever file another instance last opened, or to the console if
      // none is open.
      openLogFile(mFilename);
    }
  
    // Discard all  buffered  records if logging is not enabled.
    if (! mEnabled)
    {
      // Once configuration decides logging is off, records buffered while unconfigured are thrown
      // away for all threads.
      emptyAllBufferedRecords();
    }

    // Mark as configured.
    setConfiguredFlag(true);
  }


  /**
   * Re-initialize logging with settings specified in system properties
   * or database, depending on defaults, for new session limited to the 
   * specified application context.
   * 
   * @param pAppsCtx Application context specifies current user information.
   */
  public void reInitialize(AppsContext pAppsCtx)
  {
    aflogMessage("AppsLog.reInitialize(AppsContext)...");
    if (pAppsCtx != null)
    {
      mAppsCtx = pAppsCtx;
      mProfStore = mAppsCtx.getProfileStore();
    }

    reInitialize();
  }

  /**
   * Reinitialize logging.  Will lose the changes made to the logging 
   * object (like AFLOG_MODULE and AFLOG_LEVEL).  Reconfigures the logging
   * object as if it were created new, using optional system properties and 
   * database profile options as settings.
   */
  // TODO: Right now a cuurent user doesn't close the log file - what
  //       it should eventually do. That is why we need to synchronize on the
  //       object.  This leaves write() (which is not synchronized on the 
  //       object) to write to a FileOutputStream while it is being replaced.
  public synchronized void reInitialize()
  {
    aflogMessage("AppsLog.reInitialize()...");

    // Set up logging attributes by reading from database and system 
    // properties.
    setConfiguredFlag(false);
    // Every setting goes back to its unset value so each configuration stage can fill it again.
    // The echo and shared-connection flags are reread from system properties.
    mEnabled = mDefaultEnabled;
    mEnabledConfigured = false;
    mEnabledInstance = mDefaultEnabled;
    mFilename = null;
    mLoggingToDatabase = false;
    mLastDatabaseLogSucceeded = true;
    mLevel    = -1;
    mModule   = null;
    configureLogging();
  }


  /**
   * Sets logging to a file if the database is unavailable.  Does not log the 
   * contents of the message buffer as the record to this file since it could 
   * cause a recursive call on this method if the the record cannot be 
   * written to the database for some reason.
   */
  private synchronized void logToFile()
  {
    mLoggingToDatabase = false;
    // An existing filename is kept; only an unnamed instance falls back to aferror.log.
    if (mFilename == null)
    {
      setFilename(mDefaultFilename);
    }
    openLogFile(mFilename);
  }


  /**
   * Tests wheater the logging object is configured for use.
   *
   * @return True if configured, false otherwise.
   */
  private boolean isConfigured()
  {
    aflogMessage("AppsLog.isConfigured()...");

    // True if:
    //   * mEnabledConfigured is true
    //   * AND Either (a) mEnabled == false;
    //            or  (b) mLevel, mModule, and mFilename not equal to null.
    return mEnabledConfigured &&
             (!mEnabled || ((mLevel != -1) && (mModule != null) &&
                (mFilename != null)));
  }
  

  /**
   * Reises logging object setting via system properties.  Only checks those
   * settings that have not been set, i.e. those that equal null or -1.
   */
  private void configureUsingSystemPropertyValues()
  {
    aflogMessage("AppsLog.configureUsingSystemPropertyValues()...");

    if (! mEnabledConfigured)
    {
      String tEnabled = null;
      try
      {
        tEnabled = System.getProperty("AFLOG_ENABLED");
      }
      catch (SecurityException se)
      {
        aflogError("Could not access system property for " + "AFLOG_ENABLED" +
          ". Using database or default value.", se);
      }

      if (tEnabled != null)
      {
        
        // Allow system property to either enable or disable logging.
        if ("TRUE".equalsIgnoreCase(tEnabled))
        {
          mEnabled = true;
        }
        else if ("FALSE".equalsIgnoreCase(tEnabled))
        {
          mEnabled = false;
        }
        else
        {
          // Any value other than TRUE or FALSE (case ignored) disables logging. Because
          // mEnabledConfigured is still set below, the database profile is not consulted
          // afterwards.
          mEnabled = mDefaultEnabled;
          aflogError("AFLOG_ENABLED" + " set to " + tEnabled + " instead of " +
            "TRUE or FALSE.  Using default value: " + mDefaultEnabled);
        }
        mEnabledConfigured = true;
        mEnabledInstance = mEnabled;
      }
    }

    // Check to see if log mechanism should echo to the console.
    try
    {
      setEchoed(System.getProperty("AFLOG_ECHO", "FALSE"));
    }
    catch (SecurityException se)
    {
      setEchoed("FALSE");
      aflogError("Could not access system property for " + "AFLOG_ECHO" +
        ". Using default value, which is false.", se);
    }  

    // Check to see if log mechanism should use shared DB connections.
    try
    {
      setSharedConnection(System.getProperty("AFLOG_SHAREDCONNECTION", "FALSE"));
    }
    catch (SecurityException se)
    {
      setSharedConnection("FALSE");
      aflogError("Could not access system property for " +
        "AFLOG_SHAREDCONNECTION" + ". Using default value, which is false.", 
        se);
    }  

    // Read in other system data depending upon the log mechanism being
    // enabled.
    if (! mEnabledConfigured || mEnabled)
    {
      // Read in level setting from system property as int if it has not been
      // set.
      if (mLevel == -1)
      {
        String tLevel = null;
        try
        {
          tLevel = System.getProperty("AFLOG_LEVEL");
        }
        catch (SecurityException se)
        {
          aflogError("Could not access system property for " + "AFLOG_LEVEL" +
            ". Using database value or default.", se);
        }
        if (tLevel != null)
        {
          try
          {
            setLevel(Integer.parseInt(tLevel));
          }
          catch (NumberFormatException nfe)
          {
            // Use default level value and select level based on string value.
            setLevel(mDefaultLevel);
            setLevel(tLevel);
          }
        }
      }
  
      // Read in module setting from system property if it has not
      // been set.
      if (mModule == null)
      {
        String tModule = null;
        try
        {
          tModule = System.getProperty("AFLOG_MODULE");
        }
        catch (SecurityException se)
        {
          aflogError("Could not access system property for " + "AFLOG_MODULE" +
            ". Using database value or default.", se);
        }
        if (tModule != null)
        {
          setModule(tModule);
        }
      }
  
  
      // Read in filename setting from system property if it has not been set.
      if (mFilename == null)
      {
        String tFilename = null;
        try
        {
          tFilename = System.getProperty("AFLOG_FILENAME");
        }
        catch (SecurityException se)
        {
          aflogError("Could not access system property for " + "AFLOG_FILENAME" +
            ". Using database value or default.", se);
        }
        if (tFilename != null)
        {
          setFilename(tFilename);
        }
      }  
    }  // if (! mEnabledConfigured || mEnabled)
  }  // configureUsingSystemPropertyValues()
  

  /**
   * Reises logging object setting via database.  Only checks those settings 
   * that have not been set, i.e. those that equal null or -1.
   */
  private void configureUsingDatabaseValues()
  {
    aflogMessage("AppsLog.configureUsingDatabaseValues()...");

    if (mProfStore == null)
    {
      // Do nothing if profile store has not been defined.
      return;
    }

    if (! mEnabledConfigured)
    {
      // Check to see if logging has been turned on.
      mEnabled = "Y".equals(mProfStore.getProfile("AFLOG_ENABLED"));
      mEnabledConfigured = true;
      mEnabledInstance = mEnabled;
    }

    // Profile level, module and filename are read only when logging ended up enabled.
    if (mEnabled)
    {
      // Read in level setting from database if it has not been set.
      if (mLevel == -1)
      {
        String tLevelAsString = mProfStore.getProfile("AFLOG_LEVEL");
  
        if (tLevelAsString != null)
        {
          // Convert level setting from database to int.
  
          int tLevelAsInt = -1;
          try
          {
            tLevelAsInt = Integer.parseInt(tLevelAsString);
          }
          catch (NumberFormatException nfe)
          {
            // Use default logging level.
            tLevelAsInt = mDefaultLevel;
          }
          setLevel(tLevelAsInt);
        }
      }
  
      // Read in module setting from database if it has not been set.
      if (mModule == null)
      {
        String tModule = mProfStore.getProfile("AFLOG_MODULE");
        if (tModule != null)
        {
          setModule(tModule);
        }
      }
  
      // Read in filename setting from database if it has not been set.
      if (mFilename == null)
      {
        // Reached only when no system property gave a filename. A null AFLOG_FILENAME profile is
        // what switches this instance to database logging.
        setFilename(mProfStore.getProfile("AFLOG_FILENAME"));
        if (mFilename == null)
        {
          // The NULL value for the filename profile option is used as the
          // indicator that logging should be to the database.
          mLoggingToDatabase = true;
        }
      }
    }
  }
  

  /**
   * Reises logging object setting via defaults.  Only checks those settings 
   * that have not been set, i.e. those that equal null or -1.
   */
  private void configureUsingDefaultValues()
  {
    aflogMessage("AppsLog.configureUsingDefaultValues()...");

    if (! mEnabledConfigured)
    {
      mEnabled = mDefaultEnabled;
      mEnabledInstance = mDefaultEnabled;
      mEnabledConfigured = true;
    }

    if (mEnabled)
    {
      // Use default level if it has not been set.
      if (mLevel == -1)
      {
        setLevel(mDefaultLevel);
      }
  
      // Use default module if it has not been set.
      if (mModule == null)
      {
        setModule(mDefaultModule);
      }
  
      // Use default filename if it has not been set.
      if (mFilename == null)
      {
        setFilename(mDefaultFilename);
      }
    }
  }


  /**
   * Opens log file to write errors to.  Should be buffering output.
   *
   * @param pFilename Full path name of file.
   */
  private void openLogFile(String pFilename)
  {
    aflogMessage("AppsLog.openLogFile()...");

    if (pFilename != null)
    {
      synchronized (AppsLog.class)
      {
        // An open stream is reused only when the same name is asked for and the file still exists.
        // A new name or a deleted file opens a new stream in append mode. Because mFile is static,
        // the most recent open applies to every instance.
        if ((mCachedFilename == null) ||
                        (! pFilename.equals(mCachedFilename)) ||
              (new File(pFilename)).exists() == false)
        {
          FileOutputStream tOldFile = mFile;
          String tOldFilename = mCachedFilename;
          try
          {
            // Open new log file in append mode.
            mFile = new FileOutputStream(pFilename, true);

            // Cache full file path name.
            mCachedFilename = pFilename.intern();
          }
          catch (Exception e)
          {
            aflogError("Could not open log file; logging to standard out " +
              "instead.", e);
            mFile = null;
          }
          if ((tOldFile != null) && (tOldFilename != null))
          {
            synchronized (tOldFilename)
            {
              try
              {
                tOldFile.close();
              }
              catch (Exception ce)
              {
              }
            }
          }
        }
      }
    }
  }


  //////////////////////////////////////////////////////////////////////////
  //  PROCESS LOG
  //////////////////////////////////////////////////////////////////////////

  /**
   * Enable or disable logging.  Disabling is always allowed; enabling only
   * if the instance was configured as enabled and the level is not OFF.
   *
   * @param pEnabled If true, enable logging; if false, disable logging.
   */
  public synchronized void setEnabled(boolean pEnabled)
  {
    aflogMessage("AppsLog.setEnabled()...");

    // Only enable an instance that was configured as enabled and whose
    // level isn't OFF.
    if (! pEnabled || (mEnabledInstance && (getLevel() != Log.OFF)))
    {
      mEnabled = pEnabled;
    }
  }


  /**
   * Getter for flag indicating whether logging is enabled or not.
   *
   * @return True if enabled; otherwise, false.
   */
  public boolean isEnabled()
  {
    return mEnabled;
  }


  /**
   * Setter for internal flag indicating whether logging object's attributes 
   * have been set.  If not set, logging objects only buffer their records.
   *
   * @param pConfigured  True if attributes are initialized; otherwise, false.
   */
  private void setConfiguredFlag(boolean pConfigured)
  {
    mConfigured = pConfigured;
  }
  

  /**
   * Getter for internal flag indicating whether logging object's attributes
   * have been set.
   *
   * @return True if attributes are initialized; otherwise, false.
   */
  private boolean isConfiguredFlagSet()
  {
    return mConfigured;
  }
  

  /**
   * Sets the message level to log for viewing. Default value is ERROR.  
   * Enables the logging instance if has been disabled and the new level is 
   * not OFF.
   * 
   * @param pLevel The message level.
   */
  public synchronized void setLevel(int pLevel)
  {
    aflogMessage("AppsLog.setLevel(" + pLevel + ")...");

    // Change given level only if it is within legitimate value range.
    if ((pLevel ==  Log.UNEXPECTED) || 
        (pLevel ==  Log.ERROR) || 
        (pLevel ==  Log.EXCEPTION) || 
        (pLevel ==  Log.EVENT) || 
        (pLevel ==  Log.PROCEDURE) || 
        (pLevel ==  Log.STATEMENT) || 
        (pLevel ==  Log.OFF))
    {
      mLevel = pLevel;
      // Level 0 (OFF) disables; any other valid level re-enables, subject to the rule in
      // setEnabled.
      setEnabled((getLevel() != Log.OFF));
    }
  }

  
  /**
   * Sets the message level to log for viewing.  Enables the logging instance 
   * if has been disabled and the new level is not OFF.
   *
   * @param pLevel The message level.
   */
  public synchronized void setLevel(String pLevel)
  {
    aflogMessage("AppsLog.setLevel(\"" + pLevel + "\")...");

    // A null name resets the level to ERROR (5). An unrecognised name leaves the level as it was,
    // but the enabled state is still recalculated.
    if (pLevel == null)
    {
      setLevel(mDefaultLevel);
    }
    else if (pLevel.equalsIgnoreCase("OFF"))
    {
      setLevel(Log.OFF);
    }
    else if (pLevel.equalsIgnoreCase("STATEMENT"))
    {
      setLevel(Log.STATEMENT);
    }
    else if (pLevel.equalsIgnoreCase("PROCEDURE"))
    {
      setLevel(Log.PROCEDURE);
    }
    else if (pLevel.equalsIgnoreCase("EVENT"))
    {
      setLevel(Log.EVENT);
    }
    else if (pLevel.equalsIgnoreCase("UNEXPECTED"))
    {
      setLevel(Log.UNEXPECTED);
    }
    else if (pLevel.equalsIgnoreCase("EXCEPTION"))
    {
      setLevel(Log.EXCEPTION);
    }
    else if (pLevel.equalsIgnoreCase("ERROR"))
    {
      setLevel(Log.ERROR);
    }

    setEnabled((getLevel() != Log.OFF));
  }


  /**
   * Getter for current logging level.
   *
   * @return Integer representing current logging level.
   */
  public int getLevel()
  {
    aflogMessage("AppsLog.getLevel()...");
    return mLevel;
  }


  /**
   * Getter for current logging level.
   *
   * @return String representing current logging level.
   */
  public String getLevelString()
  {
    aflogMessage("AppsLog.getLevelString()...");
    return getLevelString(mLevel);
  }


  /**
   * Getter for current logging level.
   *
   * @param pLevel Level for which the string representation in returned.
   * @return String representing given logging level.
   */
  public String getLevelString(int pLevel)
  {
    aflogMessage("AppsLog.getLevelString(int)...");
    
    if (pLevel == Log.STATEMENT)
    {
      return "STATEMENT";
    }
    if (pLevel == Log.PROCEDURE)
    {
      return "PROCEDURE";
    }
    if (pLevel == Log.EVENT)
    {
      return "EVENT";
    }
    if (pLevel == Log.EXCEPTION)
    {
      return "EXCEPTION";
    }
    if (pLevel == Log.ERROR)
    {
      return "ERROR";
    }
    if (pLevel == Log.UNEXPECTED)
    {
      return "UNEXPECTED";
    }
    if (pLevel == Log.OFF)
    {
      return "OFF";
    }

    // Also returned for -1, the unset level.
    return "UNKNOWN";
  }


  /**
   * Sets the module to log for viewing.
   *
   * @param pModule The current module, not case sensitive.
   */
  public synchronized void setModule(String pModule)
  {
    aflogMessage("AppsLog.setModule()...");
    setModule(pModule, false);
  }


  /**
   * Sets the module to log for viewing.
   *
   * @param pModule         The current module, not case sensitive.
   * @param setInDatabase   Also writes the setting to the database so it is 
   *                        save for future sessions.
   */
  private void setModule(String pModule, boolean setInDatabase)
  {
    aflogMessage("AppsLog.setModule()...");

    if (pModule == null)
    {
      // A null module resets the filter to "%", which matches every module.
      mModule = mDefaultModule;
    }
    else
    {
      // The "oracle.apps." prefix is stripped, so a full class name can be given as the filter.
      mModule = mapClassToModule(pModule);
    }
    if (setInDatabase)
    {
      // Set module to itself in database if setInDatabase is true.
      setModuleInDatabase(mModule);
    }
  }


  /**
   * Sets the module to log for viewing in database.
   *
   * @param pModule         The current module, not case sensitive.
   */
  private void setModuleInDatabase(String pModule)
  {
    aflogMessage("AppsLog.setModuleInDatabase()...");

    try
    {
      // Saved as a USER-level profile for the current user. Without a context, the resulting
      // NullPointerException is reported, not thrown.
      if (! (mAppsCtx.getProfileStore()).saveSpecificProfile("AFLOG_MODULE",
          pModule, "USER", Integer.toString(mAppsCtx.getUserId()), null))
      {
        aflogError("Failed to save logging module to database.");
      }
    }
    catch (NullPointerException npe)
    {
      aflogError(npe);
    }
  }


  /**
   * Get the module.
   *
   * @return Current module.
   */
  public String getModule ()
  {
    aflogMessage("AppsLog.getModule()...");
    return mModule;
  }


  /**
   * Sets the filename for logging, limited to package.
   *
   * @param pValue File name; ignored if null.
   */
  private synchronized void setFilename(String pValue)
  {
    aflogMessage("AppsLog.setFilename(pFilename=" + pValue + ")...");

    // A null value leaves the filename unchanged; only reInitialize clears it.
    if (null != pValue)
    {
      // Intern filename.  TODO:  Why intern the filename?  Shouldn't each 
      // instance have its own file?  May want to keep interned strings, 
      // comparing the == Java objects.
      mFilename = pValue.intern();
    }
  }


  /**
   * Gets current filename for logging.
   *
   * @return File name.
   */
  public String getFilename()
  {
    aflogMessage("AppsLog.getFilename()...");
    return mFilename;
  }


  /**
   * Sets flag indicating whether messages are also echoed to the console.
   *
   * @param pEcho If "TRUE", echo messages; otherwise, do not.
   */
  private void setEchoed(String pEcho)
  {
    aflogMessage("AppsLog.setEchoed()...");
    mEchoed = "TRUE".equalsIgnoreCase(pEcho);
  }


  /**
   * Returns flag indicating whether messages are also echoed to the console.
   *
   * @return True if echoing messages; otherwise, false.
   */
  private boolean isEchoed()
  {
    aflogMessage("AppsLog.isEchoed()...");
    return mEchoed;
  }

  
  /** 
   * Sets flag indicating whether logging is using shared connection.
   *
   * @param pSharedConnection If "TRUE", log messages using shared 
   *                          connection; otherwise, do not.
   */
  private void setSharedConnection(String pSharedConnection)
  {
    aflogMessage("AppsLog.setSharedConnection()...");
    mSharedConnection = "TRUE".equalsIgnoreCase(pSharedConnection);
  }
  
  /** 
   * Returns flag indicating whether logging is using shared connection or
   * not.
   * 
   * @return If true, logging is done using shared connection, otherwise
   *         logging gets its own connection.
   */
  private boolean isSharedConnection()
  {
    aflogMessage("AppsLog.isSharedConnection()...");
    return mSharedConnection;
  }

  /**
   * Returns the shared connection if share connection is set to TRUE 
   * in system properties; otherwise a local JDBC connection.
   * 
   * @param pDBIdentifier identifies a unique database in the cluster
   * 
   * @return Connection object.
   */
  private Connection getLogConnection(String pDBIdentifier, int pSessionId)
  {
    aflogMessage("AppsLog.getLogConnection()");
    if (isSharedConnection())
    {
      return getSharedLogConnection(pDBIdentifier);
    }
    else 
    {
      // TODO: Should use a connection from the private connecton pool
      //       (getPrivateLogConnection()).
      Connection tConn = mAppsCtx.getLocalJDBCConnection(this, 
                                   String.valueOf(pSessionId));
      return tConn;
    }
  }
  
  /**
   * Releases the log connection unless it is shared.
   * 
   * @param pConn Connection object to release.
   * @param pSessionId Session Id for the connection.
   */
  private void releaseLogConnection(Connection pConn, int pSessionId)
  {
    aflogMessage("AppsLog.releaseLogConnection()");
    // Shared connections stay in mLogConnection for reuse, so only per-session connections are
    // handed back.
    if (!isSharedConnection())
    {
      // TODO: Should release to the private connection pool
      //       (releasePrivateLogConnection()).
      mAppsCtx.releaseLocalJDBCConnection(pConn);
    }
  }
  
  /**
   * Gets a private Connection object from the private connection pool.
   * @param pSessionId Session Id for the connection.
   * 
   * @return Connection object.
   */
  private Connection getPrivateLogConnection(int pSessionId)
  {
    aflogMessage("AppsLog.getPrivateLogConnection()");
    Connection tConn = null;
    SessionManager tSesMan = mAppsCtx.getSessionManager();
    // Null when the pool lends nothing; the session id string is the borrowing key.
    DBConnectionObj tConnObj = tSesMan.borrowConnection(this,
                                 String.valueOf(pSessionId));
    if (tConnObj != null)
    {
      tConn = tConnObj.getConnection();
    }
    return tConn;
  }
  
  /**
   * Returns a private Connection object to the private connection pool.
   * @param pConn Connection object to be returned to pool.
   * @param pSessionId Session Id for the connection.
   */
  private void releasePrivateLogConnection(Connection pConn, int pSessionId)
  {
    aflogMessage("AppsLog.releasePrivateLogConnection()");
    SessionManager tSesMan = mAppsCtx.getSessionManager();
    if (pConn != null)
    {
      tSesMan.returnConnection(pConn, String.valueOf(pSessionId));
    }
  }
  
  /**
   * Sets the shared Connection object.
   * 
   * @param pConn shared Connection object.
   * @param pDBIdentifier database identifier.
   */
  private void setSharedLogConnection (Connection pConn, String pDBIdentifier)
  {
    aflogMessage("AppsLog.setSharedLogConnection()");
    if (pConn != null)
    {
      // Null connections are never cached.
      mLogConnection.put(pDBIdentifier, pConn);
    }
  }
  
  /**
   * Gets the shared Connection object.
   * 
   * @param pDBIdentifier database identifier.
   * @return shared Connection object.
   */
  private Connection getSharedLogConnection(String pDBIdentifier)
  {
    aflogMessage("AppsLog.getSharedLogConnection()");
    Connection tConn = (Connection)mLogConnection.get(pDBIdentifier);
    try 
    {
      // Shared connections live in a static table keyed by database identifier and are used by
      // every instance. A missing or closed one is replaced with a new guest connection.
      if ((tConn == null) || (tConn.isClosed())) 
      {
        synchronized (mLogConnection)
        {
          tConn = (Connection)mLogConnection.get(pDBIdentifier);
          if ((tConn == null) || (tConn.isClosed())) 
          {
            // No shared Connection yet, so create one.
            aflogMessage("Connection is null or closed; trying to create new " +
              "one.");

            tConn = mAppsCtx.getSessionManager().makeGuestConnection();
            if (tConn != null)
            {  
              aflogMessage("Created new Connection to database " + pDBIdentifier);
              mLogConnection.put(pDBIdentifier, tConn);
            }
          }
        }
      }
    }
    catch (SQLException sqle)
    {
      // isClosed failed, so a new guest connection is cached in place of this one.
      try
      {
        tConn.close();
      }
      catch (SQLException e)
      {
      }
      tConn = mAppsCtx.getSessionManager().makeGuestConnection();
      if (tConn != null)
      {  
        aflogMessage("Created new Connection to database " + pDBIdentifier);
        mLogConnection.put(pDBIdentifier, tConn);
      }
    }
    return tConn;
  }

  //////////////////////////////////////////////
  // Write and buffer methods.
  //////////////////////////////////////////////
  
  
  /**
   * Writes (or buffers) message to log.  Tests if level is within legal range 
   * and if level is less than currently set level before writing message.
   * 
   * @param pThis   Object instance of class from which this method was call.
   * @param pString Text of the message itself.
   * @param pLevel  The level of this error.
   */
  public void write(Object pThis, String pString, int pLevel)
  {
    aflogMessage("AppsLog.write(Object, String, int)...");
    // A cheap prefilter: an unconfigured instance always passes so records can be buffered. The
    // level and module test happens in writeCanonical. pThis must not be null.
    if (isEnabled() || isEchoed() || (!isConfiguredFlagSet()))
    {
      write(pThis.getClass().getName(), pString, pLevel);
    }
  }


  /**
   * Writes (or buffers) message log.  Tests if level is within legal range and
   * if level is less than currently set level before writing message.
   *
   * @param pThis       Object instance of class from which this method was 
   *                    called
   * @param pMethodName Name of the method generating the message.
   * @param pLabel      Arbitrary label in form of code location generating the 
   *                    message.
   * @param pMessageString Text of the message itself.
   * @param pLevel      The level of this error.
   */
  public void write(Object pThis, String pMethodName, String pLabel, 
                    String pMessageString, int pLevel)
  {
    aflogMessage("AppsLog.write(Object, String, String, String, int)...");
    if (isEnabled() || isEchoed() || (!isConfiguredFlagSet()))
    {
      write(toExtendedClassName(pThis.getClass().getName(), pMethodName, 
            pLabel), pMessageString, pLevel);
    }
  }
  

  /**
   * Writes (or buffers) message to log.  Tests if level is within legal range 
   * and if level is less than currently set level before writing message.
   * 
   * @param pClassName This is the full name of the class.
   * @param pString    Text of the message itself.
   * @param pLevel     Error level message.
   */
  public void write(String pClassName, String pString, int pLevel)
  {
    aflogMessage("AppsLog.write(String, String, int)...");

    if (isEnabled() || isEchoed() || (! isConfiguredFlagSet()))
    {
      writeCanonical(mapClassToModule(pClassName), pString, pLevel);
    }
  }


  /**
   * Writes (or buffers) message to  log.  Tests if level is within legal range
   * and if level is less than currently set level before writing message.
   * 
   * @param pClassName  This is the full name of the class.
   * @param pMethodName Name of the method generating the message.
   * @param pLabel      Arbitrary label in form of code location generating the 
   *                    message.
   * @param pString     Text of the message itself.
   * @param pLevel      Error level message.
   */
  public void write(String pClassName, String pMethodName, String pLabel, 
                    String pString, int pLevel)
  {
    aflogMessage("AppsLog.write(String, String, String, String, int)...");
    
    if (isEnabled() || isEchoed() || (! isConfiguredFlagSet()))
    {
      write(toExtendedClassName(pClassName, pMethodName, pLabel), pString, 
            pLevel);
    }
  }


  /**
   * Writes (or buffers) message to  log.  Tests if level is within legal range
   * and if level is less than currently set level before writing message.
   * 
   * @param pString Text of the message; logged under module MODULE_UNKNOWN.
   * @param pLevel  Error level message.
   */
  public void write(String pString, int pLevel)
  {
    aflogMessage("AppsLog.write(String, int)...");

    if (isEnabled() || isEchoed() || (! isConfiguredFlagSet()))
    {
      // Messages given without a class are logged under the module MODULE_UNKNOWN.
      writeCanonical("MODULE_UNKNOWN", pString, pLevel);
    }
  }


  /**
   * Tests whether the current thread is marked as writing to the database.
   *
   * @return  True if the thread is writing; otherwise, false.  
   */
  // TODO: Should use readers/writer lock to maximize concurrency on setting
  //       and clearing 'writing' flag per thread.
  private synchronized boolean isWriting()
  {
    return Boolean.TRUE.equals(mWriting.get(Thread.currentThread()));
  }


  /**
   * Sets or clears the 'writing' flag of the current thread.
   *
   * @param pWriting  Selects desired action, true for 'set flag', false for
   *                  'clear flag'.
   * @return          True if the flag was not set before the call; otherwise,
   *                  false.
   */
  // TODO: Should use readers/writer lock to maximize concurrency on setting
  //       and clearing 'writing' flag per thread.
  private synchronized boolean ifNotWritingSet(boolean pWriting)
  {
    Thread t = Thread.currentThread();
    // True when the flag was not set before this call, whatever pWriting asks for.
    boolean writing = !Boolean.TRUE.equals(mWriting.get(t));
    if (pWriting)
    {
      mWriting.put(t,Boolean.TRUE);
    }
    else
    {
      mWriting.remove(t);
    }
    return writing;
  }
  
  /**
   * Removes and returns first logging record in the per-thread logging record
   * buffer.  Returns null if there is no per-thread logging record buffer or 
   * if that buffer is empty.
   */
  private Object[] getBufferedRecord()
  {
    if (mThreadRecordBuffer == null)
    {
      return null;
    }
    Thread t = Thread.currentThread();
    Vector records = (Vector)mThreadRecordBuffer.get(t);
    if (records == null)
    {
      return null;
    }
    // Lists are removed as soon as they empty, so any list found here holds at least one record.
    // Records come back in the order they were added.
    Object[] obj = (Object[])records.firstElement();
    records.removeElementAt (0);
    if (records.size() == 0)
    {
      mThreadRecordBuffer.remove(t);
    }
    return obj;
  }
  
    
  /**
   * Adds values of log to end of the per-thread logging record buffer.
   *
   * @param pRecord The log entry to be buffered, where index 0 is a String, 
   *                holding the value of the module, index 1 is a String 
   *                holding the log message, index 2 is an int for the logging
   *                level, and index 3 is a long for the time at which the 
   *                message was generated.
   */
  private void putBufferedRecord(Object[] pRecord)
  {
    if (pRecord == null)
    {
      return;
    }
    Thread t = Thread.currentThread();
    Vector records = (Vector)mThreadRecordBuffer.get(t);
    if (records == null)
    {
      // TODO: Current user values of capacity and increment are a fine, but
      // still arbitrary.
      records = new Vector(100, 50);
      mThreadRecordBuffer.put(t, records);
    }
    records.addElement(pRecord);

    // Treat the instance as configured once more than 300 records have been
    // buffered while unconfigured.
    synchronized (this)
    {
      // A thread that buffers more than 300 records before configuration finishes forces the
      // instance into configured mode. The 301st record makes the calling writeCanonical flush the
      // whole list with whatever settings are in place at that moment.
      if ((! mConfigured) && (records.size() > 300))
      {
        mConfigured = true;
      }
    }
  }
  

  /**
   * Batch delete the  per-thread record buffer holding all unwritten records 
   * for all threads that have been added.  Called when logging is disabled.
   */
  private void emptyAllBufferedRecords()
  {
    // A new table replaces the old one, dropping every thread's pending records at once.
    mThreadRecordBuffer = new Hashtable();
  }

  /**
   * Batch delete the  per-thread record buffer holding all unwritten records 
   * for the current thread that has been added.  Called when writing the
   * records fails.
   */
  private void emptyBufferedRecords()
  {
    mThreadRecordBuffer.remove(Thread.currentThread());
  }


  /**
   * Returns the module of the given record.
   *
   * @return The module of the given record or null if it cannot be determined.
   */
  private String recordModule(Object[] pRecord)
  {
    try
    {
      return pRecord[RECORD_MODULE].toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }


  /**
   * Returns the message of the given record.
   *
   * @return The message of the givem record or null if it cannot be 
   *         determined.
   */
  private String recordMessage(Object[] pRecord)
  {
    try
    {
      return pRecord[RECORD_MESSAGE].toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }


  /**
   * Returns the level of the given record.
   *
   * @return The level of the given record or -1 if it cannot be 
   *         determined.
   */
  private int recordLevel(Object[] pRecord)
  {
    try
    {
      return ((Integer)pRecord[RECORD_LEVEL]).intValue();
    }
    catch (Exception e)
    {
      return -1;
    }
  }


  /**
   * Returns the time stamp of the given record.
   *
   * @return The time stamp  of the given record or the current value if it
   *         cannot be determined.
   */
  private long recordMillis(Object[] pRecord)
  {
    try
    {
      return ((Long)pRecord[RECORD_MILLIS]).longValue();
    }
    catch (Exception e)
    {
      // A missing or malformed time stamp is replaced by the current time.
      return System.currentTimeMillis();
    }
  }


  /**
   * Generates the message to write to the file, printed to the console, or 
   * inserted into the database.
   *
   * @param pRecord The log entry to be buffered, where index 0 is a String, 
   *                holding the module, index 1 is a String holding the log
   *                message, index 2 is an int for the logging level, and
   *                index 3 is a long for the time at which the message was 
   *                generated.
   */
  private String generateMessage(Object[] pRecord)
  {
    if (pRecord != null)
    {
      return generateMessage(recordModule(pRecord),
                             recordMessage(pRecord),
                             recordLevel(pRecord),
                             recordMillis(pRecord));
    }
    else
    {
      return "-- null record --";
    }
  }


  private String generateMessage(Object pThis, String pMessage)
  {
    // Level 1 (STATEMENT) is used when no level is given.
    return generateMessage(pThis.getClass(), pMessage, 1);
  }
  
  private String generateMessage(Object pThis, String pMessage, int pLevel)
  {
    return generateMessage(pThis.getClass(), pMessage, pLevel);
  }
  
  private String generateMessage(Class pClass, String pMessage, int pLevel)
  {
    return generateMessage(pClass.getName(), pMessage, pLevel);
  }
  
  /**
   * Generates the message to write to the file, printed to the console, or 
   * inserted into the database.
   */
  private String generateMessage(String pModule, String pMessage, int pLevel)
  {
    return generateMessage(pModule,
                           pMessage,
                           pLevel,
                           System.currentTimeMillis());
  }


  /**
   * Generates the message to write to the file, printed to the console, or 
   * inserted into the database.
   *
   * @param pModule  The name of the source object.
   * @param pMessage The message to log.
   * @param pLevel   The level setting of the given mesage.
   * @param pMillis  The time stamp (in milliseconds) for the given message.
   */
  private String generateMessage(String pModule, String pMessage, int pLevel, 
                                 long pMillis)
  {
    if (pModule == null)
    {
      pModule = "MODULE_UNKNOWN";
    }
    // A negative time stamp is replaced by the current time.
    if (pMillis < 0)
    {
      pMillis = System.currentTimeMillis();
    }

    // Get the user ID or return "-1" if not initialized.
    int uid = -1;
    if (mAppsCtx != null)
    {
      uid = mAppsCtx.getUserId();
    }
    
    // Fields are joined with " : ", giving "[<date>] : <millis> : Thread[main,5,main] : -1 : -1 :
    // <host> : <ip> : <jvm id> : ERROR : [fnd.common.Foo] : text" plus a newline. User and session
    // are -1 when there is no context.
    String tDate;
    synchronized (mDateFormat)
    {
      tDate = mDateFormat.format(new Date(pMillis));
    }
    return "[" + tDate + "]"
           + mMessageDelimiter
           + "" + pMillis + mMessageDelimiter
           + Thread.currentThread().toString() + mMessageDelimiter
           + uid + mMessageDelimiter
           + getSessionId() + mMessageDelimiter
           + mNode + mMessageDelimiter
           + mNodeIPAddress + mMessageDelimiter
           + mJVMID + mMessageDelimiter
           + getLevelString(pLevel) + mMessageDelimiter
           + "[" + pModule + "]" + mMessageDelimiter
           + pMessage
           + "\n";
  }


  /**
   * Buffers the message and, once the instance is configured, writes the
   * buffered records to the database, the log file or the console.
   *
   * @param pModule  Module of the message.
   * @param pString  Text of the message.
   * @param pLevel   Level of the message.
   */
  private void writeCanonical(String pModule, String pString, int pLevel)
  {
    aflogMessage("AppsLog.writeCanonical(String, String, int)...");
    if (test(pModule, pLevel) || (!isConfiguredFlagSet()))
    {
      // Add the entry to the logging record buffer.
      putBufferedRecord(new Object[] {pModule, pString, new Integer(pLevel), 
        new Long(System.currentTimeMillis())});

      // Until configured, every record is kept whatever its level or module, so messages logged
      // during setup are not lost. They are filtered by test() when flushed.
      if (! isConfiguredFlagSet())
      {
        return;
      }
        
      // Write the buffered logging records to the database, the file or the
      // console.
      try
      {
        if (mLoggingToDatabase)
        {
          // Log to database unless this thread is already writing to it.
          if ((ifNotWritingSet(true)))
          {
            writeToDatabase();
            ifNotWritingSet(false);
          }
        }
        else if (mFile != null)
        {
          writeToFile();
        }
        else
        {
          // Write out to the console.
          writeToConsole();
        }
      }
      catch (Exception e)
      {
        // Empty the buffer, but still throw the exception.
        emptyBufferedRecords();
        // This thread's unsent records are discarded first. The new exception carries only the
        // original message, not its type or stack trace.
        throw new RuntimeException(e.getMessage());
      }

      // Echo the message to the console when logging to the database or a
      // file.
      if (isEchoed() && ((mLoggingToDatabase == true) || (mFile != null)))
      {
        // Console mode has already printed the record, so only database and file modes echo it.
        writeToConsole(pModule, pString, pLevel, System.currentTimeMillis());
      }
    }  // if (test(pModule, pLevel) || (!isConfiguredFlagSet()))
  }  // writeCanonical()
  

  /**
   * Writes the decoded version of the encoded message.
   *
   * @param pThis   Object instance of class from which this method was called.
   * @param pString Encoded Message object.
   */
  public void writeEncoded(Object pThis, String pString, int pLevel)
  {
    aflogMessage("AppsLog.writeEncoded(Object, String, int)...");
    // Unlike write(), there is no pass for an unconfigured instance, so encoded messages are
    // dropped rather than buffered while a disabled instance is being configured.
    if (isEnabled() || isEchoed())
    {
      Message tMessage = ErrorStack.parseEncodedMessage(pString);
      write(pThis, tMessage, pLevel);
    }
  }
  
  /**
   * Writes the decoded version of the encoded message.
   *
   * @param pThis   Object instance of class from which this method was called.
   * @param pString Encoded Message object.
   */
  public void writeEncoded(Object pThis, String pMethodName, String pLabel, 
                           String pString, int pLevel)
  {
    aflogMessage("AppsLog.writeEncoded(Object, String, String, String, int)" +
      "...");
    if (isEnabled() || isEchoed())
    {
      Message tMessage = ErrorStack.parseEncodedMessage(pString);
      write(pThis, pMethodName, pLabel, tMessage, pLevel);
    }
  }


  /**
   * Writes string representation of the message to file or command line.
   *
   * @param pThis     Object instance of class from which this method was 
   *                  called.
   * @param pMessage  Message object.
   */
  public void write(Object pThis, Message pMessage, int pLevel)
  {
    aflogMessage("AppsLog.write(Object, Message, int)...");
    if (isEnabled() || isEchoed() || (! isConfiguredFlagSet()))
    {
      String tMessageString;
      if (mAppsCtx != null)
      {
        // The resource store comes from the context; without a context, getMessageText receives
        // null.
        tMessageString = pMessage.getMessageText(mAppsCtx.getResourceStore());
      }
      else
      {
        tMessageString = pMessage.getMessageText(null);
      }
      write(pThis, tMessageString, pLevel);
    }
  }


  /**
   * Writes string representation of the message to file or command line.
   *
   * @param pThis     Object instance of class from which this method was 
   *                  called
   * @param pMessage  Message object.
   */
  public void write(Object pThis, String pMethodName, String pLabel, 
                    Message pMessage, int pLevel)
  {
    aflogMessage("AppsLog.write(Object, String, String, Message, int)...");
    if (isEnabled() || isEchoed() || (! isConfiguredFlagSet()))
    {
      String tMessageString;
      if (mAppsCtx != null)
      {
        tMessageString = pMessage.getMessageText(mAppsCtx.getResourceStore());
      }
      else
      {
        tMessageString = pMessage.getMessageText(null);
      }
      write(pThis, pMethodName, pLabel, tMessageString, pLevel);
    }
  }


  /**
   * Writes all records from the record buffer to the database.
   */
  private void writeToDatabase()
  {
    aflogMessage ("AppsLog.writeToDatabase()...");
    Object[] record = null;          // Single record from the list
    boolean tSuccess = false;
    String tDBIdentifier = null;
    try 
    {
      // Obtain info for the current session.
      int tUserId = mAppsCtx.getUserId();
      int tSessionId = getSessionId();
      String tThreadId = Thread.currentThread().toString();
      tDBIdentifier = mAppsCtx.getSessionManager().getDBIdentifier();
  
      // Obtain the connection to the database where logging messages will be 
      // written.
      Connection tConn = getLogConnection(tDBIdentifier,tSessionId);
      if (tConn != null)
      {
        // Build up the SQL string to call the FND_LOG_REPOSITORY method.
        String tSql = "BEGIN " +
          "FND_LOG_REPOSITORY.STR_UNCHKED_INT_WITH_CONTEXT(" + 
          "LOG_LEVEL=>:1," +
          "MODULE=>:2," +
          "MESSAGE_TEXT=>:3," +
          "SESSION_ID=>:4," +
          "USER_ID=>:5," +
          "NODE=>:6," +
          "NODE_IP_ADDRESS=>:7," +
          "JVM_ID=>:8," +
          "THREAD_ID=>:9); " +
          "END;";
  
        // Tell the database to insert log records.
        CallableStatement tStmt = null;
        int tRecordLevel;
        String tRecordModule;
        String tRecordMessage;
        try
        {
          tStmt = tConn.prepareCall(tSql);
  
          while ((record = getBufferedRecord()) != null)
          {
            // Records buffered before configuration, or under an earlier level or module, are
            // dropped here if the current settings exclude them.
            if (! test(record))
            {
              continue;
            }
  
            tRecordLevel = recordLevel(record);
            tRecordMessage = recordMessage(record);
            tRecordModule = recordModule(record);
            aflogMessage ("Level = " + tRecordLevel);
            aflogMessage ("Module = " + tRecordModule);
            aflogMessage ("String = " + tRecordMessage);
            aflogMessage ("SessionId = " + tSessionId);
            aflogMessage ("UserId = " + tUserId);
            aflogMessage ("Node = " + mNode);
            aflogMessage ("NodeIPAddress = " + mNodeIPAddress);
            aflogMessage ("JVMID = " + mJVMID);
            aflogMessage ("ThreadId = " + tThreadId);
  
            tStmt.setInt (1, tRecordLevel);
            tStmt.setString (2, tRecordModule);
            tStmt.setString (3, tRecordMessage);
            // getSessionId returns Integer.MIN_VALUE for a non-numeric session id, and that is
            // stored as SQL NULL. The value -1, meaning no session is available, is bound as is.
            if (tSessionId != Integer.MIN_VALUE)
            {
              tStmt.setInt (4, tSessionId);
            }
            else
            {
              tStmt.setNull (4, Types.INTEGER);
            }
            tStmt.setInt (5, tUserId);
            tStmt.setString (6, mNode);
            tStmt.setString (7, mNodeIPAddress);
            tStmt.setString (8, mJVMID);
            tStmt.setString (9, tThreadId);
            tStmt.execute ();
          }
          // Set only after the whole buffer has been sent. An SQLException part way through leaves
          // the unsent records buffered for the file.
          tSuccess = true;
          mLastDatabaseLogSucceeded = true;
        }
        catch (SQLException sqle)
        {
          // From here on this instance logs to a file until reInitialize; the default name is used
          // if none was set. The error report below is written there.
          logToFile();
          if (record != null)
          {
            writeToFile(record);
          }
          aflogError("Error in logging to database.", sqle);
        }
        finally
        {
          try
          {
            if (tStmt != null)
            {
              tStmt.close();
            }
          }
          catch (SQLException e)
          {
          }
          // The flag stays set while the connection is released, so anything logged during the
          // release is only buffered. Clearing it afterwards lets this thread's next
          // writeCanonical call write to the database again.
          ifNotWritingSet(true);
          releaseLogConnection(tConn,tSessionId);
          ifNotWritingSet(false);
          tConn = null;
        }
      }
    }  
    catch (Exception ex)
    {
      logToFile();
      aflogError("Error in writeToDatabase().", ex);
    }

    // When the database path failed and a filename is known, the rest of this thread's buffer goes
    // to the file instead. If no connection was obtained and no filename is set, the records stay
    // buffered.
    if (tSuccess == false && mFilename != null)
    {
      openLogFile(mFilename);
      if (mFile != null)
      {
        writeToFile();
        tSuccess = true;
        
        // Only log a message into the log file if the database logging
        // was successful the last time.
        if (mLastDatabaseLogSucceeded)
        {
          aflogError("AppsLog.writeToDatabase(): database connection to " +
            tDBIdentifier + " not available. Writing to file " +
            mFilename + " instead.");
        }
          // Stays false until a complete database drain succeeds, so the fallback notice above is
          // written once per outage.
          mLastDatabaseLogSucceeded = false;
      }
    } 
  }  // writeToDatabase()
  
       
  /**
   * Flushes messages in record buffer to the log file, if file is not null. 
   */
  private void writeToFile()
  {
    Object[] record;
    // mFile is checked again before each record, so draining stops once a failed write clears it.
    while ((mFile != null) && (record = getBufferedRecord()) != null)
    {
      writeToFile(record);
    }
  }


  /**
   * Writes a single record to the log file.
   * 
   * @param pRecord An object per message to be written.
   */
  private void writeToFile(Object[] pRecord)
  {
    aflogMessage("AppsLog.writeToFile(Object[])...");
    if (! test(pRecord))
    {
      return;
    }

    if (mFile != null)
    {
      // TODO:  Better to catch application exceptions more specifically or 
      // should we log everything and derive exception names?
      try
      {
        // Serializes writes from all instances and threads to the shared stream.
        synchronized (mCachedFilename)
        {
          // Written as UTF-8 bytes.
          mFile.write(generateMessage(pRecord).getBytes("UTF8"));
        }
      }
      catch (Exception ex)
      {
        // Clearing the shared stream stops file logging for every instance; later records in file
        // mode fall through to the console.
        mFile = null;
        aflogError("Error in logging to file " + mCachedFilename, ex);
      }
    }
    else
    {
      aflogError("Could not log message to file: mFile is null.");
    }
  }
  

  /**
   * Writes a single record from individual String values to the log file.
   * 
   * @param pModule  The name of the source object.
   * @param pString  The message to log.
   * @param pLevel   The level setting of the given mesage.
   */
  private void writeToFile(String pModule, String pString, int pLevel)
  {
    aflogMessage("AppsLog.writeToFile(String,String,int)...");
    writeToFile(pModule, pString, pLevel, System.currentTimeMillis());
  }


  /**
   * Writes a single record from individual String values to the log file.
   * 
   * @param pModule  The name of the source object.
   * @param pString  The message to log.
   * @param pLevel   The level setting of the given mesage.
   * @param pMillis  The time stamp (in milliseconds) for the given message.
   */
  private void writeToFile(String pModule, String pString, int pLevel, 
                           long pMillis)
  {
    aflogMessage("AppsLog.writeToFile(String,String,int,long)...");
    writeToFile (new Object[] {pModule, pString, new Integer(pLevel),
                               new Long(pMillis)});
  }
      
  
  /**
   * Writes the messages in on buffered records to the command line.
   */
  private void writeToConsole()
  {
    Object[] record;
    while ((record = getBufferedRecord()) != null)
    {
      // Buffered records are printed here only if they pass test().
      if (test(record))
      {
        writeToConsole (record);
      }
    }
  }
  
  
  /**
   * Writes a single record from an Object array to the console.
   * 
   * @param pRecord An object per message to be written.
   */
  private void writeToConsole(Object[] pRecord)
  {
    aflogMessage("AppsLog.writeToConsole()...");
    // Console output goes to standard error.
    System.err.print(generateMessage(pRecord));
  }
  
  
  /**
   * Writes a string to standard error
   * 
   * @param pModule  The name of the source object.
   * @param pString  The message to log.
   */
  private void writeToConsole(String pModule, String pString)
  {
    aflogMessage("AppsLog.writeToConsole()...");
    // The string is written at level 1 (STATEMENT).
    writeToConsole(pModule, pString, Log.STATEMENT, System.currentTimeMillis());
  }
  
  /**
   * Writes a single record from individual String values to the console.
   * 
   * @param pModule  The name of the source object.
   * @param pString  The message to log.
   * @param pLevel   The level setting of the given mesage.
   * @param pMillis  The time stamp (in milliseconds) for the given message.
   */
  private void writeToConsole(String pModule, String pString, int pLevel, 
                              long pMillis)
  {
    aflogMessage("AppsLog.writeToConsole()...");
    writeToConsole(new Object[] {pModule, pString, new Integer(pLevel),
                              new Long(pMillis)});
  }

  
  //////////////////////////////////////////////
  // Message testing methods.
  //////////////////////////////////////////////

  /**
   * Tests if a given level of log is being viewed.
   *
   * @param pThis  The object containing the message
   * @param pLevel The number of the current level.
   * @return       True if the module and level of the instance is being 
   *               logged.
   */
  public boolean test(Object pThis, int pLevel)
  {
    if (isEnabled() && (pThis != null))
    {
      return test(pThis.getClass(), pLevel);
    }
    return false;
  }


  /**
   * Tests if a given level of log is being viewed.
   *
   * @param pClass The class containing the message.
   * @param pLevel The number of the current level.
   * @return       True if the module and level of the class is being logged.
   */
  public boolean test(Class pClass, int pLevel)
  {
    if (isEnabled() && (pClass != null))
    {
      return test(mapClassToModule(pClass.getName()), pLevel);
    }
    return false;
  }


  /**
   * Tests if a given level of log is being viewed.
   *
   * @param pMessageModule  Source of the message.
   * @return              Whether the level of the current message is greater 
   *                      than or equal to the current logging level.
   */
  private boolean test(String pMessageModule, int pMessageLevel)
  {
    // A message passes when its level is at or above the instance level and its module matches the
    // filter. With level 5 (ERROR), only levels 5 and 6 pass. While mLevel is still -1 every level
    // passes, and a null module filter passes every module.
    return (isEnabled() && (pMessageLevel >= mLevel) &&
           ((mModule == null) || isModuleBeingLogged(pMessageModule, mModule)));
  }


  /**
   * Tests if a logging record is being viewed for the currently set level.
   *
   * @param pRecord The logging record.
   * @return        Whether the level of the current message is greater than
   *                or equal to the current logging level.
   */
  private boolean test(Object[] pRecord)
  {
    return (test(recordModule(pRecord), recordLevel(pRecord)));
  }


  /**
   * Builds canonicalized class name with method and label suffixes.
   *
   * @param pClassName  Name of class generating message.
   * @param pMethodName Name of method generating message.
   * @param pLabel      Arbitrary label or location for calling method and 
   *                    class.
   * @return            Fully qualified method name.
   */
  private String toExtendedClassName(String pClassName, String pMethodName, 
                                     String pLabel)
  {
    String tExtendedClassName;
    // ("a.B", "run", "L1") gives "a.B.run.L1"; a null method or label is left out together with
    // its dot.
    if (pLabel == null)
    {
      if (pMethodName == null)
      {
        tExtendedClassName = pClassName; 
      }
      else
      {
        tExtendedClassName = pClassName + "." + pMethodName;
      }
    }
    else
    {
      if (pMethodName == null)
      {
        tExtendedClassName = pClassName + "." + pLabel;
      }
      else
      {
        tExtendedClassName = pClassName + "." + pMethodName + "." + pLabel;
      }
    }
    
    return tExtendedClassName;
  }
  
  
  /**
   * Maps the fully-qualified class name in the argument into a module name
   * by removing the "oracle.apps." prefix.
   *
   * @param pClassName  Fully qualified name of class generating message.
   * @return            Class without the "oracle.apps." prefix.
   */
  static String mapClassToModule(String pClassName)
  {
    if (pClassName.startsWith("oracle.apps."))
    {
      try
      {
        // 12 is the length of "oracle.apps."; "oracle.apps.fnd.common.AppsLog" becomes
        // "fnd.common.AppsLog".
        return pClassName.substring(12);
      }
      catch (IndexOutOfBoundsException e)
      {
      }
    }
    return pClassName;
  }


  /**
   * Tests if a given module is being logged for a given set of modules to log.
   *
   * @param pMessageModule  Given message module.
   * @param pModuleFilter   Comma separated list of module filters.
   * @return                Whether pMessageModule matches one of the filters,
   *                        which may contain the wildcard "%".
   * @throws NullPointerException Thrown if either argument is null.
   */
  private boolean isModuleBeingLogged(String pMessageModule, 
                                      String pModuleFilter) 
    throws NullPointerException
  {
    aflogMessage ("AppsLog.isModuleBeingLogged()...");
    if ((pMessageModule != null) && (pModuleFilter != null))
    {
      final String tModuleDelimiter = ",";  // Should be a final static variable.
      final String tFilterWildcard = "%";    // Should be a final static variable.
      boolean tIsModuleBeingLogged = false;
      String tFilterToken = null;
      // The filter is a comma-separated list. Each entry is trimmed and compared
      // case-insensitively, and the first match wins; "ak%, fnd.common%" accepts
      // "fnd.common.AppsLog".
      StringTokenizer tModuleFilter = new StringTokenizer(pModuleFilter, tModuleDelimiter, false);
      while (tModuleFilter.hasMoreTokens())
      {
        tFilterToken = tModuleFilter.nextToken().trim();
        tIsModuleBeingLogged = wildcardFilterMatch(pMessageModule.toUpperCase(), tFilterToken.toUpperCase(),
            tFilterWildcard);
        if (tIsModuleBeingLogged)
        {
          return tIsModuleBeingLogged;
        }
      }
      return tIsModuleBeingLogged;
    }
    else
    {
      throw new NullPointerException();
    }
  }


  /**
   * Tests if a given module matches a filter containing wildcards.
   *
   * @param pTarget   Target module name.
   * @param pFilter   Filter, optionally containing wildcards.
   * @param pWildcard The wildcard string.
   * @return          Whether pTarget matches pFilter.
   * @throws NullPointerException Thrown if any argument is null.
   */
  static boolean wildcardFilterMatch(String pTarget, String pFilter, 
                                     String pWildcard) 
    throws NullPointerException
  {
    if ((pTarget != null) && (pFilter != null) && (pWildcard != null))
    {
      // A filter without the wildcard needs an exact match. Otherwise the filter is split on the
      // wildcard and the pieces must appear in order. The first piece is anchored at the start
      // unless the filter starts with the wildcard, and the last at the end unless it ends with
      // one. "FND%LOG" matches "FND.COMMON.APPSLOG"; "%" alone has no pieces and matches
      // everything.
      if (pFilter.indexOf(pWildcard) < 0)
      {
        return pTarget.equals(pFilter);
      }
      else
      {
        StringTokenizer tFilter = new StringTokenizer(pFilter, pWildcard, false);
        final boolean tMatchStart = ! pFilter.startsWith(pWildcard);
        final boolean tMatchEnd = ! pFilter.endsWith(pWildcard);
        int i;
        boolean tIsFirstToken = true;
        String tFilterToken = null;
        while (tFilter.hasMoreTokens())
        {
          tFilterToken = tFilter.nextToken();
          if (tIsFirstToken)
          {
            if (tMatchStart)
            {
              if (! pTarget.startsWith(tFilterToken))
              {
                return false;
              }
            }
            tIsFirstToken = false;
          }
          // countTokens() of 0 marks the last piece; a single piece is both first and last.
          if (tFilter.countTokens() == 0)
          {
            if (tMatchEnd)
            {
              if (! pTarget.endsWith(tFilterToken))
              {
                return false;
              }
            }
          }
          i = pTarget.indexOf(tFilterToken);
          if (i < 0)
          {
            return false;
          }
          else
          {
            // The target is consumed through this piece, so the next piece must appear after it.
            pTarget = pTarget.substring(i + tFilterToken.length());
          }
        }
        return true;
      }
    }
    else
    {
      throw new NullPointerException();
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //  UTILITIES
  //////////////////////////////////////////////////////////////////////////

  /**
   * Gets the Apps session ID from the AppsContext.
   *
   * @return The session ID as an int, Integer.MIN_VALUE if it is not a
   *         number, or -1 if it is not available.
   */
  private int getSessionId()
  {
    try 
    {
      aflogMessage("AppsLog.getSessionId()...");

      // Get the EnvironmentStore from the AppsContext.
      EnvironmentStore tEnvStore = mAppsCtx.getEnvStore();
      String tIcxSessionId = tEnvStore.getEnv("ICX_SESSION_ID");
      int tSessionId;
      try
      { 
        // ICX_SESSION_ID from the environment store takes precedence over the context's session
        // id. A non-numeric value yields Integer.MIN_VALUE; any other failure, such as no context,
        // yields -1.
        if (tIcxSessionId != null)
        {
          tSessionId = Integer.parseInt(tIcxSessionId);
        }
        else
        {
          tSessionId = Integer.parseInt(mAppsCtx.getSessionId());
        }
      }
      catch (NumberFormatException nfe)
      {
        tSessionId = Integer.MIN_VALUE;
      }
      return tSessionId;
    }
    catch (Exception e)
    {
      return -1;
    }
  }  // getSessionId()


  /**
   * Utilities for reporting exceptions during logging in default method.
   *
   * @param pMessage   Error message.  Will display error and 
   *                   exception stack trace if exception is not null.
   * @param pException Optional exception that was caught.  Stack trace is not
   *                   displayed if is null.
   */
  private void aflogError(String pMessage, Exception pException)
  {
    // Set error message to stack trace of exception caught if exception is 
    // non-null and error message is null.
    String exception = null;
    if (pException != null)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pException.printStackTrace(pw);
      exception = sw.toString();
    }
    
    if (pMessage != null)
    {
      if (exception != null)
      {
        pMessage = pMessage+"\n"+exception;
      }
    }
    else
    {
      if (exception != null)
      {
        pMessage = exception;
      }
    }
    
    // Reported under this class's module at ERROR (5) through the normal write path, so the
    // current level and module filter apply. Nothing is written when both message and exception
    // are null.
    if (pMessage != null)
    {
      write(_self, pMessage, Log.ERROR);
    }
  }


  /**
   * Utilities for reporting messages during logging in default method.
   *
   * @param pMessage   Non-null error message.
   */
  private void aflogError(String pMessage)
  {
    aflogError(pMessage, null);
  }

  
  /**
   * Utilities for reporting exceptions during logging in default method.
   *
   * @param pException Optional exception that was caught.  Stack trace is not
   *                   displayed if is null.
   */
  private void aflogError(Exception pException)
  {
    aflogError(null, pException);
  }


  /**
   * Hook for tracing the logging object itself; does nothing.
   *
   * @param pMessage Message to display.
   */
  private void aflogMessage(String pMessage)
  {
  }


  /**
   * Return copy of current log object with the same attribute value but 
   * possibly a diffeent application context.
   *
   * @param ctx Current application context object.
   * @return    A new log object, identical to current one but in the new
   *            context if ctx is different; otherwise null.
   */
  public Object clone (Context ctx)
  {
    // Returns null for a null context or for the context this instance already has; the caller
    // keeps the original instance then.
    if ((ctx == null) || (ctx == mAppsCtx))
    {
      return null;
    }
    else
    {
      return new AppsLog((AppsContext) ctx, this);
    }
  }


  /**
   * Stringifier.
   *
   * @return String representation of current object.
   */
  public String toString()
  {
    StringBuffer r = new StringBuffer().
      append("[").
      append(RCS_ID).
      append(" @").
      append(hashCode()).
      append(" {");
    // If an append fails, the state gathered so far is still returned.
    try
    {
      r.append(mEnabled).append(",").
        append(mConfigured).append(",").
        append(mEnabledConfigured).append(",").
        append(mEnabledInstance).append(",").
        append(mEchoed).append(",").
        append(mSharedConnection).append(",").
        append(mLoggingToDatabase).append(",").
        append(mLastDatabaseLogSucceeded).append(",").
        append(mModule).append(",").
        append(mLevel).append(",").
        append(mThreadRecordBuffer.size()).append(",").
        append(mWriting.size()).append(",").
        append(mFile).append(",").
        append(mFilename).append(",").
        append(mCachedFilename).append(",").
        append(mNode).append(",").
        append(mNodeIPAddress).append(",").
        append(mJVMID).append(",").
        append(mProfStore).append(",").
        append(mLogConnection);
    }
    catch (Exception e)
    {
    }
    return r.append("}]").toString();
  }

} // end class AppsLog

// end file AppsLog.java
