/*
 * Keeps one int counter for each event code from zero through the maximum that EventCodes reports.
 * Counters can be raised or lowered, read singly or as a copied array, and reset to zero.
 */
package oracle.apps.fnd.common;

public class Statistics
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: Statistics.java 115.1 2001/10/02 22:34:56 cdev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

  private int m_maximum;
  private int m_number;
  private int[] m_statistic;

  public Statistics(EventCodes eventCodes)
  {
    m_maximum = eventCodes.getMaximum();
    // One slot more than the maximum lets codes index the array directly; for example, a maximum
    // of 5 gives six counters, 0 to 5.
    m_number = m_maximum + 1;
    m_statistic = new int[m_number];
  }

  public int[] get()
  {
    // A copy is returned, so callers cannot change the live counters.
    int[] stats = new int[m_number];
    System.arraycopy(m_statistic, 0, stats, 0, m_number);
    return stats;
  }

  public int get(int event)
  {
    // Only the upper bound is checked; a negative code makes the array access throw
    // ArrayIndexOutOfBoundsException.
    if(event > m_maximum)
    {
      throw new IllegalArgumentException("Event "+event+" not defined.");
    }
    return m_statistic[event];
  }

  /**
  *@param    increase  when true, increases statistic, otherwise decreases it
  */
  public void record(int event, boolean increase)
  {
    if(event > m_maximum)
    {
      throw new IllegalArgumentException("Event "+event+" not defined.");
    }
    if(increase)
    {
      ++m_statistic[event];
    }
    else
    {
      --m_statistic[event];
    }
  }

  public void record(int event)
  {
    record(event, true);
  }

  public void reInitialize()
  {
    for(int i = 0; i < m_number; ++i)
    {
      m_statistic[i] = 0;
    }
  }

}
