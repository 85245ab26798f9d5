package com.belrolia.helpers;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * Selection of a group's children by taps (attribute enableTouchSelect): a tap selects the child
 * and clears the others, or in multiple mode toggles it. With splitters the odd children are
 * dividers and take no taps. A child that has its own click listener is left alone.
 */
class TouchSelect implements View.OnClickListener {
	private final ViewGroup mGroup;
	private final boolean mMultiple;
	private final boolean mSplitter;
	boolean mTouchEnabled = true;

	TouchSelect(ViewGroup group, boolean multiple, boolean splitter) {
		mGroup = group;
		mMultiple = multiple;
		mSplitter = splitter;
	}

	void onViewAdded(View child) {
		if (!child.hasOnClickListeners() && !(mSplitter && mGroup.indexOfChild(child) % 2 == 1)) {
			child.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (!mTouchEnabled) {
			return;
		}
		if (mMultiple) {
			v.setSelected(!v.isSelected());
			return;
		}
		for (int i = 0; i < mGroup.getChildCount(); i++) {
			mGroup.getChildAt(i).setSelected(mGroup.getChildAt(i) == v);
		}
	}

	/**
	 * The child indices (dividers counted) of the selected children, in order.
	 */
	static int[] getSelectIndices(ViewGroup group) {
		int[] indices = new int[group.getChildCount()];
		int count = 0;
		for (int i = 0; i < indices.length; i++) {
			if (group.getChildAt(i).isSelected()) {
				indices[count++] = i;
			}
		}
		return Arrays.copyOf(indices, count);
	}
}
