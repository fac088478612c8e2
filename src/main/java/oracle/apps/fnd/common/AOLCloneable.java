package oracle.apps.fnd.common;

/**
 * AOLCloneable provides similar functionality to the java.lang.Cloneable interface
 * but augments it with a Context parameter to be used in case an object implementing
 * AOLCloneable needs to retrieve the Context from which is was originally created.
 * Consumers of AOLCloneable related behavior should use AOLCloneableUtils.
 */
public interface AOLCloneable {
   public final static String RCS_ID = "$Header: AOLCloneable.java 115.0 2001/10/19 15:27:26 bkeller noship $";
   public final static boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

   /**
    * Create & return a clone of this object. There are no restrictions on the depth of
    * copy implemented by the clone method.
    *
    * @param pCtx Context in which this object instance originated.
    * @return Clone of this instance.
    */
   public Object clone(Context pCtx);
}
