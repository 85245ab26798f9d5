// Stand-in for the Baidu map SDK's SDKInitializer: does nothing (no native engine, no key check).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
