package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veldafen.frame.R;

/**
 * A centred row of one dot per page, the dot of the current page marked.
 */
public class PageIndicator extends View {
	private int mPageCount;
	private int mPageIndex;
	private final Drawable mSelected;
	private final Drawable mUnselected;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSelected = context.getResources().getDrawable(R.drawable.page_indicator_s);
		mUnselected = context.getResources().getDrawable(R.drawable.page_indicator_n);
	}

	public void setPageCount(int pageCount) {
		mPageCount = pageCount;
		invalidate();
	}

	public void setPageIndex(int pageIndex) {
		mPageIndex = pageIndex;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getHeight(), Math.max(mSelected.getIntrinsicWidth(), 1));
		int step = size * 2;
		int left = (getWidth() - step * mPageCount + size) / 2;
		int top = (getHeight() - size) / 2;
		for (int i = 0; i < mPageCount; i++) {
			Drawable dot = i == mPageIndex ? mSelected : mUnselected;
			dot.setBounds(left + i * step, top, left + i * step + size, top + size);
			dot.draw(canvas);
		}
	}
}
