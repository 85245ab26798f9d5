/*
 * Two-button confirmation dialog built from the dialog_yes_no layout. Texts set before the dialog
 * is created replace the layout's defaults, while a null text keeps the layout's own. A tap on
 * either button reports ACTION_NO or ACTION_YES with null data to the listener, if one is set, and
 * then dismisses the dialog.
 */
package com.veldafen.frame.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.R;

public class DialogYesNo extends DialogBase
       implements View.OnClickListener {

    public static final int ACTION_NO  = 0;
    public static final int ACTION_YES = 1;
	
	private String mMessageText;
	private String mNoText;
	private String mYesText;
	private ExtendedLinearLayout mDialogRoot;
	private ExtendedTextView mMessage;
	private ExtendedTextView mNo;
	private ExtendedTextView mYes;
	
	public DialogYesNo(Context context) {
		super(context);
	}
	
	/**
	 * The stored texts are read only in setViews during onCreate, so calls made after the dialog
	 * has been created do not change what is shown.
	 */
	public void setMessageText(String messageText) {
		mMessageText = messageText;
	}
	
	public void setNoText(String noText) {
		mNoText = noText;
	}
	
	public void setYesText(String yesText) {
		mYesText = yesText;
	}
	
	private void setViews() {
		mDialogRoot = (ExtendedLinearLayout) findViewById(R.id.dialogRoot);
		mMessage = (ExtendedTextView) findViewById(R.id.message);
		mNo = (ExtendedTextView) findViewById(R.id.no);
		mYes = (ExtendedTextView) findViewById(R.id.yes);
		if(mMessageText != null) {
			mMessage.setText(mMessageText);
		}
		if(mNoText != null) {
			mNo.setText(mNoText);
		}
		if(mYesText != null) {
			mYes.setText(mYesText);
		}
		mNo.setOnClickListener(this);
		mYes.setOnClickListener(this);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_no);
        setViews();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The listener runs before dismiss, while the dialog is still registered with EventPoster.
		if(viewId == R.id.no) {
			if(mListener != null) {
				mListener.onUserAction(ACTION_NO, null);
			}
			dismiss();
		} else if(viewId == R.id.yes) {
			if(mListener != null) {
				mListener.onUserAction(ACTION_YES, null);
			}
			dismiss();
		}
	}
}
