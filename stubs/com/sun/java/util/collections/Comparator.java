/*
 * Stand-in for the JDK 1.1 collections backport (com.sun.java.util.collections):
 * the same interface as java.util.Comparator.
 */
package com.sun.java.util.collections;

public interface Comparator extends java.util.Comparator
{
}
