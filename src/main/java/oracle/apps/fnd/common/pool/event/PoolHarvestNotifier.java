/*
 * Notifier that, beyond registering and notifying listeners, exposes a settable int release level
 * and the last access time in milliseconds.
 */
package oracle.apps.fnd.common.pool.event;

import oracle.apps.fnd.common.VersionInfo;

public interface PoolHarvestNotifier
	extends PoolNotifier
{
	public final static String RCS_ID="$Header: PoolHarvestNotifier.java 115.1 2002/04/30 20:28:27 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");

	public int getReleaseLevel();
	public void setReleaseLevel(int pReleaseLevel);
	public long getLastAccessMillis();
}
