package com.belrolia.helpers;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one Cache load: progress is LOADING, READY (bitmap set) or FAILED; dataProgress is
 * the percentage of the data read.
 */
public class CacheInfo {
	public static final int LOADING = 101;
	public static final int READY = 102;
	public static final int FAILED = 103;

	private volatile int mProgress = LOADING;
	private volatile int mDataProgress;
	private volatile Bitmap mBitmap;
	/** Told of the load's changes; Cache adds to it under its lock until the load ends. */
	final List<InfoListener> listeners = new ArrayList<InfoListener>();

	public int getProgress() {
		return mProgress;
	}

	public int getDataProgress() {
		return mDataProgress;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	void setDataProgress(int dataProgress) {
		mDataProgress = dataProgress;
	}

	void finish(Bitmap bitmap) {
		mBitmap = bitmap;
		mDataProgress = 100;
		mProgress = bitmap != null ? READY : FAILED;
	}
}
