package com.belrolia.helpers;

import java.io.File;
import java.util.Locale;

/**
 * Measures or empties a cache directory on a worker thread and reports each state change from
 * that thread.
 */
public class CacheCleaner
{
	public enum CacheCleanerState { BeginComputeSize, EndComputeSize, BeginClean, Finished }

	public interface CacheCleanerListener
	{
		void onCacheCleanerStateChanged(CacheCleanerState state);
	}

	private final File mDir;
	private final CacheCleanerListener mListener;
	private volatile long mSize;

	public CacheCleaner(String dir, CacheCleanerListener listener)
	{
		mDir = new File(dir);
		mListener = listener;
	}

	public void beginComputeSize()
	{
		run(CacheCleanerState.BeginComputeSize, false, CacheCleanerState.EndComputeSize);
	}

	public void beginClean()
	{
		run(CacheCleanerState.BeginClean, true, CacheCleanerState.Finished);
	}

	/** The last measured size in MB with one decimal, e.g. "12.3". */
	public String getCacheSizeFormatedM()
	{
		return String.format(Locale.US, "%.1f", mSize / 1048576.0);
	}

	private void run(final CacheCleanerState begin, final boolean delete, final CacheCleanerState end)
	{
		new Thread() {
			public void run() {
				mListener.onCacheCleanerStateChanged(begin);
				mSize = walk(mDir, delete);
				if (delete) mSize = 0;
				mListener.onCacheCleanerStateChanged(end);
			}
		}.start();
	}

	/** Sums the sizes of the files below dir, deleting them (and emptied subfolders) if asked. */
	private static long walk(File dir, boolean delete)
	{
		long size = 0;
		File[] files = dir.listFiles();
		if (files == null) return 0;
		for (File file : files) {
			size += file.isDirectory() ? walk(file, delete) : file.length();
			if (delete) file.delete();
		}
		return size;
	}
}
