/*
 * Shows a technician's detail page built from three layout fragments: a detail fragment, a works
 * list and a booking bar. The works list pages in more when the scroll view hits the bottom. The
 * id from EXTRA_TECHNI_ID is kept in techniId and passed to the detail and works fragments.
 * Booking needs a logged-in user and opens ActivityBooking with the store id read from the detail
 * fragment plus the technician id. The right title image toggles a like through UserLikeTechnReq,
 * from onClick or from onEvent with the image's id. onResume hides the book bar and the like icon
 * when the logged-in user's techUserId equals techniId.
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
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.UserLikeTechnReq;
import com.veldafen.customer.net.res.UserLikeTechnRes;
import com.veldafen.customer.ui.fragment.FragmentBookBar;
import com.veldafen.customer.ui.fragment.FragmentSampleZuoPin;
import com.veldafen.customer.ui.fragment.FragmentShouYiRenDetail;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityShouYiRenDetail extends ActivityBase implements View.OnClickListener, RPCListener{
	
	public static final String EXTRA_TECHNI_ID = "EXTRA_TECHNI_ID";
	
	private FragmentShouYiRenDetail mFragmentShouYiRenDetail;
	private FragmentSampleZuoPin mFragmentSampleZuopin;
	private FragmentBookBar mFragmentBookBar;
	
	private ExtendedScrollView mScrollView;
	
	/**
	 * Nothing here loads this from the server. It starts false and changes only after a successful
	 * toggle while the screen is open.
	 */
	private boolean mLiked;
	private RPCInfo mRPCUserLikeTechn;
	private void setViews() {
		// Gives -1 when the extra is missing. The value is kept for the self check in onResume.
		techniId = mIntent.getLongExtra(EXTRA_TECHNI_ID, -1);
		mFragmentShouYiRenDetail = (FragmentShouYiRenDetail)mFragmentManager.findFragmentById(R.id.detail);
		mFragmentShouYiRenDetail.setTechniId(techniId);
		mFragmentShouYiRenDetail.doRefresh();

		mFragmentSampleZuopin = (FragmentSampleZuoPin)mFragmentManager.findFragmentById(R.id.zuopin);
		mFragmentSampleZuopin.setTechniId(techniId);
		mFragmentSampleZuopin.doRefresh();

		mFragmentBookBar = (FragmentBookBar)mFragmentManager.findFragmentById(R.id.bookBar);
		mFragmentShouYiRenDetail.setFragmentBookBar(mFragmentBookBar);
		mFragmentBookBar.setOnBookButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The order_click event, tagged with the technicians label, is logged before the
				// login check.
				UMengManager.getInstance().onEvent(ActivityShouYiRenDetail.this,
						UMengManager.ENUM_EVENT_ID.order_click,
						"type", getString(R.string.technicians));
				
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					Intent intent = new Intent(ActivityShouYiRenDetail.this, ActivityBooking.class);
					// The store id comes from the detail fragment at click time, not from this
					// activity's intent.
					intent.putExtra("EXTRA_STORE_ID", mFragmentShouYiRenDetail.getStoreId());
					intent.putExtra("EXTRA_TECHNI_ID", mIntent.getLongExtra(EXTRA_TECHNI_ID, -1));
					startActivity(intent);
				} else {
					startActivity(new Intent(ActivityShouYiRenDetail.this, ActivityLogin.class));
				}
			}
			
		});
		
		mScrollView = (ExtendedScrollView)findViewById(R.id.pullRefreshScrollView);
		mScrollView.setOnScrollToBottomLintener(new ExtendedScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if(isBottom) {
					mFragmentSampleZuopin.loadMore();
				}
			}
		});
		
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRImage.setImageResource(R.drawable.icon_unliked);
		mTitleBarRImage.setOnClickListener(this);
		// onResume always runs after onCreate and sets this visibility again, so the icon ends up
		// hidden only when the page is the user's own.
		hideTitleRightImage();
	}
	
	
	private void hideTitleRightImage(){
		mTitleBarRImage.setVisibility(View.GONE);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouyiren_detail);
		
		setViews();
	}
	
	/**
	 * Set in setViews and compared with the stored user's techUserId in onResume.
	 */
	private long techniId;
	
	/**
	 * Runs on every return to the screen, so after logging in elsewhere and coming back, the self
	 * check is evaluated again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Guests, and users viewing another technician, see both controls. Only a techUserId match
		// hides them.
		if(Prefs.getBoolean("USER_LOGIN", false)) {
			UserData userData = Prefs.getObject("USER_DATA");
			if(userData.techUserId == techniId) { //是自己
				mFragmentBookBar.setVisibility(View.GONE);
				mTitleBarRImage.setVisibility(View.GONE);
			} else {
				mFragmentBookBar.setVisibility(View.VISIBLE);
				mTitleBarRImage.setVisibility(View.VISIBLE);
			}
		} else { //没有登录
			mFragmentBookBar.setVisibility(View.VISIBLE);
			mTitleBarRImage.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Runs the same like toggle as onClick when eventId equals R.id.titleBarRImage. Any other id
	 * is handled only by the base class.
	 */
	@Override
	public void onEvent(int eventId, Object data) {
		super.onEvent(eventId, data);
		
		switch(eventId) {
			
			case R.id.titleBarRImage: {
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					mTitleBarRImage.setEnabled(false);
					UserLikeTechnReq userLikeTechnReq = new UserLikeTechnReq();
					userLikeTechnReq.session = Prefs.getObject("USER_SESSION");
					userLikeTechnReq.techni_id = mIntent.getLongExtra(EXTRA_TECHNI_ID, 0);
					userLikeTechnReq.like = mLiked ? 0 : 1;
					mRPCUserLikeTechn = MYClient.doRequest(userLikeTechnReq, this);
				} else {
					startActivity(new Intent(ActivityShouYiRenDetail.this, ActivityLogin.class));
				}
			} break;
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.titleBarLImage: {
				close();
			} break;
			case R.id.titleBarRImage: {
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					// Stays disabled until a reply or an error arrives, so a second toggle cannot
					// be sent while one is pending. like is 0 to unlike and 1 to like, based on
					// mLiked.
					mTitleBarRImage.setEnabled(false);
					UserLikeTechnReq userLikeTechnReq = new UserLikeTechnReq();
					userLikeTechnReq.session = Prefs.getObject("USER_SESSION");
					userLikeTechnReq.techni_id = mIntent.getLongExtra(EXTRA_TECHNI_ID, 0);
					userLikeTechnReq.like = mLiked ? 0 : 1;
					mRPCUserLikeTechn = MYClient.doRequest(userLikeTechnReq, this);
				} else {
					startActivity(new Intent(ActivityShouYiRenDetail.this, ActivityLogin.class));
				}
			} break;
			
			default: {
				
			} break;
		}
		
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		// Only the toggle request is handled here.
		if(rpcInfo == mRPCUserLikeTechn) {
			UserLikeTechnRes userLikeTechnRes = (UserLikeTechnRes)data;
			mTitleBarRImage.setEnabled(true);
			if(userLikeTechnRes.result) {
				// If the user logged out while the request was pending, the state is not flipped
				// and the login screen opens instead.
				if(Prefs.getBoolean("USER_LOGIN", false)) {
					mLiked = !mLiked;
					// The icon and the toast follow the new state: liked shows the liked icon,
					// otherwise the unliked one.
					if(mLiked) {
						mTitleBarRImage.setImageResource(R.drawable.icon_liked);
						ToastHelper.show("收藏成功！");
					} else {
						mTitleBarRImage.setImageResource(R.drawable.icon_unliked);
						ToastHelper.show("取消收藏成功！");
					}
				} else {
					startActivity(new Intent(ActivityShouYiRenDetail.this, ActivityLogin.class));
				}
			} else {
				// On a failed result the server's errMsg is shown and mLiked stays unchanged.
				ToastHelper.show(userLikeTechnRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception error) {
		// Only the toggle's errors are handled. The button is re-enabled and mLiked keeps its
		// value.
		if(rpcInfo == mRPCUserLikeTechn) {
			mTitleBarRImage.setEnabled(true);
			ToastHelper.show("操作失败！");
		}
	}

}
