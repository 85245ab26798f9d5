/*
 * Plugs the customer's order list into FragmentPagedList. It supplies the adapter, builds each
 * page's request from the stored session, the status filter and the page number, and takes the
 * rows from the order list reply. setStatus must come before the first load, because mStatus is
 * read only when a request is built.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.customer.net.req.UserOrderListReq;
import com.veldafen.customer.net.res.UserOrderListRes;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderDetail;
import com.veldafen.customer.ui.adapter.CustomerOrderListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * The customer's orders of one status (-1 for all); a row opens the order's detail.
 */
public class FragmentOrderList extends FragmentPagedList<OrderInfo> {
	private long mStatus = -1;

	public void setStatus(int status) {
		mStatus = status;
	}

	@Override
	protected ExtendedBaseAdapter<OrderInfo> createAdapter() {
		return new CustomerOrderListAdapter(mActivity);
	}

	@Override
	protected CommonReq createReq(int page) {
		UserOrderListReq req = new UserOrderListReq();
		// The session is read from Prefs for each request, so a new login applies from the next
		// page on.
		req.session = Prefs.getObject("USER_SESSION");
		req.status = mStatus;
		req.currentPage = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected List<OrderInfo> getData(CommonRes res) {
		return ((UserOrderListRes) res).data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderInfo order = mAdapter.getItem(position);
		// A position with no order, where getItem returns null, opens nothing.
		if (order != null) {
			Intent intent = new Intent(mActivity, ActivityCustomerOrderDetail.class);
			intent.putExtra(ActivityCustomerOrderDetail.ORDER_NO, order.order_no);
			startActivity(intent);
		}
	}
}
