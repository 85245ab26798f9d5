package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.obvivik.customer.R;

/**
 * Static screen with a white title bar. The back icon is the only handled click.
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		titleBarTextBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		titleBarTextBg.setImageResource(com.belrolia.helpers.R.color.white);
		titleBarLImage.setImageResource(R.drawable.icon_back);
		titleBarLImage.setOnClickListener(this);
		titleBarText.setText(R.string.notice);
		titleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleBarLImage:
				goBack();
				break;
			default:
				break;
		}
	}
}
