/*
 * get looks first in the in-memory LRU, then among the loads still running in sLoads, and only
 * then queues a load task. Each load reads the stored file named after the key or downloads it,
 * decodes it, and keeps or deletes the file depending on the result. It then records the result
 * under the class lock and tells the listeners. initialize must run before get and after the
 * setters, because it builds the memory cache and the thread pool from them.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Image cache: decoded bitmaps in memory (up to the RAM limit), the raw data in the download
 * directory, and loader threads that fetch what neither holds. The settings apply at initialize.
 */
public class Cache {
	private static final String TAG = "Cache";
	private static boolean sDebug;
	private static int sLoaderCount = 2;
	private static int sPriority = Thread.NORM_PRIORITY;
	private static String sDirectory;
	/**
	 * 8 * 1024 * 1024 = 8,388,608 bytes.
	 */
	private static long sMaxRAMUsage = 8 * 1024 * 1024;
	private static ExecutorService sLoaders;
	private static LruCache<String, Bitmap> sBitmaps;
	/**
	 * Holds the loads that are still running, keyed like the memory cache. Guarded by the class
	 * lock.
	 */
	private static final Map<String, CacheInfo> sLoads = new HashMap<String, CacheInfo>();

	public static void setIsDebugMode(boolean debug) {
		sDebug = debug;
	}

	public static void setLoaderCount(int count) {
		sLoaderCount = count;
	}

	public static void setDownloadDirectory(String directory) {
		sDirectory = directory;
	}

	public static void setLoaderThreadPriority(int priority) {
		sPriority = priority;
	}

	public static void setMaxRAMUsage(long bytes) {
		sMaxRAMUsage = bytes;
	}

	public static synchronized void initialize(Context context) {
		// LruCache takes an int size, so a larger setting is capped at Integer.MAX_VALUE.
		sBitmaps = new LruCache<String, Bitmap>((int) Math.min(sMaxRAMUsage, Integer.MAX_VALUE)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in bytes. A 1000x1000 ARGB_8888 bitmap counts 4,000,000, so two of
				// them fit the default limit.
				return value.getByteCount();
			}
		};
		sLoaders = Executors.newFixedThreadPool(sLoaderCount, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, TAG);
				// sPriority is read as each pool thread is made.
				thread.setPriority(sPriority);
				return thread;
			}
		});
	}

	/**
	 * The state now: READY when the bitmap is in memory, else the load in progress (started here if
	 * none is), whose later changes go to listener. Loads of the same source are shared.
	 */
	public static synchronized CacheInfo get(final Source source, InfoListener listener) {
		final String key = source.getKey();
		CacheInfo info = new CacheInfo();
		Bitmap bitmap = sBitmaps.get(key);
		if (bitmap != null) {
			// A memory hit gets a new, already finished CacheInfo. No listener is kept for it,
			// since nothing will change.
			info.finish(bitmap);
			return info;
		}
		// A running load is joined here. The lock is shared with the end of load, so a listener is
		// either added before the load finishes or finds the result in memory.
		if (sLoads.containsKey(key)) {
			info = sLoads.get(key);
		} else {
			final CacheInfo load = info;
			sLoads.put(key, load);
			sLoaders.execute(new Runnable() {
				@Override
				public void run() {
					load(source, key, load);
				}
			});
		}
		if (listener != null) {
			info.listeners.add(listener);
		}
		return info;
	}

	private static void load(Source source, String key, CacheInfo info) {
		Bitmap bitmap = null;
		try {
			// With no download directory nothing is read from or written to disk. The file name
			// comes from the key through SecurityHelper.getMD5String.
			File file = sDirectory == null ? null : new File(sDirectory, SecurityHelper.getMD5String(key));
			boolean stored = file != null && file.isFile();
			byte[] data = stored ? read(new FileInputStream(file), file.length(), info) : download(source, info);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// A stored file that no longer decodes is deleted, so the next load downloads it
			// again.
			if (bitmap == null && stored) {
				file.delete();
			} else if (bitmap != null && !stored && file != null
					&& (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
				// Only freshly downloaded data that decoded is written, after making the parent
				// directory if needed.
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
		} catch (Exception e) {
			if (sDebug) {
				Log.d(TAG, "load failed: " + key, e);
			}
		}
		// Any exception leaves bitmap null, so the load finishes as FAILED. Failures are not
		// remembered, so a later get starts a new load.
		synchronized (Cache.class) {
			if (bitmap != null) {
				sBitmaps.put(key, bitmap);
			}
			info.finish(bitmap);
			// Once the load is out of sLoads, no get can add to its listener list, so the list can
			// be walked after the lock is released.
			sLoads.remove(key);
		}
		notify(info.listeners, info);
	}

	private static byte[] download(Source source, CacheInfo info) throws IOException {
		// length[0] starts at -1 and is read after open returns, so open can report the length
		// through it. Otherwise read treats the length as unknown.
		long[] length = { -1 };
		InputStream in = source.open(length);
		return read(in, length[0], info);
	}

	/**
	 * Reads all of in, reporting each new percentage when the length is known.
	 */
	private static byte[] read(InputStream in, long length, CacheInfo info) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				// With a length of 20,000, the first 8,192 bytes give 819,200 / 20,000 = 40. The
				// cap of 100 covers more data than announced, and an unknown length stays at 0.
				int percent = length > 0 ? (int) Math.min(100, out.size() * 100 / length) : 0;
				if (percent != info.getDataProgress()) {
					info.setDataProgress(percent);
					List<InfoListener> listeners;
					// A copy is made under the lock because get may add listeners from another
					// thread while this one reads.
					synchronized (Cache.class) {
						listeners = new ArrayList<InfoListener>(info.listeners);
					}
					notify(listeners, info);
				}
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	private static void notify(List<InfoListener> listeners, CacheInfo info) {
		for (InfoListener listener : listeners) {
			listener.onBitmapInfoChange(info);
		}
	}
}
