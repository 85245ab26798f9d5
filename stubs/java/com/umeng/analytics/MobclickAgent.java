// Stand-in for the Umeng analytics SDK's MobclickAgent: records each call in `calls`, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** The calls made, oldest first, e.g. "onResume com.x.ActivityMain" or "onEvent pay_click {status=fail}". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setDebugMode(boolean debug) {
		calls.add("setDebugMode " + debug);
	}

	public static void openActivityDurationTrack(boolean track) {
		calls.add("openActivityDurationTrack " + track);
	}

	public static void onResume(Context context) {
		calls.add("onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		calls.add("onPause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId) {
		calls.add("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		calls.add("onEvent " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		calls.add("onEvent " + eventId + " " + map);
	}
}
