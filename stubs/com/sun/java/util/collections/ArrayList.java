/*
 * Stand-in for the JDK 1.1 collections backport (com.sun.java.util.collections):
 * a java.util.ArrayList that is also the backport's List.
 */
package com.sun.java.util.collections;

public class ArrayList extends java.util.ArrayList implements List
{
}
