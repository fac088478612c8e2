package oracle.apps.fnd.common;

import java.util.Hashtable;

/**
 * An object that a Pool creates, lends and takes back. A Poolable class has
 * a public constructor taking the attributes Hashtable of the first request.
 */
public interface Poolable
{
  public static final String RCS_ID = "$Header: Poolable.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * Prepares the object for a request with these attributes.
   * @return false when it cannot serve the request
   */
  public boolean initialize(Hashtable pAttributes);

  /**
   * @return the cost of preparing this object for the attributes; negative
   *         when it cannot serve them
   */
  public int initializationCost(Hashtable pAttributes);

  /**
   * @return true when the object may be lent out
   */
  public boolean isUsable();

  /**
   * @return true when the returned object may go back to the available list
   */
  public boolean isReusable();

  /**
   * Frees the object's resources.
   */
  public void dispose();

  public void setBorrowingThread(Thread pBorrower);

  public Thread getBorrowingThread();
}
