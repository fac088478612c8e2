package oracle.apps.fnd.common;

/** Utility class to help deal with objects implementing AOLCloneable. */
public class AOLCloneableUtils {
   public final static String RCS_ID = "$Header: AOLCloneableUtils.java 115.0 2001/10/19 15:27:42 bkeller noship $";
   public final static boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

   /*-----------------------------------------------------------------------+
    | Constructors                                                           |
    +-----------------------------------------------------------------------*/
   /** Private constructor to prevent instantiation of this class. */
   private AOLCloneableUtils() {
      super();
   }

   /**
    * Clones the given object if it implements AOLCloneable.
    *
    * @param pCtx Context which the clone will be built on.
    * @param pObj Object to clone from.
    * @return the clone, or null if the object is not AOLCloneable.
    */
   public static Object clone(Context pCtx, Object pObj) {
      // instanceof is false for null, so a null pObj also yields null. Callers cannot tell a
      // non-cloneable object from a clone method that returned null.
      if (pObj instanceof AOLCloneable) {
         AOLCloneable cloneable = (AOLCloneable)pObj;

         return cloneable.clone(pCtx);
      }

      // Object doesnt implement AOLCloneable...
      return null;
   }
}
