/*
 * Hosts the style list together with a filter tab and three selection fragments that are declared
 * in the layout. onViewCreated finds each of these through the fragment manager, gives the three
 * selection fragments to the filter tab, registers itself as the tab's listener, and starts the
 * first list refresh. A tap on the search bar logs an analytics event and then opens the search
 * screen. doRefresh(type) forwards a refresh to the list fragment once it has been found.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

import unnamed.StyleImageClickListener;

/**
 * 款式
 */
public class FragmentStyle extends FragmentBase implements View.OnClickListener, FragmentFilterTab.FilterTabListener {
    private ExtendedTextView mTitleBarSearch;
    private FragmentFilterTab mFragmentFilterTab;
    private FragmentSelectArea mFragmentSelectArea;
    private FragmentSelectClass mFragmentSelectClass;
    private FragmentSelectMethod mFragmentSelectMethod;
    private FragmentKuanShiList mFragmentKuanShiList;
    /**
     * For the style picker (RecommendStyleActivity): what a tap on a style of the list does when the
     * list is selectable, and the back image (hidden on the main screen) that it also serves.
     */
    public StyleImageClickListener styleImageClickListener;
    /**
     * Looked up in onViewCreated, so it is null before the view exists.
     */
    public View styleImageView;
    /**
     * Set to the same object as mFragmentKuanShiList in onViewCreated, so other classes can reach
     * the list.
     */
    public FragmentKuanShiList content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBarSearch = (ExtendedTextView)mRootView.findViewById(R.id.titleBarSearch);
        styleImageView = mRootView.findViewById(R.id.styleImageView);
        
        // All five child fragments are found by id in the fragment manager rather than created
        // here.
        mFragmentKuanShiList 	= (FragmentKuanShiList) mFragmentManager.findFragmentById(R.id.kuanshiList);
        mFragmentFilterTab 		= (FragmentFilterTab) mFragmentManager.findFragmentById(R.id.filterTab);
        mFragmentSelectArea 	= (FragmentSelectArea) mFragmentManager.findFragmentById(R.id.selectArea);
        mFragmentSelectClass 	= (FragmentSelectClass) mFragmentManager.findFragmentById(R.id.selectClass);
        mFragmentSelectMethod 	= (FragmentSelectMethod) mFragmentManager.findFragmentById(R.id.selectMethod);
        content = mFragmentKuanShiList;

        mTitleBarSearch.setOnClickListener(this);
        // The tab gets its selection fragments and its listener before the list's first refresh
        // runs.
        mFragmentFilterTab.setFragmentSelectArea(mFragmentSelectArea);
        mFragmentFilterTab.setFragmentSelectClass(mFragmentSelectClass);
        mFragmentFilterTab.setFragmentSelectMethod(mFragmentSelectMethod);
        mFragmentFilterTab.setFilterTabListener(this);

        mFragmentKuanShiList.doRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarSearch: {
                // The search event is recorded before the search screen is started.
                UMengManager.getInstance().onEvent(getActivity(), UMengManager.ENUM_EVENT_ID.search_count);
                Intent jumpSearch = new Intent(mActivity, ActivitySearch.class);
                startActivity(jumpSearch);
            }
            break;
        }
    }

    @Override
    public void onFilter(long type, long area, long sort, String key, String qry) {

    }

    public void doRefresh(int type) {
        // The list fragment is assigned only in onViewCreated, so a call made before that does
        // nothing.
        if (mFragmentKuanShiList != null)
            mFragmentKuanShiList.refresh(type);
    }
}
