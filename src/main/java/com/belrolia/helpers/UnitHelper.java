package com.belrolia.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels. The forms without a Context use the metrics given to initialize.
 */
public class UnitHelper {
	private static DisplayMetrics sMetrics;

	public static void initialize(Context context) {
		sMetrics = context.getResources().getDisplayMetrics();
	}

	public static float dipToPx(float dip) {
		return dip * sMetrics.density;
	}

	public static float dipToPx(Context context, float dip) {
		return dip * context.getResources().getDisplayMetrics().density;
	}

	public static int dipToPxInt(float dip) {
		return Math.round(dipToPx(dip));
	}

	public static int dipToPxInt(Context context, float dip) {
		return Math.round(dipToPx(context, dip));
	}

	public static int spToPxInt(float sp) {
		return Math.round(sp * sMetrics.scaledDensity);
	}
}
