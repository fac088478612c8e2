/*
 * Listener for harvest events; implementors receive a PoolHarvestEvent through releaseConnection.
 */
package oracle.apps.fnd.common.pool.event;

import oracle.apps.fnd.common.VersionInfo;

public interface PoolHarvestListener
	extends PoolListener
{
	public final static String RCS_ID="$Header: PoolHarvestListener.java 115.1 2002/04/30 20:27:14 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");

	/**
	 * Priority levels rise from 0 for locked to 2 for high; PoolHarvestEvent starts at HIGH.
	 */
	public final static int RELEASE_PRIORITY_LOCKED = 0;
	public final static int RELEASE_PRIORITY_LOW = 1;
	public final static int RELEASE_PRIORITY_HIGH = 2;

	public void releaseConnection(PoolHarvestEvent pEvent);
}
