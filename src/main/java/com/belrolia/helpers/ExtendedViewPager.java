/*
 * A ViewPager subclass that only forwards its two constructors and adds nothing else.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
