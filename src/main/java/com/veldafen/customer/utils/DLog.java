package com.veldafen.customer.utils;

import android.util.Log;

import com.veldafen.customer.app.Configs;

/**
 * Debug log that writes only in debug builds (the manifest's DEBUG meta-data).
 */
public class DLog {
	public static void d(String tag, String msg) {
		if (Configs.DEBUG) Log.d(tag, msg);
	}
}
