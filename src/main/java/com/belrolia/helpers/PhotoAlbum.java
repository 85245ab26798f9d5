package com.belrolia.helpers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager of ImageViewer pages. When a page is selected the viewers of the other pages are fitted
 * again; subclasses tell which viewer shows which position.
 */
public abstract class PhotoAlbum extends ViewPager {
	public PhotoAlbum(Context context) {
		this(context, null);
	}

	public PhotoAlbum(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				ViewHelper.findViewByComparable(PhotoAlbum.this, new BooleanComparable<View>() {
					@Override
					public boolean compareTo(View view) {
						if (view instanceof ImageViewer && !isImageViewerInPosition((ImageViewer) view, position)) {
							((ImageViewer) view).fit();
						}
						return false;
					}
				});
			}
		});
	}

	protected abstract boolean isImageViewerInPosition(ImageViewer imageViewer, int position);
}
