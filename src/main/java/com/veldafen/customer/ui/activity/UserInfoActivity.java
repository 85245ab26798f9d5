/*
 * Shows one user's profile. onCreate shows the sex from the intent at once, sends the detail
 * request through MYClient and keeps its RPCInfo, then points the embedded post list at the same
 * user id and refreshes it. Replies are matched to that RPCInfo by identity, since the callbacks
 * may also receive other requests' replies. A matching success fills in the avatar, nickname and
 * sex; a failure shows a toast.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.PostedItem;
import com.veldafen.customer.net.req.GetUserDetailInfoReq;
import com.veldafen.customer.net.res.GetUserDetailInfoRes;
import com.veldafen.customer.ui.fragment.FragmentRecommendList;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

/**
 * A user's page: avatar, nickname, sex and the user's posts. Extras user_id (long), user_sex
 * (int, PostedItem.SEX_M / SEX_F).
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	private BitmapView mHeadPhoto;
	private ExtendedTextView mNickName;
	private ExtendedTextView mSex;
	/**
	 * This identifies the detail request's reply and is compared by reference in both callbacks.
	 */
	private RPCInfo mRPCUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		mTitleBarText.setText("个人主页");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mHeadPhoto = (BitmapView) findViewById(R.id.headPhoto);
		mNickName = (ExtendedTextView) findViewById(R.id.nickName);
		mSex = (ExtendedTextView) findViewById(R.id.sex);
		// The sex from the extra is shown before the request returns, so the field is not blank
		// meanwhile; 0 or any unknown value shows nothing.
		setSex(mIntent.getIntExtra("user_sex", 0));

		long userId = mIntent.getLongExtra("user_id", 0);
		GetUserDetailInfoReq req = new GetUserDetailInfoReq();
		req.userId = userId;
		mRPCUserInfo = MYClient.doRequest(req, this);
		// userId must be set before refresh, because the list builds its request from it, and a
		// positive userId selects this user's posts.
		FragmentRecommendList posts = (FragmentRecommendList) mFragmentManager.findFragmentById(R.id.fragment_recommend);
		posts.userId = userId;
		posts.refresh();
	}

	private void setSex(int sex) {
		mSex.setText(sex == PostedItem.SEX_M ? "男" : sex == PostedItem.SEX_F ? "女" : "");
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		super.onRequestOK(rpcInfo, data);
		if (rpcInfo != mRPCUserInfo) return;
		GetUserDetailInfoRes res = (GetUserDetailInfoRes) data;
		// A reply with result false or no data shows the server's errMsg instead.
		if (res.result && res.data != null) {
			mHeadPhoto.loadFromURLSource(res.data.avatar);
			mNickName.setText(res.data.nickName);
			setSex(res.data.userSex);
		} else {
			ToastHelper.show(res.errMsg);
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		if (rpcInfo == mRPCUserInfo) ToastHelper.show("网络连接出错了...");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleBarLImage) close();
	}
}
