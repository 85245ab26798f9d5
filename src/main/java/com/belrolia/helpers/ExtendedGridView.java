/*
 * A GridView subclass that only passes through its two constructors, with no behaviour of its own.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExtendedGridView extends GridView {
	public ExtendedGridView(Context context) {
		super(context);
	}

	public ExtendedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
