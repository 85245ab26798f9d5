/*
 * Seeds three favourites for the user with mobile 13800000003, one of each kind, then logs in and
 * walks the favourites screen tab by tab. On each tab it reads the last row's data item and row
 * texts, clicks that row, and checks that the next started screen got the seeded object id as its
 * extra. The seeded entries are added and removed while holding server.state's lock. The finally
 * block takes them out again even when an assertion fails.
 */
package com.veldafen.customer.store;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrolia.helpers.StringConverter;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.ui.activity.ActivityFavorites;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.activity.ActivityWorkShow;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Favourites: the liked stores and stylists and the collected styles, each row with its own data, opening its detail. */
public class FavouritesTest extends AppTestCase {
	@Test
	public void favouritesShowTheirOwnDataAndOpenTheirDetails() throws Exception {
		List<State.Fav> added = new ArrayList<State.Fav>();
		synchronized (server.state) {
			long user = server.state.userByMobile("13800000003").id;
			// Each pair is {kind, object id}: kind 1 points at store 4, kind 2 at stylist 15 and
			// kind 3 at style 207, the same ids asserted later on the detail intents; the
			// favourite ids become 95001, 95002 and 95003.
			long[][] kinds = {{1, 4}, {2, 15}, {3, 207}};
			for (long[] k : kinds) {
				State.Fav f = new State.Fav();
				f.id = 95000 + k[0];
				f.userId = user;
				f.kind = (int) k[0];
				f.objectId = k[1];
				added.add(f);
			}
			server.state.favs.addAll(added);
		}
		try {
			login("13800000003", "123456");
			ActivityFavorites a = start(ActivityFavorites.class, intent(ActivityFavorites.class));
			ViewGroup tabs = (ViewGroup) a.findViewById(R.id.selector);
			ListView stores = (ListView) a.findViewById(R.id.favStoreList).findViewById(R.id.pullRefreshListView);
			await(() -> stores.getAdapter().getCount() > 0);
			// The seeded store is expected as the last adapter item, and the last child view is
			// read as its row.
			StoreInfo store = (StoreInfo) stores.getAdapter().getItem(stores.getAdapter().getCount() - 1);
			assertEquals("陆家嘴造型中心", store.name);
			assertTrue(store.xjcSettlePrice > 0);
			List<String> row = texts(stores.getChildAt(stores.getChildCount() - 1));
			assertTrue(row.toString(), row.contains("￥" + StringConverter.money(store.xjcSettlePrice)) && row.contains("浦东新区世纪大道400号")
					&& row.contains("预约 " + store.orderNum + " 次"));
			stores.performItemClick(null, stores.getAdapter().getCount() - 1, 0);
			assertEquals(4, nextStarted(a).getLongExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, -1));

			tabs.getChildAt(1).performClick();
			ListView stylists = (ListView) a.findViewById(R.id.favTechnicianList).findViewById(R.id.pullRefreshListView);
			// The wait also requires the stylist list to be shown, so it proves the tab click took
			// effect before rows are read.
			await(() -> stylists.isShown() && stylists.getChildCount() > 0);
			int last = stylists.getAdapter().getCount() - 1;
			TechnicianInfo stylist = (TechnicianInfo) stylists.getAdapter().getItem(last);
			assertEquals("Lily", stylist.nickName);
			// The adapter position is used as the child index, which matches only while the list's
			// first visible row is position 0.
			row = texts(stylists.getChildAt(last));
			assertTrue(row.toString(), row.contains("￥" + StringConverter.money(stylist.xjcSettlePrice)) && row.contains("陆家嘴"));
			stylists.performItemClick(null, last, 0);
			assertEquals(15, nextStarted(a).getLongExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, -1));

			tabs.getChildAt(2).performClick();
			View styles = a.findViewById(R.id.favStyleList);
			await(() -> texts(styles).contains("梨花烫"));
			click(styles, "梨花烫");
			assertEquals(207, nextStarted(a).getLongExtra(ActivityWorkShow.STYLE_ID, -1));
		} finally {
			synchronized (server.state) {
				server.state.favs.removeAll(added);
			}
		}
	}
}
