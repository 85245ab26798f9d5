/*
 * Shows the first page of a store's or technician's reviews and opens the full list from its
 * title. onCreateReq asks for page 1 of SAMPLE_SIZE reviews with the saved session, keyed by the
 * store or the technician. onReceiveRes then sets the title count, fills a CommentAdapter and
 * redraws the rows. The count shown is the value the owner passed to setJudgeCount, not the number
 * of rows that came back.
 */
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

/**
 * The newest reviews of a store (setStoreId) or a technician (setTechniId) under a title with
 * their number (setJudgeCount); the title opens all of them. The owner calls doRefresh.
 */
public class FragmentSamplePingJia extends FragmentSampleList implements View.OnClickListener {
	private static final int SAMPLE_SIZE = 3;
	private long mJudgeCount;
	private GroupBoxTitleBar mTitle;
	private CommentAdapter mAdapter;

	/**
	 * Must be set before the answer arrives, since onReceiveRes reads it then; a count of 12 shows
	 * as "(12)".
	 */
	public void setJudgeCount(long judgeCount) {
		mJudgeCount = judgeCount;
	}

	@Override
	public View onCreateContentView(ViewGroup parent) {
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		mTitle = new GroupBoxTitleBar(mActivity);
		mTitle.setTitleText("网友评价");
		mTitle.setOnClickListener(this);
		content.addView(mTitle);
		content.addView(createRows());
		mAdapter = new CommentAdapter(mActivity);
		return content;
	}

	@Override
	protected CommonReq onCreateReq() {
		JudgeListReq req = new JudgeListReq();
		req.session = Prefs.getObject("USER_SESSION");
		// A store id above 0 takes precedence over the technician id, and onClick makes the same
		// choice, so the full list opens on the same subject as the sample.
		if (mStoreId > 0) {
			req.storeId = mStoreId;
		} else {
			req.techId = mTechniId;
		}
		req.currentPage = 1;
		// A page size of 3 with page 1 returns at most the first three reviews.
		req.pageSize = SAMPLE_SIZE;
		return req;
	}

	@Override
	protected void onReceiveRes(CommonRes res) {
		mTitle.setCountText("(" + mJudgeCount + ")");
		mAdapter.setData(((JudgeListRes) res).data);
		// Starting at 0 removes every row already shown before adding the new ones, so a second
		// doRefresh replaces the rows rather than appending to them.
		showRows(mAdapter, 0);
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
