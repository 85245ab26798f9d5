/*
 * Shows a merchant sign-up form under an auto-advancing image banner, with a page indicator that
 * follows the banner position. onCreate inflates the layout, then sets up the title bar and views
 * in that order, because both steps look up views in the inflated layout. setAdView sizes the
 * indicator and banner to the same page count. Its index listener folds each banner position back
 * into that range before updating the indicator. Of the form controls, only the confirm button is
 * wired: it opens ActivityFinanceInfo without passing any of the entered values.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.BannerView;
import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.PageIndicator;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.ViewProcessor;
import com.veldafen.customer.app.MYApp;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityBrandSettle extends ActivityBase implements
		View.OnClickListener {

	private ExtendedLinearLayout mActivityRoot;
	private BannerView mBannerView;
	private PageIndicator mPageIndicator;
	private ExtendedEditText mBrandName;
	private ExtendedEditText mBrandAddress;
	private ExtendedImageView mLocate;
	private ExtendedEditText mBrandPhone;
	private ExtendedTextView mVerify;
	private ExtendedEditText mVerifyCode;
	private ExtendedTextView mConfirmApply;

	private void setTitleBar() {
		mTitleBarText.setText("商家入驻");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	/**
	 * Builds a source array of length count, each entry an empty string, and sets the indicator to
	 * the same count so that every banner page has an indicator slot. Each bitmap view gets
	 * center-crop scaling, empty and error drawables and the default filter before the sources are
	 * assigned.
	 */
	private void setAdView(int count) {
		String[] bitmapSources = new String[count];
		for (int i = 0; i < bitmapSources.length; i++) {
			bitmapSources[i] = "";
		}
		mPageIndicator.setPageCount(count);
		mBannerView.initializeBitmapViews(new ViewProcessor() {
			@Override
			public void process(View view) {
				BitmapView bitmapView = (BitmapView) view;
				bitmapView.setScale(Scale.CenterCrop);
				bitmapView.setEmptyDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_empty);
				bitmapView.setErrorDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_error);
				bitmapView.setUseDefaultFilter(true);
			}
		});
		mBannerView.setBitmapSources(
				bitmapSources,
				ImageLoader.getInstance(),
				MYApp.getBannerOptions());
		mBannerView.setAutoNextTime(3000);
		// Positions reported here can fall outside 0..4, so they are wrapped before reaching the
		// indicator.
		mBannerView.setBannerIndexChangedListener(new BannerView.BannerIndexChangedListener() {
			@Override
			public void onBannerIndexChanged(BannerView view, int newPosition) {
				// The divisor 5 is fixed here and matches the setAdView(5) call in setViews;
				// changing one without the other desynchronises the indicator. Java's remainder
				// keeps the dividend's sign: 7 gives 2, while -3 gives -3, which the next step
				// turns into 2.
				newPosition = newPosition % 5;
				if (newPosition < 0) {
					newPosition += 5;
				}
				mPageIndicator.setPageIndex(newPosition);
			}
		});
	}

	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mBannerView = (BannerView) findViewById(R.id.bannerView);
		mPageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
		mBrandName = (ExtendedEditText) findViewById(R.id.brandName);
		mBrandAddress = (ExtendedEditText) findViewById(R.id.brandAddress);
		mLocate = (ExtendedImageView) findViewById(R.id.locate);
		mBrandPhone = (ExtendedEditText) findViewById(R.id.brandPhone);
		mVerify = (ExtendedTextView) findViewById(R.id.verify);
		mVerifyCode = (ExtendedEditText) findViewById(R.id.verifyCode);
		mConfirmApply = (ExtendedTextView) findViewById(R.id.confirmApply);
		// Must come after mBannerView and mPageIndicator are assigned above, since setAdView uses
		// both.
		setAdView(5);
		mConfirmApply.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_settle);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.confirmApply:
				Intent intent = new Intent(this, ActivityFinanceInfo.class);
				startActivity(intent);
				break;
		}
	}
}
