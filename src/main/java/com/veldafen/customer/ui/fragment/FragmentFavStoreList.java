/*
 * Lists the user's favorite stores from a single request that carries only the session from Prefs.
 * There is no paging: onLoadMore returns null, and each reply's body replaces the whole list.
 * Tapping a row opens that store's detail screen with its id.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.customer.net.req.GetLikeStoreListReq;
import com.veldafen.customer.net.res.GetLikeStoreListRes;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.adapter.StoreListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentFavStoreList extends FragmentPullRefresh implements RPCListener, PullRefreshLayout.OnRefreshListener{

	@Override
	protected ListAdapter onCreateAdapter() {
		return new StoreListAdapter(mActivity);
	}

	@Override
	protected CommonReq onCreateReq() {
		GetLikeStoreListReq req =  new GetLikeStoreListReq();
		req.session = Prefs.getObject("USER_SESSION");
		return req;
	}

	@Override
	protected CommonReq onLoadMore() {
		// Returns null, so this list never builds a load-more request.
		return null;
	}

	@Override
	protected void onReceiveRes(ListAdapter adapter, CommonRes res) {
		StoreListAdapter storeListAdapter = (StoreListAdapter) adapter;
		GetLikeStoreListRes getLikeStoreListRes = (GetLikeStoreListRes) res;
		// Always replaces the data, since the whole list arrives in one reply.
		storeListAdapter.setData(getLikeStoreListRes.body);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The adapter is taken from the clicked list and its item is used without a null check.
		StoreListAdapter storeListAdapter = (StoreListAdapter) parent.getAdapter();
		StoreInfo item = storeListAdapter.getItem(position);
		Intent intent = new Intent(mActivity,ActivityShangJiaDetail.class);
		intent.putExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, item.id);
		startActivity(intent);
		
	}
	
}
