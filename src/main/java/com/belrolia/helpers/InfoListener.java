package com.belrolia.helpers;

/**
 * Told of each change of a Cache load. Called on a loader thread.
 */
public interface InfoListener {
	void onBitmapInfoChange(CacheInfo info);
}
