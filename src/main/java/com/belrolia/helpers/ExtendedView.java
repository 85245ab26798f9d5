/*
 * A View subclass that only forwards its two constructors and adds no behaviour.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedView extends View {
	public ExtendedView(Context context) {
		super(context);
	}

	public ExtendedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
