/*
 * Shows a store's detail page built from three fragments in the layout: a detail fragment, a works
 * list and a booking bar. The works list loads more when the outer scroll view reaches the bottom.
 * The store id from EXTRA_STORE_ID is passed to both content fragments and used for booking and
 * like requests. Booking needs a logged-in user: it opens ActivitySelectTechnician for a result
 * and, when a technician comes back, starts ActivityBooking. The right title image toggles the
 * store's liked state through UserLikeStoreReq. For logged-in users the current state is fetched
 * once at setup through CheckLikeStoreReq.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.req.CheckLikeStoreReq;
import com.veldafen.customer.net.req.UserLikeStoreReq;
import com.veldafen.customer.net.res.CheckLikeStoreRes;
import com.veldafen.customer.net.res.UserLikeStoreRes;
import com.veldafen.customer.ui.fragment.FragmentBookBar;
import com.veldafen.customer.ui.fragment.FragmentSampleZuoPin;
import com.veldafen.customer.ui.fragment.FragmentShangJiaDetail;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityShangJiaDetail extends ActivityBase implements View.OnClickListener, RPCListener{
	
	/**
	 * Request code used to match the technician picker's result in onActivityResult.
	 */
	private static final int REQUEST_CODE_SELECT_TECHNICIAN = 0;

	public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
	
	private FragmentShangJiaDetail mFragmentShangJiaDetail;
	private FragmentSampleZuoPin mFragmentSampleZuopin;
	private FragmentBookBar mFragmentBookBar;
	
	private ExtendedScrollView mScrollView;

	/**
	 * Local copy of the liked state. It decides whether the next toggle request sends like 1 or 0.
	 */
	private boolean mLiked;
	private RPCInfo mRPCUserLikeStore;
	private RPCInfo mRPCCheckLikeStore;
	private void setViews() {
		mFragmentShangJiaDetail = (FragmentShangJiaDetail)mFragmentManager.findFragmentById(R.id.detail);
		// A missing extra gives -1 here.
		mFragmentShangJiaDetail.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1));
		mFragmentShangJiaDetail.doRefresh();
		
		mScrollView = (ExtendedScrollView)findViewById(R.id.pullRefreshScrollView);
		// Reaching the bottom of the outer scroll view is what pages in more works.
		// mFragmentSampleZuopin is assigned a few lines below, within this same setup call.
		mScrollView.setOnScrollToBottomLintener(new ExtendedScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if(isBottom) {
					mFragmentSampleZuopin.loadMore();
				}
			}
		});

		mFragmentSampleZuopin = (FragmentSampleZuoPin)mFragmentManager.findFragmentById(R.id.zuopin);
		mFragmentSampleZuopin.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1));
		mFragmentSampleZuopin.doRefresh();
		
		mFragmentBookBar = (FragmentBookBar)mFragmentManager.findFragmentById(R.id.bookBar);
		mFragmentShangJiaDetail.setFragmentBookBar(mFragmentBookBar);
		mFragmentBookBar.setOnBookButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order_click event, tagged with the store label, is logged before the login
				// check, so it is also counted for users who are sent to log in.
				UMengManager.getInstance().onEvent(ActivityShangJiaDetail.this,
						UMengManager.ENUM_EVENT_ID.order_click,
						"type", getString(R.string.store));
				
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					Intent intent = new Intent(ActivityShangJiaDetail.this, ActivitySelectTechnician.class);
					intent.putExtra("EXTRA_STORE_ID", mIntent.getLongExtra(EXTRA_STORE_ID, -1));
					// Started for a result so that onActivityResult can continue on to booking
					// with the chosen technician.
					startActivityForResult(intent, REQUEST_CODE_SELECT_TECHNICIAN);
				} else {
					startActivity(new Intent(ActivityShangJiaDetail.this, ActivityLogin.class));
				}
			}

		});
		
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		// Starts unliked. Only a successful check-like reply or a successful toggle changes the
		// icon, both through setLiked.
		mTitleBarRImage.setImageResource(R.drawable.icon_unliked);
		mTitleBarRImage.setOnClickListener(this);
		// Guests skip the check, so for them the icon stays unliked.
		if(Prefs.getBoolean("USER_LOGIN", false)) {
			CheckLikeStoreReq checkLikeStoreReq = new CheckLikeStoreReq();
			checkLikeStoreReq.session = Prefs.getObject("USER_SESSION");
			checkLikeStoreReq.store_id = mIntent.getLongExtra(EXTRA_STORE_ID, -1);
			mRPCCheckLikeStore = MYClient.doRequest(checkLikeStoreReq, this);
		}
	}

	/**
	 * Keeps mLiked and the title icon in step. Every change to the liked state goes through here.
	 */
	private void setLiked(boolean liked) {
		mLiked = liked;
		mTitleBarRImage.setImageResource(liked ? R.drawable.icon_liked : R.drawable.icon_unliked);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjia_detail);
		
		setViews();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.titleBarLImage: {
				close();
			} break;
			
			case R.id.titleBarRImage: {
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					// Stays disabled until onRequestOK or onRequestER re-enables it, so a second
					// toggle cannot be sent while one is pending.
					mTitleBarRImage.setEnabled(false);
					UserLikeStoreReq userLikeStoreReq = new UserLikeStoreReq();
					userLikeStoreReq.session = Prefs.getObject("USER_SESSION");
					userLikeStoreReq.store_id = mIntent.getLongExtra(EXTRA_STORE_ID, 0);
					// Requests the opposite of the current state: when liked it sends 0, otherwise
					// it sends 1.
					userLikeStoreReq.like = mLiked ? 0 : 1;
					mRPCUserLikeStore = MYClient.doRequest(userLikeStoreReq, this);
				} else {
					startActivity(new Intent(ActivityShangJiaDetail.this, ActivityLogin.class));
				}
			} break;
			
			default: {
				
			} break;
		}
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if(rpcInfo == mRPCUserLikeStore) {
			UserLikeStoreRes userLikeStoreRes = (UserLikeStoreRes)data;
			mTitleBarRImage.setEnabled(true);
			// The server's errMsg is toasted on success and on failure alike. The state flips only
			// when result is true.
			ToastHelper.show(userLikeStoreRes.errMsg);
			if(userLikeStoreRes.result) {
				setLiked(!mLiked);
			}
		} else if(rpcInfo == mRPCCheckLikeStore && ((CheckLikeStoreRes) data).result) {
			setLiked(((CheckLikeStoreRes) data).like == 1);
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception error) {
		// Check-like errors are ignored. Only the toggle needs its button re-enabled.
		if(rpcInfo == mRPCUserLikeStore) {
			mTitleBarRImage.setEnabled(true);
			ToastHelper.show("操作失败！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_SELECT_TECHNICIAN: {
				// Cancelling the picker does nothing. On OK, the returned DATA_TECHNICIAN_ID (0 if
				// absent) goes to ActivityBooking together with this store id.
				if(resultCode == RESULT_OK) {
					long techniId = data.getLongExtra("DATA_TECHNICIAN_ID", 0);
					Intent intent = new Intent(ActivityShangJiaDetail.this, ActivityBooking.class);
					intent.putExtra("EXTRA_STORE_ID", mIntent.getLongExtra(EXTRA_STORE_ID, -1));
					intent.putExtra("EXTRA_TECHNI_ID", techniId);
					startActivity(intent);
				}
			} break;

			default: {

			} break;
		}
	}
}
