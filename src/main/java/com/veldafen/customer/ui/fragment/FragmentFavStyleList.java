/*
 * Lists the user's favorite styles from one request carrying the session from Prefs. There is no
 * load-more request, and each reply's body replaces the adapter's data.
 */
package com.veldafen.customer.ui.fragment;

import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.req.GetLikePropListReq;
import com.veldafen.customer.net.res.GetLikePropListRes;
import com.veldafen.customer.ui.adapter.StyleListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentFavStyleList extends FragmentPullRefresh implements
		RPCListener, PullRefreshLayout.OnRefreshListener {

	@Override
	protected ListAdapter onCreateAdapter() {
		return new StyleListAdapter(mActivity);
	}

	@Override
	protected CommonReq onCreateReq() {
		GetLikePropListReq req = new GetLikePropListReq();
		req.session = Prefs.getObject("USER_SESSION");
		return req;
	}

	@Override
	protected CommonReq onLoadMore() {
		// Returns null, so no further pages are requested.
		return null;
	}

	@Override
	protected void onReceiveRes(ListAdapter adapter, CommonRes res) {
		StyleListAdapter styleListAdapter = (StyleListAdapter) adapter;
		GetLikePropListRes getLikePropListRes = (GetLikePropListRes) res;
		// The body replaces the rows rather than adding to them, so a refresh shows only the
		// latest reply.
		styleListAdapter.setData(getLikePropListRes.body);
	}

}
