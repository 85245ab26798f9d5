/*
 * Static helpers for network state, the external storage path, the app's heap limit and the
 * dialer.
 */
package com.belrolia.helpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

public class DeviceHelper
{
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service the device counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getSDCardPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The heap the system allows this app, in bytes. */
	public static int getMaxRAMUsageForApp(Context context)
	{
		// The memory class is in megabytes. For example, 64 becomes 67,108,864 bytes.
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
	}

	/** Opens the dialer with the number filled in; the user places the call. */
	public static void callPhone(Context context, String number)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		// Starting an activity from a context that is not an Activity needs a new task.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
