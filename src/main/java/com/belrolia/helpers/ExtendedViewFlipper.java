/*
 * A ViewFlipper subclass that only passes through its two constructors and behaves exactly as
 * ViewFlipper.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ExtendedViewFlipper extends ViewFlipper {
	public ExtendedViewFlipper(Context context) {
		super(context);
	}

	public ExtendedViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
