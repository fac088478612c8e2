package oracle.apps.fnd.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An abstract class used to define a collection of reusable objects having some expensive initialization
 *
 * @see Poolable
 */

public abstract class Pool implements Runnable
{
    // ---------------------------------------------------------------------------------------------

    /**
     * RCS ID field
     */

    public static final String RCS_ID =
        "$Header: Pool.java 115.17 2002/04/30 20:38:16 devuser ship $";

    /**
     * RCS ID registration field
     */

    public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID,
                                                                                 "oracle.apps.fnd.common");

    // ---------------------------------------------------------------------------------------------

    //Fields

    private Vector          availableObjects;       /* Available objects are the objects in the pool which are
                                                       not currently in use.  Available objects usually
                                                       have some expensive initialization done, and are
                                                       not immediately disposable.  Thus we keep
                                                       available object in a list to re-use them. */
    private Vector          lockedObjects;     /* Locked objects are the objects in the pool which are
                                                       currently in use.  A Poolable becomes locked
                                                       when it is handed out by borrowObject, and
                                                       the client is responsible for returning it via
                                                       returnObject before it can be used again. */
    private int             poolSizeCounter;        /* The PoolSizeCounter is the number of total objects:
                                                       available objects, busy objects, and incoming
                                                       objects. */
    private int             bufferEmptyCounter;     /* Counts number of times pool buffer was empty. */
    private Hashtable       recentObjectAttributes; /* References most recent object attributes. */
    private boolean         shutDown;               /* True when shut down. */
    /**
     * Enforced against poolSizeCounter, which also counts slots reserved for objects still being
     * created.
     */
    private int             maxNumberObjects;       /* The maximum number of objects that the pool can
                                                       have at any one time. */
    private int             initNumberObjects;      /* The number of objects created when the pool is
                                                       initialized.  This variable is currently not used
                                                       by the Pool class and is not initialized or
                                                       serviced in any way. */
    private int             bufferMin;              /* Target minimum for resevoir of ready-to-borrow objects. */
    /**
     * When usingDynamicBufferMax is true, this is a percentage of poolSizeCounter added on top of
     * bufferMin.
     */
    private int             bufferMax;              /* Target maximum (absolute maximum or percent) of objects
                                                       that can be sitting in resevoir of ready-to-borrow objects. */
    private boolean         usingDynamicBufferMax;  /* Indicates whether bufferMax is dynamic or static. */


    private long            maxWaitTime;            /* The maximum length of time that pool will wait
                                                       for a poolable object before giving up. */
    private int             selectionPolicy;        /* Indicates which selection policy will be used. */
    /** Public constant indicating that borrowObject policy determined by subclass method userdefinedSelection. */
    public static final int USERDEFINED  = 0;
    /** Public constant indicating that borrowObject policy is first available object. */
    public static final int SIMPLE       = 1;
    /** Public constant indicating that borrowObject is first available object with binary cost. */
    public static final int BINARY       = 2;
    /** Public constant indicating that borrowObject is object with lowest initialization cost,
        to be determined by subclass method initializationCost. */
    public static final int COST         = 3;
    private boolean         usePoolThread = true; //Indicates if pool thread is to be used or not.

    private int             bufferDecayInterval;    /* Indicates number of seconds that pool thread waits
                                                       between each resize. */
    private int             bufferDecaySize;      /* Maximum number of objects that pool thread decays
                                                       (removes )in one time step. */

    private Thread          poolThread;             // Thread instance associated with this pool.
    /**
     * The pool thread waits on this object rather than on the pool, so notify calls on the pool
     * reach only borrowers.
     */
    private Object          poolThreadMonitor;      /* Synchronization object for pool thread start-up,
                                                       shutdown, and decay-resize. */
    private boolean         poolThreadStarted = false; /* Has pool thread been started? */
    /**
     * Creators compare a snapshot of this counter to discard objects that finish after a restart.
     */
    private int             restartCounter;         /* The number of times pool has been restarted. */

    /**
     * A thread is present only while it is inside wait in borrowObject.
     */
    private Vector          waitingThreads;         /* Lists currently waiting threads. */

    // Logging
    private int             logLevel;
    private AppsLog mLog;               //Log instance.
    private DateFormat      mDF = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.MEDIUM, Locale.UK);

    // Statistics
    private long            creationTime;           // Creation time of pool.
    private long            restartTime;            // Most recent restart time of pool.
    private PoolEventCodes  eventCodes;              // Constants for event codes.
    private Statistics      statistics;             // Statistics object -- either subclass of super default.

    // ---------------------------------------------------------------------------------------------

    /**
     * Protected no-argument constructor.
     *
     * Creates an empty pool with default settings and starts the pool thread.
     */

    protected Pool()
    {
        // The log is created first because every later step, including startPoolThread, writes
        // through writeToLog.
        mLog = new AppsLog();
        mLog.write(this, "Construct new Pool()", Log.PROCEDURE);

        setShutDown(false);
        selectionPolicy = SIMPLE;
        availableObjects = new Vector();
        lockedObjects = new Vector();
        poolSizeCounter = 0;
        restartCounter = 0;
        // Event codes come before statistics because createStatistics receives them. Both
        // factories are overridable and run here, before any subclass field initializers.
        eventCodes = createEventCodes();
        statistics = createStatistics(eventCodes);
        waitingThreads = new Vector();

        // With these defaults, the dynamic buffer maximum at 20 objects is 50 * 20 / 100 + 5 = 15.
        setMaxWaitTime(60000L);
        setMaxNumberObjects(20);
        bufferMin = 5;
        usingDynamicBufferMax = true;
        bufferMax = 50;
        bufferDecaySize = 1;
        bufferDecayInterval = 60;

        creationTime = System.currentTimeMillis();
        restartTime = creationTime;

        // Started last, after every field it reads has been set. The thread idles until the pool
        // reaches bufferMin.
        startPoolThread();
    }

    /**
     * Get the class of the Poolable objects this Pool is pooling.
     */

    public abstract Class getPoolableClass() throws ClassNotFoundException;

    /**
     * Instructs pool to shut down the pool.
     * @param pRestart  If true, restarts the pool after shutting it down (sets it in original state
     *                 with no objects). If false, the pool stays shut down.
     */

    public void shutdown(boolean pRestart)
        throws PoolException
    {
        String tMethodName = "shutdown()";
        writeToLog(tMethodName, "START: pRestart = "+pRestart, Log.PROCEDURE);

        boolean tAliveWaitingThreads;
        synchronized(this)
        {
            Poolable tObject = null;
            // Objects held by threads that have died are recovered first, so they do not count as
            // locked and block shutdown.
            recoverAbandonedObjects();
            if(lockedObjects.size() > 0)
            {
                throw new PoolException("Cannot shut down pool because it contains locked objects");
            }
            try
            {
                // Always takes index 0. This terminates because destroyAvailableObject removes
                // each element it is given from this list.
                while (availableObjects.size() > 0)
                {
                    tObject = (Poolable)availableObjects.elementAt(0);
                    destroyAvailableObject(tObject);   // Removes object from availableObjects
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                aioobe.printStackTrace(System.out);
                throw new PoolException("Exception destroying available objects", aioobe);
            }
            setShutDown(true);
            // Waiting borrowers wake, see isShutDown and return null. As they leave, they remove
            // themselves from waitingThreads.
            notifyAll();     // Any sleeping threads need to be woken up.
                             // None of them can continue until this relinquishes its lock.
            tAliveWaitingThreads = true;
        }   //synchronized

        // Wait until no waiting thread is alive any more.
        while (tAliveWaitingThreads)
        {
            tAliveWaitingThreads = false;
            synchronized(this)
            {
                try
                {
                    for (int i = 0; i < waitingThreads.size(); i++)
                    {
                        if (((Thread)waitingThreads.elementAt(i)).isAlive())
                        {
                            tAliveWaitingThreads = true;
                            break;
                        }
                    } // for (int i=0; i<waitingThreads.size()...
                }
                catch(ArrayIndexOutOfBoundsException aioobe)
                {
                    aioobe.printStackTrace(System.out);
                    throw new PoolException("Exception checking for waitingThreads", aioobe);
                }
            }   //synchronized
            Thread.yield();
        }

        if(pRestart)
        {
            synchronized(this)
            {
                // Zero is exact here: the available list was emptied and the locked list was
                // empty. The restartCounter bump makes in-flight creators discard their objects.
                poolSizeCounter  = 0;
                restartCounter++;
                statistics.reInitialize();
                restartTime = System.currentTimeMillis();
                setShutDown(false);
            }

            if(poolThread != null)
            {
                synchronized(poolThreadMonitor)
                {
                    // Wakes the pool thread from its indefinite wait so it resumes resizing.
                    // Without a restart the pool stays shut down and the thread keeps sleeping.
                    poolThreadMonitor.notify();
                }
            }
        }
        writeToLog(tMethodName, "END: pRestart = "+pRestart+"; Restart "+restartCounter+".", 2);
    }

    /**
     * Borrows an object from the pool.
     * @return A poolable espoused by getPoolableClass(), or null if none could be obtained in time
     */

    public Poolable borrowObject (Hashtable pAttributes)
        throws PoolException
    {
        String tMethodName = "borrowObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        Poolable tObject   = null;
        int tNumberOfWaits = 0;
        long tStartTime    = System.currentTimeMillis();

        // tRemoveLastFlag = true when an available object may be removed to make room for a new one.
        boolean tRemoveLastFlag     = false;
        boolean tCreateObjectFlag   = false;
        boolean tStartThreadFlag    = false;
        int     tNumberAvailable    = 0;
        int     tInitialPoolRestartCount =0;
        boolean tPoolAtMax  = false;
        // Below, we try to get a usable object in the fastest possible time.
        // We repeat checking until maximum wait time has been exceeded.
        while (getMaxWaitTime() - (System.currentTimeMillis() - tStartTime) > 0)
        {
            // First we try to choose a poolable according to our selection policy.
            // If there are no available objects, or no acceptable objects, we get null and go on.
            tObject = selectObject (pAttributes);
            if (tObject != null)
            {
                // We have a winner.
                break;
            }

            // If we got to here, we do not have a tObject.
            synchronized (this)
            {
                // A thread that already waited passes the notification on, so one notify from
                // returnObject can wake a chain of waiters in turn.
                if (tNumberOfWaits > 0)
                {
                    // This thread struck out earlier, so let one other waiting thread
                    // give things a try as well.
                    notify();
                }
                if (poolSizeCounter < getMaxNumberObjects())
                {
                    // There is room in the pool, so this thread creates a new object for the request.
                    tCreateObjectFlag = true;
                    // Reserves the slot under the lock and creates the object outside it.
                    // Concurrent borrowers therefore cannot overshoot maxNumberObjects while a
                    // slow creation is running. The catch below gives the slot back if creation
                    // fails.
                    poolSizeCounter++;
                    newEvent(PoolEventCodes.BEING_CREATED);
                    tNumberAvailable = availableObjects.size();
                    if (tNumberAvailable == 0)
                    {
                        bufferEmptyCounter++;
                    }
                    // Snapshot compared after creation to detect a restart that happened in
                    // between.
                    tInitialPoolRestartCount = restartCounter;

                    // Branch here to see if we should start the pool thread.
                    if (!poolThreadStarted)
                    {
                        // The pool thread stays idle until the pool has grown to bufferMin
                        // objects. From then on it stocks and decays the buffer.
                        if (poolSizeCounter >= bufferMin)
                        {
                            poolThreadStarted = true;
                            tStartThreadFlag = true;
                        }
                    }
                }
                else
                 {
                    // OK, now we have failed to get an object for the new request, and are at the limit
                    // of the total number of objects that we can create.
                    tObject = harvestObject();
                    if(tObject != null)
                    {
                        break;
                    }
                    // Now, we look for a second-best candidate for which to try removing another pool element.
                    tRemoveLastFlag = false;
                    if (availableObjects.size() > 0)
                    {
                        tRemoveLastFlag = true;
                    }
                    else if (tNumberOfWaits == 0)
                    {
                        // Total size is at maximum and all objects are in use.  Reported only
                        // on the first attempt of this request.
                        newEvent(PoolEventCodes.MAXIMUM_LOCKED);
                    }
                }
            }   //synchronized

            // Break here to ...
            if(tStartThreadFlag)
            {
                // ... start thread.
                tStartThreadFlag = false;
                notifyPoolThread();
                writeToLog(tMethodName, "Started pool thread.", Log.EVENT);
            }

            // First, we pursue the option of creating, if we determined earlier that this thread does so.
            if (tCreateObjectFlag)
            {
                // bufferEmptyCounter is incremented under the pool lock above, whether or not the
                // log is enabled.
                writeToLog(tMethodName,  // Warn when we are creating an object that might not be used.
                    tNumberAvailable == 0 ? ("Buffer is empty: " + bufferEmptyCounter)
                             : (tNumberAvailable + " available objects not usable."),
                        Log.EVENT);

                // Use exception handler around createObject incase process fails with exception.
                try
                {
                    tObject = createObject (pAttributes);
                }
                catch(PoolException pe)
                {
                    synchronized (this)
                    {
                        if (!isShutDown())
                        {
                            poolSizeCounter--;
                            // Reverses the BEING_CREATED count and records the request as failed,
                            // because the exception skips the accounting at the end of this
                            // method.
                            newEvent(PoolEventCodes.BEING_CREATED, false);
                            newEvent(PoolEventCodes.REQUEST);
                            newEvent(PoolEventCodes.CREATE_FAILED);
                            notify();
                        }
                    }

                    throw pe;
                }
                synchronized(this)
                {
                    // Adds the object only if the pool was neither shut down nor restarted while
                    // it was being created. A restart resets poolSizeCounter, so this object's
                    // reserved slot no longer exists.
                    if (!isShutDown()  && (restartCounter == tInitialPoolRestartCount))
                    {
                        // A freshly created object goes straight to the locked list and the
                        // caller; it never passes through the available list.
                        lockedObjects.addElement(tObject);
                        tObject.setBorrowingThread(Thread.currentThread()); // Flag as borrowed and inform the object of who's using it.

                        newEvent(PoolEventCodes.CREATED);
                        newEvent(PoolEventCodes.BEING_CREATED, false);
                    }
                    else
                    {
                         // The pool was shut down or restarted while the object was being created.
                       tCreateObjectFlag = false;
                    }
                }
                if (!tCreateObjectFlag)
                {
                    // A discarded object is disposed and null is returned at once; this request is
                    // not retried.
                    tObject.dispose();
                    tObject = null;
                    return tObject;
                }
                logObjectStat(tObject, "borrowed");
                logPoolSize();
                break;
            } // End of 'if (tCreateObjectFlag)'.

            // Second, we try to free up room for an object.
            else
            {
                // Abandoned objects are considered first. If there are none, try removing an
                // available object to free up capacity.
                if(!recoverLastAbandonedObject())
                {
                    // An available object is evicted only if one existed when the lock was held.
                    // Eviction frees a slot, so the recursive call can create an object with these
                    // attributes.
                    if((!tRemoveLastFlag) || !removeLeastRecentlyUsedObject())
                    {
                        // Nothing could be freed; there is nothing more we can do short of waiting.
                         synchronized (this)
                        {
                            if(!isShutDown())
                            {
                                // We wait for as long as we still have time.
                                try
                                {
                                    long tUsedTime = System.currentTimeMillis() - tStartTime;
                                    long tRemainingTime = getMaxWaitTime() - tUsedTime;
                                    if(tRemainingTime > 0)
                                    {
                                        // Registered so that shutdown can wait for this thread. It
                                        // is removed again on wake-up, timeout or interrupt.
                                        waitingThreads.addElement(Thread.currentThread());
                                        // Counted so that this thread notifies another waiting thread
                                        // on its next attempt.
                                        tNumberOfWaits++;
                                        // Releases the pool lock while waiting. It is woken by
                                        // returnObject, by a failed creation, by a newly stocked
                                        // object, by a chained notify or by shutdown's notifyAll.
                                        wait(tRemainingTime);
                                        waitingThreads.removeElement(Thread.currentThread());
                                    }
                                }
                                catch (InterruptedException ioe)
                                {
                                    waitingThreads.removeElement(Thread.currentThread());
                                }
                            } // if(!isShutDown())
                            else                           
                            {
                                // Pool was shut down while we were waiting for it
                                tObject = null;
                                return tObject;
                            }
                        }
                    }
                    else
                    {
                        // An object was removed; try again from scratch.
                        return(borrowObject(pAttributes));
                    }
                }
                else
                {
                    // An abandoned object was recovered; try again from scratch.
                    return(borrowObject(pAttributes));
                }
            } // end else

        } // End of while loop on getMaxWaitTime.

        // Final step is to test the usability of the new tObject.
        if((tObject != null) && (!tObject.isUsable()))   // If there is an object, see if it's already broken or so on.
        {
            // Remove the dysfunctional object.
            destroyLockedObject(tObject);

            // Try getting another object using a recursive call.
            tObject = null;
            return borrowObject(pAttributes);
        }

        synchronized(this)
        {
            // Counted once per completed request here. The creation-failure path records its own
            // REQUEST before throwing.
            newEvent(PoolEventCodes.REQUEST);
            if(tObject != null)
            {
                // Sent a poolable to client.
                newEvent(PoolEventCodes.REQUEST_SUCCESSFUL);
            }
            else
            {
                newEvent(PoolEventCodes.REQUEST_TIMED_OUT);
            }
        }

        writeToLog(tMethodName, "END", Log.PROCEDURE);
        return tObject;
    }

    /**
     * Returns an object to the pool.
     * @param pObject the Poolable object to be returned
     */

    public void returnObject (Poolable pObject)
    {
        String tMethodName = "returnObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        // Null and returns after shutdown are ignored entirely; nothing is disposed or counted.
        if((pObject != null) && !isShutDown())
        {
            boolean tObjectIsLocked = false;
            // Remove the object from the locked list like this:
            synchronized(this)
            {
                // Removing from the locked list decides ownership. Objects never borrowed, or
                // returned twice, are not on the list and are only logged.
                tObjectIsLocked = lockedObjects.removeElement(pObject);
            }
            // Is the Object locked? (Should be since it was gotten from borrowObject.)
            if(tObjectIsLocked)

            {
                if(pObject.isReusable())
                {
                    synchronized(this)
                    {
                        // The front holds the most recently used object. SIMPLE selection takes
                        // index 0 and eviction takes the last element.
                        availableObjects.insertElementAt(pObject, 0);   // Most recently used goes to the front, for LRU.
                        notify();   //This thread has added something to the pool, notify java.lang.Object.wait() that may be waiting
                    }
                    logObjectStat(pObject, "returned");
                }
                else
                {
                    // Remove this pool size because the object is being destroyed.
                    synchronized(this)
                    {
                        // The slot is freed before dispose, which runs outside the lock.
                        poolSizeCounter--;
                        newEvent(PoolEventCodes.DESTROYED);
                        notify();
                    }
                    pObject.dispose();
                    logObjectStat(pObject, "disposed");
                }
                logPoolSize();
            }
            else
            {
                writeToLog(tMethodName, "Object not on locked list; object not returned", 1);
            }
        }
        writeToLog(tMethodName, "END", Log.PROCEDURE);
    }

    private Poolable createObject(Hashtable pAttributes)
        throws PoolException
    {
        String tMethodName = "createObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        Class[] tParameterTypes = new Class[1];                      //For constructing an array of the parameter types at runtime.
        Object[] tInitargs = new Object[1];                          //For constructing an array of parameter delivery args.
        Poolable tObject = null;

        try
        {
            tParameterTypes[0] = Class.forName("java.util.Hashtable");
            // getConstructor finds only a public constructor whose single parameter is exactly
            // Hashtable. Any other signature ends in a PoolException.
            Constructor tConstructor = getPoolableClass().getConstructor(tParameterTypes);

            tInitargs[0] = pAttributes;

            tObject = (Poolable)tConstructor.newInstance(tInitargs);
        }
        catch(InvocationTargetException ite)
        {
            // A PoolException thrown by the Poolable constructor is rethrown as is. Other failures
            // are wrapped.
            if(ite.getTargetException() instanceof PoolException)
            {
                throw (PoolException)ite.getTargetException();
            }
            else
            {
                throw new PoolException("Exception creating new Poolable object.", ite.getTargetException());
            }
        }
        catch(Exception e)
        {
            throw new PoolException("Exception creating new Poolable object.", e);
        }

        if(tObject == null)
        {
            throw new PoolException("Newly created Poolable object is null.");
        }
        logObjectStat(tObject, "created");
        // Remembered so the pool thread can stock the buffer with the attributes of the latest
        // successful creation.
        recentObjectAttributes = pAttributes;

        writeToLog(tMethodName, "END", Log.PROCEDURE);
        return tObject;
    }

    private void destroyAvailableObject(Poolable pObject)
    {
        String tMethodName = "destroyAvailableObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        boolean tObjectOnAvailableList = false;
        synchronized(this)
        {
            // The counter and events change only if the object was actually on this list.
            if(availableObjects.removeElement(pObject))
            {
                tObjectOnAvailableList = true;
                poolSizeCounter--;
                newEvent(PoolEventCodes.DESTROYED);
            }
        }

        // If the object was on the available list, destroy it, otherwise it's foreign and ignore it.
        if(tObjectOnAvailableList)
        {
            pObject.dispose();
            logObjectStat(pObject, "destroyed");
            logPoolSize();
        }
        writeToLog(tMethodName, "END", Log.PROCEDURE);
    }

    private void destroyLockedObject (Poolable pObject)
    {
        String tMethodName = "destroyLockedObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        boolean tObjectOnLockedList = false;
        synchronized(this)
        {
            if(lockedObjects.removeElement(pObject))
            {
                tObjectOnLockedList = true;
                poolSizeCounter--;
                newEvent(PoolEventCodes.DESTROYED);
            }
        }
        // If the object was on the locked list, destroy it, otherwise it's foreign and ignore it.
        if(tObjectOnLockedList)
        {
            pObject.dispose();
            logObjectStat(pObject, "destroyed");
            logPoolSize();
        }
        writeToLog(tMethodName, "END", Log.PROCEDURE);
    }

    /**
     *
     * Removes the least recently used object from the available list.
     * @return returns true if it is able to remove an object.
     */
    private boolean removeLeastRecentlyUsedObject()
    {
        String tMethodName = "removeLeastRecentlyUsedObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        Poolable tLastAvailableObject = null;
        boolean tRemovedObject = false;

        synchronized (this)
        {
            try
            {
                // Remove the least recently used OBJECT
                tLastAvailableObject = (Poolable)availableObjects.lastElement();
                // lastElement throws NoSuchElementException on an empty list, which is reported
                // below as nothing removed.
                availableObjects.removeElementAt(availableObjects.size() - 1);

                poolSizeCounter--;
                newEvent(PoolEventCodes.DESTROYED);

                // Decay by the pool thread and eviction by a borrower are counted as separate
                // events.
                if(Thread.currentThread() == poolThread)
                {
                    newEvent(PoolEventCodes.DESTROYED_BY_THREAD);
                }
                else
                {
                    newEvent(PoolEventCodes.AVAILABLE_REMOVED);
                }
                tRemovedObject = true;
            }
            catch (NoSuchElementException nsee)
            {
                // Last available object does not exist.
                tRemovedObject = false;
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                // Last available object does not exist.
                tRemovedObject = false;
            }
        }

        if(tRemovedObject)
        {
            if(tLastAvailableObject != null)
            {
                // Disposal happens after the lock is released, so a slow dispose does not block
                // other pool callers.
                tLastAvailableObject.dispose();
            }
            else
            {
                writeToLog(tMethodName, "Removed null object from available list.", Log.ERROR);
            }
            logObjectStat(tLastAvailableObject, "destroyed");
            logPoolSize();
        }

        writeToLog(tMethodName, "END: returning "+tRemovedObject, Log.PROCEDURE);
        return tRemovedObject;
    }

    /**
     *
     * May be implemented to harvest a greater number of abandoned objects.
     * @return Returns number of harvested objects.
     */
    protected int harvestObjects()
    {
        return 0;
    }
    /**
     *
     * For reclaiming abandoned locked objects.  Called from borrowObject() when the pool is at its
     * maximum size and no object could be selected. May be implemented to use other tests of usability.
     */
    protected Poolable harvestObject()
    {
        return null;
    }
    /**
     * Finds and erases the references of abandoned objects from the pool.
     * @return The number of objects that were removed from the pool.
     */
    private  int recoverAbandonedObjects()
        throws PoolException
    {
        String tMethodName = "recoverAbandonedObjects()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        Poolable tObject                                  = null;
        int tNumberRecovered                              = 0;
        Vector tAbandonedObjects                          = new Vector();
        Throwable tThrowable                              = null;

        synchronized(this)
        {
            try
            {
                // Check the locked list for an abandoned object.
                for(int i = 0; i < lockedObjects.size(); i++)
                {
                    // Check to see if the thread that is
                    // holding this poolable is still alive.
                    tObject = ((Poolable)lockedObjects.elementAt(i));
                    Thread t = tObject.getBorrowingThread();

                    // An object with no recorded borrowing thread is never treated as abandoned.
                    if( (t != null) && !t.isAlive() )
                    {
                        // Remove object from the list of locked objects.
                        lockedObjects.removeElementAt(i);

                        // Remove this pool size because the object is being destroyed.
                        poolSizeCounter--;
                        newEvent(PoolEventCodes.DESTROYED);
                        newEvent(PoolEventCodes.ABANDONED);

                        tAbandonedObjects.addElement(tObject);

                        // removeElementAt shifts later elements down one place, so the same index
                        // is examined again.
                        i--;
                        tNumberRecovered++;
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                tThrowable = aioobe;
            }
        }

        if(tThrowable != null)
        {
            writeToLog(tMethodName, tThrowable.toString(), Log.ERROR);
            tThrowable.printStackTrace(System.out);
        }

        tThrowable = null;

        try
        {
            for(int i = 0; i < tAbandonedObjects.size(); i++)
            {
                tObject = (Poolable)tAbandonedObjects.elementAt(i);

                // Each disposal is guarded separately so one failing object does not stop the rest
                // from being disposed.
                try
                {
                    // Dispose of this object.
                    tObject.dispose();
                }
                catch(Exception e)
                {
                    writeToLog(tMethodName, "Attempting to dispose of object "+tObject.toString() +" threw the exception "+e.toString(), Log.ERROR);
                    e.printStackTrace(System.out);
                }
                logObjectStat(tObject, "removed because abandoned");
            }
        }
        catch (ArrayIndexOutOfBoundsException aioobe)
        {
            tThrowable = aioobe;
        }

        if(tThrowable != null)
        {
            writeToLog(tMethodName, tThrowable.toString(), Log.ERROR);
            tThrowable.printStackTrace(System.out);
        }

        writeToLog(tMethodName, "END", Log.PROCEDURE);
        return tNumberRecovered;
    }

    /**
     *
     * Finds the last object in the locked list whose borrowing thread has died, and removes
     * and disposes of it.
     * @return whether an object was successfully recovered.
     */
    private boolean recoverLastAbandonedObject()
        throws PoolException
    {
        String tMethodName = "recoverLastAbandonedObject()";
        writeToLog(tMethodName, "START", Log.PROCEDURE);

        Poolable tObject                                  = null;
        boolean tRecoveredObject                          = false;
        Throwable tThrowable                              = null;

        synchronized(this)
        {
            try
            {
                // Recovers at most one object per call. borrowObject retries after each recovery.
                for(int i = lockedObjects.size()-1; i >= 0; i--)
                {
                    // Check to see if the thread that is
                    // holding this poolable is still alive.
                    tObject = (Poolable)lockedObjects.elementAt(i);
                    Thread t = tObject.getBorrowingThread();

                    if( (t != null) && !t.isAlive() )
                    {
                        // Remove object from the list of locked objects.
                        lockedObjects.removeElementAt(i);

                        // Remove this pool size because the object is being destroyed.
                        poolSizeCounter--;
                        newEvent(PoolEventCodes.DESTROYED);
                        newEvent(PoolEventCodes.ABANDONED);

                        tRecoveredObject = true;
                        break;
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                tThrowable = aioobe;
            }
        }

        if(tThrowable != null)
        {
            writeToLog(tMethodName, tThrowable.toString(), Log.ERROR);
            tThrowable.printStackTrace(System.out);
        }

        if(tRecoveredObject && (tObject != null))
        {
            logObjectStat(tObject, "removed because abandoned");
            logPoolSize();
            // Dispose of this object.
            tObject.dispose();
        }

        writeToLog(tMethodName, "END: returning "+tRecoveredObject, Log.PROCEDURE);
        return tRecoveredObject;
    }

    /**
     * Decides which policy to use for object selection and calls the appropriate methods.
     * A new policy can be added here and implemented. (Basically a switchyard).
     * @return A Poolable object.
    */
    private Poolable selectObject(Hashtable pAttributes)
        throws PoolException
    {
        Poolable tObject = null;
        boolean tSelectObjectFlag = false;

        synchronized (this)
        {
            // These checks only decide whether to consult a policy. Each policy method re-checks
            // under its own lock, because the list can drain in between.
            if (isShutDown())
            {
                return null;
            }
            if(availableObjects.size() > 0)
            {
                tSelectObjectFlag = true;
            }
        }

        if(tSelectObjectFlag)
        {
            // Check to see which policy is used and call the helper function that implements it.
            switch (getSelectionPolicy())
            {
            case USERDEFINED:
                tObject = userdefinedSelection(pAttributes);
                break;
            case SIMPLE:
                tObject = firstAvailableObject();
                break;
            case BINARY:
                tObject = firstInitializableObject(pAttributes);
                break;
            case COST:
                tObject = costBasedSelection(pAttributes);
                break;
            default:
                // An invalid policy is reported only when available objects exist; with an empty
                // list the request goes on to creation.
                throw new PoolException("Selection policy is not valid.");
            }        // End of 'switch-case'.
        }

        if(tObject != null)
        {
            // On a failed initialize the object is moved back to the end of the available list,
            // the first place eviction looks. The exception propagates out of borrowObject.
            if(!tObject.initialize(pAttributes))
            {
                synchronized(this)
                {
                    // At this point tObject is in locked list, so it must be returned somewhere, or it will never be reachable.
                    lockedObjects.removeElement(tObject);
                    availableObjects.addElement(tObject);
                    notify();   // This thread has added something to the pool, notify java.lang.Object.wait() that may be waiting
                }
                throw new PoolException("Object initialization failed.");
            }
            logObjectStat(tObject, "borrowed");
            logPoolSize();
        }
        return tObject;
    }

    /**
     * Defines an user-defined policy.
     * When this method is overridden by a subclass, it should be used to supply the
     * particulars of how to decide which available Poolable should be used.
     * @param pAttributes Set of attributes to be used in evaluating suitability of object.
     * @return A Poolable the returned object.
     ***/
    protected Poolable userdefinedSelection(Hashtable pAttributes)
        throws PoolException
    {
        // Default implementation -- it will never evaluate object cost and
        // will always return first available object.
        return firstAvailableObject();
    }

    /**
     * Takes the first available object and moves it to the locked list.
     */
    private Poolable firstAvailableObject()
        throws PoolException
    {
        Poolable tObject     = null;
        boolean tBufferLow = false;

        try
        {
            synchronized(this)
            {
                if(isShutDown())
                {
                    tObject = null;
                }
                else
                {
                    if((availableObjects.size()) > 0)
                    {
                        // Get the object from the front of the list.
                        tObject = (Poolable)availableObjects.elementAt(0) ;
                        availableObjects.removeElement(tObject);
                        lockedObjects.addElement(tObject);
                        // The buffer level is measured while the lock is held. The pool thread is
                        // woken after the pool lock is released, so the two locks are not held
                        // together on this path.
                        tBufferLow = isBelowBufferMin();
                        tObject.setBorrowingThread(Thread.currentThread());   // here we flag as borrowed and inform the object of who's using it.
                    }
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException aioobe)
        {
            aioobe.printStackTrace(System.out);
            throw new PoolException("Exception getting first available object.", aioobe);
        }
        if(tBufferLow)
        {
            notifyPoolThread();
        }
        return tObject;
    }

    /**
     * Locates the first element where cost comes back as non-negative.
     */
    private Poolable firstInitializableObject(Hashtable pAttributes)
        throws PoolException
    {
        Poolable tObject     = null;
        boolean tBufferLow   = false;

        try
        {
            synchronized(this)
            {
                if(isShutDown())
                {
                    tObject = null;
                }
                else
                {
                    for(int i = 0; i < availableObjects.size(); i++)
                    {
                        tObject = (Poolable)availableObjects.elementAt(i);

                        // A negative cost means the object cannot serve these attributes. BINARY
                        // uses cost only as a yes or no test.
                        if(tObject.initializationCost(pAttributes) < 0)
                        {
                            tObject = null;
                            continue;
                        }
                        else
                        {
                            availableObjects.removeElement(tObject);
                            lockedObjects.addElement(tObject);
                            tBufferLow = isBelowBufferMin();
                            tObject.setBorrowingThread(Thread.currentThread());
                            break;
                        }
                    }
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException aioobe)
        {
            aioobe.printStackTrace(System.out);
            throw new PoolException("Exception getting first initializable object", aioobe);
        }
        if(tBufferLow)
        {
            notifyPoolThread();
        }
        return tObject;
    }

    /**
     * Locates the element whose cost comes back lowest.
     * Removes it by definition from the available list and adds it to the locked object list.
     * If no objects in the available list are initializable, tObject will return as null.
     * @param pAttributes the set of attributes against which the cost will be computed.
     * @return A Poolable object that was removed from the available object list and added to the locked list.
     */
    private Poolable costBasedSelection(Hashtable pAttributes)
        throws PoolException
    {
        String tMethodName = "costBasedSelection()";
        Poolable tObject       = null;
        Poolable tCurrentObject= null;
        int tCost = -1;
        int tMinimumCost  = Integer.MAX_VALUE;
        boolean tBufferLow      = false;

        try
        {
            synchronized(this)
            {
                if(isShutDown())
                {
                    tObject = null;
                }
                else
                {
                    for(int i = 0; i < availableObjects.size(); i++)
                    {
                        tCurrentObject = (Poolable)availableObjects.elementAt(i);
                        tCost          = tCurrentObject.initializationCost(pAttributes);
                        // Zero ends the scan at once. Negative costs are skipped, and ties keep
                        // the earliest object because the comparison is strict. For costs 3, -1,
                        // 2, 2 the object at index 2 is chosen.
                        if(tCost == 0)
                        {
                            // Zero has the lowest possible cost.  Go ahead and use it.
                            tObject = tCurrentObject;
                            break;
                        }
                        else if(tCost > 0)
                        {
                            if(tCost < tMinimumCost)
                            {
                                tObject = tCurrentObject;
                                tMinimumCost = tCost;
                            }
                        }
                    }
                    if(tObject != null)
                    {
                        availableObjects.removeElement(tObject);
                        lockedObjects.addElement(tObject);
                        tBufferLow = isBelowBufferMin();
                        tObject.setBorrowingThread(Thread.currentThread());
                    }
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException aioobe)
        {
            aioobe.printStackTrace(System.out);
            writeToLog(tMethodName, "Exception getting lowest-cost object: "+aioobe.toString(), Log.ERROR);
            // Still lock the best object found so far.
            synchronized(this)
            {
                if(tObject != null)
                {
                    availableObjects.removeElement(tObject);
                    lockedObjects.addElement(tObject);
                    tBufferLow = isBelowBufferMin();
                    tObject.setBorrowingThread(Thread.currentThread());
                }
            }
        }
        if(tBufferLow)
        {
            notifyPoolThread();
        }
        return tObject;
    }

    private void startPoolThread()
    {
        writeToLog("startPoolThread()", "BEGIN", Log.PROCEDURE);

        // Called from the Pool constructor, so the thread starts before any subclass constructor
        // body has run.
        poolThread = new Thread(this);
        try
        {
            // Set pool thread priority to MIN to make sure that it does
            // not get in the way of normal operations.
            poolThread.setDaemon(true);
            poolThread.setPriority(Thread.MIN_PRIORITY);
        }
        catch(SecurityException se)
        {
            System.out.println("SecurityException starting pool thread.");
            se.printStackTrace(System.out);
        }
        // Assigned before start because run() synchronizes on it immediately.
        poolThreadMonitor = new Object();
        poolThread.start();
    }

    /**
     * Body of the pool thread.  While the pool is running and the thread has been started,
     * it periodically resizes the available list; otherwise it sleeps until notified.
     */
    public void run()
    {
        writeToLog("run()", "BEGIN", Log.PROCEDURE);
        while (true)
        {
            // Resizing happens only after borrowObject has flagged the thread as started and while
            // the pool is not shut down. Otherwise the thread waits indefinitely on its monitor.
            if((isShutDown() == false) && (poolThreadStarted))
            {
                // Resize the available object list to remove disposable objects.
                int tBufferMax = (usingDynamicBufferMax ?
                                  getDynamicBufferMax(bufferMin, bufferMax, poolSizeCounter) :
                                  bufferMax);
                // Both stocking and shrinking are allowed, so the buffer is steered between
                // bufferMin and the current maximum.
                resize(true, true, bufferMin, tBufferMax, bufferDecaySize, null);

                try
                {
                    writeToLog("run()", "Waiting for "+bufferDecayInterval+" seconds.", Log.STATEMENT);
                    synchronized(poolThreadMonitor)
                    {
                        // The interval is in seconds. An interval of 0 becomes wait(0), which
                        // waits until notified. A low buffer or a restart also wakes the thread
                        // early.
                        poolThreadMonitor.wait(bufferDecayInterval * 1000);
                    }
                }
                catch(InterruptedException e)
                {
                    // An interrupt does not end the thread; the loop goes on.
                    writeToLog("run()", "END", Log.PROCEDURE);
                }
                writeToLog("run()", "Continuing.", Log.STATEMENT);
            }
            else
            {
                // We reach this branch if the pool is shut down or the thread has not been started yet.
                // The thread sleeps so that it does not poll the pool needlessly.
                // It can be restarted with notify().
                synchronized(poolThreadMonitor)
                {
                    try
                    {
                        writeToLog("run()", "Waiting until notified.", Log.STATEMENT);
                        poolThreadMonitor.wait();
                        writeToLog("run()", "Notified to continue.", Log.STATEMENT);
                    }
                    catch(InterruptedException e)
                    {
                        writeToLog("run()", "END", Log.PROCEDURE);
                    }
                }
            }
        }
    }

    /**
     * Gets the dynamic buffer max.
     * @param pBufferMin -- the pool buffer minimum.
     * @param pBufferMaxPercent -- the pool buffer max in % of pool.
     * @param pPoolSize -- the size of the pool.
     * @return -- the dynamic buffer max.
     */
    public final int getDynamicBufferMax(int pBufferMin, int pBufferMaxPercent, int pPoolSize)
    {
        // Worked example: with the defaults of 50 percent and bufferMin 5, a pool of 20 gives (50
        // * 20) / 100.0 = 10.0, which truncates to 10, plus 5 = 15. An empty pool gives bufferMin.
        return((int)((pBufferMaxPercent * pPoolSize)/100.0F) + pBufferMin);
    }

    /**
     * Resizes the pool available object list.
     * Set pShrink to true to shrink only.
     * Set pStock to true to grow only.
     * Set pShrink and pStock to true to get target availability between pMinimun and pMaximum.
     * @param pStock should we stock the number of available objects list so it is at least minimum
     * @param pShrink should we remove available objects so the buffer is at most maximum
     * @param pMinimum for availability
     * @param pMaximum for availability
     * @param pDecaySize maximum number of objects to be removed on forced decay
     * @param pAttributes used for create
     * @return the number of objects created, or the negated number of objects removed
     */
    public int resize(boolean pStock, boolean pShrink, int pMinimum, int pMaximum, int pDecaySize, Hashtable pAttributes)
    {
        writeToLog("resize()", "BEGIN", Log.PROCEDURE);
        Hashtable tAttr = pAttributes;

        int tBufferSize = availableObjects.size();
        int tDeltaMin = (tBufferSize - pMinimum);
        int tDeltaMax = (tBufferSize - pMaximum);
        int tNumber = 0;
        writeToLog("resize()", "Buffer size = "+tBufferSize, Log.STATEMENT);
        // Shrinking by freeing unused, re-usable objects.
        harvestObjects();

        // A negative minimum, maximum or decay size makes this a no-op apart from harvestObjects.
        if((pMinimum >= 0) && (pMaximum >= 0) && (pDecaySize >= 0))
        {
            // Shrinking takes precedence. When both flags are set, stocking happens only if the
            // buffer is not above the maximum.
            if(pShrink && (tDeltaMax > 0))
            {
                // Caps the removals per pass at the decay size. With 12 available, a maximum of 10
                // and a decay size of 1, one object goes per pool-thread interval, so the buffer
                // drains gradually rather than all at once.
                int tMinDelta = Math.min(tDeltaMax, pDecaySize);
                for(int i = 0; i < tMinDelta; i++)
                {
                    if(removeLeastRecentlyUsedObject())
                    {
                        writeToLog("resize()", "Deleted available object.", Log.STATEMENT);
                        tNumber--;
                        if(!continueResizeLoop(tDeltaMax, pMaximum))
                        {
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
            // Growing by creating new objects.
            else if(pStock && (tDeltaMin < 0))
            {
                // With no attributes given, stocking reuses those of the last successful
                // createObject. If none exist yet, or a failure cleared them,
                // createAvailableObject creates nothing and the loop ends.
                if(tAttr == null)
                {
                    tAttr = recentObjectAttributes;
                }

                do
                {
                    try
                    {
                        // Each iteration takes the pool lock separately, so borrowers can take
                        // objects between creations. The loop re-reads the list size on every
                        // test.
                        if(createAvailableObject(tAttr))
                        {
                            writeToLog("resize()", "Created available object.", Log.STATEMENT);
                            tNumber++;
                        }
                        else
                        {
                            break;
                        }
                    }
                    catch (PoolException pe)
                    {
                        // Probably can't create any objects with these attributes,
                        // so they should be "forgotten".
                        recentObjectAttributes = null;
                        break;
                    }
                }
                while(continueResizeLoop(tDeltaMin, pMinimum));
            }
        }
        writeToLog("resize()", "END: returning "+tNumber, Log.PROCEDURE);
        return tNumber;
    }

    /*
     * Predicate to test whether to continue a stock/decay operation.
     * @param pDelta Original difference between buffer size and target size.
     * @param pTargetSize Desired maximum or minimum size that is still needed to reach.
     * @return true while the target has neither been reached nor crossed.
     */
    private boolean continueResizeLoop(int pDelta, int pTargetSize)
    {
        int tNewDelta = availableObjects.size() - pTargetSize;
        // Stops once the target is reached or crossed in the direction opposite to the starting
        // gap. Shrinking from 8 to a target of 5 starts at +3 and stops at 0 or below. Stocking
        // from 2 to a target of 5 starts at -3 and stops at 0 or above.
        if((tNewDelta == 0) || ((tNewDelta > 0) && (pDelta < 0)) || ((tNewDelta < 0) && (pDelta > 0)))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns true if the number of available objects is below bufferMin.
     */
    public final boolean isBelowBufferMin()
    {
        return (availableObjects.size() < bufferMin);
    }

    /**
     * Wakes up the pool thread.
     */
    private final void notifyPoolThread()
    {
        synchronized(poolThreadMonitor)
        {
            poolThreadMonitor.notify();
        }
    }

    /**
     * Creates a new object and adds it to the available list, if the pool has room.
     * @return whether an object was added.
     */
    private boolean createAvailableObject(Hashtable pAttributes)
        throws PoolException
    {
        writeToLog("createAvailableObject()", "BEGIN", Log.STATEMENT);
        boolean tCreateObjectFlag = false;
        Poolable tObject          = null;
        int tInitialPoolRestartCount = 0;

        // Create object
        if(pAttributes != null)
        {
            // If the pool is at the maximum, recover abandoned locked objects to make room.
            if(poolSizeCounter == getMaxNumberObjects())
            {
                recoverAbandonedObjects();
            }

            synchronized(this)
            {
                if(poolSizeCounter < getMaxNumberObjects())
                {
                    tCreateObjectFlag = true;
                    poolSizeCounter++;
                    newEvent(PoolEventCodes.BEING_CREATED);
                    tInitialPoolRestartCount = restartCounter;
                }
            }
        }

        if(tCreateObjectFlag)
        {
            // Use exception handler around createObject incase process fails with exception.
            try
            {
                tObject = createObject(pAttributes);
            }
            catch (PoolException pe)
            {
                synchronized (this)
                {
                    if (!isShutDown())
                    {
                        poolSizeCounter--;
                        newEvent(PoolEventCodes.BEING_CREATED, false);
                        if(Thread.currentThread() == poolThread)
                        {
                            newEvent(PoolEventCodes.CREATE_FAILED_BY_THREAD);
                        }
                        notify();
                    }
                }
                throw pe;
            }

            synchronized(this)
            {
                if (!isShutDown() && (restartCounter == tInitialPoolRestartCount))      // check for pool restart
                {
                    // Stocked objects go to the end of the list, which is where decay removes
                    // first.
                    availableObjects.addElement(tObject);
                    newEvent(PoolEventCodes.BEING_CREATED, false);
                    newEvent(PoolEventCodes.CREATED);
                    if(Thread.currentThread() == poolThread)
                    {
                        newEvent(PoolEventCodes.CREATED_BY_THREAD);
                    }
                     notify();   // This thread has added something to the pool, notify java.lang.Object.wait() that may be waiting
                }
                else
                {
                    tCreateObjectFlag = false;
                }
            }
            if (!tCreateObjectFlag)
            {
                tObject.dispose();      // If this doesn't get added, we can't just leave it laying around
            }
        }
        return tCreateObjectFlag;
    }

    /**
     * Logs when pool objects are borrowed, returned, created, or destroyed.
     */
    protected void logObjectStat(Poolable pObject, String pLogMessage)
    {
        if(mLog.test(this, 1))
        {
            String tMessage = "Pool object "+pObject.toString()+" "+pLogMessage;
            writeToLog("logObjectStat()", tMessage, Log.STATEMENT);
        }
    }

    /**
     * Logs the current availableObjects and lockedObjects sizes.
     */
    protected void logPoolSize()
    {
         if(mLog.test(this, 1))
        {
            int[] tPoolSize = getPoolSize();
            String tMessage = "Number of available objects: "+tPoolSize[0]+"; Number of locked objects: "+tPoolSize[1]+".";
            writeToLog("logPoolSize()", tMessage, Log.STATEMENT);
        }
    }

    /**
     * Non interface logging method.
     * @param pLogLevel level of logging to use.
     */
    protected void setLogLevel(int pLogLevel)
    {
        logLevel = pLogLevel;
    }

    /**
     * Gets the current log level.
     */
    protected int getLogLevel()
    {
        return logLevel;
    }

    /**
     * Pre:  None
     * Post: Sets the shut down flag to pShutDown.
     */
    private void setShutDown(boolean pShutDown)
    {
        // Called only from the constructor or while the pool lock is held.
        shutDown = pShutDown;
    }

    /**
     * Pre:  None<br>
     * Post: Returns whether the object should be acting or quiesced.
     */
    public synchronized boolean isShutDown()
    {
        return shutDown;
    }

    /**
     * Pre:  None<br>
     * Post: Sets the maximum number of objects in the pool.
     */
    public void setMaxNumberObjects(int pMaxNumberObjects)
    {
        maxNumberObjects = pMaxNumberObjects;
    }

    /**
     * Pre:  None<br>
     * Post: The maximum number of objects in the pool.
     */
    public int getMaxNumberObjects()
    {
        return maxNumberObjects;
    }

    /**
     * Sets the minimum number of objects to keep in the available list. <br>
     * Seek to have this many in the buffer. <br>
     * @param pBufferMin the minimum number of objects to keep available
     */
    public void setBufferMin(int pBufferMin)
    {
        bufferMin = pBufferMin;
    }

    /**
     * Returns the minimum number of objects to keep in the available list.
     * @return the minimum number of objects to keep available.
     */
    public int getBufferMin()
    {
        return bufferMin;
    }

    /**
     * Sets the maximum number of objects to keep in the available list.
     * @param pBufferMax the maximum number of objects to keep available, or a percentage of the pool size ending in "%".
     * @throws IllegalArgumentException if:
     *  <li>pBufferMax is null
     *  <li>pBufferMax is not a valid number, or valid percent.
     */
    public void setBufferMax(String pBufferMax)
        throws IllegalArgumentException
    {
        if (pBufferMax == null)
        {
            throw new IllegalArgumentException("pBufferMax is null");
        }

        String pMaxValue = pBufferMax;
        boolean pDynamic = false;

        // "50%" gives a dynamic 50, and "10" gives a static 10. A bare "%" fails to parse.
        if (pBufferMax.endsWith("%"))
        {
            pDynamic = true;
            pMaxValue = pBufferMax.substring(0, pBufferMax.lastIndexOf("%"));
        }

        int pMax;

        try
        {
            pMax = Integer.parseInt(pMaxValue);
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("pBufferMax: " + pBufferMax);
        }

        // The fields change only after a successful parse, so a rejected value leaves the previous
        // setting in place.
        usingDynamicBufferMax = pDynamic;
        bufferMax = pMax;
    }

    /**
     * Returns a boolean indicating whether bufferMax is dynamic.
     * @return boolean indicating whether bufferMax is dynamic.
     */
    public boolean getUsingDynamicBufferMax()
    {
        return usingDynamicBufferMax;
    }

    /**
     * Returns the maximum number of objects that can be in the available list.
     * If it is dynamic, it returns bufferMax followed by "%".
     * @return the maximum number of objects available.
     */
    public String getBufferMax()
    {
        return (bufferMax + (usingDynamicBufferMax ? "%" : ""));
    }

    /**
     * Returns the maximum number of objects that should be in the available list right now.
     */
    public synchronized int getBufferMaxNow()
    {
        if (!getUsingDynamicBufferMax())
        {
            return bufferMax;
        }
        else
        {
            return getDynamicBufferMax(bufferMin, bufferMax, poolSizeCounter);
        }
    }

    /**
     * Sets the maximum size of decays for pool thread on a given iteration.
     * @param pBufferDecaySize maximum size of decays.
     */
    public void setBufferDecaySize(int pBufferDecaySize)
    {
        bufferDecaySize = pBufferDecaySize;
    }

    /**
     * Gets the value of decay size
     * @return decay size
     */
    public int getBufferDecaySize()
    {
        return bufferDecaySize;
    }

    /**
     * Pre:  pBufferDecayInterval is >= 0.
     * Post: Sets the bufferDecayInterval instance variable to pBufferDecayInterval.
     * @param pBufferDecayInterval Value to set bufferDecayInterval to.
     * @throws IllegalArgumentException if pBufferDecayInterval is < 0.
     */
    public void setBufferDecayInterval(int pBufferDecayInterval)
    {
        // Zero is accepted. It makes the pool thread wait for a notification between passes
        // instead of a timed interval.
        if (pBufferDecayInterval < 0)
        {
            throw new IllegalArgumentException("pBufferDecayInterval value is negative.");
        }
        bufferDecayInterval = pBufferDecayInterval;
    }

    /**
     * Gets the number of seconds between decay attempts.
     * @return Number of seconds between decay attempts.
     */
    public int getBufferDecayInterval()
    {
        return bufferDecayInterval;
    }

    /**
     * Sets the maximum time in milliseconds that borrowObject waits for an object.
     * @param pMaxWaitTime the maximum wait time
     */
    public synchronized void setMaxWaitTime(long pMaxWaitTime)
    {
        maxWaitTime = pMaxWaitTime;
    }

    /**
     * Gets the maximum time in milliseconds that borrowObject waits for an object.
     * @return the maximum wait time
     */
    public synchronized long getMaxWaitTime()
    {
        return maxWaitTime;
    }

    /**
     * Sets the selection policy. Set to zero to use a user-defined policy determined by userdefinedSelection.
     * @param pSelectionPolicy Use public constants from this class for convenience.
     */
    public void setSelectionPolicy( int pSelectionPolicy)
    {
        selectionPolicy = pSelectionPolicy;
    }

    /**
     * Gets the selection policy.
     * @return the selection policy
     */
    public int getSelectionPolicy()
    {
        return selectionPolicy;
    }

    /**
     * The time stamp in milliseconds since January 1, 1970.
     * @return -- the creation time.
     */
    public long getCreationTime()
    {
        return creationTime;
    }

    /**
     * The time stamp in milliseconds since January 1, 1970.
     * @return -- the time pool was most recently restarted.
     */
    public long getRestartTime()
    {
        return restartTime;
    }

    /**
     * Gets the number of available objects.
     * @return The number of available objects.
     */
    public synchronized int numberOfAvailableObjects()
    {
        return(availableObjects.size());
    }

    /**
     * Gets the number of locked objects.
     * @return The number of locked objects.
     */
    public synchronized int numberOfLockedObjects()
    {
        return(lockedObjects.size());
    }

    /**
     * Gets the size of the pool. (Tuple of available and locked objects.)
     * @return -- an int[] T such that T[0] = number in available list,
     * and T[1] = number in locked list.
     */
    public synchronized int[] getPoolSize()
    {
        int[] tPoolSize = {availableObjects.size(), lockedObjects.size()};
        return tPoolSize;
    }

    /**
     * Gets the Pool's Statistics array as an integer array.
     * @return the statistics, with the current pool sizes and counters filled in
     */
    public synchronized int[] getStatistics()
    {
        int[] tStats = statistics.get();
        tStats[PoolEventCodes.NUMBER_AVAILABLE] = availableObjects.size();
        tStats[PoolEventCodes.NUMBER_LOCKED] = lockedObjects.size();
        tStats[PoolEventCodes.POOL_SIZE] = poolSizeCounter;
        tStats[PoolEventCodes.CLIENT_WAITING] = numberOfAliveWaitingThreads();
        tStats[PoolEventCodes.BUFFER_EMPTY] = bufferEmptyCounter;
        tStats[PoolEventCodes.RESTART] = restartCounter;
        return tStats;
    }

    /**
     * Factory method for the event codes; may be overridden by subclasses.
     */
    protected PoolEventCodes createEventCodes()
    {
        return new PoolEventCodes();
    }

    public PoolEventCodes getEventCodes()
    {
        return eventCodes;
    }

    /**
     * Factory method for creating statistics.
     * @param pCodes the event codes the statistics are recorded for.
     */
    protected Statistics createStatistics(PoolEventCodes pCodes)
    {
        return new Statistics(pCodes);
    }

    protected synchronized void newEvent(int pEvent, boolean pIncrease)
    {
        statistics.record(pEvent, pIncrease);
    }

    protected synchronized void newEvent(int pEvent)
    {
        statistics.record(pEvent);
    }

    public synchronized int numberOfAliveWaitingThreads()
    {
        int tNumberOfAliveWaitingThreads = 0;
        try
        {
            for(int i = 0; i < waitingThreads.size(); i++)
            {
                if(((Thread)waitingThreads.elementAt(i)).isAlive())
                {
                    tNumberOfAliveWaitingThreads++;
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException aioobe)
        {
            aioobe.printStackTrace(System.out);
        }
        return(tNumberOfAliveWaitingThreads++);
    }

    /**
     * Allows customer code to set application's log.
     */
     public void setLog (AppsLog pAppsLog)
    {
        mLog = pAppsLog;
    }

    /**
     * Returns application's log; may be null if none assigned.
     * @return a handle to this tool's custom logger.
     */
     public AppsLog getLog()
    {
        return mLog;
    }

    /**
     * Writes to the assigned log, or does nothing if this object's log is null.
     *
     */
    private void writeToLog(String pMethodName, String pMessage, int pLevel)
    {
        // A null log set through setLog turns this method into a no-op.
        if(mLog != null)
        {
            if(mLog instanceof AppsLog)
            {
                if(!mLog.isEnabled())
                {
                    // Skip building the message when the log is disabled.
                    return;
                }
            }
            mLog.write(this, ("Pool."+pMethodName+": "+pMessage), pLevel);
        }
    }

    // To String
    /**
     * RCS ID String consisting of:
     *
     * &lt;classname&gt;,
     * Class Version Number,
     * &lt;"@"&gt;,
     * Hexadecimal String representing a hash value of this instance.
     */
    public String toString()
    {
        StringBuffer r = new StringBuffer();
        r.append("[");
        r.append(RCS_ID);
        r.append(" @" + Integer.toHexString(hashCode()));
        r.append(" {");
        // Any exception while appending is swallowed, so the brackets are always closed.
        try
        {
            r.append(shutDown).append(",").append
            (usePoolThread).append(",").append
            (creationTime).append(",").append
            (restartCounter).append(",").append
            (restartTime).append(",").append
            (logLevel).append(",").append
            (usingDynamicBufferMax).append(",").append

            (bufferDecayInterval).append(",").append
            (bufferDecaySize).append(",").append
            (bufferEmptyCounter).append(",").append
            (poolSizeCounter).append(",").append
            (maxNumberObjects).append(",").append
            (initNumberObjects).append(",").append
            (bufferMin).append(",").append
            (bufferMax).append(",").append
            (maxWaitTime).append(",").append
            (selectionPolicy).append(",").append
            (recentObjectAttributes).append(",").append
            (availableObjects).append(",").append
            (lockedObjects).append(",").append
            (waitingThreads).append(",").append
            (poolThreadStarted).append(",").append
            (poolThread).append(",").append
            (poolThreadMonitor).append(",").append
            (statistics);
        }
        catch (Exception e) {};
        r.append("}");
        r.append("]");
        return r.toString();
    }

} // Pool
