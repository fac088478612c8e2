package oracle.apps.fnd.common;

import java.util.Enumeration;

/**
 * A store of named environment values: those of the application context
 * (AppsEnvironmentStore) or those of a database session
 * (security.ServerEnvironmentStore).
 */
public interface EnvironmentStore
{
  public static final String RCS_ID = "$Header: EnvironmentStore.java 115.0 $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  /**
   * @return the value of the named variable, or null
   */
  public String getEnv(String pName);

  public void setEnv(String pName, String pValue);

  /**
   * @return the names of the variables that are set
   */
  public Enumeration getEnvNames();

  /**
   * Removes every variable.
   */
  public void clear();

  /**
   * Removes the NLS settings.
   */
  public void clearNLSSetting();

  /**
   * Removes the named variable.
   */
  public void reset(String pName);
}
