/*
 * Lists balance detail records from the server in pages of 20, using the stored user token, with
 * pull-to-refresh and load-more. onCreate requests the first page, onRefresh sets firstPage and
 * requests it again, and loadMore asks for the next page. onRequestOK replaces the adapter data
 * when firstPage is set, and appends to it otherwise. The firstPage flag is the only state shared
 * between the requests and the replies.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.TechBalanceList;
import com.veldafen.customer.net.req.GetTechBalanceDetailReq;
import com.veldafen.customer.net.res.GetTechBalanceDetailRes;
import com.obvivik.customer.R;

import java.util.List;

import unnamed.BountyListAdapter;
import com.veldafen.frame.net.MYClient;

public class TechBalanceListActivity extends BaseActivity implements View.OnClickListener,
		LoadMoreListView.OnLoadMoreListener, PullRefreshLayout.OnRefreshListener {

	private PullRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private ExtendedTextView emptyView;
	private final int pageSize = 20;
	private boolean firstPage = true;
	private RPCInfo balanceInfo;
	private BountyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_balance_list);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.bounty_list);
		adapter = new BountyListAdapter(this);
		listView = (LoadMoreListView) findViewById(R.id.pullRefreshListView);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		listView.setAdapter(adapter);
		emptyView = (ExtendedTextView) findViewById(R.id.tv_no_logs);
		listView.setLoadMoreListen(this);
		refreshLayout.setOnRefreshListener(this);
		requestBalances();
	}

	private void requestBalances() {
		GetTechBalanceDetailReq req = new GetTechBalanceDetailReq();
		// Later pages are numbered from the adapter count as (count + 20) / 20, so 20 loaded items
		// ask for page 2 and 40 ask for page 3.
		req.page = firstPage ? 1 : (adapter.getCount() + pageSize) / pageSize;
		req.pageSize = pageSize;
		req.token = Prefs.getObject("USER_TOKEN");
		balanceInfo = MYClient.doRequest(req, this);
	}

	@Override
	public void onRequestOK(RPCInfo info, Object obj) {
		super.onRequestOK(info, obj);
		if (info == balanceInfo) {
			// Both the refresh spinner and the load-more footer stop on any reply, whichever of
			// them started the request.
			refreshLayout.setRefreshing(false);
			listView.onLoadComplete();
			GetTechBalanceDetailRes balanceDetailRes = (GetTechBalanceDetailRes) obj;
			if (balanceDetailRes.result) {
				List<TechBalanceList> lists = balanceDetailRes.data;
				if (balanceDetailRes.data != null) {
					// A page shorter than pageSize, for example 7 items, tells the list there is
					// nothing more to load.
					listView.onLoadNoMore(balanceDetailRes.data.size() < pageSize);
					// firstPage is cleared only by a successful first page with data. After a
					// null-data or failed first reply, the next request asks for page 1 again.
					if (firstPage) {
						firstPage = false;
						emptyView.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.setData(lists);
					} else {
						adapter.addData(lists);
					}
				} else {
					// Null data on the first page empties the list and shows the empty view. On later
					// pages it only stops load-more.
					if (firstPage) {
						adapter.setData(null);
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.onLoadNoMore(true);
				}
			} else {
				// A failed result only shows the server message; the list keeps its data.
				ToastHelper.show(balanceDetailRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo info, Exception e) {
		super.onRequestER(info, e);
		if (info == balanceInfo) {
			refreshLayout.setRefreshing(false);
			listView.onLoadComplete();
			// Errors stop the spinner and footer but leave firstPage and the list unchanged.
			ToastHelper.show(e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			close();
			break;
		}
	}

	@Override
	public void loadMore() {
		requestBalances();
	}

	@Override
	public void onRefresh(PullRefreshLayout refreshView) {
		// Setting firstPage makes the reply replace the list instead of appending, and makes the
		// request ask for page 1.
		firstPage = true;
		requestBalances();
	}
}
