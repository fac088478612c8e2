/*
 * Declares a serializable class with no members beyond its version constants, which register with
 * VersionInfo when the class initializes.
 */
package oracle.apps.fnd.util;

import java.io.Serializable;

import oracle.apps.fnd.common.VersionInfo;

/**
 * The tree that an IntervalNode belongs to.
 */
public class IntervalTree implements Serializable
{
  public static final String RCS_ID="$Header: IntervalTree.java 115.0 $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");
}
