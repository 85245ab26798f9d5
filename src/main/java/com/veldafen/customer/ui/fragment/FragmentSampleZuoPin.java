package com.veldafen.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.veldafen.customer.net.data.StyleInfo;
import com.veldafen.customer.net.req.OtherStyleListReq;
import com.veldafen.customer.net.req.TechniWorkListByStoreReq;
import com.veldafen.customer.net.res.OtherStyleListRes;
import com.veldafen.customer.net.res.TechniWorkListByStoreRes;
import com.veldafen.customer.ui.adapter.StyleListAdapter;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Works shown inside a detail screen's scroll view, two a row: those of a store (setStoreId) or a
 * technician (setTechniId), or those related to a style (setStyleId). The owner calls doRefresh,
 * and loadMore when its scroll view reaches the bottom.
 */
public class FragmentSampleZuoPin extends FragmentSampleList {
	private static final int PAGE_SIZE = 20;
	private long mStyleId = -1;
	private StyleListAdapter mAdapter;
	private RPCInfo mRPCLoadMore;
	private int mLoaded;
	private boolean mNoMore;

	public void setStyleId(long styleId) {
		mStyleId = styleId;
	}

	@Override
	public View onCreateContentView(ViewGroup parent) {
		mAdapter = new StyleListAdapter(mActivity);
		return createRows();
	}

	@Override
	protected CommonReq onCreateReq() {
		// An answer to a load-more sent before this refresh is dropped.
		mRPCLoadMore = null;
		return createReq(1);
	}

	/**
	 * Asks for the next page, unless one is on its way, the last page came or nothing is shown yet.
	 */
	public void loadMore() {
		if (mNoMore || mRPCLoadMore != null || !viewingContent()) return;
		mRPCLoadMore = MYClient.doRequest(createReq(mLoaded / PAGE_SIZE + 1), this);
	}

	private CommonReq createReq(int page) {
		if (mStyleId > 0) {
			OtherStyleListReq req = new OtherStyleListReq();
			req.styleId = mStyleId;
			req.lat = Prefs.getDouble("LAT", 0);
			req.lon = Prefs.getDouble("LON", 0);
			req.currentPage = page;
			req.pageSize = PAGE_SIZE;
			return req;
		}
		TechniWorkListByStoreReq req = new TechniWorkListByStoreReq();
		req.storeId = mStoreId;
		req.techId = mTechniId;
		req.lat = Prefs.getDouble("LAT", 0);
		req.lon = Prefs.getDouble("LON", 0);
		req.currentPage = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected void onReceiveRes(CommonRes res) {
		show(res, true);
	}

	private void show(CommonRes res, boolean replace) {
		List<StyleInfo> data = res instanceof OtherStyleListRes ? ((OtherStyleListRes) res).data
				: ((TechniWorkListByStoreRes) res).data;
		if (replace) {
			mAdapter.setData(data);
			mLoaded = 0;
		} else {
			mAdapter.addData(data);
		}
		mLoaded += data == null ? 0 : data.size();
		mNoMore = data == null || data.size() < PAGE_SIZE;
		// A page comes only after full pages, so the rows shown stay as they are.
		showRows(mAdapter, replace ? 0 : mRows.getChildCount());
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if (rpcInfo != mRPCLoadMore) {
			super.onRequestOK(rpcInfo, data);
			return;
		}
		mRPCLoadMore = null;
		if (((CommonRes) data).result) show((CommonRes) data, false);
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		if (rpcInfo == mRPCLoadMore) {
			mRPCLoadMore = null;
		} else {
			super.onRequestER(rpcInfo, e);
		}
	}
}
