package oracle.apps.fnd.common;

//------------------------------------------------------------------------------
/**
 *  Encapsulates object, priority and timestamp information
 */ 
//------------------------------------------------------------------------------

public class CacheEntry 
{

    public static final String RCS_ID="$Header: CacheEntry.java 115.7 2001/10/10 16:26:46 asmith ship $";
    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

    ////////////////////////////////////////////////////////////////////////
    /////                        DATA                                      
    ////////////////////////////////////////////////////////////////////////

    private Object m_object;
    /**
     * Only stored here. Cache decides on removal by which list holds an entry, not by this value.
     */
    private int m_priority;
    /**
     * Milliseconds since the epoch, set on creation and on each get or peek. Cache expiry compares
     * it with System.currentTimeMillis.
     */
    private long m_timestamp;
    /**
     * Fixed at construction. Cache subtracts it on remove, so it must equal what was added on put.
     */
    private int m_size;

    ////////////////////////////////////////////////////////////////////////
    /////                        CONSTRUCTOR                               
    ////////////////////////////////////////////////////////////////////////
    /**
     * Constructs a CacheEntry Object
     * @param object actual object 
     * @param size estimated size of object for memory tracking purposes
     */
    public CacheEntry(Object object, int size) 
    {
      init(object, 0, size);
    }

    /**
     * Constructs a CacheEntry Object
     * @param object actual object 
     * @param priority priority assigned to this object
     * @param size estimated size of object for memory tracking purposes
     */
    public CacheEntry(Object object, int priority, int size) 
    {
      init(object,priority,size);
    }

    /**
     * Returns stored object
     * @return stored object 
     */
    public Object getObject()
    {
      return m_object;
    }
	
	/**   
	 * Sets stored object  
	 *  
	 * @param object The object to store in the Cache
	 */  
	public void setObject(Object object)
	{
	 m_object = object;
	}

    /**
     * Returns priority assigned to this entry
     * @return priority assigned to this entry
     */
    public int getPriority()
    {
      return m_priority;
    }

    /**
     * Sets priority assigned to this entry 
     * @param priority assigned to this entry 
     */  
    public void setPriority(int priority)
    {
     m_priority = priority;
    }

    /**
     * Returns timestamp of entry
     * @return timestamp of entry
     */
	public long getTimestamp()
	{
     return m_timestamp;
    }

    /**
     * Sets timestamp to current time 
     */  
    public void updateTimestamp()
    {
	m_timestamp = System.currentTimeMillis();
    }

    private void init(Object object, int priority, int size)
    {
      m_object   = object;
      m_priority = priority;
      m_size     = size;
      m_timestamp = System.currentTimeMillis();
    }

    /**
     * Returns estimated size of object (for memory purposes)
     */
    public int size()
    {
        return m_size;
    }

    public void dump()
    {
        // Throws NullPointerException if a null object was cached.
        System.out.println(m_object.toString());
    }
  
}
