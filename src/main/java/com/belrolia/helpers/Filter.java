package com.belrolia.helpers;

import android.graphics.Bitmap;

/**
 * Turns one bitmap into another, e.g. a clipped and blurred copy.
 */
public interface Filter {
	Bitmap filter(Bitmap source);
}
