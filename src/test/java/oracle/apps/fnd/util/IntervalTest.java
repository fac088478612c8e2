/*
 * Checks two utility types through their public behaviour. Interval is tried with closed,
 * half-open and unbounded ends, over a small Comparable wrapper. CommutativeArray is tried for
 * order-free equality and matching hash codes, including lookup of an equal array in a HashSet.
 */
package oracle.apps.fnd.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

public class IntervalTest
{
  /**
   * Compares by the wrapped int and casts the other side, so comparing with anything but a Num
   * throws ClassCastException.
   */
  static class Num implements Comparable
  {
    final int v;
    Num(int v) { this.v = v; }
    public int compareTo(Object other) { return Integer.compare(v, ((Num)other).v); }
  }

  /**
   * The second and fourth constructor arguments are the open flags, so false, false gives the
   * closed interval [a, b].
   */
  private static Interval closed(int a, int b)
  {
    return new Interval(new Num(a), false, new Num(b), false);
  }

  @Test
  public void intersectionUnionAndContainment()
  {
    // Intersecting [1, 5] with (3, 8] keeps the larger start with its open flag and the smaller
    // end, giving (3, 5].
    Interval i = closed(1, 5).intersection(new Interval(new Num(3), true, new Num(8), false));
    assertEquals(3, ((Num)i.getStart()).v);
    assertTrue(i.isStartOpen());
    assertEquals(5, ((Num)i.getEnd()).v);
    assertFalse(i.contains(new Num(3)));
    assertTrue(i.contains(new Num(5)));

    // [1, 3) and [3, 5] share no point, so the result is null; the next line's closed [1, 3]
    // shares the point 3.
    assertNull(new Interval(new Num(1), false, new Num(3), true).intersection(closed(3, 5)));
    assertTrue(closed(1, 3).intersects(closed(3, 5)));

    // The union spans the gap between 2 and 4, so it holds [2, 4] even though neither input does.
    Interval u = closed(1, 2).union(closed(4, 5));
    assertEquals(1, ((Num)u.getStart()).v);
    assertEquals(5, ((Num)u.getEnd()).v);
    assertTrue(u.contains(closed(2, 4)));
    assertFalse(closed(2, 4).contains(u));

    // A null start leaves the interval unbounded below, and the open end at 0 excludes 0 itself.
    Interval unbounded = new Interval(null, false, new Num(0), true);
    assertTrue(unbounded.contains(new Num(-1000)));
    assertFalse(unbounded.contains(new Num(0)));
  }

  @Test
  public void commutativeArraysIgnoreOrder()
  {
    CommutativeArray a = new CommutativeArray(new Object[] { "x", "y", "z" });
    CommutativeArray b = new CommutativeArray(new Object[] { "z", "x", "y" });
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertNotEquals(a, new CommutativeArray(new Object[] { "x", "y", "w" }));
    HashSet set = new HashSet();
    set.add(a);
    assertTrue(set.contains(b));
  }
}
