/*
 * Sets up the app-wide helpers once per process, before any activity starts. It configures the
 * object cache and bitmap cache under Paths directories, the unit, toast and preference helpers,
 * and then the download and network helpers. Every Cache setting is applied ahead of
 * Cache.initialize(this).
 */
package com.veldafen.frame.app;

import android.app.Application;

import com.belrolia.helpers.Cache;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ObjectSaver;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.frame.utils.DownloadHelper;
import com.veldafen.frame.utils.NetworkWatcher;
import com.veldafen.frame.utils.Paths;

public class MYAppBase extends Application {
	public void onCreate() {
		super.onCreate();
		ObjectSaver.initialize(Paths.OBJ_CACHE, true);
		UnitHelper.initialize(this);
		ToastHelper.initialize(this);
		Prefs.initialize(this, "Prefs");
		Cache.setIsDebugMode(true);
		Cache.setLoaderCount(2);
		Cache.setDownloadDirectory(Paths.BMP_CACHE);
		Cache.setLoaderThreadPriority(Thread.MIN_PRIORITY);
		// The bitmap cache may use a third of the RAM budget that DeviceHelper reports for this
		// app.
		Cache.setMaxRAMUsage(DeviceHelper.getMaxRAMUsageForApp(this) / 3);
		Cache.initialize(this);

		DownloadHelper.initialize(this);

		NetworkWatcher.initialize(this);
	}
}
