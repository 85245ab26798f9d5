/*
 * Tests the app's start against the in-process backend. The first launch goes through the
 * introduction to Home and fills it from server data. A later launch skips the introduction. A
 * pull-to-refresh without a network stops and reports the error. The Mine tab opens login when
 * nobody is logged in. Expected counts are read from server.state under its lock, and shown
 * matches them against the texts on screen.
 */
package com.veldafen.customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.TabLayout;
import com.obvivik.customer.R;

import com.veldafen.customer.ui.activity.ActivityLaunch;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.ui.activity.IntroductionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.State;

public class StartTest extends AppTestCase {
	@Test
	public void firstStartShowsIntroductionThenMain() throws Exception {
		final ActivityLaunch launch = start(ActivityLaunch.class, intent(ActivityLaunch.class));
		Intent next = awaitStarted(launch);
		assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
		IntroductionActivity intro = start(IntroductionActivity.class, next);
		intro.findViewById(R.id.start).performClick();
		// The introduction sets RESULT_OK itself, but Robolectric does not deliver results, so the
		// test passes it to launch by hand.
		assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
		shadowOf(launch).receiveResult(next, Activity.RESULT_OK, null);
		Intent main = nextStarted(launch);
		assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
		// After the introduction the "V110" flag is stored as false, which is the flag
		// laterStartSkipsIntroduction relies on.
		assertFalse(Prefs.getBoolean("V110", true));
		final ActivityMain activity = start(ActivityMain.class, main);
		final List<String> stores = new ArrayList<String>(), techs = new ArrayList<String>();
		int banners, categories;
		// Read under the state's lock because requests are answered on worker threads.
		synchronized (server.state) {
			for (State.Store s : server.state.stores) stores.add(s.name);
			for (State.Tech t : server.state.techs) techs.add(t.nickName);
			banners = server.state.banners.size();
			categories = server.state.categories.size();
		}
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.bannerView);
		final ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.container_sub_category);
		// Waits for all four parts: the banner adapter, the category tiles, and at least one store
		// name and one technician name on screen.
		await(() -> pager.getAdapter() != null && tiles.getChildCount() > 0 && shown(activity, stores) > 0 && shown(activity, techs) > 0);
		assertEquals(banners, pager.getAdapter().getCount());
		assertEquals(categories, tiles.getChildCount());
		// Home shows at most 10 stores and 5 technicians, so with 12 stores on the server exactly
		// 10 names must be shown.
		assertEquals(Math.min(10, stores.size()), shown(activity, stores));
		assertEquals(Math.min(5, techs.size()), shown(activity, techs));
		activity.findViewById(R.id.titleBarLButton).performClick();
		assertEquals(activity.getString(R.string.expect_warning), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.titleBarSearch).performClick();
		assertEquals(ActivitySearch.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void homePullToRefreshWithoutNetworkStopsAndSaysSo() throws Exception {
		ActivityMain main = start(ActivityMain.class, intent(ActivityMain.class));
		View tiles = main.findViewById(R.id.container_sub_category);
		await(() -> ((ViewGroup) tiles).getChildCount() > 0);
		// Walks up from the tiles to the enclosing PullRefreshLayout and takes its first child as
		// the header text.
		View layout = tiles;
		while (!(layout instanceof PullRefreshLayout)) layout = (View) layout.getParent();
		TextView header = (TextView) ((ViewGroup) layout).getChildAt(0);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the refresh fails and the error toast checked below is shown.
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(layout);
		// Right after the pull the header reads "refreshing", and once the failure is handled it
		// returns to "pull to refresh".
		assertEquals(main.getString(com.veldafen.frame.R.string.refreshing), header.getText().toString());
		await(() -> header.getText().toString().equals(main.getString(com.veldafen.frame.R.string.pull_to_refresh)));
		assertEquals("网络连接出错了...", ShadowToast.getTextOfLatestToast());
	}

	/** How many of the names the Home screen shows. */
	private static int shown(Activity activity, List<String> names) {
		// Counts every matching occurrence, so a name shown twice counts twice.
		int n = 0;
		for (String text : texts(activity.getWindow().getDecorView())) if (names.contains(text)) n++;
		return n;
	}

	@Test
	public void laterStartSkipsIntroduction() throws Exception {
		// Storing "V110" as false marks the introduction as already seen.
		Prefs.putBoolean("V110", false);
		final ActivityLaunch launch = start(ActivityLaunch.class, intent(ActivityLaunch.class));
		assertEquals(ActivityMain.class.getName(), awaitStarted(launch).getComponent().getClassName());
	}

	@Test
	public void mineTabOpensLoginWhenLoggedOut() throws Exception {
		ActivityMain main = start(ActivityMain.class, intent(ActivityMain.class));
		((TabLayout) main.findViewById(R.id.mainTabLayout)).getChildAt(ActivityMain.TAB_INDEX_MINE).performClick();
		assertEquals(ActivityLogin.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
