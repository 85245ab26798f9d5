/*
 * Shows short toasts from any thread through the static state set by initialize, which must run
 * before any show. A call made off the main thread posts itself to the main looper's handler and
 * returns. The posted call then passes the thread check and builds the toast.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts with the application context. A call from another thread is moved to the main
 * thread.
 */
public class ToastHelper {
	private static Context sContext;
	private static Handler sHandler;

	public static void initialize(Context context) {
		// The application context is kept instead of the given one, so no activity is held by this
		// static field.
		sContext = context.getApplicationContext();
		sHandler = new Handler(Looper.getMainLooper());
	}

	public static void show(String text) {
		show(text, false);
	}

	public static void show(int resId) {
		show(sContext.getString(resId), false);
	}

	public static void showCenter(String text) {
		show(text, true);
	}

	private static void show(final String text, final boolean center) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					show(text, center);
				}
			});
			return;
		}
		Toast toast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
