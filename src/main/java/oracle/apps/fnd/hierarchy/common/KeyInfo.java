package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

/*
 * Stores information for a unique identifier in the hierarchy. 
 * There should be a one-to-one mapping between KeyInfo instances and nodes.
 *
 */

public abstract class KeyInfo 
{
	/**
	 * A subclass's toString output must be accepted by its own parseKey, because links are written
	 * to strings and parsed back through a KeyInfoFactory.
	 */
	public final static String RCS_ID = "$Header: KeyInfo.java 115.1 1998/12/29 18:12:54 devuser2 ship $";
	/**
	 * This is evaluated once at class initialisation and registers RCS_ID with VersionInfo under
	 * this package.
	 */
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");

	/**
	 * Returns a string representation of the key.
	 * 
	 * This method should have a corresponding parse method to complement it. 
	 * @return a string representing the key.
	 * @see java.lang.Object#toString
	 */
	public abstract String toString();
	
	/**
	 * Computes an integer for the hash code. If two KeyInfo objects 
	 * are equal according to the equals(Object) method, then their 
	 * hash codes must be equal.
	 * @return An integer value representing the hash code.
	 * @see java.lang.Object#hashCode
	 */
	public abstract int hashCode();
	
	/**
	 * Returns true if on object is equal to this object.
	 * @param other object to compare with
	 * @return true if other is the same as this.
	 * @see java.lang.Object#equals
	 */
	public abstract boolean equals(Object other);
}
