package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * A list that asks for the next page once its last row comes into view. It asks again only after
 * onLoadComplete, and not at all while onLoadNoMore(true) holds. It adds no footer, so getAdapter
 * stays the adapter that was set.
 */
public class LoadMoreListView extends ExtendedListView implements AbsListView.OnScrollListener {
	public interface OnLoadMoreListener {
		void loadMore();
	}

	private OnLoadMoreListener mListener;
	private boolean mLoading;
	private boolean mNoMore;

	public LoadMoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setLoadMoreListen(OnLoadMoreListener listener) {
		mListener = listener;
	}

	public void onLoadComplete() {
		mLoading = false;
	}

	public void onLoadNoMore(boolean noMore) {
		mNoMore = noMore;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mListener != null && !mLoading && !mNoMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			mLoading = true;
			mListener.loadMore();
		}
	}
}
