/*
 * Shows a paged list of stores for the store id given by setStoreId. Every request carries the
 * session from Prefs. A refresh asks for page 1, while load-more works out the next page from how
 * many items are already loaded. A reply replaces the list on refresh and is appended otherwise. A
 * short or null page marks the end of the list, and tapping a row opens that store's detail
 * screen.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.req.FetchStoreListReq;
import com.veldafen.customer.net.res.FetchStoreListRes;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.adapter.ShangJiaListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentBranchStoreList extends FragmentPullRefresh {

	/**
	 * Kept in a typed field so onReceiveRes and onItemClick can call setData, addData and getItem
	 * without casting.
	 */
	public ShangJiaListAdapter shangJiaListAdapter;
	private long mStoreId;

	@Override
	protected ListAdapter onCreateAdapter() {
		shangJiaListAdapter = new ShangJiaListAdapter(mActivity);
		return shangJiaListAdapter;
	}
	
	public void setStoreId(long storeId) {
		mStoreId = storeId;
	}

	@Override
	protected CommonReq onCreateReq() {
		FetchStoreListReq fetchStoreListReq = new FetchStoreListReq();
		fetchStoreListReq.session = Prefs.getObject("USER_SESSION");
		fetchStoreListReq.storeId = mStoreId;
		
		fetchStoreListReq.pageSize = PAGE_SIZE;
		fetchStoreListReq.currentPage = 1;
		
		return fetchStoreListReq;
	}

	@Override
	protected CommonReq onLoadMore() {
		FetchStoreListReq fetchStoreListReq = new FetchStoreListReq();
		fetchStoreListReq.session = Prefs.getObject("USER_SESSION");
		fetchStoreListReq.storeId = mStoreId;
		
		fetchStoreListReq.pageSize = PAGE_SIZE;
		// The next page comes from integer division: with PAGE_SIZE 10, 20 or 25 loaded items both
		// give page 3.
		fetchStoreListReq.currentPage = mListAdapter.getCount() / PAGE_SIZE + 1;
		
		return fetchStoreListReq;
	}

	@Override
	protected boolean willLoadDataAfterViewCreated() {
		return false;
	}

	@Override
	protected void onReceiveRes(ListAdapter adapter, CommonRes commonRes) {
		FetchStoreListRes fetchStoreListRes = (FetchStoreListRes) commonRes;
		// isRefresh picks between replacing the rows and appending to them.
		if (isRefresh) {
			shangJiaListAdapter.setData(fetchStoreListRes.data);
		} else {
			shangJiaListAdapter.addData(fetchStoreListRes.data);
		}
		// A page with fewer than PAGE_SIZE rows, or no data at all, tells the list there is
		// nothing more to load.
		if (fetchStoreListRes.data == null || fetchStoreListRes.data.size() < PAGE_SIZE) {
			mPullRefreshListView.onLoadNoMore(true);
		} else {
			mPullRefreshListView.onLoadNoMore(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// A null item is ignored, so the tap does nothing.
		StoreListInfo storeListInfo = shangJiaListAdapter.getItem(position);
		if (storeListInfo != null) {
			Intent intent = new Intent(mActivity, ActivityShangJiaDetail.class);
			intent.putExtra("EXTRA_STORE_ID", storeListInfo.id);
			startActivity(intent);
		}
	}
}
