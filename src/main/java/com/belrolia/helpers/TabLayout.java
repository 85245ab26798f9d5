package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldafen.frame.R;

/**
 * A row of tabs, one child each; with containSplitter the odd children are dividers, so item i is
 * child 2i. A tap selects its tab. Selecting an item marks its child selected, clears the others
 * and reports the item to the listener.
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {
	public interface OnItemSelectedListener {
		void onItemSelected(TabLayout tabLayout, int item);
	}

	private boolean mContainSplitter;
	private int mSelectedItem = -1;
	private OnItemSelectedListener mListener;

	public TabLayout(Context context) {
		super(context);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
		mContainSplitter = a.getBoolean(R.styleable.TabLayout_containSplitter, false);
		a.recycle();
	}

	public void setContainSplitter(boolean containSplitter) {
		mContainSplitter = containSplitter;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * -1 when no item is selected; an item set before its tab is added stays chosen.
	 */
	public int getSelectedItem() {
		return mSelectedItem;
	}

	public void setSelectedItem(int item) {
		setSelectedItem(item, true);
	}

	/**
	 * A negative item clears the selection; an item beyond the tabs is kept for the tabs added
	 * later. Neither is reported; notify false selects without telling the listener.
	 */
	public void setSelectedItem(int item, boolean notify) {
		int step = mContainSplitter ? 2 : 1;
		boolean valid = item >= 0 && item * step < getChildCount();
		mSelectedItem = Math.max(item, -1);
		for (int i = 0; i < getChildCount(); i += step) {
			getChildAt(i).setSelected(valid && i == item * step);
		}
		if (valid && notify && mListener != null) {
			mListener.onItemSelected(this, item);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (mSelectedItem >= 0 && indexOfChild(child) == mSelectedItem * (mContainSplitter ? 2 : 1)) {
			child.setSelected(true);
		}
		if (!child.hasOnClickListeners()) {
			child.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		if (!mContainSplitter || index % 2 == 0) {
			setSelectedItem(mContainSplitter ? index / 2 : index);
		}
	}
}
