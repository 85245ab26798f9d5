/*
 * Shows the outcome of a submission: the caller passes a result line and a message, each with an
 * optional text colour, through the Intent extras keyed by the constants below. onCreate inflates
 * the layout, sets up the title bar with an empty title, then binds the views and copies the
 * extras into them. A click on the back image closes the screen, and a click on the phone text
 * hands a fixed number to DeviceHelper.callPhone.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

/**
 * 提交结果
 */
public class ActivitySubmitResult extends ActivityBase implements View.OnClickListener {
	
	/**
	 * Extra keys read in setViews: the caller puts the result text under RESULT and an ARGB int
	 * under RESULT_COLOR, and does the same for MESSAGE and MESSAGE_COLOR.
	 */
	public static final String RESULT = "RESULT";
	public static final String RESULT_COLOR = "RESULT_COLOR";
	public static final String MESSAGE = "MESSAGE";
	public static final String MESSAGE_COLOR = "MESSAGE_COLOR";
	
	// 由于Layout中使用的不是原生控件，定义时需使用如下的类表示
	private ExtendedLinearLayout mActivityRoot;
	private ExtendedImageView mOk;
	private ExtendedTextView mResult;
	private ExtendedTextView mMessage;
	private ExtendedTextView mPhone, mLogo;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_result);
		setTitleBar();
		setViews();
	}
	
	private void setTitleBar() {
		mTitleBarText.setText("");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mOk = (ExtendedImageView) findViewById(R.id.ok);
		mResult = (ExtendedTextView) findViewById(R.id.result);
		mMessage = (ExtendedTextView) findViewById(R.id.message);
		mPhone = (ExtendedTextView) findViewById(R.id.phone);
		mLogo = (ExtendedTextView) findViewById(R.id.logo);
		
		mResult.setText(mIntent.getStringExtra(RESULT));
		// When no colour extra is present, the result falls back to an opaque grey, and the
		// message below falls back to a lighter opaque grey.
		mResult.setTextColor(mIntent.getIntExtra(RESULT_COLOR, 0xFF646464));
		mMessage.setText(mIntent.getStringExtra(MESSAGE));
		mMessage.setTextColor(mIntent.getIntExtra(MESSAGE_COLOR, 0xFF969696));
		mPhone.setOnClickListener(this);
		mLogo.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBarLImage:
				close();
				break;
			
			case R.id.phone:
				DeviceHelper.callPhone(this, "4000-000-000");
				break;
		}
	}

}
