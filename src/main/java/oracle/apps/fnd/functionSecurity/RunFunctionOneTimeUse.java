/*
 * Tracks the one-time-use tickets handed out for run-function redirects and frees their contexts
 * after they expire. getOneTimeUseTicket takes a ticket from OneTimeUse and appends it with its
 * creation time to a shared Vector. A background thread started at class initialization runs
 * cleanup, then sleeps a minute, in a loop; cleanup removes entries older than a minute from the
 * front and frees any context still held under the ticket.
 */
package oracle.apps.fnd.functionSecurity;

import java.util.Vector;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.common.WebAppsContext;
import oracle.apps.fnd.util.OneTimeUse;

class RunFunctionOneTimeUse implements Runnable
{
    public static final String RCS_ID = "$Header: RunFunctionOneTimeUse.java 115.0 2002/05/20 17:21:13 jdoe ship $";
    public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.functionSecurity");

	private static final int CLEANUP_INTERVAL =	60 * 1000;	// 1 minute
	private static final int ENTRY_LIFESPAN	=	60 * 1000;	// 1 minute
	
	private static Vector		s_tickets		= new Vector();
	/**
	 * Created and started during class initialization, so the first use of the class starts the
	 * cleanup loop.
	 */
	private static Thread	s_cleanupThread	= new Thread(new RunFunctionOneTimeUse());
	
	static
	{
		s_cleanupThread.start();
	}
	
	public void run ()
	{
		while(true)
		{
			cleanup();
		
			try
			{
				Thread.sleep (CLEANUP_INTERVAL);
			}
			catch (Exception e)
			{
				// ignore.
			}
		}
	}

	static String getOneTimeUseTicket (WebAppsContext ctx)
	{
		String		ticket	= OneTimeUse.getTicket(ctx);
		Long		time	= new Long(System.currentTimeMillis());
		Object[]	entry	= { ticket, time };
		
		s_tickets.addElement(entry);
		
		return ticket;
	}
	
	private void cleanup ()
	{
		long currentTime = System.currentTimeMillis();
		
		while (s_tickets.size() != 0)
		{
			Object[] entry = (Object[]) s_tickets.firstElement();
			
			String ticket = (String) entry[0];
			Long time = (Long) entry[1];
			
			// An entry 60001 ms old is removed, while one exactly 60000 ms old waits for the next
			// pass. With the one-minute sleep, an entry can therefore stay almost two minutes.
			if ((currentTime - time) > ENTRY_LIFESPAN)
			{
				WebAppsContext ctx = (WebAppsContext) OneTimeUse.getObject(ticket);
				// ctx may be null; free it only when one is found.
				//
				if (ctx != null)
					ctx.freeWebAppsContext();
				s_tickets.removeElementAt(0);
			}
			else
			{
				// seeing this entry means we're done 'cos tickets are
				// timestamped in sequential order.
				//
				break;
			}
		}
	}
	
	// Main.
	//
	public static void main (String args[])
	{			
	}
}
