package oracle.apps.fnd.common;

/**
 * A Pool could not create, lend or take back an object.
 */
public class PoolException extends Exception
{
  public static final String RCS_ID = "$Header: PoolException.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  public PoolException(String pMessage)
  {
    super(pMessage);
  }

  public PoolException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }
}
