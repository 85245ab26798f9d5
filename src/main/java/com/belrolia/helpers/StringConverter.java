package com.belrolia.helpers;

import java.util.Locale;

public class StringConverter
{
	private static final String[] ZHOU = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** Fen to yuan with two decimals, e.g. 990 gives "9.90". */
	public static String money(long fen)
	{
		return String.format(Locale.US, "%.2f", fen / 100.0);
	}

	/** Metres, e.g. 850 gives "850m" and 1234 gives "1.2km". */
	public static String distance(long metres)
	{
		return metres < 1000 ? metres + "m" : String.format(Locale.US, "%.1fkm", metres / 1000.0);
	}

	/** Calendar.DAY_OF_WEEK (1 = Sunday) to "周日".."周六". */
	public static String dayToChineseZhou(int dayOfWeek)
	{
		return ZHOU[(dayOfWeek + 6) % 7];
	}
}
