/*
 * Describes a database column by name, type code and size. The constructor normalises bad input,
 * so getType returns one of the twelve constants from 0 to 11 and getSize is never negative.
 */
package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

public class TableColumn
{
  public static final String RCS_ID="$Header: TableColumn.java 115.4 2001/05/30 19:19:24 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  /** Unsupported type.
   */
  public static final int UNKNOWN = 0;
  public static final int CHAR = 1;
  public static final int DATE = 2;
  public static final int ROWID = 3;
  public static final int LONG = 4;
  public static final int MLSLABEL = 5;
  public static final int NUMBER = 6;
  public static final int RAW = 7;
  public static final int VARCHAR = 8;
  public static final int VARCHAR2 = 9;
  public static final int LONGRAW = 10;
  public static final int RAWMLSLABEL = 11;

  TableColumn(String name, int type, int size)
  {
    this.name = name;

    // Any code outside 0..11 becomes UNKNOWN. For example, 12 or -1 is stored as 0, so callers
    // comparing against DATE or NUMBER simply see no match.
    if (type < 0 || type > 11)
      this.type = TableColumn.UNKNOWN;
    else
      this.type = type;

    // A negative size such as -5 is stored as 0. The name is stored as given, including null.
    if (size < 0)
      this.size = 0;
    else
      this.size = size;
  }

  public String getName()
  {
    return name;
  }

  public int getType()
  {
    return type;
  }

  public int getSize()
  {
    return size;
  }

  private String name;
  private int type;
  private int size;
}
