/*
 * Changes the user's mobile number in two phases driven by isVerifyOldPhone. In the first phase,
 * the stored number is shown read-only and verified with an SMS code through VerifyUserReq. After
 * that succeeds, the number field is cleared for the new number, and the same button sends
 * ModUserMobileReq with both the old and the new number. Every request reports to onRequestOK,
 * which tells them apart by comparing the returned RPCInfo handle. A successful verify-code fetch
 * starts a one-tick-per-interval countdown on the send button.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UITimer;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.FetchVerifyCodeReq;
import com.veldafen.customer.net.req.ModUserMobileReq;
import com.veldafen.customer.net.req.VerifyUserReq;
import com.veldafen.customer.net.res.FetchVerifyCodeRes;
import com.veldafen.customer.net.res.ModUserMobileRes;
import com.veldafen.customer.net.res.VerifyUserRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityChangePhone extends ActivityBase implements View.OnClickListener, RPCListener {

	private EditText mPhoneEditor;
	private EditText mVCodeEditor;
	private TextView mVCodeButton;
	private TextView mButton;

	/**
	 * Countdown value shown on the send-code button; it is set to 120 on a successful fetch and
	 * decremented once per timer tick.
	 */
	private int mCountValue;

	private RPCInfo mRPCFetchVerifyCode;
	private RPCInfo mRPCVerifyUser;
	private RPCInfo mRPCModUserMobile;

	private String oldPhone;

	/**
	 * True until VerifyUserReq succeeds. It selects whether the main button verifies the old
	 * number or submits the change.
	 */
	private boolean isVerifyOldPhone = true;

	/**
	 * Fires every 1000 units on the UI thread. Starting from 120, the button shows 119, 118 and so
	 * on, and on the tick that reaches 0 it is re-enabled with its label restored and the timer
	 * stops itself.
	 */
	private UITimer mUITimer = new UITimer(1000) {
		@Override
		public void doOnUIThread() {
			mCountValue--;
			mVCodeButton.setText("" + mCountValue);
			if (mCountValue == 0) {
				mVCodeButton.setEnabled(true);
				mVCodeButton.setText("验证");
				stop();
			}
		}
	};

	private void setTitleBar() {
		mTitleBarText.setText("更改手机");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mPhoneEditor = (EditText) findViewById(R.id.phoneEditor);
		mVCodeEditor = (EditText) findViewById(R.id.verifyCodeEditor);
		mVCodeButton = (TextView) findViewById(R.id.sendVerifyCode);
		mVCodeButton.setOnClickListener(this);
		mButton = (TextView) findViewById(R.id.button);
		mButton.setOnClickListener(this);
		// The field is disabled so that the first phase always verifies exactly the number held in
		// the stored USER_DATA.
		UserData userData = Prefs.getObject("USER_DATA");
		mPhoneEditor.setText(userData.mobile);
		mPhoneEditor.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.sendVerifyCode:
				getVerifyCode();
				break;
			case R.id.button:
				if (isVerifyOldPhone) {
					verifyUser();
				} else {
					modUserMobile();
				}
				break;
		}
	}

	/**
	 * mobile is the old number captured after verification, and mobile_new is whatever the
	 * now-editable field holds.
	 */
	private void modUserMobile() {
		showProgressDialog("验证中...");
		ModUserMobileReq req = new ModUserMobileReq();
		req.mobile = oldPhone;
		req.mobile_new = mPhoneEditor.getText().toString();
		req.session = Prefs.getObject("USER_SESSION");
		req.verify_code = mVCodeEditor.getText().toString();
		mRPCModUserMobile = MYClient.doRequest(req, this);
	}

	private void verifyUser() {
		showProgressDialog("验证中...");
		VerifyUserReq req = new VerifyUserReq();
		req.mobile = mPhoneEditor.getText().toString();
		req.verify_code = mVCodeEditor.getText().toString();
		req.session = Prefs.getObject("USER_SESSION");
		req.status = VerifyUserReq.USER_VERIFY;
		mRPCVerifyUser = MYClient.doRequest(req, this);
	}

	/**
	 * Serves both phases: in the second phase the field holds the new number, so the code is
	 * requested for that number.
	 */
	private void getVerifyCode() {
		showProgressDialog("获取验证码...");
		FetchVerifyCodeReq req = new FetchVerifyCodeReq();
		req.mobile = mPhoneEditor.getText().toString();
		mRPCFetchVerifyCode = MYClient.doRequest(req, this);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer first keeps ticks from updating the button after the activity is
		// gone.
		mUITimer.stop();
		super.onDestroy();
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		dismissProgressDialog();
		// Identity comparison against the stored handles routes each response; a handle replaced
		// by a newer request of the same kind no longer matches older responses.
		if (rpcInfo == mRPCFetchVerifyCode) {
			FetchVerifyCodeRes res = (FetchVerifyCodeRes) data;
			if (res.result) {
				mCountValue = 120;
				mVCodeButton.setText("" + mCountValue);
				// The button stays disabled until the countdown reaches 0, which blocks repeated
				// requests.
				mVCodeButton.setEnabled(false);
				mUITimer.start(false);
			} else {
				ToastHelper.show(res.errMsg);
			}
		} else if (rpcInfo == mRPCVerifyUser) {
			VerifyUserRes res = (VerifyUserRes) data;
			if (res.result) {
				// The old number must be read before the field is cleared a few lines below;
				// otherwise modUserMobile would send an empty old number.
				oldPhone = mPhoneEditor.getText().toString();
				isVerifyOldPhone = false;
				// Cancels any running countdown and re-enables the button, so that a code can be
				// requested for the new number right away.
				mUITimer.stop();
				mPhoneEditor.setEnabled(true);
				mPhoneEditor.setText("");
				mVCodeButton.setText("验证");
				mVCodeButton.setEnabled(true);
				mButton.setText("确认修改");
				mVCodeEditor.setText("");
			} else {
				ToastHelper.show(res.errMsg);
			}
		} else if (rpcInfo == mRPCModUserMobile) {
			ModUserMobileRes res = (ModUserMobileRes) data;
			if (res.result) {
				// Writes the new number into the stored USER_DATA, then commits it, so that the
				// next screen that reads it sees the change.
				UserData userData = Prefs.getObject("USER_DATA");
				userData.mobile = mPhoneEditor.getText().toString();
				Prefs.putObject("USER_DATA", userData);
				Prefs.commit();
				close();
			} else {
				ToastHelper.show(res.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// Every failure of all three requests shows the same generic message; the request that
		// failed is not distinguished.
		dismissProgressDialog();
		ToastHelper.show("操作失败");
	}
}
