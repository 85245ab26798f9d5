/*
 * Hosts a tabbed listing screen. Its tab bar switches a view flipper between two lists, and a
 * filter tab gathers choices from three selector fragments. Views and fragments are looked up once
 * in setViews, so onCreate must call setContentView first. Each filter change goes into both list
 * fragments, and both are refreshed, so the two pages always share one filter.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.fragment.FragmentFilterTab;
import com.veldafen.customer.ui.fragment.FragmentSelectArea;
import com.veldafen.customer.ui.fragment.FragmentSelectClass;
import com.veldafen.customer.ui.fragment.FragmentSelectMethod;
import com.veldafen.customer.ui.fragment.FragmentShangJiaList;
import com.veldafen.customer.ui.fragment.FragmentShouYiRenList;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityHairSalonList extends ActivityBase implements View.OnClickListener, FragmentFilterTab.FilterTabListener,
		TabLayout.OnItemSelectedListener {
	/**
	 * Intent extra naming the tab index to open; it is read as an int and falls back to PAGE_0.
	 */
	public static final String DISPLAY_PAGE = "DISPLAY_PAGE";
	/**
	 * Intent extra with the initial sort choice; it is read as a long, defaults to 1 and is handed
	 * to the sort selector.
	 */
	public static final String DISPLAY_SORT = "DISPLAY_SORT";

	public static final int PAGE_0 = 0;
	public static final int PAGE_1 = 1;

	private TabLayout mTabTitleBar;
	private ExtendedViewFlipper mViewFlipper;

	private FragmentFilterTab mFragmentFilterTab;
	private FragmentSelectArea mFragmentSelectArea;
	private FragmentSelectClass  mFragmentSelectClass;
	private FragmentSelectMethod mFragmentSelectMethod;
	private FragmentShangJiaList mFragmentShangJiaList;
	private FragmentShouYiRenList mFragmentShouYiRenList;

	private void setViews() {
		mTabTitleBar = (TabLayout) findViewById(R.id.titleBarTab);
		mViewFlipper = (ExtendedViewFlipper) findViewById(R.id.viewFlipper);

		// These fragments come from the inflated layout by id, so each cast holds only while the
		// layout declares that id with the matching fragment class.
		mFragmentFilterTab = (FragmentFilterTab) mFragmentManager.findFragmentById(R.id.filterTab);
		mFragmentSelectArea = (FragmentSelectArea) mFragmentManager.findFragmentById(R.id.selectArea);
		mFragmentSelectClass = (FragmentSelectClass)mFragmentManager.findFragmentById(R.id.selectClass);
		mFragmentSelectMethod = (FragmentSelectMethod) mFragmentManager.findFragmentById(R.id.selectMethod);
		mFragmentShangJiaList = (FragmentShangJiaList) mFragmentManager.findFragmentById(R.id.shangJiaList);
		mFragmentShouYiRenList = (FragmentShouYiRenList) mFragmentManager.findFragmentById(R.id.shouYiRenList);

		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);

		mTitleBarRImage.setImageResource(R.drawable.icon_search);
		mTitleBarRImage.setOnClickListener(this);

		// The listener is set before the initial selection so that selecting the requested page
		// can reach onItemSelected and flip to it.
		mTabTitleBar.setOnItemSelectedListener(this);
		mTabTitleBar.setSelectedItem(mIntent.getIntExtra(DISPLAY_PAGE, PAGE_0), true);

		// The filter tab gets its three selectors and its listener before notifyListener, so any
		// callback that call makes lands in onFilter with everything wired.
		mFragmentFilterTab.setFragmentSelectArea(mFragmentSelectArea);
		mFragmentFilterTab.setFragmentSelectClass(mFragmentSelectClass);
		mFragmentFilterTab.setFragmentSelectMethod(mFragmentSelectMethod);
		mFragmentFilterTab.setFilterTabListener(this);
		mFragmentFilterTab.notifyListener();
		mFragmentSelectMethod.setDefault(mIntent.getLongExtra(DISPLAY_SORT, 1));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hair_salon_list);
		setViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage: {
			close();
			break;
		}
		case R.id.titleBarRImage: {
			Intent intent = new Intent(this, ActivitySearch.class);
			this.startActivity(intent);
			break;
		}
		}
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		// The tab index is used directly as the flipper child index, so tab order must match child
		// order in the layout; for example, tab 1 shows the second child.
		mViewFlipper.setDisplayedChild(item);
	}

	
	private long sort = 1;
	@Override
	public void onFilter(long type, long area, long sort, String key, String qry) {
		// Both lists receive the same type, area, sort and key, and are refreshed one after the
		// other.
		mFragmentShangJiaList.setType(type);
		mFragmentShangJiaList.setArea(area);
		mFragmentShangJiaList.setSort(sort);
		mFragmentShangJiaList.setKey(key);
		mFragmentShangJiaList.doRefresh();

		mFragmentShouYiRenList.setType(type);
		mFragmentShouYiRenList.setArea(area);
		mFragmentShouYiRenList.setSort(sort);
		mFragmentShouYiRenList.setKey(key);
		mFragmentShouYiRenList.doRefresh();
	}
}
