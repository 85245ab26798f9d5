/*
 * Every scroll is passed to the scroll listener first. The view then works out whether the first
 * child's bottom edge is in view and calls the bottom listener only when that answer differs from
 * mAtBottom.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling, and reports reaching or leaving the bottom once each
 * time it happens.
 */
public class ExtendedScrollView extends ScrollView {
	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollChangedListener mOnScrollChangedListener;
	private OnScrollToBottomListener mOnScrollToBottomListener;
	/**
	 * Starts false, so a new view that is not at the bottom reports nothing.
	 */
	private boolean mAtBottom;

	public ExtendedScrollView(Context context) {
		super(context);
	}

	public ExtendedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
		}
		// With a child whose bottom is 1500, no bottom padding and a view height of 600, the view
		// is at the bottom once y reaches 900. With no child it never counts as at the bottom.
		boolean atBottom = getChildCount() > 0 && y + getHeight() >= getChildAt(0).getBottom() + getPaddingBottom();
		if (atBottom != mAtBottom) {
			mAtBottom = atBottom;
			if (mOnScrollToBottomListener != null) {
				mOnScrollToBottomListener.onScrollBottomListener(atBottom);
			}
		}
	}
}
