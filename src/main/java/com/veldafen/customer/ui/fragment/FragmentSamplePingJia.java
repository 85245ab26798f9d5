package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.req.JudgeListReq;
import com.veldafen.customer.net.res.JudgeListRes;
import com.veldafen.customer.ui.activity.ActivityComments;
import com.veldafen.customer.ui.adapter.CommentAdapter;
import com.veldafen.customer.ui.widget.GroupBoxTitleBar;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentLoading;

/**
 * The newest reviews of a store (setStoreId) or a technician (setTechniId) under a title with
 * their number (setJudgeCount); the title opens all of them. The owner calls doRefresh.
 */
public class FragmentSamplePingJia extends FragmentLoading implements View.OnClickListener {
	private static final int SAMPLE_SIZE = 3;
	private long mStoreId = -1;
	private long mTechniId = -1;
	private long mJudgeCount;
	private GroupBoxTitleBar mTitle;
	private LinearLayout mRows;
	private CommentAdapter mAdapter;

	public void setStoreId(long storeId) {
		mStoreId = storeId;
	}

	public void setTechniId(long techniId) {
		mTechniId = techniId;
	}

	public void setJudgeCount(long judgeCount) {
		mJudgeCount = judgeCount;
	}

	@Override
	protected boolean willDoRefreshAfterViewCreated() {
		return false;
	}

	@Override
	public View onCreateContentView(ViewGroup parent) {
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		mTitle = new GroupBoxTitleBar(mActivity);
		mTitle.setTitleText("网友评价");
		mTitle.setOnClickListener(this);
		content.addView(mTitle);
		mRows = new LinearLayout(mActivity);
		mRows.setOrientation(LinearLayout.VERTICAL);
		content.addView(mRows);
		mAdapter = new CommentAdapter(mActivity);
		return content;
	}

	@Override
	protected CommonReq onCreateReq() {
		JudgeListReq req = new JudgeListReq();
		req.session = (String) Prefs.getObject("USER_SESSION");
		if (mStoreId > 0) {
			req.storeId = mStoreId;
		} else {
			req.techId = mTechniId;
		}
		req.currentPage = 1;
		req.pageSize = SAMPLE_SIZE;
		return req;
	}

	@Override
	protected void onReceiveRes(CommonRes res) {
		mTitle.setCountText("(" + mJudgeCount + ")");
		mAdapter.setData(((JudgeListRes) res).data);
		mRows.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			mRows.addView(mAdapter.getView(i, null, mRows));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mActivity, ActivityComments.class);
		if (mStoreId > 0) {
			intent.putExtra(ActivityComments.EXTRA_STORE_ID, mStoreId);
		} else {
			intent.putExtra(ActivityComments.EXTRA_TECHNI_ID, mTechniId);
		}
		startActivity(intent);
	}
}
