/*
 * Stand-in for the host component framework (oracle.jbo): see
 * oracle.apps.fnd.framework.server.OAApplicationModuleImpl.
 */
package oracle.jbo.domain;

/** The bytes of a BLOB. */
public class BlobDomain
{
  private final byte[] mBytes;

  public BlobDomain(byte[] bytes)
  {
    mBytes = bytes.clone();
  }

  public byte[] toByteArray()
  {
    return mBytes.clone();
  }
}
