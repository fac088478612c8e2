/*
 * A segment that draws its values from a fixed value set id and passes the chosen value's id to
 * its key flexfield after validation.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

class ShorthandAliasSegment extends Segment
{
  public static final String RCS_ID="$Header: ShorthandAliasSegment.java 115.3 2002/02/15 21:30:55 jdoe noship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  private static final int SHORTHAND_ALIAS_VALUE_SET_ID = 4;
    
  ShorthandAliasSegment(String name, String prompt, int displaySize, Flexfield flexfield, AppsContext appsContext) throws FlexException
  {
    // The prompt is passed twice, and the value set id is always SHORTHAND_ALIAS_VALUE_SET_ID
    // whatever the caller supplies.
    super(null, null, null, name, false, true, true, prompt, prompt, displaySize, SHORTHAND_ALIAS_VALUE_SET_ID, flexfield, appsContext, null);
  }

  /**
   * The owning flexfield must be a KeyFlexfield, or the cast throws ClassCastException. A value
   * with no id passes null on as the storage.
   */
  void postValidate() throws FlexException
  {
    // The id of the chosen alias becomes the flexfield's concatenated storage.
    KeyFlexfield kff = (KeyFlexfield)getFlexfield();
    String id = getValue().getId();
    kff.setConcatenatedStorage(id);
  }  
}
