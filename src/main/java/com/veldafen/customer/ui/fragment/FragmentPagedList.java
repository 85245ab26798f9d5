package com.veldafen.customer.ui.fragment;

import android.widget.ListAdapter;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

import java.util.List;

/**
 * A pull-to-refresh list loaded in pages of PAGE_SIZE: page 1 replaces the rows, load-more
 * appends the next page, and a short page ends paging. The owner starts the first load (after
 * setting its filters) with loadData, refresh or doRefresh.
 */
public abstract class FragmentPagedList<T> extends FragmentPullRefresh {
	protected ExtendedBaseAdapter<T> mAdapter;

	protected abstract ExtendedBaseAdapter<T> createAdapter();

	protected abstract CommonReq createReq(int page);

	protected abstract List<T> getData(CommonRes res);

	@Override
	protected ListAdapter onCreateAdapter() {
		mAdapter = createAdapter();
		return mAdapter;
	}

	@Override
	protected CommonReq onCreateReq() {
		return createReq(1);
	}

	@Override
	protected CommonReq onLoadMore() {
		return createReq(mAdapter.getCount() / PAGE_SIZE + 1);
	}

	@Override
	protected boolean willLoadDataAfterViewCreated() {
		return false;
	}

	@Override
	public void loadData() {
		super.loadData();
	}

	/**
	 * Loads page 1 again, with the spinner, replacing the rows.
	 */
	public void refresh() {
		doRefresh();
	}

	@Override
	protected void onReceiveRes(ListAdapter listAdapter, CommonRes res) {
		List<T> data = getData(res);
		if (isRefresh) {
			mAdapter.setData(data);
		} else {
			mAdapter.addData(data);
		}
		mPullRefreshListView.onLoadNoMore(data == null || data.size() < PAGE_SIZE);
	}
}
