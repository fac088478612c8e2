package oracle.apps.fnd.flexj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

/**
 * OracleDate implements functionality similar to java.util.Date
 */
class OracleDate
{
   // RCS_ID field
   public static final String RCS_ID="$Header: OracleDate.java 115.5 2001/10/12 17:49:39 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   private AppsContext appsContext;
   private Date date;

   /** Creates a new OracleDate object that represents dateStr in the format indicated
    * by fmt
    * @param dateStr the date String to convert and store
    * @param fmt format of the dateStr
    * @param appsContext AppsContext object
    */
    public OracleDate(String dateStr, String fmt, String lang, AppsContext appsContext)
      throws ParseException
    {
      this.appsContext = appsContext;
      // Java parsing is used whenever no month name depends on a non-AMERICAN language.
      if ((lang == null) || lang.equals("AMERICAN") || (fmt.indexOf("MON") == -1))
      {
        // Only the first RRRR is reduced to RR, which toJavaFormat then maps to "yy".
        int i = fmt.indexOf("RRRR");
        if (i != -1)
        {
          fmt = new StringBuffer(String.valueOf(fmt.substring(0, i)))
                          .append("RR").append(fmt.substring(i + 4)).toString();
        }

        String javaFmt = toJavaFormat(fmt);
        SimpleDateFormat formatter = new SimpleDateFormat(javaFmt);
        // Non-lenient parsing rejects out-of-range fields such as day 32 instead of rolling them
        // into the next month.
        formatter.setLenient(false);
        date = formatter.parse(dateStr);
      }
      else     // month names in non-AMERICAN languages are parsed by the database
      {
        date = parseDateUsingDB(dateStr, fmt);
      }
   }

   /** Converts the string dateStr into java.util.Date by using the format fmt
    * @param dateStr The String to be converted into a date
    * @param fmt The format indicating how dateStr String is formatted
    * @return java.util.date that contains the date represented by the dateStr
    */
   private Date parseDateUsingDB(String dateStr, String fmt)
     throws ParseException
   {
     Date mdate = null;
     PreparedStatement pStmt = null;

     try
     {
       String sql = null;
       sql = "select /* $Header: OracleDate.java 115.5 2001/10/12 17:49:39 devuser noship $ */\n" +
             "to_date(:STRING, :FORMAT) date_type\n" +
             "from dual";

       Connection con = appsContext.getJDBCConnection(this);
       // Only the statement is closed in finally; the connection is left open.
       pStmt = con.prepareStatement(sql);
       pStmt.setString(1, dateStr);
       pStmt.setString(2, fmt);
       ResultSet rs = pStmt.executeQuery();
       // A select from dual yields one row, so the result of next() is not checked.
       rs.next();
       mdate = rs.getTimestamp("date_type");
       rs.close();
     }
     catch (SQLException e)
     {
       // Any database error is reported as a ParseException at offset 0, carrying the input
       // string.
       throw new ParseException(dateStr, 0);
     }
     finally
     {
       Utilities.closePreparedStatement(pStmt);
     }

     return mdate;
   }

   /** Returns a String representation of java.util.Date for this OracleDate object
    *  formatted using the fmt String
    *  @param fmt The format indicating how date should be formatted; this
    *         format is same as oracle date format
    *  @return The date formatted according to the format String
    */
   private String toTextUsingDB(String fmt)
   {
     String dateStr = null;
     PreparedStatement pStmt = null;

     try
     {
       String sql = null;
       sql = "select /* $Header: OracleDate.java 115.5 2001/10/12 17:49:39 devuser noship $ */\n" +
             "to_char(:STRING, :FORMAT) date_string\n" +
             "from dual";

       Connection con = appsContext.getJDBCConnection(this);
       pStmt = con.prepareStatement(sql);

       pStmt.setTimestamp(1, new Timestamp(date.getTime()));
       pStmt.setString(2, fmt);
       ResultSet rs = pStmt.executeQuery();
       rs.next();
       dateStr = rs.getString("date_string");
       rs.close();
    }
    catch (SQLException e)
    {
       // on failure null is returned
     }
     finally
     {
        Utilities.closePreparedStatement(pStmt);
     }

     return dateStr;
   }

   /** Compares this object with another OracleDate object for ordering
    * @param anotherDate the date that is being compared with 'this' date
    * @return -1 if 'this' is earlier than anotherDate; 0 if 'this' and anotherDate
    *  refer to the same date; 1 if 'this' is later than anotherDate
    */
   public int compareTo(OracleDate anotherDate)
   {
     if (date.before(anotherDate.date))
        return -1;
      else if (date.after(anotherDate.date))
        return 1;
      else
        return 0;
   }

   /** Returns a String representation of java.util.Date for this OracleDate object
    *  formatted using the fmt String
    *  @param fmt The format indicating how date should be formatted; this
    *         format is same as oracle date format
    *  @return The date formatted according to the format String
    */
   public String toText(String fmt, String lang)
   {
      if ((lang == null) || lang.equals("AMERICAN") || (fmt.indexOf("MON") == -1))
      {
        String newFmt = toJavaFormat(fmt);
        SimpleDateFormat formatter = new SimpleDateFormat(newFmt);
        formatter.setLenient(false);
        String dateStr = formatter.format(date);
        // Output is upper-cased so that month names come out like Oracle's MON, for example "JAN"
        // rather than "Jan".
        return dateStr.toUpperCase();
      }
      else
      {
        // This returns null if the database call fails.
        return toTextUsingDB(fmt);
      }
   }

   /** Converts format fmt (which contains oracle date format) to java date format mask
    * @param fmt the format to be converted
    * @return returns java date format mask that is 'equivalent' to the oracle date
    *   format
    */
   private String toJavaFormat(String fmt)
   {
      // MI (minutes) must become lowercase "mm" before the uppercase letters are mapped, because
      // "MM" means month in Java. Only the first occurrence of MI, 24 and MON is rewritten.
      // Example: "YYYY/MM/DD HH24:MI:SS" becomes "yyyy/MM/dd HH:mm:ss".
      int i = fmt.indexOf("MI");
      if (i != -1)
      {
         fmt = new StringBuffer(String.valueOf(fmt.substring(0, i)))
                     .append("mm").append(fmt.substring(i + 2)).toString();
      }
      i = fmt.indexOf("24");
      if (i != -1)
      {
         fmt = new StringBuffer(String.valueOf(fmt.substring(0, i)))
                     .append(fmt.substring(i + 2)).toString();
      }
      // MON becomes MMM before 'D' is lowercased. MMM holds no D, so it survives the replacements
      // below.
      i = fmt.indexOf("MON");
      if (i != -1)
      {
         fmt = new StringBuffer(String.valueOf(fmt.substring(0, i)))
                     .append("MMM").append(fmt.substring(i + 3)).toString();
      }
      fmt = fmt.replace('S', 's');
      fmt = fmt.replace('D', 'd');
      fmt = fmt.replace('Y', 'y');
      fmt = fmt.replace('R', 'y');
      return fmt;
   }
}
