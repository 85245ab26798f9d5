/*
 * Shows two post lists in a view flipper switched by a tab bar, both backed by MyPostListFragment
 * and told apart only by the list type each one is given. Both lists load on create. The tab
 * listener is built with this activity and reaches the flipper through the static getViewFlipper
 * accessor.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.net.req.MyPostListReq;
import com.veldafen.customer.ui.fragment.MyPostListFragment;
import com.obvivik.customer.R;

import unnamed.MyPostsTabListener;

public class MyPostsActivity extends BaseActivity implements View.OnClickListener {

	public static ExtendedViewFlipper getViewFlipper(MyPostsActivity act) {
		return act.viewFlipper;
	}

	private ExtendedViewFlipper viewFlipper;

	private TabLayout tabLayout;
	private final int myTabIndex = 0;
	private int partakeTabIndex = 1;

	private MyPostListFragment myPostsFragment;
	private MyPostListFragment partakePostsFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_posts);

		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.my_posted);
		mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));

		viewFlipper = (ExtendedViewFlipper) findViewById(R.id.viewFlipper);
		// Child 0 matches tab 0 selected below, so flipper and tab bar start in agreement.
		viewFlipper.setDisplayedChild(0);

		tabLayout = (TabLayout) findViewById(R.id.tab_type);
		tabLayout.setSelectedItem(myTabIndex);
		tabLayout.setOnItemSelectedListener(new MyPostsTabListener(this));

		myPostsFragment = (MyPostListFragment) mFragmentManager.findFragmentById(R.id.fragment_my);
		partakePostsFragment = (MyPostListFragment) mFragmentManager.findFragmentById(R.id.fragment_partake);

		// The type is set before loadData; since both fragments are the same class, the type is
		// what separates the "my" list from the "partake" list.
		myPostsFragment.setListType(MyPostListReq.TYPE_MY);
		myPostsFragment.loadData();

		partakePostsFragment.setListType(MyPostListReq.TYPE_PARTAKE);
		partakePostsFragment.loadData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleBarLImage:
				close();
				break;
		}
	}
}
