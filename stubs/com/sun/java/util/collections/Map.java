/*
 * Stand-in for the JDK 1.1 collections backport (com.sun.java.util.collections):
 * the same interface as java.util.Map.
 */
package com.sun.java.util.collections;

public interface Map extends java.util.Map
{
}
