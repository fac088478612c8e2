/*
 * Part of the database stand-in (see OracleDriver): runs a PL/SQL block
 * (BEGIN ... END; or DECLARE ... BEGIN ... END;). It knows local variables,
 * assignments, procedure and function calls with positional and named (=>)
 * arguments, nested calls, IF ... THEN ... [ELSE ...] END IF, literals, binds,
 * comparisons with = and <>, and package constants and variables. Each database
 * package is a class of package plsql whose static methods do the work; a
 * parameter of type Out is an OUT or IN OUT parameter, a first parameter of type
 * DatabaseSession or java.sql.Connection is handed the session or its H2
 * connection. Names are matched ignoring case and underscores.
 */
package oracle.jdbc.driver;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import plsql.Out;

final class BlockRunner
{
  /** The database packages: name and the class that does their work. */
  private static final Map<String, String> PACKAGES = new TreeMap<>();

  static
  {
    PACKAGES.put("DBMS_SESSION", "plsql.DbmsSession");
    PACKAGES.put("FND_AOLJ_UTIL", "plsql.FndAoljUtil");
    PACKAGES.put("FND_CURRENCY", "plsql.FndCurrency");
    PACKAGES.put("FND_DATA_SECURITY", "plsql.FndDataSecurity");
    PACKAGES.put("FND_DOCUMENTS_PKG", "plsql.FndDocumentsPkg");
    PACKAGES.put("FND_GFM", "plsql.FndGfm");
    PACKAGES.put("FND_GLOBAL", "plsql.FndGlobal");
    PACKAGES.put("FND_LOG_REPOSITORY", "plsql.FndLogRepository");
    PACKAGES.put("FND_MESSAGE", "plsql.FndMessage");
    PACKAGES.put("FND_MSG_PUB", "plsql.FndMsgPub");
    PACKAGES.put("FND_PROFILE", "plsql.FndProfile");
    PACKAGES.put("FND_WEB_CONFIG", "plsql.FndWebConfig");
    PACKAGES.put("ICX_CALL", "plsql.IcxCall");
    PACKAGES.put("ICX_SEC", "plsql.IcxSec");
    PACKAGES.put("ORACLESSWA", "plsql.OracleSswa");
  }

  static Set<String> packageNames()
  {
    return PACKAGES.keySet();
  }

  private final DatabaseSession mSession;
  private final Map<Integer, Object> mBinds;
  private final Map<String, Object> mVars = new HashMap<>();
  private final List<String> mTokens;
  private int mPos = 0;

  private BlockRunner(DatabaseSession s, String block, Map<Integer, Object> binds)
  {
    mSession = s;
    mBinds = binds;
    mTokens = tokenize(block);
  }

  /** Runs the block; OUT binds are written back into binds. */
  static void run(DatabaseSession s, String block, Map<Integer, Object> binds) throws SQLException
  {
    try
    {
      new BlockRunner(s, block, binds).block();
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof SQLException)
        throw (SQLException)t;
      throw new SQLException("ORA-20001: " + t, "65000", 20001, t);
    }
    catch (Exception e)
    {
      throw new SQLException("ORA-06550: " + e.getMessage() + " in " + block, "65000", 6550, e);
    }
  }

  // ---- parsing and running, in one pass; run is false in a branch not taken

  private void block() throws Exception
  {
    if (accept("DECLARE"))
    {
      while (!peekIs("BEGIN"))
      {
        // The declared type, and any CONSTANT or NOT NULL, is skipped, so the variable later takes
        // any value unchecked; PL/SQL converts to and enforces the declaration.
        String name = next().toUpperCase(Locale.ROOT);
        Object value = null;
        while (!peekIs(";"))
        {
          if (accept(":="))
          {
            value = expr(true);
            break;
          }
          next();
        }
        expect(";");
        mVars.put(name, value);
      }
    }
    expect("BEGIN");
    statements(true);
    expect("END");
  }

  private void statements(boolean run) throws Exception
  {
    while (!peekIs("END") && !peekIs("ELSE"))
      statement(run);
  }

  private void statement(boolean run) throws Exception
  {
    if (accept("IF"))
    {
      boolean cond = run && Boolean.TRUE.equals(expr(run));
      expect("THEN");
      statements(run && cond);
      if (accept("ELSE"))
        statements(run && !cond);
      expect("END");
      expect("IF");
    }
    else if (accept("NULL"))
    {
      // nothing to do
    }
    else
    {
      String target = peek();
      if (mTokens.size() > mPos + 1 && mTokens.get(mPos + 1).equals(":="))
      {
        next();
        next();
        Object value = expr(run);
        if (run)
          assign(target, value);
      }
      else
        name(run);
    }
    expect(";");
  }

  private Object expr(boolean run) throws Exception
  {
    Object left = primary(run);
    if (accept("="))
      return compare(left, primary(run), true);
    if (accept("<>") || accept("!="))
      return compare(left, primary(run), false);
    return left;
  }

  private static Object compare(Object a, Object b, boolean equal)
  {
    if (a == null || b == null)
      return null;
    boolean same = (a instanceof Number && b instanceof Number)
      ? new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0
      : a.toString().equals(b.toString());
    return same == equal;
  }

  private Object primary(boolean run) throws Exception
  {
    String t = next();
    if (t.equals("("))
    {
      Object v = expr(run);
      expect(")");
      return v;
    }
    if (t.startsWith("'"))
      return t.substring(1);
    if (Character.isDigit(t.charAt(0)))
      return new BigDecimal(t);
    if (t.startsWith(":"))
      return mBinds.get(Integer.valueOf(t.substring(1)));
    String u = t.toUpperCase(Locale.ROOT);
    if (u.equals("NULL"))
      return null;
    if (u.equals("TRUE") || u.equals("FALSE"))
      return Boolean.valueOf(u);
    mPos--;
    return name(run);
  }

  /** A variable, or a package member: constant, variable, or call. */
  private Object name(boolean run) throws Exception
  {
    String first = next().toUpperCase(Locale.ROOT);
    if (!accept("."))
    {
      if (!mVars.containsKey(first))
        throw new SQLException("unknown identifier " + first);
      return mVars.get(first);
    }
    String member = next().toUpperCase(Locale.ROOT);
    List<Arg> args = null;
    if (accept("("))
    {
      args = new ArrayList<>();
      while (!accept(")"))
      {
        Arg a = new Arg();
        if (mTokens.get(mPos + 1).equals("=>"))
        {
          a.name = next();
          next();
        }
        String t = peek();
        String after = mTokens.get(mPos + 1);
        if ((t.startsWith(":") || mVars.containsKey(t.toUpperCase(Locale.ROOT)))
            && (after.equals(",") || after.equals(")")))
          a.ref = t;
        a.value = expr(run);
        args.add(a);
        accept(",");
      }
    }
    return run ? call(first, member, args) : null;
  }

  private static final class Arg
  {
    String name;
    String ref;
    Object value;
  }

  private void assign(String target, Object value)
  {
    // A name that was never declared is created on assignment, where PL/SQL rejects an undeclared
    // identifier.
    if (target.startsWith(":"))
      mBinds.put(Integer.valueOf(target.substring(1)), value);
    else
      mVars.put(target.toUpperCase(Locale.ROOT), value);
  }

  private Object call(String pkg, String member, List<Arg> args) throws Exception
  {
    String key = pkg + "." + member;
    if (args == null && mSession.has(key))
      return mSession.get(key);
    String className = PACKAGES.get(pkg);
    if (className == null)
      throw new SQLException("unknown package " + pkg);
    Class<?> c = Class.forName(className);
    if (args == null)
      for (Field f : c.getFields())
        if (Modifier.isStatic(f.getModifiers()) && norm(f.getName()).equals(norm(member)))
          return f.get(null);
    List<Arg> given = (args == null) ? new ArrayList<>() : args;

    Method best = null;
    for (Method m : c.getMethods())
    {
      if (!Modifier.isStatic(m.getModifiers()) || !norm(m.getName()).equals(norm(member)))
        continue;
      int n = m.getParameterCount() - skip(m);
      // Overloads are told apart only by count: the routine with the fewest parameters, past a
      // session or connection one, that still takes all given arguments wins, whatever the
      // arguments' names or types; PL/SQL also matches by names and types.
      if (n >= given.size() && (best == null || n < best.getParameterCount() - skip(best)))
        best = m;
    }
    if (best == null)
      throw new SQLException("unknown routine " + key + " with " + given.size() + " arguments");

    Parameter[] params = best.getParameters();
    int skip = skip(best);
    Object[] values = new Object[params.length];
    Arg[] bound = new Arg[params.length];
    for (int i = 0; i < given.size(); i++)
    {
      Arg a = given.get(i);
      int at = skip + i;
      if (a.name != null)
      {
        at = -1;
        for (int j = skip; j < params.length; j++)
          if (norm(params[j].getName()).equals(norm(a.name)))
            at = j;
        if (at < 0)
          throw new SQLException("no parameter " + a.name + " in " + key);
      }
      bound[at] = a;
    }
    if (skip == 1)
      values[0] = DatabaseSession.class.equals(params[0].getType()) ? mSession : mSession.getConnection();
    for (int j = skip; j < params.length; j++)
    {
      // A parameter with no argument gets no value of its own, where PL/SQL uses the parameter's
      // declared default or refuses the call.
      Object v = (bound[j] == null) ? null : bound[j].value;
      values[j] = Out.class.equals(params[j].getType()) ? new Out(v) : Values.convert(v, params[j].getType());
    }
    Object result = best.invoke(null, values);
    // Only an OUT argument written as a bare bind or declared variable is written back; any other
    // expression there is accepted and its result dropped, whereas PL/SQL refuses such a call.
    for (int j = skip; j < params.length; j++)
      if (values[j] instanceof Out && bound[j] != null && bound[j].ref != null)
        assign(bound[j].ref, ((Out)values[j]).value);
    return result;
  }

  private static int skip(Method m)
  {
    Class<?>[] t = m.getParameterTypes();
    return (t.length > 0 && (t[0] == DatabaseSession.class || t[0] == Connection.class)) ? 1 : 0;
  }

  private static String norm(String name)
  {
    return name.replace("_", "").toUpperCase(Locale.ROOT);
  }

  // ---- tokens

  private String peek()
  {
    return mPos < mTokens.size() ? mTokens.get(mPos) : "";
  }

  private boolean peekIs(String word)
  {
    return peek().equalsIgnoreCase(word) && !peek().startsWith("'");
  }

  private String next() throws SQLException
  {
    if (mPos >= mTokens.size())
      throw new SQLException("unexpected end of block");
    return mTokens.get(mPos++);
  }

  private boolean accept(String word)
  {
    if (peekIs(word))
    {
      mPos++;
      return true;
    }
    return false;
  }

  private void expect(String word) throws SQLException
  {
    if (!accept(word))
      throw new SQLException("expected " + word + " at '" + peek() + "'");
  }

  /**
   * Splits the text into tokens. A string literal becomes its value behind a
   * leading quote; a bind stays :n.
   */
  private static List<String> tokenize(String s)
  {
    List<String> tokens = new ArrayList<>();
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c))
        i++;
      else if (s.startsWith("--", i))
        i = s.indexOf('\n', i) < 0 ? s.length() : s.indexOf('\n', i);
      else if (s.startsWith("/*", i))
        i = s.indexOf("*/", i) < 0 ? s.length() : s.indexOf("*/", i) + 2;
      else if (c == '\'')
      {
        StringBuilder v = new StringBuilder("'");
        i++;
        while (i < s.length() && !(s.charAt(i) == '\'' && !s.startsWith("''", i)))
        {
          v.append(s.charAt(i));
          i += s.startsWith("''", i) ? 2 : 1;
        }
        tokens.add(v.toString());
        i++;
      }
      else if (s.startsWith(":=", i) || s.startsWith("=>", i) || s.startsWith("<>", i) || s.startsWith("!=", i))
      {
        tokens.add(s.substring(i, i + 2));
        i += 2;
      }
      else if (Character.isLetterOrDigit(c) || c == ':' || c == '_')
      {
        int j = i + 1;
        while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_$#".indexOf(s.charAt(j)) >= 0
                                  || (Character.isDigit(c) && s.charAt(j) == '.')))
          j++;
        tokens.add(s.substring(i, j));
        i = j;
      }
      else
      {
        tokens.add(String.valueOf(c));
        i++;
      }
    }
    return tokens;
  }
}
