package oracle.apps.fnd.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <PRE>
 *  This is a base class for Generic Cache.   
 *
 *</PRE>
 */          


public abstract class Cache
{

    public static final String RCS_ID="$Header: Cache.java 115.23 2001/11/13 22:43:50 asmith ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion
    (RCS_ID, "oracle.apps.fnd.common");

    ////////////////////////////////////////////////////////////////////////
    /////                        DATA                                      
    ////////////////////////////////////////////////////////////////////////

    Hashtable mHashTable;

    /** mList is a vector that contains a list of the keys into the hash  */
    private Vector mList;

    /** high priority cache entries list  */
    private Vector mHighPriorityList; 

    /**
     * mMaxSize is compared with mMemoryUsed, the sum of estimated sizes, not with the entry count.
     * A value of -1 disables LRU removal.
     */
    static final int DEFAULT_MAX_SIZE        = 10000;
    static final int DEFAULT_EXPIRATION      = 10000;
    static final int DEFAULT_CLEANUP_FREQUENCY   = 10000;
    static final short HIGH_PRIORITY = 1;
    static final int DEFAULT_PRIORITY = 0;

    private int mMaxSize = DEFAULT_MAX_SIZE;
    /** Average size of cached objects */
    private int mAverageSize = -1;
    /** Initial cache size */
    private int mInitSize;
    /**
     * Both values are in seconds; the default of 10000 s is about 2.8 hours.
     */
    private int mExpiration = DEFAULT_EXPIRATION;
    private int mFreq = DEFAULT_CLEANUP_FREQUENCY;
    /**
     * Changes only while mTrackMemUsage is true, so it stays 0 when tracking is off.
     */
    private int mMemoryUsed;
    private boolean mTrackMemUsage = false;

    private CleanupThread mCleanupThread;
    AppsContext mCtx;
    ErrorStack mES;

    ////////////////////////////////////////////////////////////////////////
    /////                        CONSTRUCTOR                               
    ////////////////////////////////////////////////////////////////////////
    /**
     * Constructs a new Generic Cache Object with default settings
     * @param pCtx the AppsContext that points to this Cache
     */
    public Cache(AppsContext pCtx)
    {
        mCtx = pCtx;
	mES = mCtx.getErrorStack();
	mHashTable = new Hashtable();
	mList      = new Vector();
        mHighPriorityList = new Vector();
    }
    
    /**
     * <PRE>
     * This constructor is used for creating a Cache with the given 
     *      initial size, maximum size, expiration and cleanup frequency.  
     * </PRE>
     * @param pCtx the AppsContext that points to this Cache
     * @param initSize the initial size of the cache
     * @param maxSize maximum allowable size
     * @param expiration timeout period for Cache (in seconds)
     * @param freq cleanup thread frequency (in seconds)
     */

    public Cache(AppsContext pCtx, int initSize, int maxSize, 
		 int expiration, int freq ) 
    { 
	mCtx = pCtx;
	mES = mCtx.getErrorStack();
	mHashTable = new Hashtable(initSize);
	mList      = new Vector(initSize);
        mHighPriorityList = new Vector();
	mInitSize = initSize;
        mMaxSize = maxSize;
        mExpiration = expiration;
        mFreq = freq;
    
    }

    /**
     * <PRE>
     * Copies the contents and settings of the given cache 
     * for use with another AppsContext.
     * </PRE>
     */
    protected Cache(AppsContext pCtx, Cache cache)
    { 
	
	mCtx = pCtx;
	// The clones are shallow. Both caches share the same CacheEntry objects, so a get in one
	// refreshes the timestamp seen by the other.
	mHashTable = (Hashtable) cache.mHashTable.clone();
	mList      = (Vector) cache.mList.clone();
        mHighPriorityList = (Vector) cache.mHighPriorityList.clone();
        mMaxSize = cache.mMaxSize;
        mAverageSize = cache.mAverageSize;
	mInitSize = cache.mInitSize;
        mExpiration = cache.mExpiration;
        mFreq = cache.mFreq;
	mMemoryUsed = cache.mMemoryUsed;
	mTrackMemUsage = cache.mTrackMemUsage;

        // shares the CleanupThread of the given cache (if any)
	mCleanupThread = cache.mCleanupThread;
	mES = mCtx.getErrorStack();
	
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Sets up another thread to do Cleanups
    //////////////////////////////////////////////////////////////////////////

    public void setupCleanupThread()
    {
	// The thread reads getFreq only here, so a later setFreq does not change its period.
	mCleanupThread = new CleanupThread(this);
	try 
	{
	    // Daemon status must be set before start, or IllegalThreadStateException is thrown; as a
	    // daemon the thread does not keep the JVM alive.
	    if ( !mCleanupThread.isDaemon() ) mCleanupThread.setDaemon(true);
	}
	catch (IllegalThreadStateException e)
	{
	    
	}   
	mCleanupThread.start();
    }

    ////////////////////////////////////////////////////////////////////////
    /////                        LOAD                                      
    ////////////////////////////////////////////////////////////////////////
    /**
     * <PRE>
     * Intended for subclasses to define a way to load an object using its key.
     * This method is called by the get routine
     * on a cache miss (i.e. the get routines cannot find an entry based on the key you supplied).  
     * </PRE>
     * @param pKey the identifier of the object you want to retrieve
     * @return true: if the object has been successfully loaded
     *         false: otherwise
     * @see #get
     */

    public abstract boolean load(Object pKey);

    ////////////////////////////////////////////////////////
    // get 
    ////////////////////////////////////////////////////////
    /**
     * gets an object associated with this key and returns the object
     * if the object associated with this key does not exist in the Cache, load will be
     * attempted.
     * @param pKey the identifier of the object you are looking for
     * @return Object associated with this key, null if the object does not exist
     * @see #load
     */
    public Object get(Object pKey)
    {
	  CacheEntry entry = (CacheEntry)  mHashTable.get(pKey);
	  if (entry == null)
	  { 
	      // load is expected to store the entry itself, for example via put. If it returns true
	      // without storing anything, get still returns null.
	      if (load(pKey)) 
		  entry = (CacheEntry) mHashTable.get(pKey); //pick up the object load placed in the Hashtable
	  }
	  if (entry == null)
	  {   
	      return null;
	  }
	  else
	  {
	      // Expiration is measured from the last access, not from insertion.
	      entry.updateTimestamp();
	      return (entry.getObject());
	  }

    }


    /**
     * does the same thing as get except only looks for entry in the Cache and 
     *       hence peek.  if the object associated with this key does not exist in the Cache return null
     * @param pKey the identifier of the object you are looking for
     * @return Object associated with this key, null if the object does not exist
     * @see #get
     * @see #load
     */

    public Object peek(Object pKey)
    {
        // Unlike get, never calls load, but it still refreshes the timestamp.
        Object val = mHashTable.get(pKey);
        if ( val == null ) return null;
        else
        {
            CacheEntry entry = (CacheEntry) val;
            entry.updateTimestamp();
            return (entry.getObject());
        }
    }

    
    ///////////////////////////////////////////////////////
    // save operation (a put to the Cache)
    ///////////////////////////////////////////////////////
    /**
     * This function will store objects in the Cache, using the average size
     *   as estimated size.
     * @param pKey the identifier of the object you want to save
     * @param pValue the object that you want to save
     * @return  true: obj saved successfully
     *          false: memory usage is tracked and no size information is available
     */
    public boolean put(Object pKey, Object pValue)
    {
        int size = getAverageSize();
        return put(pKey, pValue, size);
    }

    /**
     * This function will store objects in the Cache.
     *
     * @param pKey the identifier of the object you want to save
     * @param pValue the object that you want to save
     * @param pEstimatedSize estimated size of object (in bytes, must be > 0) 
     *       If memory usage is tracked, then we must have an estimated size 
     *       otherwise the value cannot be cached.
     * @return  true: obj saved successfully
     *          false: memory usage is tracked and no size information is available
     */
    public boolean put(Object pKey, Object pValue, int pEstimatedSize)
    {
        // With tracking off, any size is accepted, including the -1 default average.
        if ( pEstimatedSize <= 0 && mTrackMemUsage )
        {
            mCtx.getErrorStack().addMessage ("FND", "size information of object not available");
            return false;
        }

	// CacheEntry contains the specific information regarding this
	//     object
	CacheEntry cObj = new CacheEntry (pValue, pEstimatedSize);  

	synchronized(this)
	{
	    remove(pKey);
	    mList.addElement(pKey);
	    mHashTable.put(pKey, cObj);
            if ( mTrackMemUsage ) mMemoryUsed += pEstimatedSize;
	}
	return true;
    }


 
    /**
     * This function will store objects in the Cache.       
     * This function is for storing 'high-priority' objects in the Cache.
     * The cache will never remove objects saved using this method, nor
     * will objects saved with this method be removed due to expiration.
     * They can only be removed explicitly via the remove and clear methods.
     *
     * @param pKey the identifier of the object you want to save
     * @param pValue the object that you want to save
     * @param priority priority of object (see Cache.HIGH_PRIORITY
     *        and Cache.DEFAULT_PRIORITY)
     * @return  true: obj saved successfully
     *          false: memory usage is tracked and no size information is available
     */
    public boolean put(Object pKey, Object pValue, short priority)
    {
        return put(pKey, pValue, priority, getAverageSize());
    }
 
    public boolean put(Object pKey, Object pValue, short priority, int estimatedSize)
    {
        if ( priority != HIGH_PRIORITY )
        {
            return put(pKey, pValue, estimatedSize);
        }
        // CacheEntry contains the specific information regarding this
        //     object
        CacheEntry cObj = new CacheEntry (pValue, HIGH_PRIORITY, estimatedSize);

        synchronized(this)
        {
            // mHighPriorityList holds entries, not keys. timeOut therefore finds no hashtable
            // match for them, and because they are not in mList, LRU removal never picks them.
            // This is what keeps high-priority objects until remove or clear.
            remove(pKey);
            mHighPriorityList.addElement(cObj);
            mHashTable.put(pKey, cObj);
            if ( mTrackMemUsage ) mMemoryUsed += estimatedSize;
        }
        return true;        
    }
 
    /**
     * This function will store objects in the Cache.   Use put() instead.     
     * @param pKey the identifier of the object you want to save
     * @param pValue the object that you want to save
     * @return  true: obj saved successfully
     *          false: memory usage is tracked and no size information is available
     * @see #put
     */
    public boolean save(Object pKey, Object pValue)
    {
        return put(pKey, pValue);
    }

    ////////////////////////////////////////////////////////////////////
    //  CLEAR                                          
    ////////////////////////////////////////////////////////////////////
    /**
     * clears all entries from the Cache.
     */
    
    public synchronized void clear()
    {
	mHashTable.clear();
	mList.removeAllElements();
        mHighPriorityList.removeAllElements();
        mMemoryUsed = 0;
    }
    
    
    ////////////////////////////////////////////////////////////////////
    //   CLEAN UP                                 
    ////////////////////////////////////////////////////////////////////
    /**
     * <PRE>
     * This function will do clean up of the Cache.  It is necessary to 
     *     periodically remove items from the cache either by expiration or by LRU.  
     * </PRE>
     */

    public void cleanUp()
    {
	// Expiry runs first, and LRU removal runs only if memory is still at or above mMaxSize. With
	// tracking off, mMemoryUsed stays 0, so a positive mMaxSize never triggers LRU.
	timeOut(mList);
	timeOut(mHighPriorityList);
	if (mMaxSize != -1 && mMemoryUsed >= mMaxSize)
	{
	    removeLRU(mList);
	}
    }

    //--------------------------------------------------------------------
    //   timeout method                                 
    //--------------------------------------------------------------------
    
    private void timeOut(Vector pList)
    {
	if ( pList.isEmpty() ) return;
	int i = 0;
	long currenttime = System.currentTimeMillis();
	try
	{
	    // After a removal, i is not advanced, because remove shifts later keys down one place. The
	    // catch covers the list shrinking under another thread.
	    while (i < pList.size())
	    {
		Object pKey = pList.elementAt(i);
		CacheEntry entry = (CacheEntry) mHashTable.get(pKey);
		if (entry != null && 
		    (currenttime - entry.getTimestamp()) > mExpiration*1000L )
		{
		    remove(pKey);
		}
		else
		{
		    i++;
		}
	    }
	}
	catch(ArrayIndexOutOfBoundsException e) {}
    }

    
// removes the oldest entries of the list (10% of its size)
    private boolean removeLRU(Vector pList)
    {
	// Example: 250 keys gives 25 removals, or 75 when memory is above mMaxSize. Fewer than 10 keys
	// removes none.
	int numberToRemove = pList.size() / 10;	
        // remove 30% instead if we are exceeding maxSize		
        if ( mMemoryUsed > mMaxSize ) numberToRemove *= 3;	
	for (int i=0; i<numberToRemove; i++)
	{
	   // mList is kept in insertion order, and get and peek do not reorder it, so index 0 is the
	   // oldest put. remove shrinks the list, so index 0 is taken each time.
	   remove(pList.elementAt(0));
	}
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////
    //  REMOVE                                                    
    ///////////////////////////////////////////////////////////////
    /**
     * <PRE>
     * Remove an obj from the Cache.  This removes it from the hashtable.  
     * </PRE>
     *
     * @param pKey the identifier of the object you want to remove
     * @return  true: removed successfully
     */
    public boolean remove (Object pKey)
    {
	// An unknown key is not an error and still returns true.
	synchronized(this)
	{
	    CacheEntry pObj = (CacheEntry) (mHashTable.get(pKey));
	    if ( pObj == null ) return true;
	    mHashTable.remove(pKey);
	    mList.removeElement(pKey); 
	    mHighPriorityList.removeElement(pObj);
            if ( mTrackMemUsage ) mMemoryUsed -= pObj.size();
	}
	return true;
    }
    
 
    //////////////////////////////////////////////////////////
    //  MISC methods
    //////////////////////////////////////////////////////////

    public long getUsedMemory()
    {
        return mMemoryUsed;
    }
	
	public void dump()
	{
		System.out.println("Contents of Cache:");
		Enumeration entries = mHashTable.elements();
		while (entries.hasMoreElements())
		{
			CacheEntry entry = (CacheEntry) entries.nextElement();
			entry.dump();
		}
	}

    public Enumeration getAllEntries()
    {
	return mHashTable.elements();
    }

    public int getExpiration()
    {
	return mExpiration;
    }

    public void setExpiration(int pExp)
    {
	mExpiration = pExp;
    }

    public int getFreq()
    {
	return mFreq;
    }

    public void setFreq(int pFreq) 
    {
	mFreq =  pFreq;
    }

    public int getSize()
    {
	// Counts mList only, so high-priority entries are excluded.
	return (mList.size());
    }

    public int getInitSize()
    {
	return (mInitSize);
    }

    public int getMaxSize()
    {
	return (mMaxSize);
    }

	public void setMaxSize(int pMaxSize)
	{
		mMaxSize = pMaxSize;
	}

    /**
     * Returns average size (in bytes) of cached objects 
     * (used when no estimation of particular object size is given by caller)
     */

    public int getAverageSize()
    {
        return mAverageSize;
    }

    /**
     * Sets average size of objects to be cached.  The more accurate this is, the more
     * accurately the cache will reflect the memory used
     * (used when no estimation of particular object size is given by caller)
     * @param pAverageSize average size (in bytes) to use for each cached object
     */ 
    public void setAverageSize(int pAverageSize)
    {
        // Used only by the put overloads that take no size.
        mAverageSize = pAverageSize;
    }

    /**
     * set this to true if estimated cache memory should be tracked
     */
    public void setTrackMemUsage(boolean track)
    {
        // When tracking is turned on, mMemoryUsed is recomputed from the entries already cached.
        synchronized(this)
        {
            if ( track && !mTrackMemUsage )
            {
                mMemoryUsed = 0;
                Enumeration entries = mHashTable.elements();
                while (entries.hasMoreElements())
                    mMemoryUsed += ((CacheEntry) entries.nextElement()).size();
            }
            mTrackMemUsage = track;
        }
    }

    public boolean getTrackMemUsage()
    {
        return mTrackMemUsage;
    }

    public String getSettings()
    {
	String settings = (new StringBuffer("Settings of ")).append(getClass().toString()).append(":")
	                   .append ("\nExpiration time: ").append (mExpiration)
			   .append ("\nMaximum size: ").append (mMaxSize)
			   .append ("\nCleanup Frequency: ").append (mFreq)
			   .append ("\nEstimated memory used: ").append (mMemoryUsed)
                           .append ("\nTrackMemoryUsage turned on?: ").append (mTrackMemUsage)
			   .toString();
	return settings;
    }
}
