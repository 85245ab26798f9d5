/*
 * A TouchSelect helper is made only by the attribute constructor, and only when enableTouchSelect
 * is set. It is given the multipleSelectMode and containSplitter flags, and each child added
 * afterwards is passed to it.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldafen.frame.R;

/**
 * A LinearLayout whose children can be selected by taps (see TouchSelect).
 */
public class ExtendedLinearLayout extends LinearLayout {
	private TouchSelect mTouchSelect;

	public ExtendedLinearLayout(Context context) {
		super(context);
	}

	public ExtendedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedLinearLayout);
		// A layout built in code through the one-argument constructor never gets a TouchSelect, so
		// setTouchEnable does nothing there.
		if (a.getBoolean(R.styleable.ExtendedLinearLayout_enableTouchSelect, false)) {
			mTouchSelect = new TouchSelect(this, a.getBoolean(R.styleable.ExtendedLinearLayout_multipleSelectMode, false),
					a.getBoolean(R.styleable.ExtendedLinearLayout_containSplitter, false));
		}
		a.recycle();
	}

	@Override
	public void onViewAdded(View child) {
		// Children inflated from XML are added after the constructor, so they also pass through
		// here.
		super.onViewAdded(child);
		if (mTouchSelect != null) {
			mTouchSelect.onViewAdded(child);
		}
	}

	/**
	 * false stops taps from changing the selection.
	 */
	public void setTouchEnable(boolean enable) {
		if (mTouchSelect != null) {
			mTouchSelect.mTouchEnabled = enable;
		}
	}

	public int[] getSelectIndices() {
		// Asks TouchSelect statically for this layout, so it works even when no TouchSelect was
		// made.
		return TouchSelect.getSelectIndices(this);
	}
}
