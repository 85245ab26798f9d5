/*
 * Tests a stylist's style management against the fake server's styles. The first test publishes a
 * style with two photos and tags picked in a child screen. It then edits the title, takes the
 * style off sale, finds it under the second tab and opens the price screen. Child results are
 * passed back by hand with `receiveResult`, and each pass makes the list reload. `addStyles` seeds
 * twelve styles so that the list needs two pages: 10 rows first, and 12 after scrolling to row 9.
 * The last test turns the network off and on to see that failed loads of tags or of the next page
 * leave the screens usable.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.activity.ActivityManageStyle;
import com.veldafen.customer.ui.activity.ActivityModellingPrices;
import com.veldafen.customer.ui.activity.ActivityPostStyle;
import com.veldafen.customer.ui.activity.AddStyleTagsActivity;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;

public class StylesTest extends StylistCase {
	private ActivityManageStyle open() {
		return start(ActivityManageStyle.class, intent(ActivityManageStyle.class));
	}

	/** The stylist's twelve styles 款式0 to 款式11, with ids firstId + tech.id * 100 + i. */
	private void addStyles(State.Tech tech, long firstId) {
		// Seeded under the server state's lock, as the other helpers do.
		synchronized (server.state) {
			for (int i = 0; i < 12; i++) {
				State.Style s = new State.Style();
				// For a technician with id 5 and a first id of 800000, the twelve ids run from
				// 800500 to 800511; the paging test finds 款式0 as `800000 + tech.id * 100`.
				s.id = firstId + tech.id * 100 + i;
				s.techId = tech.id;
				s.title = "款式" + i;
				s.updateTime = "2024-06-01 10:00:00";
				server.state.styles.add(s);
			}
		}
	}

	@Test
	public void publishWithPhotosAndTagsThenEditAndTakeOffSale() throws Exception {
		State.Tech tech = newStylist();
		ActivityManageStyle manage = open();
		ListView list = (ListView) manage.findViewById(R.id.pullRefreshListView);
		manage.findViewById(R.id.titleBarRButton).performClick();
		Intent publish = nextStarted(manage);
		ActivityPostStyle post = start(ActivityPostStyle.class, publish);
		// The tag area stays hidden until tags have been chosen.
		assertEquals(View.GONE, post.findViewById(R.id.tagContainer).getVisibility());
		// Two photos: after saving, the style has a cover plus one thumb, and the cover differs
		// from that thumb.
		takePhoto(post, post.findViewById(R.id.image1));
		takePhoto(post, post.findViewById(R.id.image2));
		type(post, R.id.styleTitle, "清爽短发");
		type(post, R.id.styleContent, "夏天清爽");
		post.findViewById(R.id.titleBarRButton).performClick();
		// Title, content and photos are not enough; the screen asks for tags before it sends
		// anything.
		assertEquals(post.getString(R.string.please_enter_tags), ShadowToast.getTextOfLatestToast());

		post.findViewById(R.id.goToTags).performClick();
		Intent pick = nextStarted(post);
		AddStyleTagsActivity tags = start(AddStyleTagsActivity.class, pick);
		ViewGroup tabs = (ViewGroup) tags.findViewById(R.id.selector);
		// The tags screen has loaded once its three tabs exist.
		await(() -> tabs.getChildCount() == 3);
		tabs.getChildAt(1).performClick();
		ViewGroup categories = (ViewGroup) tags.findViewById(R.id.layout_tags);
		((ViewGroup) categories.getChildAt(1).findViewById(R.id.fl_tags)).getChildAt(0).performClick();
		tags.findViewById(R.id.titleBarRButton).performClick();
		// Confirming with a tag chosen sets the result at once, with no request made.
		assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		assertEquals(Arrays.asList("男士", "油头"), texts(post.findViewById(R.id.tagContainer)));

		post.findViewById(R.id.titleBarRButton).performClick();
		await(() -> shadowOf(post).getResultCode() == Activity.RESULT_OK);
		State.Style style = server.state.styles.stream().filter(s -> s.techId == tech.id).findFirst().get();
		// Only one style belongs to this new stylist, so the first match is the one just
		// published.
		assertEquals(Arrays.asList(2L, 221L), style.tags);
		assertEquals(1, style.thumbs.size());
		assertTrue(style.cover.startsWith("http") && !style.cover.equals(style.thumbs.get(0)));
		// Handing back the result reloads the manage list, which must then show the new title.
		shadowOf(manage).receiveResult(publish, Activity.RESULT_OK, null);
		await(() -> row(list, "清爽短发") != null);

		row(list, "清爽短发").findViewById(R.id.btn_menu).performClick();
		// Entry 0 of a row's menu opens the editor with the style's data.
		choose(0);
		Intent edit = nextStarted(manage);
		ActivityPostStyle editor = start(ActivityPostStyle.class, edit);
		assertEquals(Arrays.asList("男士", "油头"), texts(editor.findViewById(R.id.tagContainer)));
		type(editor, R.id.styleTitle, "清爽短发2");
		editor.findViewById(R.id.titleBarRButton).performClick();
		await(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK);
		assertEquals("清爽短发2", style.title);
		// Editing only the title keeps the stored photos as they were.
		assertEquals(1, style.thumbs.size());
		shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, null);
		await(() -> row(list, "清爽短发2") != null);

		row(list, "清爽短发2").findViewById(R.id.btn_menu).performClick();
		// Entry 1 takes the style off sale: its status becomes 2 and it leaves the first tab,
		// which is then empty.
		choose(1);
		await(() -> style.status == 2 && list.getAdapter().getCount() == 0);
		((TabLayout) manage.findViewById(R.id.selector)).setSelectedItem(1);
		await(() -> row(list, "清爽短发2") != null);
		View prices = start(ActivityModellingPrices.class, intent(ActivityModellingPrices.class)).getWindow().getDecorView();
		// The price screen's first text must begin with the price label.
		assertTrue(texts(prices).get(0).startsWith("造型价格"));
	}

	@Test
	public void switchAfterLoadingMoreReloadsTheTab() throws Exception {
		State.Tech tech = newStylist();
		addStyles(tech, 800000);
		ActivityManageStyle manage = open();
		ListView list = (ListView) manage.findViewById(R.id.pullRefreshListView);
		// The first page holds 10 of the 12 styles; selecting row 9 loads the second page, giving
		// 12.
		await(() -> list.getAdapter().getCount() == 10);
		list.setSelection(9);
		await(() -> list.getAdapter().getCount() == 12);
		list.setSelection(0);
		await(() -> row(list, "款式0") != null);
		row(list, "款式0").findViewById(R.id.btn_menu).performClick();
		// Taking a style off sale after more pages have loaded must reload the tab from its first
		// page.
		choose(1);
		await(() -> server.state.style(800000 + tech.id * 100).status == 2);
		// 11 styles remain on sale, so the reloaded first page has 10 rows, and 款式0 is not among
		// them.
		await(() -> list.getAdapter().getCount() == 10 && row(list, "款式0") == null);
	}

	/** Without a network: confirming tags before any tab has come keeps the screen, and a failed page of styles can be loaded again. */
	@Test
	public void failedLoadsLeaveTagsAndStylesUsable() throws Exception {
		State.Tech tech = newStylist();
		addStyles(tech, 810000);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be put back after each offline step.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		AddStyleTagsActivity tags = start(AddStyleTagsActivity.class, intent(AddStyleTagsActivity.class));
		await(() -> "获取标签失败".equals(ShadowToast.getTextOfLatestToast()));
		// No tab has loaded, so confirming finds no tag chosen, shows the toast and keeps the
		// screen open.
		tags.findViewById(R.id.titleBarRButton).performClick();
		assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
		assertFalse(tags.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(network);
		ActivityManageStyle manage = open();
		ListView list = (ListView) manage.findViewById(R.id.pullRefreshListView);
		await(() -> list.getAdapter().getCount() == 10);
		// The first page loaded online; only the next page is requested without a network.
		shadowOf(cm).setActiveNetworkInfo(null);
		list.setSelection(9);
		// The failed next page shows the network error toast instead of adding rows.
		await(() -> "网络连接出错了...".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(cm).setActiveNetworkInfo(network);
		list.setSelection(0);
		// Scrolling back to the top and letting the main looper run, before scrolling down again,
		// asks for the failed page a second time.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.setSelection(9);
		// With the network back, the second try loads the remaining two styles.
		await(() -> list.getAdapter().getCount() == 12);
	}
}
