package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.ProfileStore;
import oracle.apps.fnd.common.VersionInfo;

/**
 * The ProfileBindVariable class contains information about bind variables
 *  that represent necessary profile option values.
 */
public class ProfileBindVariable extends BindVariable
{
   // RCS_ID field
   public static final String RCS_ID="$Header: ProfileBindVariable.java 115.2 2000/12/23 01:15:52 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   /** Constructs ProfileBindVariable object
    * @param name name of this bind variable
    */
   ProfileBindVariable(String name)
   {
      super(name);
   }

   /** Binds segment context information to values that are used in the where
    *  clause of the dynamic query that is used consruct the PossibleValues;
    *  namely, global segments need to be considered during where clause construction
    *  and thus the bind variables must be bound to context information
    * @param segment the Segment for which the bind variables must be resolved
    */
   public void resolve(Segment segment)
     throws FlexException
   {
      AppsContext appsContext = segment.getAppsContext();
      String val = null;
      // These two names come from the responsibility context; every other name is looked up as a
      // profile option.
      if (getName().equals("$RESP_APPL_ID$"))
      {
         val = Integer.toString(appsContext.getRespApplId());
      }
      else if (getName().equals("$RESP_ID$"))
      {
         val = Integer.toString(appsContext.getRespId());
      }
      else
      {
         ProfileStore profileStore = appsContext.getProfileStore();
         val = profileStore.getProfile(getName());
      }

      // Only a missing value fails. An empty string is accepted and bound as it is.
      if (val == null)
      {
         ErrorStack errorStack = segment.getErrorStack();
         errorStack.addMessage("FND", "FLEX-INVALID PROFILE");
         errorStack.addToken("BTOKEN", this.toString());
         errorStack.addStackTrace(new ArithmeticException());
         throw new FlexException(errorStack);
      }

      setValue(val);
   }

   /** Returns string representation of this ProfileBindVariable
    * @return string representation of this ProfileBindVariable
    */
   String getString()
   {
      // For example, a variable named X prints as ":$PROFILES$.X".
      String s = new StringBuffer(":$PROFILES$.")
                     .append(getName()).toString();
      return s;
   }
}
