/*
 * Hosts two activity lists in a view flipper switched by a tab bar: the first tab's fragment loads
 * once on create, while the second tab's fragment refreshes on every onStart. The tab listener is
 * built with this activity and reaches the flipper through the static getViewFlipper accessor.
 * openFreeActivitiesPage opens a web page whose address comes from preferences, with the stored
 * location appended as query parameters.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.fragment.MyActivitesListFragment;
import com.veldafen.customer.ui.fragment.MyCameUpActivitesListFragment;
import com.obvivik.customer.R;

import unnamed.MyActivitesTabListener;

public class MyActivitesActivity extends BaseActivity implements View.OnClickListener {

	public static ExtendedViewFlipper getViewFlipper(MyActivitesActivity act) {
		return act.viewFlipper;
	}

	private ExtendedViewFlipper viewFlipper;

	private TabLayout tabLayout;
	private final int myTabIndex = 0;
	private final int partakeTabIndex = 1;

	private MyActivitesListFragment myListFragment;
	private MyCameUpActivitesListFragment partakeListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activites);
		((ExtendedTextView) findViewById(R.id.titleBarText))
				.setText(getResources().getString(R.string.my_activites));
		ExtendedImageView back = (ExtendedImageView) findViewById(R.id.titleBarLImage);
		back.setOnClickListener(this);
		back.setImageResource(R.drawable.icon_back);
		viewFlipper = (ExtendedViewFlipper) findViewById(R.id.viewFlipper);
		// Child 0 matches tab 0 selected below, so flipper and tab bar start in agreement.
		viewFlipper.setDisplayedChild(0);

		tabLayout = (TabLayout) findViewById(R.id.tab_type);
		tabLayout.setSelectedItem(myTabIndex);
		tabLayout.setOnItemSelectedListener(new MyActivitesTabListener(this));

		myListFragment = (MyActivitesListFragment) mFragmentManager.findFragmentById(R.id.fragment_my);
		partakeListFragment = (MyCameUpActivitesListFragment) mFragmentManager
				.findFragmentById(R.id.fragment_partake);

		// Only the first list loads here; the second is left to onStart.
		myListFragment.loadData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleBarLImage:
				onBackPressed();
				break;
		}
	}

	public final void openFreeActivitiesPage() {
		String freeUrl = Prefs.getString("cfg_url_h5_freeactivites", null);
		// Nothing happens when no URL is stored.
		if (freeUrl == null || TextUtils.isEmpty(freeUrl))
			return;

		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", freeUrl);
		// Location defaults to 0.0 when unset; with LON 121.5 and LAT 31.2 the parameters read
		// "&lon=121.5&lat=31.2".
		intent.putExtra("url_params", "&lon=" + Prefs.getLocationDouble("LON", 0.0)
				+ "&lat=" + Prefs.getLocationDouble("LAT", 0.0));
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart follows onCreate, so the fragment field is set by now; this runs again each time
		// the screen comes back into view.
		partakeListFragment.refresh();
	}
}
