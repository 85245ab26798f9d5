/*
 * Shows a paged list of comments filtered by a store, technician or style id. Only one id is sent,
 * chosen in that priority order. Ids equal to -1 count as unset, so with all three unset the
 * request carries no filter id. Paging and the end-of-list handling follow the same rules as the
 * other pull-refresh lists. A click on a gotoTechnicianDetail view inside a row opens that
 * technician's detail screen.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.req.JudgeListReq;
import com.veldafen.customer.net.res.JudgeListRes;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.CommentAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;
import com.obvivik.customer.R;

public class FragmentComments extends FragmentPullRefresh implements View.OnClickListener {

	/**
	 * -1 marks an id that has not been set, so any other value, including 0, is sent as a filter.
	 */
	private long mStoreId = -1;
	private long mTechniId = -1;
	private long mStyleId = -1;

	@Override
    protected ListAdapter onCreateAdapter() {
        CommentAdapter commentAdapter = new CommentAdapter(mActivity);
        // Clicks inside rows come back to this fragment's onClick.
        commentAdapter.setOnClickListener(this);
        return commentAdapter;
    }
	
	public void setStoreId(long storeId) {
		mStoreId = storeId;
	}
	
	public void setTechniId(long techniId) {
		mTechniId = techniId;
	}
	
	public void setStyleId(long styleId) {
		mStyleId = styleId;
	}

	@Override
    protected CommonReq onCreateReq() {
		JudgeListReq judgeListReq = new JudgeListReq();
		judgeListReq.session = Prefs.getObject("USER_SESSION");
		judgeListReq.currentPage = 1;
		judgeListReq.pageSize = PAGE_SIZE;
		// The store id wins over the technician id, which wins over the style id, so setting
		// several sends only the first one that is set.
		if (mStoreId != -1)
			judgeListReq.storeId = mStoreId;
		else if (mTechniId != -1)
			judgeListReq.techId = mTechniId;
		else if (mStyleId != -1)
			judgeListReq.styleId = mStyleId;
        return judgeListReq;
    }

	@Override
    protected CommonReq onLoadMore() {
		JudgeListReq judgeListReq = new JudgeListReq();
		judgeListReq.session = Prefs.getObject("USER_SESSION");
		judgeListReq.pageSize = PAGE_SIZE;
		// With PAGE_SIZE 10 and 20 comments loaded, this asks for page 3.
		judgeListReq.currentPage = mListAdapter.getCount()/PAGE_SIZE +1;
		if (mStoreId != -1)
			judgeListReq.storeId = mStoreId;
		else if (mTechniId != -1)
			judgeListReq.techId = mTechniId;
		else if (mStyleId != -1)
			judgeListReq.styleId = mStyleId;
        return judgeListReq;
    }

	@Override
    protected boolean willLoadDataAfterViewCreated() {
        return false;
    }

	@Override
    protected void onReceiveRes(ListAdapter adapter, CommonRes res) {
        CommentAdapter commentAdapter = (CommentAdapter) adapter;
        // A reply of any other type is ignored, which leaves the list and the load-more state
        // unchanged.
        if ( res instanceof JudgeListRes ){
        	JudgeListRes judgeListRes = (JudgeListRes) res;
        	if (isRefresh) {
    			commentAdapter.setData(judgeListRes.data);
    		} else {
    			commentAdapter.addData(judgeListRes.data);
    		}
    		if (judgeListRes.data == null || judgeListRes.data.size() < PAGE_SIZE) {
    			mPullRefreshListView.onLoadNoMore(true);
    		} else {
    			mPullRefreshListView.onLoadNoMore(false);
    		}
        }
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.gotoTechnicianDetail:
			// Expects the clicked view's tag to hold a Long technician id; any other tag type
			// makes this cast throw.
			Long techniId = (Long) v.getTag();
			Intent intent = new Intent(mActivity,ActivityShouYiRenDetail.class);
			intent.putExtra("EXTRA_TECHNI_ID", techniId);
			startActivity(intent);
			break;
		}
	}

}
