/*
 * Sets up the cash withdrawal screen: a view flipper holding its pages, an account field, an
 * amount field, a total, and a pull-to-refresh list bound to a finance record adapter. setViews
 * fills the fields with fixed literal values, and one second after creation the flipper moves to
 * its third child. Only the back image has a click listener, which closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedListView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.PullRefreshHeader;
import com.belrolia.helpers.PullRefreshLayout;
import com.veldafen.customer.ui.adapter.FinanceRecordAdapter;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityWithdrawCash extends ActivityBase implements View.OnClickListener {
	
	private ExtendedViewFlipper mViewFlipper;
	private ExtendedEditText mAlipayAccount, mJinE;
	private ExtendedTextView mTotal;
	private ExtendedTextView mConfirmTiXian;
	
	private PullRefreshLayout mPullRefreshLayout;
	private PullRefreshHeader mPullRefreshHeader;
	private ExtendedListView mPullRefreshListView;
	private FinanceRecordAdapter mFinanceRecordAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);
		setTitleBar();
		setViews();
	}
	
	private void setTitleBar() {
		mTitleBarText.setText("提现");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setViews() {
		mViewFlipper = (ExtendedViewFlipper) findViewById(R.id.viewFlipper);
		mAlipayAccount = (ExtendedEditText) findViewById(R.id.alipayAccount);
		mJinE = (ExtendedEditText) findViewById(R.id.jinE);
		mTotal = (ExtendedTextView) findViewById(R.id.total);
		mConfirmTiXian = (ExtendedTextView) findViewById(R.id.confirmTiXian);
		mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		// The refresh header is looked up by an id from the frame module's R class, not from this
		// app's R class.
		mPullRefreshHeader = (PullRefreshHeader) findViewById(com.veldafen.frame.R.id.pullRefreshHeader);
		mPullRefreshListView = (ExtendedListView) findViewById(R.id.pullRefreshListView);
		
		mAlipayAccount.setText("account@mail.example");
		mJinE.setText("888.88");
		mTotal.setText("2839.00");
		mFinanceRecordAdapter = new FinanceRecordAdapter(this);
		mPullRefreshListView.setAdapter(mFinanceRecordAdapter);
		
		// The switch runs on mHandler after a 1000 ms delay, so the first child stays displayed
		// for that second. Index 2 needs at least three children in the flipper.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewFlipper.setDisplayedChild(2);
			}
		}, 1000);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.titleBarLImage:
				close();
				break;
		}
	}
	
}
