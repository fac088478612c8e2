/*
 * Common marker type for pool listeners; it adds no methods to EventListener, only the header
 * constants.
 */
package oracle.apps.fnd.common.pool.event;

import java.util.EventListener;

import oracle.apps.fnd.common.VersionInfo;

public interface PoolListener
	extends EventListener
{
	public final static String RCS_ID="$Header: PoolListener.java 115.1 2002/04/30 20:26:34 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");
}
