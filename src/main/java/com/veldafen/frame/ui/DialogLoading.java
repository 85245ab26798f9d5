package com.veldafen.frame.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.veldafen.frame.R;

/**
 * A spinner with a message.
 */
public class DialogLoading extends DialogBase {

	private String mMessageText;
	private TextView mLoadingText;

	public DialogLoading(Context context) {
		super(context);
	}

	/**
	 * Shows at once on a created dialog, otherwise once it is created. Null keeps the layout's
	 * text.
	 */
	public void setMessageText(String messageText) {
		mMessageText = messageText;
		if (mLoadingText != null && messageText != null) {
			mLoadingText.setText(messageText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		mLoadingText = (TextView) findViewById(R.id.loadingText);
		setMessageText(mMessageText);
	}
}
