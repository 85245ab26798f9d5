/*
 * A FrameLayout subclass that only forwards its two constructors and behaves exactly as
 * FrameLayout.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExtendedFrameLayout extends FrameLayout {
	public ExtendedFrameLayout(Context context) {
		super(context);
	}

	public ExtendedFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
