/*
 * A comparison contract that yields a boolean rather than an ordering int.
 */
package com.belrolia.helpers;

public interface BooleanComparable<T>
{
	public boolean compareTo(T another);
}
