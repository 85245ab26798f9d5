/*
 * Tests the store and stylist lists of the hair salon list screen against the test server. The
 * expected orders come from a sorted copy of the server's stores, read while holding the lock on
 * server.state. Device location is set in Prefs before the screen starts so that distance ordering
 * and the distance filter have a fixed origin. The paging test adds 21 stores at that origin and
 * removes them in a finally block, so later tests see the usual data even when an assertion fails.
 */
package com.veldafen.customer.store;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.customer.ui.activity.ActivityHairSalonList;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.State;

/** Store and stylist lists: filters, sort, area by distance, paging and pull to refresh. */
public class StoreListTest extends AppTestCase {
	/** Opens the filter bar's dropdown of the given selector (0 class, 1 area, 2 sort) and picks an item in its panel. */
	static void pick(View filterBar, int selector, View panel, String item) {
		((ViewGroup) filterBar).getChildAt(selector * 2).performClick();
		// The bar's selectors sit at even child indexes, so selector 0, 1 and 2 map to children 0,
		// 2 and 4. The click on the selector has to come first so that the panel is open when the
		// item is tapped.
		click(panel, item);
	}

	/** The names a list shows, in order (rows read from the list's adapter). */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Each row must be a StoreListInfo or a TechPersonListInfo; any other item type would
			// throw ClassCastException at the cast.
			out.add(item instanceof StoreListInfo ? ((StoreListInfo) item).name : ((TechPersonListInfo) item).nickName);
		}
		return out;
	}

	static List<String> storeNames(State st, Comparator<State.Store> order) {
		// Sorts a copy so the server's shared list keeps its order; callers hold the lock on st
		// while this reads it.
		List<State.Store> stores = new ArrayList<State.Store>(st.stores);
		stores.sort(order);
		List<String> out = new ArrayList<String>();
		for (State.Store s : stores) out.add(s.name);
		return out;
	}

	@Test
	public void filtersReachTheListsAndChangeThem() throws Exception {
		Prefs.putDouble("LAT", 31.2);
		Prefs.putDouble("LON", 121.437);
		ActivityHairSalonList a = start(ActivityHairSalonList.class, intent(ActivityHairSalonList.class));
		View bar = a.findViewById(R.id.filterTab), area = a.findViewById(R.id.selectArea), sort = a.findViewById(R.id.selectMethod);
		ListView stores = (ListView) a.findViewById(R.id.shangJiaList).findViewById(R.id.pullRefreshListView);
		List<String> near, popular;
		synchronized (server.state) {
			// Ranks by straight-line distance in degrees from the same point stored in Prefs
			// above, so the expected order matches the nearest-first default.
			near = storeNames(server.state, Comparator.comparingDouble(s -> Math.hypot(s.lat - 31.2, s.lon - 121.437)));
			// Arguments are swapped so higher orderNum comes first: orderNum 50 sorts before 20.
			popular = storeNames(server.state, (x, y) -> Long.compare(y.orderNum, x.orderNum));
		}
		await(() -> names(stores).equals(near));

		pick(bar, 1, area, "1千米");
		// Under the 1km area only the single nearest store is expected to remain.
		await(() -> names(stores).equals(near.subList(0, 1)));
		// The label of selector 1 (child 2) takes the text of the chosen area.
		assertEquals("1千米", ((TextView) ((ViewGroup) bar).getChildAt(2).findViewById(R.id.textView)).getText().toString());
		// Resets the area to the whole city so the popular sort is compared against every store.
		pick(bar, 1, area, "全城");
		pick(bar, 2, sort, "人气最高");
		await(() -> names(stores).equals(popular));

		((ViewGroup) a.findViewById(R.id.titleBarTab)).getChildAt(1).performClick();
		ListView stylists = (ListView) a.findViewById(R.id.shouYiRenList).findViewById(R.id.pullRefreshListView);
		await(() -> stylists.isShown() && stylists.getAdapter().getCount() > 0);
		// Starts at Long.MAX_VALUE so the first row always passes; each later row must not exceed
		// the one before it, that is, orderNum must not increase.
		long last = Long.MAX_VALUE;
		for (int i = 0; i < stylists.getAdapter().getCount(); i++) {
			long orders = ((TechPersonListInfo) stylists.getAdapter().getItem(i)).orderNum;
			assertTrue(orders <= last);
			last = orders;
		}
		// The started detail must carry the id of row 0.
		stylists.performItemClick(null, 0, 0);
		assertEquals(((TechPersonListInfo) stylists.getAdapter().getItem(0)).id,
				nextStarted(a).getLongExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, -1));
		// The store list is still in the popular order here, so row 0 is the most ordered store.
		stores.performItemClick(null, 0, 0);
		assertEquals(((StoreListInfo) stores.getAdapter().getItem(0)).id, nextStarted(a).getLongExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, -1));
	}

	@Test
	public void popularSortFromHomeSelectsItsTab() throws Exception {
		ActivityHairSalonList a = start(ActivityHairSalonList.class, intent(ActivityHairSalonList.class)
				.putExtra(ActivityHairSalonList.DISPLAY_PAGE, 1).putExtra(ActivityHairSalonList.DISPLAY_SORT, 2L));
		ListView stores = (ListView) a.findViewById(R.id.shangJiaList).findViewById(R.id.pullRefreshListView);
		List<String> popular;
		synchronized (server.state) {
			popular = storeNames(server.state, (x, y) -> Long.compare(y.orderNum, x.orderNum));
		}
		await(() -> names(stores).equals(popular));
		// Checks that the page chosen by DISPLAY_PAGE is the one on screen.
		assertTrue(a.findViewById(R.id.shouYiRenList).isShown());
		assertNotNull(withText(a.findViewById(R.id.filterTab), "人气最高"));
	}

	@Test
	public void pagesLoadOnScrollPullRefreshesAndNewFilterReplaces() throws Exception {
		List<State.Store> added = new ArrayList<State.Store>();
		synchronized (server.state) {
			// 21 stores, one more than the 20 that a page shows, about 0.0001 degrees apart going
			// north, so 测试店0 is nearest and 测试店20 farthest.
			for (int i = 0; i < 21; i++) {
				State.Store s = new State.Store();
				s.id = 90000 + i;
				s.brand = 90000 + i;
				s.name = "测试店" + i;
				s.address = "测试路" + i + "号";
				s.lat = 40.0 + i * 0.0001;
				s.lon = 116.4;
				added.add(s);
			}
			server.state.stores.addAll(added);
		}
		try {
			Prefs.putDouble("LAT", 40.0);
			Prefs.putDouble("LON", 116.4);
			ActivityHairSalonList a = start(ActivityHairSalonList.class, intent(ActivityHairSalonList.class));
			View bar = a.findViewById(R.id.filterTab), area = a.findViewById(R.id.selectArea), sort = a.findViewById(R.id.selectMethod);
			ListView stores = (ListView) a.findViewById(R.id.shangJiaList).findViewById(R.id.pullRefreshListView);
			pick(bar, 1, area, "1千米");
			// The first page stops at 20 rows, with the nearest store first.
			await(() -> stores.getAdapter().getCount() == 20 && names(stores).get(0).equals("测试店0"));
			// Selecting the last loaded row triggers loading the next page, which adds the 21st
			// store.
			stores.setSelection(19);
			await(() -> stores.getAdapter().getCount() == 21);
			assertEquals("测试店20", names(stores).get(20));

			stores.setSelection(0);
			// A pull only refreshes once the list is scrolled all the way to the top.
			await(() -> !stores.canScrollVertically(-1));
			pull(a.findViewById(R.id.shangJiaList).findViewById(R.id.pullRefreshLayout));
			// The refresh replaces the list with page one again rather than appending to it, so
			// the count drops back to 20.
			await(() -> stores.getAdapter().getCount() == 20);
			stores.setSelection(19);
			await(() -> stores.getAdapter().getCount() == 21);
			pick(bar, 2, sort, "人气最高");
			// A new sort also starts over from page one, dropping the loaded second page.
			await(() -> stores.getAdapter().getCount() == 20);
		} finally {
			synchronized (server.state) {
				server.state.stores.removeAll(added);
			}
		}
	}
}
