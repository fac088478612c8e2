/*
 * Event handed to PoolHarvestListener.releaseConnection, pairing a connection with its AppsContext
 * and a release priority. The connection is not stored in a field but kept as the EventObject
 * source, and getConnection casts it back.
 */
package oracle.apps.fnd.common.pool.event;

import java.sql.Connection;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

public class PoolHarvestEvent
	extends PoolEvent
{
	public final static String RCS_ID="$Header: PoolHarvestEvent.java 115.1 2002/04/30 20:27:55 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");

	// Local data

	private AppsContext mCtx;
	/**
	 * The only constructor always overwrites this HIGH default with pReleasePriority, so after
	 * construction the field holds the caller's value.
	 */
	private int mReleasePriority =  PoolHarvestListener.RELEASE_PRIORITY_HIGH;


	// Constructor

	public PoolHarvestEvent(AppsContext pCtx, Connection pConn,
		int pReleasePriority)
	{
		super(pConn);
		mCtx = pCtx;
		mReleasePriority = pReleasePriority;
	}

	// Methods

	public AppsContext getAppsContext()
	{
		return mCtx;
	}

	public int getReleasePriority()
	{
		return mReleasePriority;
	}

	public Connection getConnection()
	{
		// The cast holds because the only constructor passes a Connection to super.
		return (Connection)super.getSource();
	}

	// Utility

	public String toString()
	{
		StringBuffer r = new StringBuffer()
			.append("[")
			.append(RCS_ID)
			.append(" @")
			.append(Integer.toHexString(hashCode()))
			.append(" extends ")
			.append(super.toString())
			.append(" {");
		// Exceptions while appending the priority and context are swallowed so they cannot escape
		// toString; the text built so far is still closed with }].
		try
		{
			r.append(mReleasePriority)
				.append(",")
				.append(mCtx);
		}
		catch (Exception e)
		{
			// Ignore
		}
		return r.append("}]").toString();
	}
}
