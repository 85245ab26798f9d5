/*
 * Builds one center-cropped image view per entry of PAGES and hands them, in that order, to a
 * BannerAdapter on the layout's pager. Both ways out go through close with a result code, so the
 * caller can tell whether the start button or back ended the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedViewPager;
import com.veldafen.customer.ui.adapter.BannerAdapter;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run introduction: pages to swipe through and a button to go on, which answers RESULT_OK.
 * Back answers RESULT_CANCELED.
 */
public class IntroductionActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * These are the page images in display order; adding a drawable here adds a page.
	 */
	private static final int[] PAGES = { R.drawable.img_intro_1, R.drawable.img_intro_2, R.drawable.img_intro_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		List<ExtendedImageView> pages = new ArrayList<ExtendedImageView>();
		for (int page : PAGES) {
			ExtendedImageView imageView = new ExtendedImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(page);
			pages.add(imageView);
		}
		((ExtendedViewPager) findViewById(R.id.viewPager)).setAdapter(new BannerAdapter(pages));
		findViewById(R.id.start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start) close(RESULT_OK);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back leaves only through close with RESULT_CANCELED.
		close(RESULT_CANCELED);
	}
}
