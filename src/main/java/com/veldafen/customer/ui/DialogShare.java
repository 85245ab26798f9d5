package com.veldafen.customer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.ui.DialogBase;
import com.obvivik.customer.R;

/**
 * Share dialog that slides up from the bottom of the screen with four share entries. Every entry
 * reports its clicks to onClick, which tells them apart by view id.
 */
public class DialogShare extends DialogBase implements View.OnClickListener
	{
		private ExtendedTextView mWxShare;   		//微信分享
		private ExtendedTextView mPyqShare;   		//朋友圈分享
		private ExtendedTextView mWbShare;			//微博分享
		private ExtendedTextView mQqShare;			//QQ分享
		private LinearLayout mDialogRoot;	
		// What share() was given: link, title, second title, text and thumbnail
		private String mUrl, mTitle, mTitle2, mContent;
		private Bitmap mThumb;

		public DialogShare(Context context)
			{
				super(context);
				
			}

		/**
		 * Builds the dialog's views ahead of share().
		 */
		public void init()
			{
				create();
			}

		/**
		 * Keeps what is to be shared and shows the entries to share it with.
		 */
		public void share(String url, String title, String title2, String content, Bitmap thumb)
			{
				mUrl = url;
				mTitle = title;
				mTitle2 = title2;
				mContent = content;
				mThumb = thumb;
				show();
			}

		/**
		 * This needs the window, which exists once super.onCreate has run. The style applies the
		 * slide animation to showing and dismissing.
		 */
		private void setWindow()
			{
				Window window = getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.DialogAnimationSlide);
			}

		private void setViews()
			{
				mDialogRoot = (LinearLayout) findViewById(R.id.dialogRoot);

				mWxShare = (ExtendedTextView) findViewById(R.id.wxShare);
				mWxShare.setOnClickListener(this);
				mPyqShare = (ExtendedTextView) findViewById(R.id.pyqShare);
				mPyqShare.setOnClickListener(this);
				mWbShare = (ExtendedTextView) findViewById(R.id.wbShare);
				mWbShare.setOnClickListener(this);
				mQqShare = (ExtendedTextView) findViewById(R.id.qqShare);
				mQqShare.setOnClickListener(this);
			}


		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setWindow();

				setContentView(R.layout.dialog_share);
				// This must follow setContentView. Before the layout is set, findViewById returns
				// null and the setOnClickListener calls would throw.
				setViews();
			}

		@Override
		public void onClick(View v)
			{
				switch (v.getId())
					{

					}
			}

	}
