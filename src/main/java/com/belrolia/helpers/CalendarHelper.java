/*
 * Converts between strings and Calendar or epoch-millisecond times using SimpleDateFormat patterns
 * in the default locale.
 */
package com.belrolia.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarHelper
{
	/**
	 * Parses source with the pattern into a Calendar in the default time zone. Any failure,
	 * including a malformed pattern or unparseable text, yields null.
	 */
	public static Calendar fromString(String source, String format)
	{
		Calendar retVal = null;

		SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
		try
		{
			Date date = f.parse(source);
			retVal = Calendar.getInstance();
			retVal.setTimeInMillis(date.getTime());
		}
		catch (Exception e)
		{
			retVal = null;
		}

		return retVal;
	}

	public static String format(Calendar calendar, String format)
	{
		SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());

		return f.format(calendar.getTime());
	}
	
	/**
	 * Wraps the millisecond time in a default-zone Calendar and formats it with the same pattern
	 * rules.
	 */
	public static String format(long timeInMillis, String format)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		
		return format(calendar, format);
	}
}
