package oracle.apps.fnd.common;

/**
 *<PRE>
 * This class sets up a mechanism of cleaning up certain Cache objects.  
 *</PRE>
 */
public class CleanupThread extends Thread
{

    public static final String RCS_ID="$Header: CleanupThread.java 115.7 2001/10/10 16:27:50 asmith ship $";

    int mFreq;
    Cache  mHashTable;
    public CleanupThread(Cache pCache)
    {
	mHashTable = pCache;
	// The period is read once, here; later setFreq calls on the cache do not change it.
	mFreq = pCache.getFreq();
    }
    
    public void run()
    {
	while (true)
	{
	    
	    try
	    {
		// Seconds to milliseconds: the default 10000 gives one cleanup pass about every 2.8 hours.
		sleep(mFreq*1000); 
		mHashTable.cleanUp();
	    }  
	    catch (InterruptedException e)
	    {
		// allow this thread to die
		return;
	    }
	}
    }
}
