/*
 * Common contract for node and link data in the hierarchy: each exposes its key and child count,
 * and can copy a peer's data or be cloned.
 */
package oracle.apps.fnd.hierarchy.common;

import oracle.apps.fnd.common.VersionInfo;

public interface TreeData extends Cloneable 
{
	public final static String RCS_ID = "$Header: TreeData.java 115.3 1999/03/01 17:17:20 devuser1 ship $";
	public final static boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.hierarchy.common");
	public KeyInfo getKeyInfo(); 
	public int getNumChildren();
	public boolean copy(TreeData newData);
	public Object clone(); 
}
