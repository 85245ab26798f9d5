package com.belrolia.helpers;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls doOnUIThread on the main thread every interval until stop, which may be called from
 * doOnUIThread itself.
 */
public abstract class UITimer {
	private final long mInterval;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			doOnUIThread();
			if (mRunning) {
				mHandler.postDelayed(this, mInterval);
			}
		}
	};

	public UITimer(long intervalMs) {
		mInterval = intervalMs;
	}

	public abstract void doOnUIThread();

	/**
	 * fireNow makes the first tick come at once instead of after one interval. Starting a running
	 * timer starts it over.
	 */
	public void start(boolean fireNow) {
		mHandler.removeCallbacks(mTick);
		mRunning = true;
		mHandler.postDelayed(mTick, fireNow ? 0 : mInterval);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}
}
