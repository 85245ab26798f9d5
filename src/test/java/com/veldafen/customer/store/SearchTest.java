/*
 * Drives the search screen, whose overlay holds the type tabs, text box and history, while the
 * result view holds the list and filter bar. The tests search stores, reopen the overlay from the
 * result title bar and check that history lists the newest keyword first. They also check that
 * tapping a history entry reruns its search and that a new type replaces the results. Filters must
 * narrow or reorder only the stores matching the keyword, and the style list must load another
 * page on scroll.
 */
package com.veldafen.customer.store;

import static com.veldafen.customer.store.StoreListTest.names;
import static com.veldafen.customer.store.StoreListTest.pick;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;

import org.junit.Test;

import java.util.Arrays;

/** Search of styles, stores or stylists: new searches, history, filters with the keyword, paging. */
public class SearchTest extends AppTestCase {
	/** Picks the type tab (0 styles, 1 stores, 2 stylists), types the text and presses search. */
	static void search(View overlay, int type, String text) {
		((ViewGroup) overlay.findViewById(R.id.selector)).getChildAt(type).performClick();
		((TextView) overlay.findViewById(R.id.titleBarSearch)).setText(text);
		// Search is pressed last so the chosen tab and typed text are already in place when it
		// runs.
		overlay.findViewById(R.id.titleBarRButton).performClick();
	}

	@Test
	public void newSearchesReplaceResultsAndFillTheHistory() throws Exception {
		ActivitySearch a = start(ActivitySearch.class, intent(ActivitySearch.class));
		View overlay = a.findViewById(R.id.search), result = a.findViewById(R.id.searchResult);
		ListView list = (ListView) result.findViewById(R.id.pullRefreshListView);
		search(overlay, 1, "青丝");
		await(() -> names(list).equals(Arrays.asList("青丝美发（人民广场店）", "青丝美发（静安店）")) && !overlay.isShown());
		// Position 1 is 青丝美发（静安店）, the second result, whose detail must get store id 2.
		list.performItemClick(null, 1, 1);
		assertEquals(2, nextStarted(a).getLongExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, -1));

		result.findViewById(R.id.titleBarSearch).performClick();
		await(overlay::isShown);
		search(overlay, 1, "剪艺");
		await(() -> names(list).equals(Arrays.asList("剪艺工作室")));
		result.findViewById(R.id.titleBarSearch).performClick();
		await(overlay::isShown);
		assertEquals(Arrays.asList("剪艺", "青丝"), texts(overlay.findViewById(R.id.historyContainer)));
		click(overlay.findViewById(R.id.historyContainer), "青丝");
		await(() -> names(list).size() == 2);

		result.findViewById(R.id.titleBarSearch).performClick();
		search(overlay, 2, "Kevin");
		await(() -> names(list).equals(Arrays.asList("Kevin")));
	}

	@Test
	public void filtersKeepTheTypedKeyword() throws Exception {
		// The saved location is set before the screen starts; with it the default order puts
		// 青丝美发（静安店） first, unlike the order in the first test.
		Prefs.putDouble("LAT", 31.2);
		Prefs.putDouble("LON", 121.437);
		ActivitySearch a = start(ActivitySearch.class, intent(ActivitySearch.class));
		View overlay = a.findViewById(R.id.search), result = a.findViewById(R.id.searchResult);
		View bar = result.findViewById(R.id.filterTabContainer).findViewById(R.id.fragmentRoot), panels = result.findViewById(R.id.filterItemContainer);
		ListView list = (ListView) result.findViewById(R.id.pullRefreshListView);
		search(overlay, 1, "青丝");
		await(() -> names(list).equals(Arrays.asList("青丝美发（静安店）", "青丝美发（人民广场店）")));
		// Each pick selects an option from filter tab 1: 3千米 keeps one store and 1千米 keeps none.
		// 全城 then lifts the limit before tab 2 changes the sort, which reverses the two stores.
		pick(bar, 1, panels, "3千米");
		await(() -> names(list).equals(Arrays.asList("青丝美发（静安店）")));
		pick(bar, 1, panels, "1千米");
		await(() -> names(list).isEmpty());
		pick(bar, 1, panels, "全城");
		pick(bar, 2, panels, "人气最高");
		await(() -> names(list).equals(Arrays.asList("青丝美发（人民广场店）", "青丝美发（静安店）")));
	}

	@Test
	public void styleResultsPageOnScroll() throws Exception {
		long published;
		synchronized (server.state) {
			published = server.state.styles.stream().filter(s -> s.status == 1).count();
		}
		// More than 20 published styles makes the expected count at least 11, above the first page
		// of 10, so the final wait proves another page was loaded.
		assertTrue(published > 20);
		ActivitySearch a = start(ActivitySearch.class, intent(ActivitySearch.class));
		ListView list = (ListView) a.findViewById(R.id.searchResult).findViewById(R.id.pullRefreshListView);
		search(a.findViewById(R.id.search), 0, "");
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		list.setSelection(9);
		// The target is half the published count rounded up; for example, 25 published styles
		// gives (25 + 1) / 2 = 13 items.
		await(() -> list.getAdapter().getCount() == (published + 1) / 2);
	}
}
