/*
 * Stand-in for the JDK 1.1 collections backport (com.sun.java.util.collections):
 * a java.util.TreeSet ordered by the backport's Comparator.
 */
package com.sun.java.util.collections;

public class TreeSet extends java.util.TreeSet
{
  public TreeSet(Comparator c)
  {
    super(c);
  }
}
