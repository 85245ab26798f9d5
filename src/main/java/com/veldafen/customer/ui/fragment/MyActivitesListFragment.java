/*
 * Lists the user's activities through the paged list base and shares its row builder with the list
 * of joined activities. createAdapter binds each item with bindRow, createReq asks for one page of
 * PAGE_SIZE items, and getData reads the items from the answer.
 */
package com.veldafen.customer.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.net.data.MyActivitesItem;
import com.veldafen.customer.net.req.MyActivitesListReq;
import com.veldafen.customer.net.res.MyActivitesListRes;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.obvivik.customer.R;

import java.util.List;

/**
 * The user's free activities; the owner calls loadData.
 */
public class MyActivitesListFragment extends FragmentPagedList<MyActivitesItem> {

	@Override
	protected ExtendedBaseAdapter<MyActivitesItem> createAdapter() {
		return new ExtendedBaseAdapter<MyActivitesItem>(mActivity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MyActivitesItem item = getItem(position);
				// The time column gets the "报名截止：" prefix, and the status column reads "已结束" when
				// ifEnd is true, else "进行中".
				return bindRow(mLayoutInflater, convertView, item.thumb, item.name, "报名截止：" + item.applyEndTime,
						item.ifEnd ? "已结束" : "进行中");
			}
		};
	}

	@Override
	protected CommonReq createReq(int page) {
		MyActivitesListReq req = new MyActivitesListReq();
		req.page = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected List<MyActivitesItem> getData(CommonRes res) {
		return ((MyActivitesListRes) res).data;
	}

	/**
	 * An activity row (layout group_my_activity), also used by MyCameUpActivitesListFragment.
	 */
	static View bindRow(LayoutInflater inflater, View row, String thumb, String name, String time, String status) {
		// A recycled row is reused and only a null one is inflated, so every field below is set on
		// each call; otherwise a reused row would keep the previous item's picture or text.
		if (row == null) row = inflater.inflate(R.layout.group_my_activity, null);
		((BitmapView) row.findViewById(R.id.bitmapView)).loadFromURLSource(thumb);
		((ExtendedTextView) row.findViewById(R.id.name)).setText(name);
		((ExtendedTextView) row.findViewById(R.id.time)).setText(time);
		((ExtendedTextView) row.findViewById(R.id.status)).setText(status);
		return row;
	}
}
