/*
 * Part of the database stand-in (see OracleDriver): the one place where Oracle
 * SQL text is rewritten into what H2 reads the same way.
 */
package oracle.jdbc.driver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlText
{
  private static final Pattern ALTER_SESSION =
    Pattern.compile("(?is)\\s*ALTER\\s+SESSION\\s+SET\\s+(.*?);?\\s*");
  private static final Pattern ESCAPE =
    Pattern.compile("(?is)\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+(.*?)\\s*\\}\\s*");

  private SqlText()
  {
  }

  static boolean isBlock(String sql)
  {
    String s = sql.trim().toUpperCase(Locale.ROOT);
    return s.startsWith("BEGIN") || s.startsWith("DECLARE") || ESCAPE.matcher(sql).matches();
  }

  /**
   * The settings of an ALTER SESSION SET statement, name and value in turn, or
   * null for any other statement.
   */
  static List<String> alterSession(String sql)
  {
    Matcher m = ALTER_SESSION.matcher(sql);
    if (!m.matches())
      return null;
    List<String> settings = new ArrayList<>();
    Matcher p = Pattern.compile("(\\w+)\\s*=\\s*('(?:[^']|'')*'|\\S+)").matcher(m.group(1));
    while (p.find())
    {
      String v = p.group(2);
      if (v.startsWith("'"))
        v = v.substring(1, v.length() - 1).replace("''", "'");
      settings.add(p.group(1));
      settings.add(v);
    }
    return settings;
  }

  /** A PL/SQL block with :n binds; a JDBC call escape becomes a block. */
  static String block(String sql)
  {
    Matcher m = ESCAPE.matcher(sql);
    if (!m.matches())
      return numberBinds(sql);
    StringBuilder out = new StringBuilder("BEGIN ");
    int n = 0;
    if (m.group(1) != null)
      out.append(":").append(++n).append(" := ");
    String call = m.group(2);
    for (int i = 0; i < call.length(); i++)
    {
      char c = call.charAt(i);
      if (c == '?')
        out.append(':').append(++n);
      else
        out.append(c);
    }
    return out.append("; END;").toString();
  }

  /**
   * Plain SQL for H2: binds as ?n and the Oracle-only names replaced; SYSDATE
   * joined to text with || and a date in to_char with no mask become text in
   * the session's NLS_DATE_FORMAT.
   */
  static String toH2(String sql, String dateFormat)
  {
    String format = "'" + dateFormat.replace("'", "''") + "'";
    String sysdateText = Matcher.quoteReplacement("TO_CHAR(SYSDATE, " + format + ")");
    String s = toCharWithoutMask(numberBinds(sql), format);
    StringBuilder out = new StringBuilder();
    forEachPart(s, (part, quoted) -> {
      if (quoted)
      {
        out.append(part);
        return;
      }
      part = part.replaceAll(":(\\d+)", "?$1");
      part = part.replaceAll("(?i)\\browid\\b", "_ROWID_");
      part = part.replaceAll("(?i)\\bsysdate(?=\\s*\\|\\|)", sysdateText);
      part = part.replaceAll("(?i)(?<=\\|\\|)(\\s*)sysdate\\b", "$1" + sysdateText);
      part = part.replaceAll("(?i)\\bsys\\s*\\.\\s*dual\\b", "SYS_DUAL");
      part = part.replaceAll("(?i)\\b(nls_session_parameters|v\\$nls_parameters)(?![\\w$])",
                             "NLS_SESSION_PARAMETERS()");
      for (String pkg : BlockRunner.packageNames())
        part = part.replaceAll("(?i)\\b(" + pkg + "\\s*\\.\\s*\\w+)\\b(?!\\s*\\()", "$1()");
      out.append(part);
    });
    return out.toString();
  }

  /** to_char(x) becomes NLS_TO_CHAR(format, x); to_char with a mask stays. */
  private static String toCharWithoutMask(String sql, String format)
  {
    StringBuilder shape = new StringBuilder();
    forEachPart(sql, (part, quoted) -> shape.append(quoted ? part.replaceAll("(?s).", "x") : part));
    List<int[]> found = new ArrayList<>();
    Matcher m = Pattern.compile("(?i)\\bto_char\\s*\\(").matcher(shape);
    while (m.find())
    {
      int depth = 1;
      for (int i = m.end(); i < shape.length() && depth > 0 && !(depth == 1 && shape.charAt(i) == ','); i++)
        depth += (shape.charAt(i) == '(') ? 1 : (shape.charAt(i) == ')') ? -1 : 0;
      if (depth == 0)
        found.add(0, new int[] { m.start(), m.end() });
    }
    StringBuilder out = new StringBuilder(sql);
    for (int[] f : found)
      out.replace(f[0], f[1], "NLS_TO_CHAR(" + format + ", ");
    return out.toString();
  }

  /** :NAME binds become :1, :2, ... by first appearance; :n binds stay. */
  static String numberBinds(String sql)
  {
    List<String> names = new ArrayList<>();
    StringBuilder out = new StringBuilder();
    forEachPart(sql, (part, quoted) -> {
      if (quoted)
      {
        out.append(part);
        return;
      }
      Matcher m = Pattern.compile(":([A-Za-z_][\\w$#]*)").matcher(part);
      StringBuffer sb = new StringBuffer();
      while (m.find())
      {
        String name = m.group(1).toUpperCase(Locale.ROOT);
        if (!names.contains(name))
          names.add(name);
        m.appendReplacement(sb, ":" + (names.indexOf(name) + 1));
      }
      m.appendTail(sb);
      out.append(sb);
    });
    return out.toString();
  }

  private interface PartVisitor
  {
    void visit(String part, boolean quoted);
  }

  /** Splits SQL text into the parts outside and inside quotes. */
  private static void forEachPart(String sql, PartVisitor v)
  {
    int start = 0;
    int i = 0;
    while (i < sql.length())
    {
      char c = sql.charAt(i);
      if (c == '\'' || c == '"')
      {
        v.visit(sql.substring(start, i), false);
        int end = i + 1;
        while (end < sql.length())
        {
          if (sql.charAt(end) == c)
          {
            if (end + 1 < sql.length() && sql.charAt(end + 1) == c)
              end += 2;
            else
              break;
          }
          else
            end++;
        }
        end = Math.min(end + 1, sql.length());
        v.visit(sql.substring(i, end), true);
        start = i = end;
      }
      else
        i++;
    }
    v.visit(sql.substring(start), false);
  }
}
