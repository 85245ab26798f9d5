/*
 * Binds a phone number to the account given by the "openid" extra, in two network steps: fetch a
 * verification code, then send the phone, code, openId and push client id. Both requests go
 * through MYClient with this activity as listener, and onRequestOK tells the replies apart by
 * comparing them with the stored RPCInfo handles. A successful code send starts a countdown that
 * VerifyCodeTimer drives through the static accessors. A successful bind returns the token to the
 * caller under result code 1001 and finishes.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UITimer;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.BindPhoneReq;
import com.veldafen.customer.net.req.FetchVerifyCodeReq;
import com.veldafen.customer.net.res.BindPhoneRes;
import com.veldafen.customer.net.res.FetchVerifyCodeRes;
import com.obvivik.customer.R;

import unnamed.VerifyCodeTimer;
import com.veldafen.frame.net.MYClient;

public class ActivityBindPhone extends BaseActivity implements
		View.OnClickListener, RPCListener {

	private EditText phoneEditor;
	private EditText verifyCodeEditor;
	private TextView sendVerifyCodeView;
	private TextView confirmButton;

	private RPCInfo verifyCodeRequest;
	private RPCInfo bindPhoneRequest;
	/**
	 * The timer is built with this activity so it can read and change the countdown through the
	 * static accessors below; onDestroy stops it.
	 */
	private UITimer countdownTimer = new VerifyCodeTimer(this);

	private int countdownSeconds;
	private String openId;

	// Accessors used by VerifyCodeTimer
	public static int decrementCountdown(ActivityBindPhone activity) {
		// Post-decrement: returns the value before decrementing, so with countdownSeconds at 60
		// the caller gets 60 and the field becomes 59.
		return activity.countdownSeconds--;
	}

	public static int getCountdown(ActivityBindPhone activity) {
		return activity.countdownSeconds;
	}

	public static TextView getSendVerifyCodeView(ActivityBindPhone activity) {
		return activity.sendVerifyCodeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);

		// Null when the launching intent has no "openid" extra; it is sent unchanged in the bind
		// request.
		openId = getIntent().getStringExtra("openid");

		mTitleBarText.setText("绑定手机");
		mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.title_EF1047));
		mTitleBarLImage.setImageResource(R.drawable.icon_back_ef1048);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);

		phoneEditor = (EditText) findViewById(R.id.phoneEditor);
		verifyCodeEditor = (EditText) findViewById(R.id.verifyCodeEditor);
		sendVerifyCodeView = (TextView) findViewById(R.id.sendVerifyCode);
		sendVerifyCodeView.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.button);
		confirmButton.setOnClickListener(this);
		mTitleBarBg.setBackgroundColor(getResources().getColor(com.belrolia.helpers.R.color.bg_title));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendVerifyCode: {
			// Only the length is checked, so any text of 11 or more characters passes;
			// "1380013800" (10 characters) gets a toast and no request.
			if (phoneEditor.getText().toString().length() < 11) {
				ToastHelper.showCenter("手机号码格式错误");
				break;
			}
			showProgressDialog("获取验证码...", true);
			FetchVerifyCodeReq req = new FetchVerifyCodeReq();
			req.mobile = phoneEditor.getText().toString();
			req.type = 9;
			// The handle lets onRequestOK recognise this reply; a second tap replaces it, so only
			// the latest send's reply is matched.
			verifyCodeRequest = MYClient.doRequest(req, this);
		}
			break;
		case R.id.button: {
			if (phoneEditor.getText().toString().length() < 11) {
				ToastHelper.showCenter("手机号码格式错误");
				break;
			}
			if (TextUtils.isEmpty(verifyCodeEditor.getText().toString())) {
				ToastHelper.showCenter("请输入验证码");
				break;
			}
			showProgressDialog("绑定中...", true);
			BindPhoneReq req = new BindPhoneReq();
			req.mobile = phoneEditor.getText().toString();
			req.openId = openId;
			req.clientId = PushManager.getInstance().getClientid(this);
			req.verifyCode = verifyCodeEditor.getText().toString();
			// Same handle scheme as the code request; the bind is sent only with a phone of 11 or
			// more characters and a non-empty code.
			bindPhoneRequest = MYClient.doRequest(req, this);
		}
			break;
		case R.id.titleBarLImage:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		countdownTimer.stop();
		super.onDestroy();
	}

	@Override
	public void onRequestOK(RPCInfo req, Object res) {
		dismissProgressDialog();
		if (req == bindPhoneRequest) {
			BindPhoneRes re = (BindPhoneRes) res;
			// A missing reply, data or token leaves the screen open with no message, so the user
			// can edit and tap again.
			if (re == null || re.data == null
					|| TextUtils.isEmpty(re.data.token)) {
				;
			} else {
				Intent data = new Intent();
				data.putExtra("token", re.data.token);
				// The caller reads the token from the "token" extra under result code 1001.
				setResult(1001, data);
				finish();
			}
		} else if (req == verifyCodeRequest) {
			FetchVerifyCodeRes re = (FetchVerifyCodeRes) res;
			if (re.result) {
				// The send view shows the starting number and is disabled; the timer reaches that
				// view through getSendVerifyCodeView.
				countdownSeconds = MYFinals.SEND_VERIFY_TIME;
				sendVerifyCodeView.setText("" + countdownSeconds);
				sendVerifyCodeView.setEnabled(false);
				countdownTimer.start(false);
				ToastHelper.show("验证码发送成功");
			} else {
				ToastHelper.show(re.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo req, Exception ex) {
		// Either request's failure ends the dialog with the same generic toast; after a failed
		// code request the send view stays enabled because no countdown started.
		dismissProgressDialog();
		ToastHelper.show("操作失败");
	}
}
