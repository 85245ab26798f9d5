/*
 * Lists the user's favorite technicians from a single request carrying the session from Prefs.
 * onLoadMore returns null, so there is no paging, and each reply's body replaces the list. Tapping
 * a row opens ActivityShouYiRenDetail with that technician's id.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.GetLikeTechnListReq;
import com.veldafen.customer.net.res.GetLikeTechnListRes;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.TechnicianListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentFavTechnicianList extends FragmentPullRefresh implements
		RPCListener, PullRefreshLayout.OnRefreshListener {

	@Override
	protected ListAdapter onCreateAdapter() {
		return new TechnicianListAdapter(mActivity);
	}

	@Override
	protected CommonReq onCreateReq() {
		GetLikeTechnListReq req = new GetLikeTechnListReq();
		// Only the session is set; the request sets no page fields, which fits a list loaded in
		// one reply.
		req.session = Prefs.getObject("USER_SESSION");
		return req;
	}

	@Override
	protected void onReceiveRes(ListAdapter adapter, CommonRes res) {
		TechnicianListAdapter technicianListAdapter = (TechnicianListAdapter) adapter;
		GetLikeTechnListRes getLikeTechnListRes = (GetLikeTechnListRes) res;
		technicianListAdapter.setData(getLikeTechnListRes.body);
	}

	@Override
	protected CommonReq onLoadMore() {
		// Returns null, so no load-more request is built.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The adapter comes from the clicked list, and the item's id is passed under the detail
		// screen's EXTRA_TECHNI_ID key without a null check.
		TechnicianListAdapter technicianListAdapter = (TechnicianListAdapter) parent
				.getAdapter();
		TechnicianInfo item = technicianListAdapter.getItem(position);
		Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
		intent.putExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, item.id);
		startActivity(intent);
	}

}
