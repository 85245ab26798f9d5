/*
 * Lists a technician's orders, filtered by the selected tab and loaded page by page. Tab changes,
 * pull-to-refresh, successful returns from child screens and the adapter's update callback all go
 * through getOrderList. That method builds a paged request from the isRefresh flag and the
 * adapter's current row count, and onRequestOK then either replaces or appends the rows. isRefresh
 * is the shared state: it is set true before fetching page 1 and cleared after each successful
 * response, so later load-more calls fetch the following page.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.customer.net.req.TechniOrderListReq;
import com.veldafen.customer.net.res.TechniOrderListRes;
import com.veldafen.customer.ui.adapter.TechnicianOrderListAdapter;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

/**
 * 发型师订单管理
 */
public class ActivityTechnicianManageOrders extends ActivityBase implements View.OnClickListener, TabLayout.OnItemSelectedListener, PullRefreshLayout.OnRefreshListener, RPCListener, LoadMoreListView.OnLoadMoreListener {
	
	// 全部
	public static final int VIEW_TO_ALL = 0;
	// 等待确认
	public static final int VIEW_TO_CONFIRM = 1;
	// 待完成
	public static final int VIEW_TO_COMPLETE = 2;
	// 已完成
	public static final int VIEW_COMPLETED = 3;
	// 已取消
	public static final int VIEW_CANCELED = 4;
	
	/**
	 * Intent extra holding the tab index to open on; without it the to-confirm tab is selected.
	 */
	public static final String VIEW_TYPE = "VIEW_TYPE";
	
	// 请求码
	// 修改时间
	public static final int REQUEST_CHANGE_TIME = 1;
	// 待完成-确认完成
	public static final int REQUEST_CONFIRM_DONE = 2;
	
	private TabLayout mTabLayout;
	private PullRefreshLayout mPullRefreshLayout;
	private LoadMoreListView mPullRefreshListView;
	/**
	 * Handle of the latest list request, compared in onRequestOK so that only the response to the
	 * most recent getOrderList call is used.
	 */
	private RPCInfo orderListInfo;
	private TechnicianOrderListAdapter mTechnicianOrderListAdapter;
	
	private final int PAGE_SIZE = 20;
	private boolean isRefresh = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_manage_orders);
		setTitleBar();
		setViews();
		getOrderList();
	}
	
	private void setTitleBar() {
		mTitleBarText.setText("我的订单");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setViews() {
		mTabLayout = (TabLayout) findViewById(R.id.selector);
		mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		mPullRefreshListView = (LoadMoreListView) findViewById(R.id.pullRefreshListView);
		mTechnicianOrderListAdapter = new TechnicianOrderListAdapter(this);
		
		mTabLayout.setOnItemSelectedListener(this);
		mTabLayout.setSelectedItem(mIntent.getIntExtra(VIEW_TYPE, VIEW_TO_CONFIRM));
		mPullRefreshLayout.setOnRefreshListener(this);
		mTechnicianOrderListAdapter.setAdapterListener(new TechnicianOrderListAdapter.TechniOrderAdapterListener() {
			@Override
			public void update() {
				// Clearing the rows before fetching matters for paging: if the emptied adapter
				// counts 0 rows, the request asks for page 0 / 20 + 1 = 1 even though isRefresh is
				// not set here.
				mTechnicianOrderListAdapter.setData(null);
				getOrderList();
			}
		});
		mPullRefreshListView.setAdapter(mTechnicianOrderListAdapter);
		mPullRefreshListView.setLoadMoreListen(this);
	}
	
	private void getOrderList() {
		TechniOrderListReq listReq = new TechniOrderListReq();
		listReq.session = Prefs.getObject("USER_SESSION");
		listReq.status = getOrderStatus();
		// The next page follows from the rows already shown: with 40 rows loaded, 40 / 20 + 1 = 3.
		listReq.currentPage = (isRefresh ? 1 : mTechnicianOrderListAdapter.getCount() / PAGE_SIZE + 1);
		listReq.pageSize = PAGE_SIZE;
		orderListInfo = MYClient.doRequest(listReq, this);
	}
	
	private int getOrderStatus() {
		// Maps the selected tab index to a server order status. An index outside the five tabs
		// keeps the paid status, which is the same one the to-confirm tab uses.
		int status = OrderInfo.ORDER_STATUS_PAYED;
		
		switch (mTabLayout.getSelectedItem()) {
			case VIEW_TO_ALL:
				status = OrderInfo.ORDER_STATUS_ALL;
				break;
			case VIEW_TO_CONFIRM:
				status = OrderInfo.ORDER_STATUS_PAYED;
				break;
			case VIEW_TO_COMPLETE:
				status = OrderInfo.ORDER_STATUS_CONFIRMD;
				break;
			case VIEW_COMPLETED:
				status = OrderInfo.ORDER_STATUS_SERVED;
				break;
			case VIEW_CANCELED:
				status = OrderInfo.ORDER_STATUS_LIST_CANCELED;
				break;
		}
		return status;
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
	public void onItemSelected(TabLayout tabLayout, int item) {
		isRefresh = true;
		mPullRefreshLayout.setRefreshing(true);
		getOrderList();
	}
	
	@Override
	public void onRefresh(PullRefreshLayout pullRefreshLayout) {
		isRefresh = true;
		getOrderList();
	}
	
	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if (rpcInfo == orderListInfo) {
			TechniOrderListRes orderListRes = (TechniOrderListRes) data;
			// A full page of 20 or more rows means more may exist. A short page, such as 13 rows,
			// or a null list turns load-more off.
			if(orderListRes.data != null && orderListRes.data.size() >= PAGE_SIZE){
				mPullRefreshListView.onLoadNoMore(false);
			}else{
				mPullRefreshListView.onLoadNoMore(true);
			}
			
			if (isRefresh)
				mTechnicianOrderListAdapter.setData(orderListRes.data);
			else
				mTechnicianOrderListAdapter.addData(orderListRes.data);
			
			// From here on, loadMore continues after the rows just shown until a refresh sets the
			// flag again.
			isRefresh = false;
			mPullRefreshLayout.setRefreshing(false);
			mPullRefreshListView.onLoadComplete();
		}
	}
	
	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// On failure isRefresh is left as it was, so after a failed refresh the next call still
		// fetches page 1.
		mPullRefreshLayout.setRefreshing(false);
		mPullRefreshListView.onLoadComplete();
		ToastHelper.show("获取订单失败");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both request codes reload page 1 once the child screen reports success; other codes only
		// set isRefresh without fetching.
		if (resultCode == RESULT_OK) {
			isRefresh = true;
			switch (requestCode) {
				
				case REQUEST_CONFIRM_DONE:
					getOrderList();
					break;
				case REQUEST_CHANGE_TIME:
					getOrderList();
					break;
			}
		}
	}
	
	@Override
	public void loadMore() {
		getOrderList();
	}
	
}
