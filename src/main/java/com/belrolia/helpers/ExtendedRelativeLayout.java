/*
 * A RelativeLayout subclass that only passes through its two constructors and behaves as
 * RelativeLayout.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExtendedRelativeLayout extends RelativeLayout {
	public ExtendedRelativeLayout(Context context) {
		super(context);
	}

	public ExtendedRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
