package com.veldafen.customer.ui.fragment;

import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.veldafen.frame.ui.FragmentLoading;

/**
 * A part of a store's or a technician's detail screen (inside its scroll view) that lists the rows
 * of an adapter in mRows, without a list view of its own. The owner sets the id and calls
 * doRefresh.
 */
public abstract class FragmentSampleList extends FragmentLoading {
	protected long mStoreId = -1;
	protected long mTechniId = -1;
	protected LinearLayout mRows;

	public void setStoreId(long storeId) {
		mStoreId = storeId;
	}

	public void setTechniId(long techniId) {
		mTechniId = techniId;
	}

	@Override
	protected boolean willDoRefreshAfterViewCreated() {
		return false;
	}

	/**
	 * Makes mRows, a vertical layout.
	 */
	protected LinearLayout createRows() {
		mRows = new LinearLayout(mActivity);
		mRows.setOrientation(LinearLayout.VERTICAL);
		return mRows;
	}

	/**
	 * Shows the adapter's rows from row `from` on, in place of those shown from there (0: all).
	 */
	protected void showRows(BaseAdapter adapter, int from) {
		mRows.removeViews(from, mRows.getChildCount() - from);
		for (int i = from; i < adapter.getCount(); i++) {
			mRows.addView(adapter.getView(i, null, mRows));
		}
	}
}
