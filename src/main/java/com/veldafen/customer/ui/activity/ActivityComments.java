/*
 * Hosts a FragmentComments from the layout and configures it from three optional long intent
 * extras: store, technician and style ids. Each missing extra reaches the fragment as -1. The
 * fragment is refreshed once, after all three ids are set.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.veldafen.customer.ui.fragment.FragmentComments;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityComments extends ActivityBase implements
		View.OnClickListener {

	public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
	public static final String EXTRA_TECHNI_ID = "EXTRA_TECHNI_ID";
	public static final String EXTRA_STYLE_ID = "EXTRA_STYLE_ID";

	private FragmentComments mFragmentComments;

	private void setTitleBar() {
		mTitleBarText.setText("网友评价");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mFragmentComments = (FragmentComments) mFragmentManager.findFragmentById(R.id.comments);
		// getLongExtra returns -1 when the caller omitted an extra, so callers normally supply
		// only the ids they filter by.
		mFragmentComments.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1L));
		mFragmentComments.setTechniId(mIntent.getLongExtra(EXTRA_TECHNI_ID, -1L));
		mFragmentComments.setStyleId(mIntent.getLongExtra(EXTRA_STYLE_ID, -1L));
		// Called last so the first load uses all three ids.
		mFragmentComments.doRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
		}
	}
}
