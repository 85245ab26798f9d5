/*
 * Shows the comment-message screen only to a logged-in user: if the "USER_LOGIN" preference is
 * false it opens ActivityLogin for request 1010, builds the layout only when that returns
 * RESULT_OK, and closes otherwise.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;

public class MessageCommentActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean login = Prefs.getBoolean("USER_LOGIN", false);
		if (!login) {
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivityForResult(intent, 1010);
		} else {
			setContentView(R.layout.activity_message_comment);
			initViews();
		}
	}

	/**
	 * Must run after setContentView, since it looks up the title bar background in the layout just
	 * set.
	 */
	private void initViews() {
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.comment);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1010) {
			if (resultCode == RESULT_OK) {//登录
				setContentView(R.layout.activity_message_comment);
				initViews();
			} else {
				// Any result other than RESULT_OK closes this screen without the layout ever being
				// shown.
				close();
			}
		}
	}
}
