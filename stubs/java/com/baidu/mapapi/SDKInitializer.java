// Stand-in for the Baidu map SDK's SDKInitializer: keeps the context it is given (no native engine, no key check).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The application context given to initialize, or null before it. */
	public static Context getContext() {
		return sContext;
	}
}
