package oracle.apps.fnd.util;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.TimeZone;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.VersionInfo;

/**
 * This class contains methods for performing transformation on Dates between
 * different Oracle timezones. It can be used for the following purposes:
 * <UL>
 *   <LI>Getting the Timezone code for a given Timezone ID
 *   <LI>Getting the Timezone ID for a given Timezone code
 *   <LI>Converting a Date from a given Timezone to another Timezone
 * </UL>
 *
 */
public class OracleTimezone {
  public static final String RCS_ID = "$Header: OracleTimezone.java 115.1 2002/03/22 19:21:04 devuser noship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util" );

  // Timezone Id and Code conversion cache
  private static Hashtable mTimezoneIdToCodeCache = new Hashtable(10);
  private static Hashtable mTimezoneCodeToIdCache = new Hashtable(10);
  private static Hashtable mTimeZones8iCache = new Hashtable(10);

  // For pre 9i databases only
  private static final int[] MONTH_LENGTH = { 31, 28, 31, 30, 31, 30,
                                          31, 31, 30, 31, 30, 31 };
  private static final int[] LEAP_MONTH_LENGTH = { 31, 29, 31, 30, 31, 30,
                                                   31, 31, 30, 31, 30, 31 };

  private static Class _TIMESTAMP_CLASS;
  private static java.lang.reflect.Method _TIMESTAMP_TIMESTAMPVALUE_METHOD;
  private static java.lang.reflect.Method _TIMESTAMP_VALUE_METHOD;
  private static volatile java.lang.reflect.Constructor _TIMESTAMP_CONSTRUCTOR;
  private static volatile java.lang.reflect.Constructor _TIMESTAMPLTZ_CONSTRUCTOR;
  private static java.lang.reflect.Method _TIMEZONE_CONVERT_METHOD;

  private AppsContext mAppsContext;
  private boolean mIs9iOperation;

  // Lazily loaded classes used for reflective lookups
  static Class classConnection;
  static Class classTimestamp;
  static Class classCalendar;
  static Class classTimeZone;

  /**
   * Constructs an OracleTimezone object. The OracleTimezone object will perform
   * Dates conversions that are appropriate to the database that it is
   * connected to.
   *
   * @params ctx the current AppsContext
   */
  public OracleTimezone(AppsContext ctx) {
    // The database kind is fixed once per instance, so a connection that changes after
    // construction keeps the path chosen here.
    mAppsContext = ctx;

    try {
      Connection conn = mAppsContext.getJDBCConnection();
      DatabaseMetaData meta = conn.getMetaData();
      String dbVersion = meta.getDatabaseProductVersion();
      int jdbcVersion = meta.getDriverMajorVersion();

      // The 9i path is used only when the driver major version is 9 and the product version text
      // contains "9i". Any other pair, or any failure reading the metadata, selects the 8i
      // table-driven path.
      if (jdbcVersion == 9 && dbVersion.indexOf("9i") != -1)
        mIs9iOperation = true;
      else
        mIs9iOperation = false;
    }
    catch (Exception e) {
      // we possibly have no profile or session
      //
      mIs9iOperation = false;
    }
  }

  /**
   * Gets the Timezone code given the Timezone ID.
   *
   * @param the timezone ID of the desired Timezone
   * @returns the Timezone code or null if none was found
   *          given the timezone ID
   */
  public String getTimezoneCodeFromID(int timezoneID) {
    // -1 is the "no timezone" value that the profile readers return, so no query is made for it.
    if (timezoneID == -1)
      return null;

    String code = (String) mTimezoneIdToCodeCache.get( new Integer(timezoneID));

    if (code == null)
    {
      try {
        loadTimezoneIdOrCode(null, timezoneID);
        code = (String) mTimezoneIdToCodeCache.get(new Integer(timezoneID));
      }
      catch (SQLException e) {
        return null;
      }
    }

    return code;
  }

  /**
   * Gets the Timezone ID given the Timezone code.
   *
   * @param the timezone code of the desired Timezone
   * @returns the Timezone ID or -1 if none was found
   *          given the timezone code
   */
  public int getTimezoneIDFromCode(String timezoneCode) {
    // A null code maps to -1, the same value returned when the code is not found.
    if (timezoneCode == null)
      return -1;

    Integer id = (Integer) mTimezoneCodeToIdCache.get(timezoneCode);

    if (id == null)
    {
      try {
        loadTimezoneIdOrCode(timezoneCode, -1);
        id = (Integer) mTimezoneCodeToIdCache.get(timezoneCode);
      }
      catch (SQLException e) {
        return -1;
      }
    }

    return id.intValue();
  }

  /**
   * Gets the default Server Timezone ID for the current Environment.
   *
   * @return default Server Timezone ID or -1 if none was found
   *
   */
  private int getServerTimezoneId() {
    String tzID = mAppsContext.getProfileStore().getProfile("SERVER_TIMEZONE_ID");
    try {
      // A missing or non-numeric profile value gives -1, which the code lookup turns into null.
      return (tzID != null) ? Integer.parseInt(tzID) : -1;
    }
    catch (Exception e) {
      return -1;
    }
  }

  /**
   * Gets the default Server Timezone code for the current Environment.
   *
   * @return default Server Timezone code or null if none was found
   *
   */
  public String getServerTimezoneCode() {
    return getTimezoneCodeFromID(getServerTimezoneId());
  }

  /**
   * Gets the default User Timezone ID for the current Environment.
   *
   * @return default User Timezone ID or -1 if none was found
   *
   */
  private int getUserTimezoneId() {
    String tzID = mAppsContext.getProfileStore().getProfile("CLIENT_TIMEZONE_ID");
    try {
      return (tzID != null) ? Integer.parseInt(tzID) : -1;
    }
    catch (Exception e) {
      return -1;
    }
  }

  /**
   * Gets the default User Timezone code for the current Environment.
   *
   * @return default User Timezone code or null if none was found
   *
   */
  public String getUserTimezoneCode() {
    return getTimezoneCodeFromID(getUserTimezoneId());
  }

  /**
   * Converts a {@link java.util.Date} object from the User Timezone
   * to the Server Timezone
   *
   * @param date to perform conversion on
   * @return converted Date object or null if given date
   *         was null
   * @exception SQLException if could not perform conversion
   *
   */
  public Date convertUserToServerTimezone(Date date) throws SQLException {
    return convertTimezone(date, getUserTimezoneCode() ,getServerTimezoneCode());
  }

  /**
   * Converts a {@link java.util.Date} object from the Server Timezone
   * to the User Timezone
   *
   * @param date to perform conversion on
   * @return converted Date object or null if given date
   *         was null
   * @exception SQLException if could not perform conversion
   *
   */
  public Date convertServerToUserTimezone(Date date) throws SQLException {
    return convertTimezone(date, getServerTimezoneCode(), getUserTimezoneCode());
  }

  /**
   * Converts a {@link java.util.Date} object from one timezone to another.
   *
   * @param sourceDate date to perform conversion on
   * @param sourceTimezoneCode source timezone code
   * @param destTimezoneCode destnation timezone code
   * @return converted date object, an unconverted copy if a timezone code
   *         is null or both are equal, or null if the date is null
   * @exception SQLException if could not perform conversion
   *
   */
  public Date convertTimezone(Date sourceDate, String sourceTimezoneCode,
                              String destTimezoneCode) throws SQLException {
    if (sourceDate == null)
      return null;

    // A copy is returned even when nothing is converted, so the caller never receives the instance
    // it passed in. A null code on either side means "no conversion".
    if ((sourceTimezoneCode == null) || (destTimezoneCode == null) ||
         sourceTimezoneCode.equals(destTimezoneCode))
       return new Date( sourceDate.getTime());

    if (mIs9iOperation)
        return convertTimezone9i(sourceDate, sourceTimezoneCode, destTimezoneCode);
    else
        return convertTimezone8i(sourceDate, getTimezoneIDFromCode(sourceTimezoneCode),
                                 getTimezoneIDFromCode(destTimezoneCode));
  }

  /**
   * Converts a {@link java.util.Date} object from one timezone to another.
   * This method is for use in database versions 9i only
   *
   * @param sourceDate date to perform conversion on
   * @param sourceTimezoneCode source timezone code
   * @param destTimezoneCode destnation timezone code
   * @return converted date object
   * @exception SQLException if could not perform conversion
   *
   */
  Date convertTimezone9i(Date sourceDate, String sourceTimezoneCode,
                         String destTimezoneCode) throws SQLException {
    if (sourceTimezoneCode.equals(destTimezoneCode))
      return new Date( sourceDate.getTime());

    Connection conn = mAppsContext.getJDBCConnection();

    // the timestamp nanosecond gets truncated in the conversion
    // it must be appended after the final conversion
    //
    Timestamp sourceTS = new Timestamp(sourceDate.getTime());
    // A Timestamp built from milliseconds carries the sub-second part as nanos; for example, a
    // time ending in .250 seconds gives 250000000. The database conversion drops this fraction, so
    // it is added back afterwards as milliseconds.
    int adjustNanos = sourceTS.getNanos();
    Timestamp destTS = null;

    try {
      // The Oracle driver classes are reached only through reflection, so this class loads without
      // them. The lookup runs once, and this constructor reference being non-null marks it done
      // for every instance.
      if (_TIMESTAMPLTZ_CONSTRUCTOR == null)
      {
        Class timestampltzClass = Class.forName("oracle.sql.TIMESTAMPLTZ");
        _TIMESTAMP_CLASS = Class.forName("oracle.sql.TIMESTAMP");
        java.lang.reflect.Constructor timestampltzConstructor = timestampltzClass.getConstructor(
                                                       new Class[]{ ((classConnection!=null)?classConnection:
                                                                   (classConnection = classForName("java.sql.Connection"))),
                                                                    ((classTimestamp!=null)?classTimestamp:
                                                                   (classTimestamp = classForName("java.sql.Timestamp"))),
                                                                    ((classCalendar!=null)?classCalendar:
                                                                   (classCalendar = classForName("java.util.Calendar")))});

        _TIMESTAMP_VALUE_METHOD = timestampltzClass.getMethod("timestampValue",
                                                               new Class[]{ ((classConnection!=null)?classConnection:
                                                                           (classConnection = classForName("java.sql.Connection"))),
                                                                            ((classCalendar!=null)?classCalendar:
                                                                           (classCalendar = classForName("java.util.Calendar")))});
        // The driver may not provide this method
        //
        try {
          // This lookup is optional. A missing TimeZoneConvert leaves the method null, and later
          // calls then take the TIMESTAMPLTZ path below.
          _TIMEZONE_CONVERT_METHOD = _TIMESTAMP_CLASS.getMethod("TimeZoneConvert",
                                                                new Class[]{ ((classConnection!=null)?classConnection:
                                                                            (classConnection = classForName("java.sql.Connection"))),
                                                                            _TIMESTAMP_CLASS,
                                                                            ((classTimeZone!=null)?classTimeZone:
                                                                            (classTimeZone = classForName("java.util.TimeZone"))),
                                                                            ((classTimeZone!=null)?classTimeZone:
                                                                            (classTimeZone = classForName("java.util.TimeZone")))});
    }
    catch (NoSuchMethodException e) {}
        _TIMESTAMPLTZ_CONSTRUCTOR = timestampltzConstructor;
  }

      // TimeZone.getDefault returns a copy, so the setID calls below do not change the JVM default
      // zone.
      if (_TIMEZONE_CONVERT_METHOD == null)
      {
        // If the database does not support the TIMEZONECONVERT() method
        // perform a sub-optimum approach for converting the Timezones
        //
        TimeZone sourceTZ = TimeZone.getDefault();
        sourceTZ.setID(sourceTimezoneCode);
        Calendar sourceCal = new GregorianCalendar(sourceTZ);
        Object timestampltz = _TIMESTAMPLTZ_CONSTRUCTOR.newInstance(new Object[]{conn, sourceTS, sourceCal});

        TimeZone destTz = TimeZone.getDefault();
        destTz.setID(destTimezoneCode);
        Calendar destCal = new GregorianCalendar(destTz);

        destTS = (Timestamp) _TIMESTAMP_VALUE_METHOD.invoke(timestampltz, new Object[]{conn, destCal});
      } // end no method
      else
      {
        if (_TIMESTAMP_CONSTRUCTOR == null)
        {
           _TIMESTAMP_TIMESTAMPVALUE_METHOD = _TIMESTAMP_CLASS.getMethod( "timestampValue", null);
           _TIMESTAMP_CONSTRUCTOR = _TIMESTAMP_CLASS.getConstructor( new Class[]{ ((classTimestamp!=null)?classTimestamp:
                                                                                (classTimestamp = classForName("java.sql.Timestamp")))});
        }

        Object timestamp = _TIMESTAMP_CONSTRUCTOR.newInstance( new Object[]{ sourceTS});

        TimeZone tzSource = TimeZone.getDefault();
        tzSource.setID(sourceTimezoneCode);

        TimeZone tzDest = TimeZone.getDefault();
        tzDest.setID(destTimezoneCode);

        Object destSqlTS = _TIMEZONE_CONVERT_METHOD.invoke( null,
                                                            new Object[]{ conn, timestamp, tzSource, tzDest});
        destTS = (Timestamp) _TIMESTAMP_TIMESTAMPVALUE_METHOD.invoke( destSqlTS, null);
      }

      // For example, adjustNanos of 250000000 adds back 250 ms.
      long destTime = destTS.getTime() + (adjustNanos / 1000000) ;

      return new Date( destTime);
    }
    catch (InvocationTargetException ite) {
       // A driver SQLException is rethrown as is. Any other failure, reflective or not, is
       // wrapped, so callers only ever see SQLException.
       Throwable targetEx = ite.getTargetException();

       if (targetEx instanceof SQLException)
        throw (SQLException) targetEx;
       else
       {
       throw new SQLException("Failed to convert Timezone.\n"+targetEx);
       }
    }
    catch (Exception e) {
      throw new SQLException("Failed to convert Timezone.\n"+e);
    }
  }

  void loadTimezoneIdOrCode(String code, int id) throws SQLException {
    String tzCode = null;
    int tzId = -1;
    Connection conn = mAppsContext.getJDBCConnection();
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Only one lookup direction is meant per call. A null code with a real id matches on
      // UPGRADE_TZ_ID, and a code with id -1 matches on TIMEZONE_CODE. Only the first row is read.
      pStmt = conn.prepareStatement("SELECT TIMEZONE_CODE, UPGRADE_TZ_ID "+
                                    "FROM FND_TIMEZONES_B "+
                                    "WHERE (:1 IS NULL AND UPGRADE_TZ_ID=:2) OR "+
                                          "(TIMEZONE_CODE=:1 AND :2=-1)");
      pStmt.setString(1, code);
      pStmt.setInt(2, id);

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        tzCode = rs.getString(1);
        tzId = rs.getInt(2);
      }
    }
    catch (SQLException e) {}
    finally
    {
      try {
        if (rs != null)
          rs.close();
      }
      catch (Exception e) {};
      try {
        if (pStmt != null)
          pStmt.close();
      }
      catch (Exception e) {};
    }

    if (tzCode != null)
    {
      // Both caches get the pair read from the row, so a later lookup in either direction is
      // answered without a query. A miss is never cached, and each repeat queries again.
      mTimezoneCodeToIdCache.put(tzCode, new Integer(tzId));
      mTimezoneIdToCodeCache.put(new Integer(tzId), tzCode);
    }
    else
    {
      if (code != null)
        throw new SQLException("Could not find Timezone code: "+code);
      else
        throw new SQLException("Could not find Timezone id: "+id);
    }
  }

  /**
   * Converts a {@link java.util.Date} object from one timezone to another.
   * This method is for use in databases earlier than 9i
   *
   * @param sourceDate date to perform conversion on
   * @param sourceTimeZoneID source timezone ID
   * @param destTimeZoneID destination timezone ID
   * @return converted date object
   * @exception SQLException if could not perform conversion
   *
   */
  Date convertTimezone8i(Date sourceDate, int sourceTimeZoneID, int destTimeZoneID) throws SQLException {
    if (sourceTimeZoneID == destTimeZoneID)
      return new Date( sourceDate.getTime());

    // Convert first the source date to GMT
    long sourceMillis = sourceDate.getTime();

    // Worked example without DST: a source deviation of -5 and a destination deviation of +1 give
    // destMillis = sourceMillis - (-5 - 1) h, so 10:00 becomes 16:00.
    double sourceGMTdeviation = getTimzoneGMTDeviation(sourceTimeZoneID, sourceDate);
    long sourceGMTMillis = sourceMillis - Math.round(sourceGMTdeviation * 60 * 60 * 1000);

    // Convert now the date from GMT to the destination timezone
    long destMillis = 0;

    TimezoneInfo destTzInfo = getTimezoneInfo(destTimeZoneID);

    if (destTzInfo == null)
      throw new SQLException("Could not find TimezoneID: "+destTimeZoneID);

    if (destTzInfo.mDSTFlag == false)
    {
      destMillis = sourceMillis - Math.round((sourceGMTdeviation - destTzInfo.mGMTDeviationHours) * 60 * 60 * 1000);
    }
    else
    {
      // The year is taken in the JVM default zone, since getYear counts from 1900.
      int year = 1900 + sourceDate.getYear();

      Date beginDate = getDSTBeginDate(year, destTzInfo);
      Date endDate = getDSTEndDate(year, destTzInfo);

      // The DST bounds are local wall times in the destination zone: the start a standard-time
      // one, shifted by the standard deviation, and the end a daylight-time one, shifted by the
      // standard deviation plus one hour, which brings both to GMT for comparison with
      // sourceGMTMillis.
      long beginDateGMTMills = beginDate.getTime() - Math.round(destTzInfo.mGMTDeviationHours * 60 * 60 * 1000);
      long endDateGMTMills = endDate.getTime() - Math.round((destTzInfo.mGMTDeviationHours + 1) * 60 * 60 * 1000);

      if ((sourceGMTMillis >= beginDateGMTMills) &&
          (sourceGMTMillis < endDateGMTMills))
      {
        // Inside the destination's DST window its offset is one hour larger. For example, a
        // deviation of +1 applies as +2.
        destMillis = sourceMillis - Math.round((sourceGMTdeviation - (destTzInfo.mGMTDeviationHours + 1)) * 60 * 60 * 1000);
      }
      else
      {
        destMillis = sourceMillis - Math.round((sourceGMTdeviation - destTzInfo.mGMTDeviationHours) * 60 * 60 * 1000);
      }
    }

    return new Date(destMillis);
  }

  /**
   * Gets the Timezone GMT deviation in hours for a specific date.
   * Look for Daylight Savings if necessary and calculate deviation
   * in this case.
   *
   * @param timezoneId the Timezone ID of the date
   * @param date the date for which we get the deviation
   * @return the GMT deviation in hours
   * @exception SQLException if the Timezone ID could not be found
   */
  private double getTimzoneGMTDeviation(int timezoneId, Date date) throws SQLException {
    // Obtain the timezone information
    //
    TimezoneInfo timezone = getTimezoneInfo(timezoneId);

    if (timezone == null)
      throw new SQLException("Could not find TimezoneID: "+timezoneId);

    int year = 1900 + date.getYear();
    double gmtDeviation = 0;

    if (timezone.mDSTFlag)
    {
      // Find out if the given date falls under DST
      //
      Date beginDate = getDSTBeginDate(year, timezone);
      Date endDate = getDSTEndDate(year, timezone);

      // The window is half-open: the begin instant counts as DST and the end instant does not.
      // Both bounds are in JVM-default-zone terms.
      if ((date.getTime() >= beginDate.getTime()) &&
          (date.getTime() < endDate.getTime()))
      {
        // For example, a standard deviation of -5 becomes -4 inside DST.
        gmtDeviation = timezone.mGMTDeviationHours + 1;
      }
      else
        gmtDeviation = timezone.mGMTDeviationHours;
    }
    else
      gmtDeviation = timezone.mGMTDeviationHours;

    return gmtDeviation;
  }

  /**
   * Gets the DST begin date for a given Timezone
   * If the DST Begin day is set then only the day is relevant. Otherwise
   * WeekOfMounth and DayOfWeek are relevant. (If WeekOfMonth equals 5
   * then deduce the week that give the last day of week of the month.
   *
   * @param year the year of the date being treated
   * @param timezone the timezone of the date being treated
   */
  private Date getDSTBeginDate(int year, TimezoneInfo tz) {
    Date beginDate = null;

    if (!tz.mDSTFlag)
      return beginDate;

    // A non-zero day selects a fixed date. Otherwise a week of month other than -1 selects that
    // week, and -1 selects the last occurrence in the month.
    if (tz.mBeginDSTDay != 0)
    {
      // TODO:
      // Handle case where Week of day is > then the maximum week of the month
      beginDate = new Date(year - 1900, tz.mBeginDSTMonth-1, tz.mBeginDSTDay, tz.mBeginDSTHour, 0);
    }
    else if (tz.mBeginDSTWeekOfMonth != -1)
    {
      beginDate = getDateFromWeekAndDay(year, tz.mBeginDSTMonth, tz.mBeginDSTWeekOfMonth, tz.mBeginDSTDayOfWeek);
      beginDate.setHours(tz.mBeginDSTHour);
    }
    else
    {
      // Week 5 may roll into the next month because the calendar is lenient. In that case week 4
      // holds the last occurrence.
      beginDate = getDateFromWeekAndDay(year, tz.mBeginDSTMonth, 5, tz.mBeginDSTDayOfWeek);
      if ((beginDate.getMonth()+1) == tz.mBeginDSTMonth)
        beginDate.setHours(tz.mBeginDSTHour);
      else // The fifth week does not exists then deduce it
      {
        beginDate = getDateFromWeekAndDay(year, tz.mBeginDSTMonth, 4, tz.mBeginDSTDayOfWeek);
        beginDate.setHours(tz.mBeginDSTHour);
      }
    }

    return beginDate;
  }

  /**
   * Gets the DST end date for a given Timezone
   * If the DST end day is set then only the day is relevant. Otherwise
   * WeekOfMounth and DayOfWeek are relevant. (If WeekOfMonth equals 5
   * then deduce the week that give the last day of week of the month.
   *
   */
  private Date getDSTEndDate(int year, TimezoneInfo tz) {
    Date endDate = null;

    if (!tz.mDSTFlag)
      return endDate;

    if (tz.mEndDSTDay != 0)
    {
      // TODO:
      // Handle case where Week of day is > then the maximum week of the month
      endDate = new Date(year - 1900, tz.mEndDSTMonth-1, tz.mEndDSTDay, tz.mEndDSTHour, 0);
    }
    else if (tz.mEndDSTWeekOfMonth != -1)
    {
      endDate = getDateFromWeekAndDay(year, tz.mEndDSTMonth, tz.mEndDSTWeekOfMonth, tz.mEndDSTDayOfWeek);
      endDate.setHours(tz.mEndDSTHour);
    }
    else
    {
      endDate = getDateFromWeekAndDay(year, tz.mEndDSTMonth, 5, tz.mEndDSTDayOfWeek);

      // Same last-occurrence rule as the DST begin date: fall back to week 4 when week 5 leaves
      // the month.
      if ((endDate.getMonth()+1) == tz.mEndDSTMonth)
        endDate.setHours(tz.mEndDSTHour);
      else
      {
        endDate = getDateFromWeekAndDay(year, tz.mEndDSTMonth, 4, tz.mEndDSTDayOfWeek);
        endDate.setHours(tz.mEndDSTHour);
      }
    }

    return endDate;
  }

  /**
   * Gets the day of the month based on the wee kof the month
   * and the day of week.
   */
  private Date getDateFromWeekAndDay(int year,int month, int weekOfMonth, int dayOfWeek)
  {
      // The day starts at midnight; the caller sets the hour.
      GregorianCalendar cal = new GregorianCalendar();
      cal.clear();
      cal.set(year, month-1, 1);

      int lastDay = getMonthLastDay(cal);
      int week = 0;

      // This scans for the first day of the month whose WEEK_OF_MONTH equals the requested week.
      // Week numbering follows the default locale's first day of week.
      for(int i=1; i<=lastDay; i++)
      {
        cal.set(year, month-1, i);

        week = cal.get(Calendar.WEEK_OF_MONTH);

        if (week == weekOfMonth)
        {
          // dayOfWeek counts from 1 at the week's first day, which for week 1 can lie in the month
          // before. For example, if week 2 starts on day 5, dayOfWeek 3 gives day 7. A result
          // outside the month rolls into the month before or after.
          cal.set(year, month-1, i + dayOfWeek - 1 - (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7);
          return cal.getTime();
        }
      }

      // Null is returned when no day of the month has the requested week.
      return null;
  }


  /**
   * Gets Timezone information.
   */
  private TimezoneInfo getTimezoneInfo(int timezoneId)
  {
    // -1 is never queried, so an unknown code on the 8i path ends in a "could not find" exception
    // from the caller.
    if (timezoneId == -1)
      return null;

    // The cache is keyed by the id as a String, and only found zones are stored.
    TimezoneInfo tz = (TimezoneInfo) mTimeZones8iCache.get(String.valueOf(timezoneId));

    if (tz == null)
    {
      tz = loadTimezone(timezoneId);

      if (tz != null)
        mTimeZones8iCache.put(String.valueOf(timezoneId), tz);
    }

    return tz;
  }

  /**
   * Utility method for getTimezoneInfo. Performs the actual load of
   * timezone information from the database.
   */
  private TimezoneInfo loadTimezone(int timezoneId)
    {
    Connection aConn = mAppsContext.getJDBCConnection(
                       null, mAppsContext.getSessionId(), true);

    String sql = "SELECT TIMEZONE_ID, NAME, GLOBAL_TIMEZONE_NAME, "+
               "GMT_DEVIATION_HOURS, DAYLIGHT_SAVINGS_TIME_FLAG, "+
               "BEGIN_DST_MONTH, BEGIN_DST_DAY, BEGIN_DST_WEEK_OF_MONTH, "+
               "BEGIN_DST_DAY_OF_WEEK, BEGIN_DST_HOUR, END_DST_MONTH, "+
               "END_DST_DAY, END_DST_WEEK_OF_MONTH, END_DST_DAY_OF_WEEK, "+
               "END_DST_HOUR FROM HZ_TIMEZONES_VL WHERE TIMEZONE_ID = ?";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    TimezoneInfo info = null;

    try
    {
      pStmt = aConn.prepareStatement( sql);
      pStmt.setInt( 1, timezoneId);

      rs = pStmt.executeQuery();

      // If several rows match, the last one wins.
      while (rs.next())
      {
        info = new TimezoneInfo();
        info.mTimezoneId = rs.getInt(1);
        info.mName = rs.getString(2);
        info.mGlobalCode = rs.getString(3);
        // JDBC getInt and getDouble return 0 for NULL. A NULL begin or end day therefore reads as
        // 0, which selects the week-of-month rules.
        info.mGMTDeviationHours = rs.getDouble(4);

        String flag = rs.getString(5);

        if ("Y".equals(flag))
          info.mDSTFlag = true;
        else
          info.mDSTFlag = false;

        String month = rs.getString(6);

        // Month columns are read as text. A NULL month leaves the field at 0, and a non-numeric
        // value throws NumberFormatException out of this method.
        if (month != null)
          info.mBeginDSTMonth = Integer.parseInt(month);

        info.mBeginDSTDay = rs.getInt(7);
        info.mBeginDSTWeekOfMonth = rs.getInt(8);
        info.mBeginDSTDayOfWeek = rs.getInt(9);
        info.mBeginDSTHour = rs.getInt(10);

        month = rs.getString(11);

        if (month != null)
          info.mEndDSTMonth = Integer.parseInt(month);

        info.mEndDSTDay = rs.getInt(12);
        info.mEndDSTWeekOfMonth = rs.getInt(13);
        info.mEndDSTDayOfWeek = rs.getInt(14);
        info.mEndDSTHour = rs.getInt(15);
      }
    }
    catch ( SQLException e) {
      // Query errors are only printed. The method then returns null, which callers report as an
      // unknown timezone id.
      e.printStackTrace();
    }
    finally {
      try {
        if (rs != null)
          rs.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (pStmt != null)
          pStmt.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return info;
  }

  /**
   * Returns the last day of the month.
   *
   * @param Calendar calendar to get days of month from
   * @return maximum day in month
   */
  private final int getMonthLastDay( GregorianCalendar cal)
  {
    // Calendar.MONTH is 0-based, matching the table index from 0 to 11.
    if (cal.isLeapYear(cal.get(Calendar.YEAR)))
       return LEAP_MONTH_LENGTH[cal.get(Calendar.MONTH)];
    else
      return MONTH_LENGTH[cal.get(Calendar.MONTH)];
  }

  /**
   * Loads a class by name, reporting a missing class as
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
    // Turning the checked exception into an error lets this be called inside the lazy field
    // initialisers in expression form.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A Timezone has the folloqing information
   * whether it has a DST
   * When necessary the begin datetime of the DST.
   * It can be define by DAY or WEEK of MONTH + DAY OF WEEK + HOUR
   * When necessary the end datetime of the DST
   */
  private class TimezoneInfo
  {
    /**
     * Field values follow the HZ_TIMEZONES_VL columns. mBeginDSTDay and mEndDSTDay equal to 0 mean
     * "not set", and a week of month of -1 means the last occurrence.
     */
    int mTimezoneId;
    String mName;
    String mGlobalCode;
    double mGMTDeviationHours;
    boolean mDSTFlag;
    int mBeginDSTMonth;
    int mBeginDSTDay;
    int mBeginDSTWeekOfMonth;
    int mBeginDSTDayOfWeek;
    int mBeginDSTHour;
    int mEndDSTMonth;
    int mEndDSTDay;
    int mEndDSTWeekOfMonth;
    int mEndDSTDayOfWeek;
    int mEndDSTHour;
  }
}
