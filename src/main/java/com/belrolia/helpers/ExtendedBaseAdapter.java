package com.belrolia.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mData, which may be null (no rows). setData and addData refresh the views
 * themselves.
 */
public abstract class ExtendedBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected List<T> mData;
	protected View.OnClickListener mOnClickListener;

	public ExtendedBaseAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends to a copy, so a list handed to setData is never changed here.
	 */
	public void addData(List<T> data) {
		List<T> all = new ArrayList<T>();
		if (mData != null) {
			all.addAll(mData);
		}
		if (data != null) {
			all.addAll(data);
		}
		mData = all;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Null for a position outside the data, as subclasses may report more cells than rows.
	 */
	@Override
	public T getItem(int position) {
		return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
