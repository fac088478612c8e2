/*
 * Models a range between two Comparable bounds, each closed or open, where a null bound leaves
 * that side unbounded. compareStarts and compareEnds rank bounds, treating an unbounded side, or a
 * closed bound at an equal value, as reaching further. The two start-to-end comparisons decide
 * whether intervals touch, and intersects combines them. intersection and union choose bounds with
 * these comparisons. When selfMutating is set they write into this object, otherwise into a new
 * Interval.
 */
package oracle.apps.fnd.util;

import java.io.Serializable;

import oracle.apps.fnd.common.VersionInfo;

public class Interval implements Serializable, Duplicable
{
  public static final String RCS_ID="$Header: Interval.java 115.4 2000/06/21 02:04:04 devuser2 ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util");

  protected Comparable start;
  protected Comparable end;
  protected boolean    startOpen;
  protected boolean    endOpen;
  /**
   * When true, intersection and union overwrite and return this object instead of a new one.
   */
  protected boolean    selfMutating;

  public Interval()
  {
  }


  public Interval(final Comparable start, final boolean startOpen, final Comparable end, final boolean endOpen)
  {
    this(start, startOpen, end, endOpen, false);
  }


  public Interval(final boolean selfMutating)
  {
    this.selfMutating = selfMutating;
  }

  /**
  The start should not be greater than the end; this is not checked.
  */
  public Interval(final Comparable start, final boolean startOpen, final Comparable end, final boolean endOpen, final boolean selfMutating)
  {
    this.start = start;
    this.startOpen = startOpen;
    this.end = end;
    this.endOpen = endOpen;
    this.selfMutating = selfMutating;
  }


  public Interval(Interval interval)
  {
    copyIntoSelf(interval);
  }


  public void copyIntoSelf(Interval interval)
  {
    start = interval.start;
    startOpen = interval.startOpen;
    end = interval.end;
    endOpen = interval.endOpen;
    selfMutating = interval.selfMutating;
  }


  /**
   * Shallow copy that shares the bounds; CloneNotSupportedException cannot occur because
   * Duplicable extends Cloneable.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch(CloneNotSupportedException e)
    {
      throw new InternalError("Cloning is supported.");
    }  
  }


  public Comparable getStart()
  {
    return start;
  }


  public boolean isStartOpen()
  {
    return startOpen;
  }


  public void setStart(final Comparable start, final boolean startOpen)
  {
    this.start = start;
    // A null start is always stored as open; the constructors do not apply this rule.
    this.startOpen = start == null ? true : startOpen;
  }


  public Comparable getEnd()
  {
    return end;
  }


  public boolean isEndOpen()
  {
    return endOpen;
  }


  public void setEnd(final Comparable end, final boolean endOpen)
  {
    this.end = end;
    this.endOpen = end == null ? true : endOpen;
  }


  public boolean isSelfMutating()
  {
    return selfMutating;
  }


  public void setSelfMutating(final boolean selfMutating)
  {
    this.selfMutating = selfMutating;
  }


  public boolean contains(final Comparable c)
  {
    // A null bound forces a passing check, so its open flag is ignored. For [1, 5) the point 1
    // gives startCheck 0 and passes because the start is closed, while 5 gives endCheck 0 and
    // fails because the end is open.
    int startCheck = start == null ? 1 : c.compareTo(start);
    int endCheck = end == null ? -1 : c.compareTo(end);

    return startCheck > 0 || !startOpen && startCheck == 0 ?
           (endCheck < 0 || !endOpen && endCheck == 0 ? true : false)
           :
           false;
  }


  /**
   * Negative when this start comes first. A null start counts as earliest, and at equal values a
   * closed start comes first: [2, ..) against (2, ..) gives -1.
   */
  public int compareStarts(Interval interval)
  {
    int startCheck;

    if(start == null && interval.start == null)
      startCheck = 0;
    else
    {
      if(start == null)
        startCheck = 1;
      else
      {
        if(interval.start == null)
          startCheck = -1;
        else
        {
          startCheck = interval.start.compareTo(start);

          if(startCheck == 0)
          {
            if(!startOpen && interval.startOpen)
              startCheck = 1;
            else
            {
              if(startOpen && !interval.startOpen)
                startCheck = -1;
            }
          }
        }
      }
    }

    return -startCheck;
  }


  /**
   * Positive when this end reaches further. A null end counts as furthest, and at equal values a
   * closed end wins: (.., 5] against (.., 5) gives 1.
   */
  public int compareEnds(Interval interval)
  {
    int endCheck;

    if(end == null && interval.end == null)
      endCheck = 0;
    else
    {
      if(end == null)
        endCheck = -1;
      else
      {
        if(interval.end == null)
          endCheck = 1;
        else
        {
          endCheck = interval.end.compareTo(end);

          if(endCheck == 0)
          {
            if(!endOpen && interval.endOpen)
              endCheck = -1;
            else
            {
              if(endOpen && !interval.endOpen)
                endCheck = 1;
            }
          }
        }
      }
    }

    return -endCheck;
  }


  public boolean contains(final Interval interval)
  {
    return compareStarts(interval) <= 0 && compareEnds(interval) >= 0;
  }


  /**
   * Non-positive when this start does not lie after the given end. A null on one side gives -1 and
   * nulls on both give 0. At equal values only two closed bounds touch, giving 0; otherwise the
   * result is 1.
   */
  public int compareStartToGivenEnd(Interval interval)
  {
    int endCheck;

    if (start == null && interval.end == null)
    {
      endCheck = 0;
    }
    else
    {
      if(start == null || interval.end == null)
      {
        endCheck = 1;
      }
      else
      {
        endCheck = interval.end.compareTo(start);

        if(endCheck == 0)
        {
          if(!startOpen && !interval.endOpen)
          {
            endCheck = 0;
          }
          else
          {
            endCheck = -1;
          }
        }
      }
    }

    return -endCheck;
  }


  /**
   * Mirrors compareStartToGivenEnd: non-negative when this end does not lie before the given
   * start, and 0 at equal values only when both bounds are closed.
   */
  public int compareEndToGivenStart(Interval interval)
  {
    int startCheck;

    if (end == null && interval.start == null)
    {
      startCheck = 0;
    }
    else
    {
      if(end == null || interval.start == null)
      {
        startCheck = -1;
      }
      else
      {
        startCheck = interval.start.compareTo(end);

        if(startCheck == 0)
        {
          if(!endOpen && !interval.startOpen)
          {
            startCheck = 0;
          }
          else
          {
            startCheck = 1;
          }
        }
      }
    }

    return -startCheck;
  }


  /**
   * [1, 3] and [3, 5] meet at the closed 3 and intersect, while [1, 3) and [3, 5] get -1 from
   * compareEndToGivenStart and do not.
   */
  public boolean intersects(Interval interval)
  {
    return compareEndToGivenStart(interval) >= 0 && compareStartToGivenEnd(interval) <= 0;
  }


  public Interval intersection(Interval interval)
  {
    if(!intersects(interval))
    {
      return null;
    }
    else
    {
      Interval results = selfMutating ? this : new Interval();

      // Bounds are copied before any field is written because results may be this object; a new
      // result has selfMutating false.
      Comparable start = this.start;
      Comparable end = this.end;
      boolean startOpen = this.startOpen;
      boolean endOpen = this.endOpen;

      // Keeps the later start here and the earlier end below.
      if(compareStarts(interval) >= 0)
      {
        results.start = start;
        results.startOpen = startOpen;
      }
      else
      {
        results.start = interval.start;
        results.startOpen = interval.startOpen;
      }
  
      if(compareEnds(interval) <= 0)
      {
        results.end = end;
        results.endOpen = endOpen;
      }
      else
      {
        results.end = interval.end;
        results.endOpen = interval.endOpen;
      }

      return results;
    }
  }


  public Interval union(Interval interval)
  {
    // With no intersects check, disjoint inputs give the covering span: [1, 2] with [4, 5] gives
    // [1, 5], keeping the earlier start and the later end.
    Interval results = selfMutating ? this : new Interval();

    Comparable start = this.start;
    Comparable end = this.end;
    boolean startOpen = this.startOpen;
    boolean endOpen = this.endOpen;

    if(compareStarts(interval) <= 0)
    {
      results.start = start;
      results.startOpen = startOpen;
    }
    else
    {
      results.start = interval.start;
      results.startOpen = interval.startOpen;
    }

    if(compareEnds(interval) >= 0)
    {
      results.end = end;
      results.endOpen = endOpen;
    }
    else
    {
      results.end = interval.end;
      results.endOpen = interval.endOpen;
    }

    return results;
  }
}
