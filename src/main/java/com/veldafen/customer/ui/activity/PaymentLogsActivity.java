/*
 * Lists the technician's payment log page by page, with pull-to-refresh and load-more. Access
 * needs a logged-in user of technician type: without login it goes through ActivityLogin (request
 * 1010), and a non-technician gets a toast and the screen closes. firstPage decides whether a
 * reply replaces the adapter's data or is appended. requestLogs derives the page number from how
 * many rows are already shown.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.TechPaymentLog;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.GetTechAccountListReq;
import com.veldafen.customer.net.res.GetTechAccountListRes;
import com.obvivik.customer.R;

import java.util.List;

import unnamed.PaymentLogsAdapter;
import com.veldafen.frame.net.MYClient;

public class PaymentLogsActivity extends BaseActivity implements
		View.OnClickListener, LoadMoreListView.OnLoadMoreListener,
		PullRefreshLayout.OnRefreshListener {

	private RPCInfo logsRequest;

	private LoadMoreListView logListView;
	private PullRefreshLayout refreshLayout;
	private ExtendedTextView noLogsView;

	private PaymentLogsAdapter logAdapter;

	private final int pageSize = 20;
	/**
	 * True until the first page arrives; onRefresh sets it again so the next reply replaces the
	 * list.
	 */
	private boolean firstPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the login check, so it is already in place when
		// onActivityResult later initialises the views.
		setContentView(R.layout.activity_payment_logs);

		boolean login = Prefs.getBoolean("USER_LOGIN", false);
		if (!login) {
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivityForResult(intent, 1010);
		} else {
			UserData ud = Prefs.getObject("USER_DATA");
			if (ud == null || ud.userType != UserData.USER_TYPR_TECHNICIAN) {
				ToastHelper.show(R.string.message_error_not_techni);
				close();
			} else {
				initToolbar();
				initList();
				// initList must come first: requestLogs and its reply use the adapter, list and
				// refresh layout it sets up.
				requestLogs();
			}
		}
	}

	private void initToolbar() {
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.payment_logs);
	}

	private void initList() {
		logAdapter = new PaymentLogsAdapter(this);
		logListView = (LoadMoreListView) findViewById(R.id.pullRefreshListView);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		logListView.setAdapter(logAdapter);
		noLogsView = (ExtendedTextView) findViewById(R.id.tv_no_logs);
		logListView.setLoadMoreListen(this);
		refreshLayout.setOnRefreshListener(this);
	}

	private void requestLogs() {
		GetTechAccountListReq req = new GetTechAccountListReq();
		// Next page from the rows shown, with integer division: 20 rows give (20+20)/20 = 2, 40
		// rows give 3, and 25 rows give 2 again.
		req.page = firstPage ? 1
				: (logAdapter.getCount() + pageSize) / pageSize;
		req.pageSize = pageSize;
		// The token is read from preferences on every request.
		req.token = Prefs.getObject("USER_TOKEN");
		logsRequest = MYClient.doRequest(req, this);
	}

	@Override
	public void onRequestOK(RPCInfo req, Object res) {
		super.onRequestOK(req, res);
		if (req == logsRequest) {
			// Both loading indicators stop before the reply is checked, so a failed result does
			// not leave them running.
			refreshLayout.setRefreshing(false);
			logListView.onLoadComplete();
			GetTechAccountListRes re = (GetTechAccountListRes) res;
			if (re.result) {
				List<TechPaymentLog> data = re.data;
				if (re.data != null) {
					// A short page ends load-more: 15 rows against a page size of 20 marks the
					// last page.
					logListView.onLoadNoMore(re.data.size() < pageSize);
					if (firstPage) {
						firstPage = false;
						// The empty view is set only on the first page; appended pages leave it as
						// it is.
						noLogsView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
						logAdapter.setData(data);
					} else {
						logAdapter.addData(data);
					}
				} else {
					// Null data on the first page empties the list and shows the empty view. On later
					// pages it only ends loading more.
					if (firstPage) {
						logAdapter.setData(null);
						noLogsView.setVisibility(View.VISIBLE);
					}
					logListView.onLoadNoMore(true);
				}
			} else {
				// On a failed result the list keeps the rows it already had.
				ToastHelper.show(re.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo req, Exception ex) {
		super.onRequestER(req, ex);
		if (req == logsRequest) {
			refreshLayout.setRefreshing(false);
			logListView.onLoadComplete();
			ToastHelper.show(ex.getMessage());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleBarLImage:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadMore() {
		requestLogs();
	}

	@Override
	public void onRefresh(PullRefreshLayout parent) {
		// Resetting firstPage makes requestLogs ask for page 1 and makes the reply replace the
		// list.
		firstPage = true;
		requestLogs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1010) {
			if (resultCode == RESULT_OK) {// 登录
				UserData ud = Prefs.getObject("USER_DATA");
				// Same technician check as onCreate, now run after login succeeds.
				if (ud == null || ud.userType != UserData.USER_TYPR_TECHNICIAN) {
					ToastHelper.show(R.string.message_error_not_techni);
					close();
				} else {
					initToolbar();
					initList();
					requestLogs();
				}
			} else {
				close();
			}
		}
	}
}
