/*
 * Base event for connection pool notifications, with a JDBC Connection as the EventObject source;
 * toString wraps the header string, the identity hash in hex and EventObject's own text in square
 * brackets.
 */
package oracle.apps.fnd.common.pool.event;

import java.sql.Connection;
import java.util.EventObject;

import oracle.apps.fnd.common.VersionInfo;

public class PoolEvent
	extends EventObject
{
	public final static String RCS_ID="$Header: PoolEvent.java 115.1 2002/04/30 20:26:56 asmith noship $";
	public final static boolean RCS_ID_RECORDED =
		VersionInfo.recordClassVersion
			(RCS_ID,"oracle.apps.fnd.common.pool.event");

	// Constructor

	public PoolEvent(Connection pSource)
	{
		super(pSource);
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
		// The braces stay empty because this class adds no fields; a subclass calling
		// super.toString() embeds this whole string inside its own.
		return r.append("}]").toString();
	}
}
