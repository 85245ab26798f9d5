/*
 * Each setBitmapSources call installs a new adapter. Each page it makes is a fresh BitmapView,
 * prepared by the processor and filled when the image loader calls back. The adapter reports a
 * huge page count and the pager starts in its middle, so swiping works both ways and a page maps
 * to an image by modulo. The mNext task re-posts itself after each step, and setAutoNextTime and
 * the detach callback remove it before anything else posts it, so at most one step is pending.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An endless banner of BitmapView pages. The index it reports counts from the first image in
 * either direction, so it may be negative or beyond the image count; page i shows image i modulo
 * the count. With an auto-next time it moves on by itself while attached.
 */
public class BannerView extends ViewPager {
	public interface BannerIndexChangedListener {
		void onBannerIndexChanged(BannerView view, int newPosition);
	}

	/**
	 * 2^29 = 536,870,912 is the middle page. The count 2 * START = 2^30 still fits in an int,
	 * which leaves about half a billion pages on each side.
	 */
	private static final int START = 1 << 29;
	private ViewProcessor mProcessor;
	private String[] mSources = new String[0];
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private int mAutoNextTime;
	private BannerIndexChangedListener mListener;
	/**
	 * Steps to the next page with a smooth scroll, then posts itself again with the current
	 * mAutoNextTime, so a changed time applies from the next step on.
	 */
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			setCurrentItem(getCurrentItem() + 1, true);
			postDelayed(this, mAutoNextTime);
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mListener != null) {
					// Page START reports index 0, and page START - 1 reports -1.
					mListener.onBannerIndexChanged(BannerView.this, position - START);
				}
			}
		});
	}

	/**
	 * processor prepares each page (a BitmapView) as it is made.
	 */
	public void initializeBitmapViews(ViewProcessor processor) {
		mProcessor = processor;
	}

	public void setBitmapSources(String[] sources, ImageLoader imageLoader, DisplayImageOptions options) {
		mSources = sources;
		mImageLoader = imageLoader;
		mOptions = options;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// With no sources there are no pages at all, so the modulo in instantiateItem
				// never runs with a zero divisor.
				return mSources.length == 0 ? 0 : 2 * START;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The object returned for each page is the page view itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are never reused. destroyItem only takes each one out of the container.
				BitmapView page = new BitmapView(getContext());
				if (mProcessor != null) {
					mProcessor.process(page);
				}
				// The double modulo keeps the index non-negative. With 3 sources, page START - 1
				// gives (-1 % 3 + 3) % 3 = 2, and page START + 4 gives 1.
				load(page, mSources[((position - START) % mSources.length + mSources.length) % mSources.length]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Without this jump the pager would stay on page 0, at the far left edge.
		setCurrentItem(START, false);
	}

	private void load(final BitmapView page, String url) {
		mImageLoader.loadImage(url, mOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The captured page is filled rather than the callback's view argument. A failure
				// makes the page show its error drawable.
				page.show(loadedImage, false);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				page.show(null, true);
			}
		});
	}

	/**
	 * 0 or less stops moving on by itself.
	 */
	public void setAutoNextTime(int ms) {
		mAutoNextTime = ms;
		// Removing first keeps a single chain of steps, even when this is called again and again.
		removeCallbacks(mNext);
		if (ms > 0) {
			postDelayed(mNext, ms);
		}
	}

	public void setBannerIndexChangedListener(BannerIndexChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the steps that onDetachedFromWindow stopped, using the time last set.
		setAutoNextTime(mAutoNextTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing steps the pager while it is detached.
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
