/*
 * Logs a user in with a mobile number and password through two requests. The login reply supplies
 * a session and token, which are stored before a user-info request fetches the profile. Only when
 * that second reply succeeds is the profile cached, a change event posted, the logged-in flag set
 * and the screen closed with RESULT_OK. The login button stays disabled from sending until a
 * failure in either step re-enables it. Debug builds add a long-press on the root that opens a URL
 * selection screen.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RegexHelper;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.app.Configs;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.req.UserLoginReq;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.customer.net.res.UserLoginRes;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityLogin extends ActivityBase implements View.OnClickListener, RPCListener {
	private ExtendedLinearLayout mActivityRoot;
	private ExtendedEditText mUsername;
	private ExtendedEditText mPassword;
	private ExtendedEditText mVerifyCode;
	private ExtendedImageView mVerifyCodeImage;
	private ExtendedTextView mForgetPassword;
	private ExtendedTextView mLogin;
	private ExtendedImageView mLoginWeiXin;
	private ExtendedImageView mLoginQQ;

	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		// These calls overwrite the title bar fields inherited from ActivityBase with the views
		// from this layout.
		mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);
		mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);
		mUsername = (ExtendedEditText) findViewById(R.id.username);
		mPassword = (ExtendedEditText) findViewById(R.id.password);
		mVerifyCode = (ExtendedEditText) findViewById(R.id.verifyCode);
		mVerifyCodeImage = (ExtendedImageView) findViewById(R.id.verifyCodeImage);
		mForgetPassword = (ExtendedTextView) findViewById(R.id.forgetPassword);
		mLogin = (ExtendedTextView) findViewById(R.id.login);
		mLoginWeiXin = (ExtendedImageView) findViewById(R.id.loginWeiXin);
		mLoginQQ = (ExtendedImageView) findViewById(R.id.loginQQ);

		mTitleBarText.setText(R.string.login);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRButton.setText(R.string.register);
		mTitleBarRButton.setOnClickListener(this);
		mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
		mTitleBarRButton.setPadding(0, 0, 0, 0);

		// The cast assumes the button sits in a FrameLayout, otherwise it throws
		// ClassCastException. The same params object then gets 40 dp width, 24 dp height and a 10
		// dp right margin, each converted to pixels.
		android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) mTitleBarRButton
				.getLayoutParams();
		mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(40);
		mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
		layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
		// setTextSize with a single argument uses scaled pixels, so this is 12 sp.
		mTitleBarRButton.setTextSize(12);
		mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
		mLogin.setOnClickListener(this);
		mLoginWeiXin.setOnClickListener(this);
		mLoginQQ.setOnClickListener(this);
		mForgetPassword.setOnClickListener(this);
		if (Configs.DEBUG) {
			mActivityRoot.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					startActivity(new Intent(ActivityLogin.this, ActivitySelectUrl.class));
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage: {
			close();
			break;
		}
		case R.id.login: {
			UMengManager.getInstance().onEvent(ActivityLogin.this, UMengManager.ENUM_EVENT_ID.user_login);
			String phone = mUsername.getText().toString();
			// The phone is checked first. The password is checked only when the number is valid,
			// and it must be non-empty with at least 6 characters, so "12345" is rejected and
			// "123456" is sent.
			if (RegexHelper.isMobilePhoneNumber(phone)) {
				String password = mPassword.getText().toString();
				if (TextUtils.isEmpty(password) || password.length() < 6) {
					ToastHelper.showCenter("密码输入不正确！");
				} else {
					showProgressDialog("登录中...");
					UserLoginReq req = new UserLoginReq();
					req.mobile = phone;
					// Only the value returned by getMD5String with utf-8 goes into the request;
					// the typed text is not placed in req.
					req.pwd = SecurityHelper.getMD5String(password, "utf-8");
					mRPCUserLogin = MYClient.doRequest(req, this);
					// The button stays disabled until a reply or error arrives, so repeated taps
					// cannot send parallel login requests.
					mLogin.setEnabled(false);
				}
			} else {
				ToastHelper.showCenter("手机号码输入不正确！");
			}
			break;
		}
		case R.id.titleBarRButton: {
			Intent intent = new Intent(this, ActivityRegister.class);
			this.startActivity(intent);
			break;
		}
		case R.id.forgetPassword: {
			Intent intent = new Intent(this, ActivityFindPassword.class);
			this.startActivity(intent);
			break;
		}
		}
	}

	private RPCInfo mRPCUserLogin;
	private RPCInfo mRPCUserInfo;

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if (rpcInfo == mRPCUserLogin) {
			dismissProgressDialog();
			UserLoginRes res = (UserLoginRes) data;
			if (res.result) {
				// Session and token are stored before loadUserInfo, because that request reads its
				// session from Prefs.
				Prefs.putObject("USER_SESSION", res.session);
				Prefs.putObject("USER_TOKEN", res.token);
				loadUserInfo();
			} else {
				mLogin.setEnabled(true);
				ToastHelper.showCenter(res.errMsg);
			}
		} else if (rpcInfo == mRPCUserInfo) {
			dismissProgressDialog();
			UserInfoRes res = (UserInfoRes) data;
			if (res.result) {
				Prefs.putObject("USER_DATA", res.data);
				EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
				// The logged-in flag is written only after the profile is cached, so a true flag
				// always comes with stored user data.
				Prefs.putBoolean("USER_LOGIN", true);
				close(RESULT_OK);
			} else {
				mLogin.setEnabled(true);
				ToastHelper.showCenter(res.errMsg);
			}
		}
	}

	private void loadUserInfo() {
		// A progress dialog is shown again for the second step, after onRequestOK dismissed the
		// first one.
		showProgressDialog("同步用户信息...");
		UserInfoReq req = new UserInfoReq();
		req.session = Prefs.getObject("USER_SESSION");
		mRPCUserInfo = MYClient.doRequest(req, this);
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// The dialog is dismissed for any failed request, but re-enabling the button and the toast
		// apply only to the two login requests.
		dismissProgressDialog();
		if (rpcInfo == mRPCUserLogin || rpcInfo == mRPCUserInfo) {
			mLogin.setEnabled(true);
			ToastHelper.showCenter("登录失败！");
		}
	}

}
