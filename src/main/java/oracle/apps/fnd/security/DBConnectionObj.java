package oracle.apps.fnd.security;

import java.sql.Connection;

import oracle.apps.fnd.common.EnvironmentStore;
import oracle.apps.fnd.common.VersionInfo;

/**
* A non GUI object which defines an object containing an Oracle Connection object and
* its associated timestamp.  Mutators are used for accessing this object because
* it is a member of a vector.  Since it is a member it is possible to use the index functions
* of the vector to access the other members of the connection object.  Once a newly created
* <code>Connection</code> object is available to substitute into this structure a setConnection
* should be performed on this object.
*/
public class DBConnectionObj {
  public static final String RCS_ID = "$Header: DBConnectionObj.java 115.10 2001/10/25 23:46:43 devuser ship $";
  /**
   * The version is recorded when the class loads.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo
        .recordClassVersion("$Header: DBConnectionObj.java 115.10 2001/10/25 23:46:43 devuser ship $",
      "oracle.apps.fnd.security");

  /** The actual database connection object */
  Connection mConn;

  /** The session id owning the connection */
  String mSessionId;

  /** Time the object was created or last locked, in ms */
  long mTime;

  /** Description of the caller that checked the connection out */
  String mOwner;

  /** New test flag */
  boolean mNew;

  /** Whether the connection's NLS session settings need to be altered */
  boolean mNeedAltSession;

  /** Whether the connection needs apps initialization */
  boolean mNeedAppInit;

  String mDBIdentifier;

  String mLang;
  String mUser;
  String mResp;
  String mDate;
  String mDateLang;
  String mNumericChar;
  EnvironmentStore mEnv;

  /**
   * Constructor for this object.
   * @param pConn The <code>Connection</code> object the object will contain.
   * @param pSessId The session id owning the <code>Connection</code>.
   * @param pDBIdentifier Database identifier.
   * @param pEnv the environment store.
   * @param pTime The timestamp of the object, in ms.
   */
  DBConnectionObj(Connection pConn, String pSessId, long pTime, String pDBIdentifier,
      EnvironmentStore pEnv) {
    mConn = pConn;
    mSessionId = pSessId;
    mTime = pTime;
    mDBIdentifier = pDBIdentifier;
    mEnv = pEnv;

    setEnvVars();

    // Only this constructor sets both flags true, so a wrapper built on a real connection starts
    // out needing apps init and NLS setup.
    mNeedAltSession = true;
    mNeedAppInit = true;
  }

  /**
   * Constructor for this object.
   * @param pSessionId The session id owning the <code>Connection</code>.
   * @param pTime The timestamp of the object, in ms.
   * @param pDBIdentifier Database identifier.
   * @param pEnv The environment store.
   */
  DBConnectionObj(String pSessionId, long pTime, String pDBIdentifier, EnvironmentStore pEnv) {
    // This is used as a scoring baseline only. Without a Connection it never equals a pooled
    // entry.
    mConn = null;
    mTime = pTime;
    mDBIdentifier = pDBIdentifier;
    mSessionId = pSessionId;
    mEnv = pEnv;

    setEnvVars();
  }

  /**
   * Constructor for this object.
   * @param pConn The <code>Connection</code> object the object will contain.
   */
  DBConnectionObj(Connection pConn) {
    // The environment store and NLS fields are left unset.
    mConn = pConn;
    mSessionId = null;
  }

  /**
   * Print info about this DBConnectionObj.
   */
  public void status() {
    System.out.println("DBConnectionObj Status:");
    System.out.println("SessionId:" + mSessionId);
    System.out.println("User:" + mUser);
    System.out.println("Owner:" + mOwner);
  }

  /**
   * Determine if two DBConnectionObj are the same based on the objects they encapsulate.
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof DBConnectionObj) {
      DBConnectionObj connObj = (DBConnectionObj )pObj;

      // Equality depends only on the wrapped Connection, and a wrapper holding none is never equal
      // to anything. checkIn() depends on this to find locked entries.
      return ((connObj.getConnection() != null) && connObj.getConnection().equals(mConn));
    }

    return false;
  }

  /**
   * Get the connection in this object.
   * @return the underlying connection.
   */
  public Connection getConnection() {
    return mConn;
  }

  // Accessor methods for obtaining the ConnObj attributes.

  /**
   * Gets this connection's NLS_LANGUAGE.
   * @return the connection's NLS_LANGUAGE.
   */
  public String getLang() {
    // The lazy refill reads only NLS_LANGUAGE, while setEnvVars() also falls back to
    // DISPLAY_LANGUAGE. The two paths can therefore give different values.
    if (mLang == null) {
      mLang = mEnv.getEnv("NLS_LANGUAGE");
    }

    return mLang;
  }

  /**
   * Gets this connection's user id.
   * @return the connection's user id.
   */
  public String getUser() {
    return mUser;
  }

  /**
   * Gets this connection's responsibility id.
   * @return this connection's responsibility id.
   */
  public String getResp() {
    return mResp;
  }

  /**
   * Sets the database date format
   * @param pDate the database format.
   */
  public void setDate(String pDate) {
    mDate = pDate;
  }

  /**
   * Gets this connection's date format.
   * @return this connection's date format.
   */
  public String getDate() {
    if (mDate == null) {
      // Read lazily when still null. A value set through setDate() is kept instead.
      mDate = mEnv.getEnv("NLS_DATE_FORMAT");
    }

    return mDate;
  }

  // Set an attribute of the connection

  /**
   * Sets this connection's date format language.
   * @param pDateLang the date format language.
   */
  public void setDateLang(String pDateLang) {
    mDateLang = pDateLang;
  }

  /**
   * Gets this connection's date format language.
   * @return the connection's date format language.
   */
  public String getDateLang() {
    if (mDateLang == null) {
      mDateLang = mEnv.getEnv("NLS_DATE_LANGUAGE");
    }

    return mDateLang;
  }

  /**
   * Sets this connection's NLS_NUMBERIC_CHAR.
   * @param pNumericChar the numeric char format.
   */
  public void setNumericChar(String pNumericChar) {
    mNumericChar = pNumericChar;
  }

  /**
   * Gets this connection's NLS Numeric Character format.
   * @return the numeric char format.
   */
  public String getNumericChar() {
    if (mNumericChar == null) {
      mNumericChar = mEnv.getEnv("NLS_NUMERIC_CHARACTERS");
    }

    return mNumericChar;
  }

  /**
   * Sets if the connection needs an alt session.
   * @param pVal true if the connection needs an alternate session.
   */
  public void setNeedAltSession(boolean pVal) {
    mNeedAltSession = pVal;
  }

  /**
   * Determine if this a DCO needs an alt session.
   * @return true if the connection needs an alternate session.
   */
  public boolean needAltSession() {
    return mNeedAltSession;
  }

  // Used to set the need to initialize the application specific items

  /**
   * Sets if the DCO needs app init.
   * @param need true if the DCO needs apps init, false if not.
   */
  public void setNeedAppInit(boolean need) {
    mNeedAppInit = need;
  }

  /**
   * Determine if this DCO needs apps init.
   * @return true if apps init is required, false if not.
   */
  public boolean needAppInit() {
    return mNeedAppInit;
  }

  // Helper methods

  /*
   * Load the NLS, user and responsibility values from the environment store.
   */
  void setEnvVars() {
    // These values are a snapshot taken at construction. Later changes to the store only show up
    // through the lazy getters, and only while a field is still null.
    mLang = mEnv.getEnv("NLS_LANGUAGE");

    if (mLang == null) {
      mLang = mEnv.getEnv("DISPLAY_LANGUAGE");
    }

    mUser = mEnv.getEnv("USER_ID");
    mResp = mEnv.getEnv("RESP_ID");

    // Load the date format in case we need it later.
    mDate = mEnv.getEnv("NLS_DATE_FORMAT");

    // Load date language and numeric formats too.
    mDateLang = mEnv.getEnv("NLS_DATE_LANGUAGE");
    mNumericChar = mEnv.getEnv("NLS_NUMERIC_CHARACTERS");
  }

  // For use by the DBConnection Cache

  /**
   * Sets a new connection into this object.
   * @param pConn a real connection from the backend.
   */
  void setConnection(Connection pConn) {
    mConn = pConn;
  }

  /**
   * Returns the session id in this object.
   * @return the session id in this object.
   */
  String getSessionId() {
    return mSessionId;
  }

  /**
   * Set the underlying connection's owner.
   * @param pOwner a description of the owner.
   */
  void setOwner(String pOwner) {
    mOwner = pOwner;
  }

  /**
   * Set the time of this object.
   * @param pTime the time.
   */
  void setTime(long pTime) {
    mTime = pTime;
  }

  /**
   * Get the time in this object.
   * @return the time.
   */
  long getTime() {
    return mTime;
  }

  /**
   * Sets a database identifier.
   * @param pDBIdentifier reps a database identifier.
   */
  void setDBIdentifier(String pDBIdentifier) {
    mDBIdentifier = pDBIdentifier;
  }

  /**
   * Gets this DCO's database identifier.
   * @return the database identifier.
   */
  String getDBIdentifier() {
    return mDBIdentifier;
  }

  /**
   * Sets if this DCO is a new connection.
   * @param pVal true if a new connection, false if not.
   */
  void setNew(boolean pVal) {
    // Cleared each time the cache locks this object; nothing here sets it true.
    mNew = pVal;
  }

  /**
   * Checks if this DCO is a new connection or not.
   * @return true if a new connection, false if not.
   */
  boolean isNew() {
    return mNew;
  }
}
