/*
 * Linear membership and index searches over arrays, with one contains overload for each primitive
 * type and one for object arrays.
 */
package com.belrolia.helpers;

public class ArrayHelper
{
	/**
	 * Each primitive overload scans from index 0, returns true on the first element equal by ==,
	 * and returns false for an empty array.
	 */
	public static boolean contains(boolean[] array, boolean item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(byte[] array, byte item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(char[] array, char item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Because the comparison uses ==, a NaN item never matches, while 0.0 and -0.0 do match.
	 */
	public static boolean contains(double[] array, double item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(float[] array, float item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(int[] array, int item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(long[] array, long item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	/**
	 * The element's equals method is called, so each element examined before a match must be
	 * non-null.
	 */
	public static <T> boolean contains(T[] array, T item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i].equals(item))
				return true;
		}
		
		return false;
	}
	
	public static boolean contains(short[] array, short item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i] == item)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the first index whose element equals item, or -1 when none does or the array is
	 * empty.
	 */
	public static <T> int indexOf(T[] array, T item)
	{
		for(int i = 0; i < array.length; ++i)
		{
			if(array[i].equals(item))
				return i;
		}
		
		return -1;
	}
}
