package com.belrolia.helpers;

import java.util.Comparator;

/** Plain ascending String order (String.compareTo); the request signature relies on it. */
public class StringComparator implements Comparator<String>
{
	public int compare(String a, String b)
	{
		return a.compareTo(b);
	}
}
