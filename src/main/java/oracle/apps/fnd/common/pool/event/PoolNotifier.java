/*
 * Contract for objects that register pool listeners against an AppsContext, remove them, notify
 * them and report how many are registered; notifyListeners and listenerCount each return an int.
 */
package oracle.apps.fnd.common.pool.event;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

public interface PoolNotifier
{
	public final static String RCS_ID=
		"$Header: PoolNotifier.java 115.2 2002/05/17 14:34:23 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");

	// Methods

	public PoolListener addListener(AppsContext pCtx, PoolListener pListener);

	public PoolListener removeListener
		(PoolListener pListener);

	public int notifyListeners();

	public int listenerCount();
}
