/*
 * Registration screen where the user enters a phone number, requests an SMS verification code,
 * then submits that code with a password. Clicks go through onClick, which validates input, sends
 * one of two requests through MYClient and disables the matching button. Replies come back to
 * onRequestOK or onRequestER, which tell the requests apart by their RPCInfo handles. A successful
 * code request starts the resend countdown kept in mCountNumber and mCountDowner. A successful
 * registration stores the login state and moves on to ActivityEnrichAccount.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RegexHelper;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UITimer;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.req.FetchVerifyCodeReq;
import com.veldafen.customer.net.req.MobileRegReq;
import com.veldafen.customer.net.res.FetchVerifyCodeRes;
import com.veldafen.customer.net.res.MobileRegRes;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityRegister extends ActivityBase implements View.OnClickListener, RPCListener {
	private ExtendedLinearLayout mActivityRoot;
	private ExtendedEditText mUsername;
	private ExtendedEditText mVerifyCode;
	private ExtendedEditText mPassword;
	private ExtendedTextView mSendVerifyCode;
	private ExtendedTextView mSubmit;
	private ExtendedTextView mGoToLogin;
	/**
	 * Seconds left before a new code can be requested; loaded from MYFinals.SEND_VERIFY_TIME when
	 * a code is requested and counted down by mCountDowner.
	 */
	private int mCountNumber;
	/**
	 * Handles of the two requests; the callbacks compare the RPCInfo they receive against these by
	 * identity to know which request finished.
	 */
	private RPCInfo mRPCMobileReg;
	private RPCInfo mRPCFetchVerifyCode;
	
	private void setTitleBar() {
		mTitleBarText.setText(R.string.register);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mUsername = (ExtendedEditText) findViewById(R.id.username);
		mSendVerifyCode = (ExtendedTextView) findViewById(R.id.sendVerifyCode);
		mVerifyCode = (ExtendedEditText) findViewById(R.id.verifyCode);
		mPassword = (ExtendedEditText) findViewById(R.id.password);
		mSubmit = (ExtendedTextView) findViewById(R.id.submit);
		mGoToLogin = (ExtendedTextView) findViewById(R.id.goToLogin);
		
		mSendVerifyCode.setText(R.string.verify);
		mSendVerifyCode.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mGoToLogin.setOnClickListener(this);
		findViewById(R.id.layout_register_agreement).setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		setTitleBar();
		setViews();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.titleBarLImage:
			close();
			break;
		case R.id.goToLogin:
			close();
			break;
		case R.id.sendVerifyCode:
			String phone = mUsername.getText().toString();
			if (RegexHelper.isMobilePhoneNumber(phone)){
				FetchVerifyCodeReq req = new FetchVerifyCodeReq();
				req.mobile = mUsername.getText().toString();
				req.type = FetchVerifyCodeReq.SMS_USERREG;
				// The count is loaded and the button disabled before any reply arrives, but the
				// timer itself only starts in onRequestOK once the server accepts the request.
				mRPCFetchVerifyCode = MYClient.doRequest(req, this);
				mCountNumber = MYFinals.SEND_VERIFY_TIME;
				mSendVerifyCode.setEnabled(false);
			} else {
				ToastHelper.show(R.string.phone_error);
			}
			break;
		case R.id.submit:
			UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.user_reg);
			phone = mUsername.getText().toString();
			// Submission checks the phone only by its length, then a non-empty code, then a
			// password of at least six characters; the first failing check shows its toast and
			// nothing is sent.
			if (phone.length() == 11) {
				String verifyCode = mVerifyCode.getText().toString();
				if (!TextUtils.isEmpty(verifyCode)) {
					String password = mPassword.getText().toString();
					if (!TextUtils.isEmpty(password) && password.length() > 5) {
						MobileRegReq mobileRegReq = new MobileRegReq();
						mobileRegReq.mobile = phone;
						mobileRegReq.verify_code = verifyCode;
						// Only the MD5 string that SecurityHelper returns for the password goes
						// into the request.
						mobileRegReq.password = SecurityHelper.getMD5String(password);
						mRPCMobileReg = MYClient.doRequest(mobileRegReq, this);
						// Submit stays disabled until a failure callback enables it again.
						mSubmit.setEnabled(false);
					} else {
						ToastHelper.show(R.string.password_length_enough);
					}
				} else {
					ToastHelper.show(R.string.verify_code_error);
				}
			} else {
				ToastHelper.show(R.string.phone_error);
			}
			break;
		case R.id.layout_register_agreement:
			Intent intent = new Intent(this, WebViewActivity.class);
			// The agreement row opens the bundled HTML page through WebViewActivity's "url" extra.
			intent.putExtra("url", "file:///android_asset/agreement.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * On each tick it shows the current count and then decrements it. With a start of 3 the label
	 * reads 3s, then 2s, and the third tick writes 1s, reaches 0 and at once restores the label
	 * and re-enables the button. The count must start above zero for the equality test to stop the
	 * timer.
	 */
	private UITimer mCountDowner = new UITimer(1000) {
		@Override
		public void doOnUIThread() {
			ActivityRegister.this.mSendVerifyCode.setText(ActivityRegister.this.mCountNumber + "s");
			ActivityRegister.this.mCountNumber--;
			if (ActivityRegister.this.mCountNumber == 0) {
				ActivityRegister.this.mSendVerifyCode.setEnabled(true);
				ActivityRegister.this.mSendVerifyCode.setText(R.string.verify);
				this.stop();
			}
		}
	};

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if (rpcInfo == mRPCFetchVerifyCode){
			FetchVerifyCodeRes res = (FetchVerifyCodeRes) data;
			if (res.result) {
				// On rejection the button is enabled at once and the server's errMsg is shown
				// instead.
				mCountDowner.start(true);
			} else {
				mSendVerifyCode.setEnabled(true);
				ToastHelper.show(res.errMsg);
			}
		} else if  (rpcInfo == mRPCMobileReg) {
			MobileRegRes res = (MobileRegRes) data;
			if (res.result) {
				// Session, token and the login flag go into Prefs before the next screen starts;
				// afterwards MYUtils.closeAllActivities is given the tracked sInstances list.
				Prefs.putObject("USER_SESSION", res.session);
				Prefs.putObject("USER_TOKEN", res.token);
				Prefs.putBoolean("USER_LOGIN", true);
				Intent intent = new Intent(this, ActivityEnrichAccount.class);
				startActivity(intent);
				MYUtils.closeAllActivities(sInstances);
			} else {
				mSubmit.setEnabled(true);
				ToastHelper.show(res.errMsg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer here keeps it from touching this activity's views after it is
		// destroyed.
		mCountDowner.stop();
		super.onDestroy();
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// Transport failures enable the button of the failed request again and show a fixed
		// message; the two checks are independent because each request has its own handle.
		if ((rpcInfo == mRPCFetchVerifyCode)) {
			mSendVerifyCode.setEnabled(true);
			ToastHelper.show("验证失败！");
		}
		if ((rpcInfo == mRPCMobileReg)) {
			mSubmit.setEnabled(true);
			ToastHelper.show("注册失败！");
		}
	}
}
