/*
 * Turns SQL text with colon-prefixed bind references into positional form and models each
 * reference as a bind variable. parseBindVariables walks the text, passes quoted literals and
 * comments through, cuts out each reference with isCharValid and hands it to create, which picks a
 * subclass by prefix; the text gets :1, :2 in order and the list gets the matching objects.
 * Instances keep a fixed name and a settable value, and subclasses supply getString and resolve;
 * the cached getString result drives toString, equals and hashCode.
 */
package oracle.apps.fnd.flexj;

import com.sun.java.util.collections.List;

import oracle.apps.fnd.common.VersionInfo;

//-------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------
abstract public class BindVariable
{
  public static final String RCS_ID =
    "$Header: BindVariable.java 115.9 2001/10/12 17:58:17 devuser3 noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

  //---------------------------------------------------------------------------------------------
  private final String name;
  private String value;
  /**
   * Cache for toString, filled from getString on first use.
   */
  private String string;


  BindVariable (String name)
  {
    this.name = name;
  }

  // ************************************************************************************
  // * STATIC METHODS
  // ************************************************************************************

  //---------------------------------------------------------------------------------------------
  public static BindVariable create(String s)
    throws BindVariableFormatException
  {
    boolean foundQuote;

    //--------------------------------------------------------------------------
    if (s.startsWith(":$FLEX$.$"))
    {
      // Prefixes are tested from most to least specific, since ':$FLEX$.' also matches ':$FLEX$.$'
      // text and ':' matches every form. This case drops the prefix and the final character,
      // whatever it is: ':$FLEX$.$ABC$' gives 'ABC'.
      String name = s.substring(":$FLEX$.$".length(), s.length()-1);
      return new FlexInternalBindVariable(name);
    }


    //--------------------------------------------------------------------------
    if (s.startsWith(":!"))
    {
      String name = s.substring(2);
      return new FakeFieldBindVariable(name);
    }


    //--------------------------------------------------------------------------
    if (s.startsWith(":$FLEX$."))
    {
      String name = s.substring(":$FLEX$.".length());
      // output: 1 = ID, 2 = VALUE, 3 = MEANING
      int output = 1;
      boolean required = true;

      // ':NULL' is stripped before the .ID/.VALUE/.MEANING suffix because it follows that suffix,
      // and it marks the reference as not required; with no suffix, output stays 1.
      if (name.endsWith(":NULL"))
      {
        required = false;
        name = name.substring(0, name.length() - ":NULL".length());
      }


      if (name.endsWith(".ID"))
      {
        output = 1;
        name = name.substring(0, name.length() - ".ID".length());
      }
      else if (name.endsWith(".VALUE"))
      {
        output = 2;
        name = name.substring(0, name.length() - ".VALUE".length());
      }
      else if (name.endsWith(".MEANING"))
      {
        output = 3;
        name = name.substring(0, name.length() - ".MEANING".length());
      }


      // Quotes are stripped from each end independently: ':$FLEX$."My Set".MEANING:NULL' ends as
      // name 'My Set', output 3, required false.
      foundQuote = false;
      int ibeg = 0;
      if (name.startsWith("\""))
      {
        foundQuote = true;
        ++ibeg;
      }

      int iend = name.length();
      if (name.endsWith("\""))
      {
        foundQuote = true;
        --iend;
      }

      if (foundQuote)
        name = name.substring(ibeg, iend);


      return new FlexBindVariable(name, output, required);
    }


    //--------------------------------------------------------------------------
    if (s.startsWith(":$PROFILES$."))
    {
      String name = s.substring(":$PROFILES$.".length());
      return new ProfileBindVariable(name);
    }


    //--------------------------------------------------------------------------
    if (s.startsWith(":"))
    {
      // Any other colon form is a plain field reference; text with no leading ':' reaches the
      // throw below, with itself as the message.
      String name = s.substring(1);
      return new FieldBindVariable(name);
    }

    //--------------------------------------------------------------------------
    throw new BindVariableFormatException(s);
  }


  //---------------------------------------------------------------------------------------------
  // Copies literals and comments unchanged, replaces each bind variable with :1, :2, ...
  // and collects the bind variables in bindVars.
  static String parseBindVariables(String s, List bindVars)
    throws BindVariableFormatException
  {
    // Numbering restarts at 1 on each call; if bindVars already holds entries, the numbers no
    // longer line up with list positions.
    int currentBindIndex = 0;
    StringBuffer clause = new StringBuffer();
    int i = 0;

    while (i < s.length())
    {
      //------------------------------------------------------------------------
      char c = s.charAt(i++);

      //------------------------------------------------------------------------
      if (c == '\'' ||
          c == '\"')
      {
        //----------------------------------------------------------------------
        int iend = s.indexOf(c, i);
        // A quoted literal is copied through its matching quote, or to the end if unclosed, so
        // colons inside it never become binds.
        if (iend == -1) iend = s.length();
        else ++iend;

        String literal = s.substring(i-1, iend);
        clause.append(literal);

        i = iend;
        continue;
      }

      //------------------------------------------------------------------------
      else if (c == '-' &&
               i < s.length() &&
               s.charAt(i) == '-')
      {
        //----------------------------------------------------------------------
        int iend = s.indexOf('\n', i+1);
        // A '--' comment is copied through its newline or to the end; the length test above keeps
        // charAt in range.
        if (iend == -1) iend = s.length();
        else ++iend;

        String comment = s.substring(i-1, iend);
        clause.append(comment);

        i = iend;
        continue;
      }

      //------------------------------------------------------------------------
      else if (c == '/'  &&
               i < s.length() &&
               s.charAt(i) == '*')
      {
        //----------------------------------------------------------------------
        int iend = s.indexOf("*/", i+1);
        if (iend == -1) iend = s.length();
        else iend += 2;

        String comment = s.substring(i-1, iend);
        clause.append(comment);

        i = iend;
        continue;
      }


      //------------------------------------------------------------------------
      else if (c == ':')
      {
        //---------------------------------------------------------------------
        // find the end of the bind variable name
        int iend = i;
        char cc;
        for (;
             iend < s.length() && isCharValid(cc = s.charAt(iend));
             ++iend)
        {
          // A double quote inside a name jumps to its partner, so a quoted name may hold spaces;
          // with no partner, iend is set to the last index and the loop increment takes it to the
          // end.
          if (cc == '\"')
          {
            iend = s.indexOf('\"', iend + 1);
            if (iend == -1) iend = s.length() - 1;
          }
        }

        // The cut starts at the colon itself, so create sees the whole reference.
        BindVariable bindVariable = BindVariable.create(s.substring(i-1, iend));
        bindVars.add(bindVariable);

        // Example: 'x = :$FLEX$.VS.ID and y = :F' becomes 'x = :1 and y = :2', with a
        // FlexBindVariable and a FieldBindVariable added in that order; a repeated reference gets
        // a new number each time.
        clause.append(":").append(++currentBindIndex);

        i = iend;
        continue;
      }

      else
      {
        clause.append(c);
      }
    }

    return clause.toString();
  }



  // ************************************************************************************
  // * INSTANCE METHODS
  // ************************************************************************************

  //---------------------------------------------------------------------------------------------
  public String getName()  {  return name;  }
  public String getValue() {  return value; }

  //---------------------------------------------------------------------------------------------
  public void setValue(String val)
  {
    this.value = val;
  }

  //---------------------------------------------------------------------------------------------
  Segment getBindSegment(Segment segment)  throws FlexException
  {
    return null;
  }

  //---------------------------------------------------------------------------------------------
  public boolean equals(Object o)
  {
    // Equal means the same runtime class and the same string form; hashCode hashes that string, so
    // the two agree.
    if (o != null &&
        getClass() == o.getClass() &&
        this.toString().equals(o.toString()))
      return true;
    else
      return false;
  }


  //---------------------------------------------------------------------------------------------
  public int hashCode()
  {
    return this.toString().hashCode();
  }

  //---------------------------------------------------------------------------------------------
  public String toString()
  {
    // Only the first getString result is kept, so later changes never show in toString, equals or
    // hashCode.
    if (string == null)
      string = getString();

    return string;
  }


  //---------------------------------------------------------------------------------------------
  abstract String getString();
  public abstract void resolve(Segment segment) throws FlexException;



  //---------------------------------------------------------------------------------------------
  private static final boolean isCharValid(char c)
  {
    // Name characters are letters, digits and : $ . _ # ! "; ':' keeps a trailing ':NULL' inside
    // the reference, and '"' starts the quoted skip in parseBindVariables.
    if (Character.isLetterOrDigit(c) ||
        c == ':' ||
        c == '$' ||
        c == '.' ||
        c == '_' ||
        c == '#' ||
        c == '!' ||
        c == '\"')
      return true;
    else
      return false;
  }


} // end BindVariable
