/*
 * Lists the activities the user joined, reusing MyActivitesListFragment.bindRow for each row.
 * createAdapter binds each item, createReq asks for one page of PAGE_SIZE items, and getData reads
 * the items from the answer. A tap on a row picks the screen to open from the item's postId.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.veldafen.customer.net.data.MyCameUpActivitesItem;
import com.veldafen.customer.net.req.MyCameUpActivitesListReq;
import com.veldafen.customer.net.res.MyCameUpActivitesListRes;
import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * The free activities the user took part in; the owner calls refresh. A row opens the user's post
 * about the activity, or, while there is none, the screen to post one (extra activity_id).
 */
public class MyCameUpActivitesListFragment extends FragmentPagedList<MyCameUpActivitesItem> {

	@Override
	protected ExtendedBaseAdapter<MyCameUpActivitesItem> createAdapter() {
		return new ExtendedBaseAdapter<MyCameUpActivitesItem>(mActivity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MyCameUpActivitesItem item = getItem(position);
				// Unlike the other activity list, the time column shows createTime as it comes,
				// with no label, and the status column shows verifyContent.
				return MyActivitesListFragment.bindRow(mLayoutInflater, convertView, item.thumb, item.name,
						item.createTime, item.verifyContent);
			}
		};
	}

	@Override
	protected CommonReq createReq(int page) {
		MyCameUpActivitesListReq req = new MyCameUpActivitesListReq();
		req.page = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected List<MyCameUpActivitesItem> getData(CommonRes res) {
		return ((MyCameUpActivitesListRes) res).data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyCameUpActivitesItem item = mAdapter.getItem(position);
		// A position with no item is ignored, so nothing is opened.
		if (item == null) return;
		// postId is a boxed Long: null means the user has not posted yet, and only a non-null
		// value is unboxed for the "post_id" extra.
		if (item.postId != null) {
			startActivity(new Intent(mActivity, PostedDetailActivity.class).putExtra("post_id", item.postId.longValue()));
		} else {
			startActivity(new Intent(mActivity, PostedActivity.class).putExtra("activity_id", item.fId));
		}
	}
}
