/*
 * Shows the user's orders in five tabs, each backed by a FragmentOrderList placed in a
 * ViewFlipper. Tab selection drives which flipper child is shown. The caller picks the initial tab
 * through the VIEW_TYPE extra, numbered from 1. Each fragment is given a status filter from -1 to
 * 3 and refreshed at once, so all five lists load when the screen opens.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.fragment.FragmentOrderList;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityCustomerManageOrders extends ActivityBase implements
		View.OnClickListener, TabLayout.OnItemSelectedListener {

	/**
	 * VIEW_TYPE values are 1-based and follow the tab order: ALL is tab 0 and SERVED is tab 4.
	 */
	public static final String VIEW_TYPE = "VIEW_TYPE";
	public static final int VIEW_TYPE_ALL = 1;
	public static final int VIEW_TYPE_INIT = 2;
	public static final int VIEW_TYPE_PAYED = 3;
	public static final int VIEW_TYPE_CONFIRMED = 4;
	public static final int VIEW_TYPE_SERVED = 5;

	private ViewFlipper mViewFlipper;

	private TabLayout mTabLayout;

	private FragmentOrderList mFragmentOrderAll;
	private FragmentOrderList mFragmentOrderInit;
	private FragmentOrderList mFragmentOrderPayed;
	private FragmentOrderList mFragmentOrderConfirm;
	private FragmentOrderList mFragmentOrderServed;

	private void setTitleBar() {
		mTitleBarText.setText("我的订单");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mTabLayout = (TabLayout) findViewById(R.id.selector);
		mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		mFragmentOrderAll = (FragmentOrderList) mFragmentManager.findFragmentById(R.id.fragment_all);
		mFragmentOrderInit = (FragmentOrderList) mFragmentManager.findFragmentById(R.id.fragment_init);
		mFragmentOrderPayed = (FragmentOrderList) mFragmentManager.findFragmentById(R.id.fragment_payed);
		mFragmentOrderConfirm = (FragmentOrderList) mFragmentManager.findFragmentById(R.id.fragment_confirm);
		mFragmentOrderServed = (FragmentOrderList) mFragmentManager.findFragmentById(R.id.fragment_served);

		// Registered before setSelectedItem below, so any selection callback it triggers already
		// reaches onItemSelected.
		mTabLayout.setOnItemSelectedListener(this);

		// With no extra the screen opens on ALL. Example: VIEW_TYPE_PAYED (3) selects tab 2.
		int idx = mIntent.getIntExtra(VIEW_TYPE, VIEW_TYPE_ALL);
		mTabLayout.setSelectedItem(idx - 1);

		// Status -1 is used for the all-orders list, while the other four lists get 0 to 3 in tab
		// order.
		mFragmentOrderAll.setStatus(-1);
		mFragmentOrderAll.doRefresh();

		mFragmentOrderInit.setStatus(0);
		mFragmentOrderInit.doRefresh();

		mFragmentOrderPayed.setStatus(1);
		mFragmentOrderPayed.doRefresh();

		mFragmentOrderConfirm.setStatus(2);
		mFragmentOrderConfirm.doRefresh();

		mFragmentOrderServed.setStatus(3);
		mFragmentOrderServed.doRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_manage_orders);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
		}
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int whichItem) {
		// This works only because the tab order and the flipper child order match; whichItem is
		// used directly as the child index.
		mViewFlipper.setDisplayedChild(whichItem);
	}
}
