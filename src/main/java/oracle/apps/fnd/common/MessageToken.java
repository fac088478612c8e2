package oracle.apps.fnd.common;

import java.io.Serializable;

// ---------------------------------------------------------------------
// ---                                                               ---
// ---   MessageToken                                                ---
// ---     Bundles properties of a message token object that will    ---
// ---     be shared between java server and java client             ---
// ---                                                               ---
// ---------------------------------------------------------------------
public class MessageToken implements Serializable {

  // ---  Class constants
  public static final String RCS_ID =
    "$Header: MessageToken.java 115.8 2001/10/09 22:48:18 jsmith ship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  // --- Message parts
  String mTokenName;   // Token name
  /**
   * These fields are package-private, and Message reads them directly instead of through the
   * getters.
   */
  String mTokenValue;  // Token value  
  /**
   * When this is true, Message treats mTokenValue as the name of a message to look up in the
   * resource store, not as literal text.
   */
  boolean mTranslated; // Token value is translated or not
 
  //---------------------------------------------------------
  // Class constructor with token name and value and translation flag
  //---------------------------------------------------------
  public MessageToken(String name, String value, boolean translated) {

    mTokenName = name;
    mTokenValue = value;
    mTranslated = translated;

  } // constructor

  //---------------------------------------------------------
  // Class constructor with token name and value, with translation flag
  // defaulted to false
  //---------------------------------------------------------
  public MessageToken(String name, String value) {

    mTokenName = name;
    mTokenValue = value;
    // A token built this way is always substituted as literal text.
    mTranslated = false;

  } // constructor

  //---------------------------------------------------------
  // Retrieve token value 
  //---------------------------------------------------------
  public String getTokenValue() {

    return mTokenValue;

  } // getTokenValue

  //---------------------------------------------------------
  // Retrieve token name 
  //---------------------------------------------------------
  public String getTokenName() {

    return mTokenName;

  } // getTokenName

  //---------------------------------------------------------
  // Check whether token value is translated
  //---------------------------------------------------------
  public boolean isTranslated() {

    return mTranslated;

  } // isTranslated

} // MessageToken
