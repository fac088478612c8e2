/*
 * Database stand-in (see oracle.jdbc.driver.OracleDriver) for the package
 * FND_GFM, the generic file manager. Files are kept in FND_LOBS; access ids
 * in FND_GFM_ACCESS and one-time-use tickets in FND_GFM_ONE_TIME_USE (tables
 * of the stand-in). A file being written lives in the session until
 * file_close stores it.
 */
package plsql;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.driver.DatabaseSession;

/**
 * Keeps files, access ids and one-time tickets in plain tables and in the session, and builds
 * address strings from them; unlike FND_GFM in the database, which sends file content to the
 * browser through the PL/SQL web gateway, no method here streams any bytes, so download,
 * downloadBlob and dispatch only check that the access and the file exist, and download deletes
 * the file when purge is asked.
 */
public class FndGfm
{
  private static final String[][] CHARSETS = {
    { "UTF8", "UTF-8" }, { "AL32UTF8", "UTF-8" }, { "US7ASCII", "US-ASCII" },
    { "WE8ISO8859P1", "ISO-8859-1" }, { "WE8MSWIN1252", "windows-1252" }, { "JA16SJIS", "Shift_JIS" } };

  private static long next(Connection conn, String sequence) throws SQLException
  {
    try (ResultSet rs = conn.createStatement().executeQuery("select " + sequence + ".nextval from dual"))
    {
      rs.next();
      return rs.getLong(1);
    }
  }

  /** A new access id for a file. */
  public static long authorize(Connection conn, Long fileId) throws SQLException
  {
    long accessId = next(conn, "fnd_gfm_access_s");
    Sql.update(conn, "insert into fnd_gfm_access (access_id, file_id) values (?, ?)", accessId, fileId);
    return accessId;
  }

  /** TRUE when the access id was given for that file (-1: for any file). */
  public static boolean authenticate(Connection conn, Long accessId, Long fileId) throws SQLException
  {
    Object f = Sql.value(conn, "select file_id from fnd_gfm_access where access_id = ?", accessId);
    return f != null && (fileId == -1 || ((Number)f).longValue() == fileId);
  }

  public static Long getFileId(Connection conn, Long accessId) throws SQLException
  {
    Object f = Sql.value(conn, "select file_id from fnd_gfm_access where access_id = ?", accessId);
    return (f == null) ? null : ((Number)f).longValue();
  }

  public static String constructDownloadUrl(Connection conn, String gfmAgent, Long fileId, Boolean purgeOnView)
    throws SQLException
  {
    Object name = Sql.value(conn, "select file_name from fnd_lobs where file_id = ?", fileId);
    if (name == null)
      throw new SQLException("ORA-20001: no file " + fileId, "65000", 20001);
    return gfmAgent + "fnd_gfm.download?file_id=" + fileId + "&access_id=" + authorize(conn, fileId)
      + "&purge=" + (Boolean.TRUE.equals(purgeOnView) ? "Y" : "N") + "&name=" + name;
  }

  public static String constructUploadUrl(String gfmAgent, String proc, Long accessId)
  {
    return gfmAgent + proc + "?access_id=" + accessId;
  }

  public static String constructGetUrl(String gfmAgent, String proc, String path)
  {
    return gfmAgent + constructRelativeGet(proc, path);
  }

  public static String constructRelativeGet(String proc, String path)
  {
    return proc + "/" + path;
  }

  /** Marks an uploaded file with its program and expiry; gives back its file and access ids. */
  public static void confirmUpload(Connection conn, Out fileId, Out accessId, String programName,
                                   String programTag, String expirationDate, Boolean wakeup) throws SQLException
  {
    Long fid = (fileId.value == null) ? getFileId(conn, Long.valueOf(accessId.value.toString()))
                                      : Long.valueOf(fileId.value.toString());
    Sql.update(conn, "update fnd_lobs set program_name = ?, program_tag = ?, expiration_date = ? where file_id = ?",
           programName, programTag, (expirationDate == null) ? null : Timestamp.valueOf(expirationDate), fid);
    fileId.value = fid;
    if (accessId.value == null)
      accessId.value = authorize(conn, fid);
  }

  private static void requireFile(Connection conn, Long fileId) throws SQLException
  {
    if (Sql.value(conn, "select file_id from fnd_lobs where file_id = ?", fileId) == null)
      throw new SQLException("ORA-20001: no file " + fileId, "65000", 20001);
  }

  /** Serves a file by its path; the stand-in only checks that a file has that name. */
  public static void dispatch(Connection conn, String path) throws SQLException
  {
    if (Sql.value(conn, "select file_id from fnd_lobs where file_name = ?", path) == null)
      throw new SQLException("ORA-20001: no file " + path, "65000", 20001);
  }

  /** Serves a file once its access is checked, purging it when asked. */
  public static void download(Connection conn, Long fileId, Long access, String purge) throws SQLException
  {
    if (!authenticate(conn, access, fileId))
      throw new SQLException("ORA-20001: access " + access + " denied", "65000", 20001);
    requireFile(conn, fileId);
    if ("Y".equalsIgnoreCase(purge))
      Sql.update(conn, "delete from fnd_lobs where file_id = ?", fileId);
  }

  public static void downloadBlob(Connection conn, Long fid) throws SQLException
  {
    requireFile(conn, fid);
  }

  /**
   * The timeout is ignored and the call returns at once with whatever file the access id already
   * maps to, or null; FND_GFM waits up to the timeout for the upload to arrive.
   */
  public static void waitForUpload(Connection conn, Long accessId, Long timeout, Out fileId) throws SQLException
  {
    fileId.value = getFileId(conn, accessId);
  }

  public static void purgeExpired(Connection conn) throws SQLException
  {
    Sql.update(conn, "delete from fnd_lobs where expiration_date < sysdate");
  }

  public static void purgeSet(Connection conn, String programName, String programTag) throws SQLException
  {
    Sql.update(conn, "delete from fnd_lobs where program_name = ? and program_tag = ?", programName, programTag);
  }

  /** Opens a file for writing; the result is its descriptor. */
  public static long fileCreate(DatabaseSession s, String fileName, String contentType, String programName,
                                String programTag) throws SQLException
  {
    long fd = next(s.getConnection(), "fnd_lobs_s");
    s.put("FND_GFM.FILE." + fd, new Object[] { new ByteArrayOutputStream(), fileName, contentType,
                                               programName, programTag });
    return fd;
  }

  private static Object[] open(DatabaseSession s, Long fd) throws SQLException
  {
    Object[] file = (Object[])s.get("FND_GFM.FILE." + fd);
    if (file == null)
      throw new SQLException("ORA-20001: file descriptor " + fd + " is not open", "65000", 20001);
    return file;
  }

  public static void fileWrite(DatabaseSession s, Long fd, Long amount, byte[] buffer) throws SQLException
  {
    ((ByteArrayOutputStream)open(s, fd)[0]).write(buffer, 0, (int)Math.min(amount, buffer.length));
  }

  public static void fileWrite(DatabaseSession s, Long fd, String buffer) throws SQLException
  {
    ((ByteArrayOutputStream)open(s, fd)[0]).writeBytes(buffer.getBytes(StandardCharsets.UTF_8));
  }

  public static void fileWriteLine(DatabaseSession s, Long fd, String buffer) throws SQLException
  {
    fileWrite(s, fd, buffer + "\n");
  }

  /** Stores the written file in FND_LOBS; the result is its file id. */
  public static long fileClose(DatabaseSession s, Long fd) throws SQLException
  {
    Object[] f = open(s, fd);
    s.put("FND_GFM.FILE." + fd, null);
    Sql.update(s.getConnection(), "insert into fnd_lobs (file_id, file_name, file_content_type, file_data, upload_date, "
           + "program_name, program_tag, oracle_charset) values (?, ?, ?, ?, sysdate, ?, ?, 'UTF8')",
           fd, f[1], f[2], ((ByteArrayOutputStream)f[0]).toByteArray(), f[3], f[4]);
    return fd;
  }

  public static void test()
  {
  }

  public static String oracleToIana(String cs)
  {
    for (String[] c : CHARSETS)
      if (c[0].equalsIgnoreCase(cs))
        return c[1];
    return null;
  }

  public static String ianaToOracle(String cs)
  {
    for (String[] c : CHARSETS)
      if (c[1].equalsIgnoreCase(cs))
        return c[0];
    return null;
  }

  /** The database character set (the base language's codeset), as IANA names it. */
  public static String getIsoCharset(Connection conn) throws SQLException
  {
    return oracleToIana((String)Sql.value(conn, "select nls_codeset from fnd_languages where installed_flag = 'B'"));
  }

  /** Checks that a file of that name exists. */
  public static void fileId(Connection conn, String path) throws SQLException
  {
    dispatch(conn, path);
  }

  public static long oneTimeUseStore(Connection conn, Long value) throws SQLException
  {
    long ticket = next(conn, "fnd_gfm_one_time_use_s");
    Sql.update(conn, "insert into fnd_gfm_one_time_use (ticket, value) values (?, ?)", ticket, value);
    return ticket;
  }

  /** The stored value, once; null for an unknown or used ticket. */
  public static Long oneTimeUseRetrieve(Connection conn, Long ticket) throws SQLException
  {
    Object v = Sql.value(conn, "select value from fnd_gfm_one_time_use where ticket = ?", ticket);
    Sql.update(conn, "delete from fnd_gfm_one_time_use where ticket = ?", ticket);
    return (v == null) ? null : ((Number)v).longValue();
  }
}
