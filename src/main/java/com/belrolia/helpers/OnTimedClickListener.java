package com.belrolia.helpers;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming sooner than the interval after the last one taken.
 */
public abstract class OnTimedClickListener implements View.OnClickListener {
	private final int mInterval;
	private long mNextTime;

	public OnTimedClickListener(int intervalMs) {
		mInterval = intervalMs;
	}

	public abstract void onTimedClick(View v);

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		if (now >= mNextTime) {
			mNextTime = now + mInterval;
			onTimedClick(v);
		}
	}
}
