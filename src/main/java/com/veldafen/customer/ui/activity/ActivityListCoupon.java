/*
 * Shows a wallet screen. The balance first comes from cached user data, then a user-info request
 * refreshes both the cache and the label. A two-item tab clears the coupon adapter and toggles its
 * enabled flag, and pull-to-refresh only stops the indicator after a delay.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedListView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshHeader;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.customer.ui.adapter.CouponListAdapter;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityListCoupon extends ActivityBase implements View.OnClickListener, TabLayout.OnItemSelectedListener,
		PullRefreshLayout.OnRefreshListener, RPCListener {
	private ExtendedLinearLayout mActivityRoot;
	private ExtendedTextView mYuE;
	private TabLayout mTab;

	private PullRefreshLayout mPullRefreshLayout;
	private PullRefreshHeader mPullRefreshHeader;
	private ExtendedListView mPullRefreshListView;

	private CouponListAdapter mCouponListAdapter;

	private void setTitleBar() {
		mTitleBarText.setText("我的钱包");

		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mYuE = (ExtendedTextView) findViewById(R.id.yuE);
		mTab = (TabLayout) findViewById(R.id.tab);

		mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		// This header id comes from the frame library's resources, not the app's R.
		mPullRefreshHeader = (PullRefreshHeader) findViewById(com.veldafen.frame.R.id.pullRefreshHeader);
		mPullRefreshListView = (ExtendedListView) findViewById(R.id.pullRefreshListView);

		// With no cached user data, the label asks the user to log in again instead of showing a
		// balance.
		UserData userData = Prefs.getObject("USER_DATA");
		if (userData != null) {
			mYuE.setText(StringConverter.money(userData.balance));
		} else {
			mYuE.setText("请重新登录！");
		}

		mPullRefreshLayout.setOnRefreshListener(this);
		// The footer is added before setAdapter, because older ListView versions require headers
		// and footers to be added first.
		mPullRefreshListView.addFooterView(mLayoutInflater.inflate(R.layout.group_list_coupons_footer, null));
		mPullRefreshListView.setEmptyView(findViewById(R.id.emptyView));

		mCouponListAdapter = new CouponListAdapter(this);
		mPullRefreshListView.setAdapter(mCouponListAdapter);

		mTab.setOnItemSelectedListener(this);
		// The listener is registered before tab 0 is selected, so the initial selection can
		// configure the adapter through onItemSelected.
		mTab.setSelectedItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_coupon);

		setTitleBar();
		setViews();
		getUserInfo();
	}

	private RPCInfo mRPCUserInfo;

	private void getUserInfo() {
		UserInfoReq req = new UserInfoReq();
		req.session = Prefs.getObject("USER_SESSION");
		mRPCUserInfo = MYClient.doRequest(req, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage: {
			close();
			break;
		}
		}
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		switch (item) {
		case 0: {
			// Both tabs clear the data and differ only in the enabled flag: true for item 0, false
			// for item 1.
			mCouponListAdapter.setData(null);
			mCouponListAdapter.setEnabled(true);
			break;
		}
		case 1: {
			mCouponListAdapter.setData(null);
			mCouponListAdapter.setEnabled(false);
			break;
		}
		}
	}

	@Override
	public void onRefresh(PullRefreshLayout pullRefreshLayout) {
		// No data is reloaded; the refresh indicator is simply turned off after 3000 ms.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshLayout.setRefreshing(false);
			}

		}, 3000);
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		// Only the reply to mRPCUserInfo is handled. A reply with result false leaves both the
		// cache and the label unchanged.
		if (rpcInfo == mRPCUserInfo) {
			UserInfoRes res = (UserInfoRes) data;
			if (res.result) {
				// The new data is cached and announced before the label updates, even when
				// res.data is null.
				Prefs.putObject("USER_DATA", res.data);
				EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
				if (res.data != null) {
					mYuE.setText(StringConverter.money(res.data.balance));
					EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
					EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
				} else {
					mYuE.setText("请重新登录！");
				}
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		if (rpcInfo == mRPCUserInfo) {
			// On failure the balance shown from the cache stays, and only a toast appears.
			ToastHelper.show("获取余额失败");
		}
	}
}
