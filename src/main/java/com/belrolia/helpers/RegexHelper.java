/*
 * Checks phone-number text against a precompiled pattern that must match the whole string; null
 * gives false.
 */
package com.belrolia.helpers;

import java.util.regex.Pattern;

public class RegexHelper
{
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	/** An 11-digit mainland China mobile number. */
	public static boolean isMobilePhoneNumber(String text)
	{
		return text != null && MOBILE.matcher(text).matches();
	}
}
