/*
 * Shows the notice screen with a white title bar, a back icon and the notice title in the main
 * colour; tapping the back icon closes the screen, and no other view reacts to clicks.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.obvivik.customer.R;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.notice);
		mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleBarLImage:
				close();
				break;
			default:
				break;
		}
	}
}
