/*
 * Lets the user attach photos to five image slots on an evaluation screen. A slot click remembers
 * which slot was tapped and asks the ActivityGetPhoto base class for a photo. When the photo
 * arrives, onGetPhoto saves it to a uniquely named file and loads that file into the remembered
 * slot. The submit view receives a click listener, but onClick has no case for its id.
 */
package com.veldafen.customer.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.StringHelper;
import com.veldafen.frame.ui.ActivityGetPhoto;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

public class ActivityConfirmComplete extends ActivityGetPhoto implements
		View.OnClickListener {

	private BitmapView mImage1;
	private BitmapView mImage2;
	private BitmapView mImage3;
	private BitmapView mImage4;
	private BitmapView mImage5;
	private ExtendedTextView mSubmit;
	/**
	 * Shared state between onClick and onGetPhoto: it holds the slot that requested the current
	 * photo and stays null until a slot is tapped.
	 */
	private BitmapView mClickedBitmapView;

	private void setTitleBar() {
		mTitleBarText.setText("评价");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mImage1 = (BitmapView) findViewById(R.id.image1);
		mImage2 = (BitmapView) findViewById(R.id.image2);
		mImage3 = (BitmapView) findViewById(R.id.image3);
		mImage4 = (BitmapView) findViewById(R.id.image4);
		mImage5 = (BitmapView) findViewById(R.id.image5);

		mSubmit = (ExtendedTextView) findViewById(R.id.submit);

		mImage1.setOnClickListener(this);
		mImage2.setOnClickListener(this);
		mImage3.setOnClickListener(this);
		mImage4.setOnClickListener(this);
		mImage5.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.image1:
			case R.id.image2:
			case R.id.image3:
			case R.id.image4:
			case R.id.image5:
				// Recorded before doGetPhoto so the asynchronous result lands in this slot; a
				// later tap overwrites it.
				mClickedBitmapView = (BitmapView) view;
				doGetPhoto(-1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_complete);
		setTitleBar();
		setViews();
	}

	@Override
	protected void onGetPhoto(Bitmap bitmap, float cropPercent) {
		super.onGetPhoto(bitmap, cropPercent);
		// Appends 8 random characters to the save directory path, so each photo gets its own file
		// and earlier slots keep theirs.
		String path = Paths.SAV_IMAGE + StringHelper.random(8);
		ImageHelper.saveToFile(bitmap, path);
		mClickedBitmapView.loadFromFileSource(path);
	}
}
