/*
 * Shows a filter bar with three selectors, one each for category, area and sort order. Clicking a
 * selector hides whichever of the other two dropdown fragments is showing and then shows its own.
 * The dropdowns report back through the three listener interfaces. Each selection updates that
 * selector's label and its part of the stored filter, then passes the complete filter to the
 * FilterTabListener. All three dropdown fragments must be set through their setters before any
 * selector is clicked, because onClick uses all three.
 */
package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

public class FragmentFilterTab extends FragmentBase implements View.OnClickListener,
			FragmentSelectArea.SelectAreaListener, FragmentSelectClass.SelectClassListener,
			FragmentSelectMethod.SelectMethodListener {
	
	/**
	 * Every call carries all five current filter values, not just the one that changed.
	 */
	public interface FilterTabListener {
		public void onFilter(long type, long area, long sort, String key, String qry);
	}
	
	private ExtendedLinearLayout mFragmentRoot;
	private ExtendedLinearLayout mSelectClass;
	private ExtendedLinearLayout mSelectArea;
	private ExtendedLinearLayout mSelectMethod;
	
	private FragmentSelectClass mFragmentSelectClass;
	private FragmentSelectArea mFragmentSelectArea;
	private FragmentSelectMethod mFragmentSelectMethod;
	
	private FilterTabListener mFilterTabListener;
	
	/**
	 * Type and area start at 0, and key and query start as null; onAreaSelected assigns the key.
	 */
	private long mType = 0;
	private long mArea = 0;
	private long mSort = 1;	// 默认按照人气排序
	private String mKey = null;
	private String mQry = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View rootView = inflater.inflate(
    			R.layout.fragment_filter_tab, container, false);
    	return rootView;
	}
	
	public void setFilterTabListener(FilterTabListener l) {
		mFilterTabListener = l;
	}

    /**
     * The image view id comes from the frame module's R. Setting this fragment as the click
     * listener lets onClick tell the selectors apart by identity.
     */
    private void setSelectorItem(View view, String text, int drawableResId) {
    	ExtendedTextView textView = (ExtendedTextView)view.findViewById(R.id.textView);
    	ExtendedImageView imageView = (ExtendedImageView)view.findViewById(com.veldafen.frame.R.id.imageView);
    	textView.setText(text);
    	imageView.setImageResource(drawableResId);
    	view.setOnClickListener(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	mFragmentRoot = (ExtendedLinearLayout) mRootView.findViewById(R.id.fragmentRoot);

    	// The selectors are taken by child positions 0, 2 and 4 of the root, so reordering the
    	// layout's children changes which view each field holds.
    	mSelectClass = (ExtendedLinearLayout) mFragmentRoot.getChildAt(0);
    	mSelectArea = (ExtendedLinearLayout) mFragmentRoot.getChildAt(2);
    	mSelectMethod = (ExtendedLinearLayout) mFragmentRoot.getChildAt(4);

    	// These starting labels stand for the default state, including the default sort held in
    	// mSort.
    	setSelectorItem(mSelectClass, "所有类目", R.drawable.icon_filter_down_arrow);
    	setSelectorItem(mSelectArea, "全城", R.drawable.icon_filter_down_arrow);
    	setSelectorItem(mSelectMethod, "人气最高", R.drawable.icon_filter_down_arrow);
    }
    
    /**
     * Registering this fragment as the listener routes the dropdown's selection back to
     * onClassSelected.
     */
    public void setFragmentSelectClass(FragmentSelectClass fragment) {
    	mFragmentSelectClass = fragment;
    	mFragmentSelectClass.setSelectClassListener(this);
    }

    public void setFragmentSelectArea(FragmentSelectArea fragment) {
    	mFragmentSelectArea = fragment;
    	mFragmentSelectArea.setSelectAreaListener(this);
    }

    public void setFragmentSelectMethod(FragmentSelectMethod fragment) {
    	mFragmentSelectMethod = fragment;
    	mFragmentSelectMethod.setSelectMethodListener(this);
    }
    
	/**
	 * Hiding the other two dropdowns first means this method never leaves two of them showing
	 * together. Each branch uses all three dropdown fragments.
	 */
	@Override
	public void onClick(View view) {
		if (view == mSelectClass) {
			if (mFragmentSelectArea.isShown())
				mFragmentSelectArea.hide();
			if (mFragmentSelectMethod.isShown())
				mFragmentSelectMethod.hide();
			mFragmentSelectClass.show();
		}
		if (view == mSelectArea) {
			if (mFragmentSelectClass.isShown())
				mFragmentSelectClass.hide();
			if (mFragmentSelectMethod.isShown())
				mFragmentSelectMethod.hide();
			mFragmentSelectArea.show();
		}
		if (view == mSelectMethod) {
			if (mFragmentSelectClass.isShown())
				mFragmentSelectClass.hide();
			if (mFragmentSelectArea.isShown())
				mFragmentSelectArea.hide();
			mFragmentSelectMethod.show();
		}
	}
	
	/**
	 * With no listener set, a selection still updates the label and the stored state but notifies
	 * no one.
	 */
	public void notifyListener() {
		if (mFilterTabListener != null) {
			mFilterTabListener.onFilter(mType, mArea, mSort, mKey, mQry);
		}
	}
	
	@Override
	public void onClassSelected(String text, long type) {
    	TextView textView = (TextView)mSelectClass.findViewById(R.id.textView);
    	textView.setText(text);
    	mType = type;
    	notifyListener();
	}

	@Override
	public void onAreaSelected(String text, long area, String key) {
    	TextView textView = (TextView)mSelectArea.findViewById(R.id.textView);
    	textView.setText(text);

    	mArea = area;
    	mKey = key;
    	notifyListener();
	}
	
	@Override
	public void onMethodSelected(String text, long sort) {
    	TextView textView = (TextView)mSelectMethod.findViewById(R.id.textView);
    	textView.setText(text);
    	
    	// The new sort value replaces the default of 1 before the full filter is sent.
    	mSort = sort;
    	notifyListener();
	}
}
