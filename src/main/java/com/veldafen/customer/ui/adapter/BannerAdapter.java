/*
 * Adapts a fixed list of image views to a pager. instantiateItem adds the view at that position to
 * the container and returns the view itself as the page key, isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package com.veldafen.customer.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedImageView;

import java.util.List;

/**
 * Pages of a banner: one image view a page, in list order.
 */
public class BannerAdapter extends PagerAdapter {
	private final List<ExtendedImageView> mImageViews;

	public BannerAdapter(List<ExtendedImageView> imageViews) {
		mImageViews = imageViews;
	}

	@Override
	public int getCount() {
		return mImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mImageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
