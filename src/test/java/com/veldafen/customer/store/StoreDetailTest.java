/*
 * Opens store detail screens by id and follows where their parts lead, using Robolectric's record
 * of started intents. The open helper waits until both the store name and the 网友评价 section are
 * filled, so every test starts from a loaded screen. The tests check the map, branch, stylist and
 * review links, toggle the like state against the server's favourites, and check that booking asks
 * for login first. After login, booking goes through the stylist picker's result to the booking
 * screen.
 */
package com.veldafen.customer.store;

import static com.veldafen.customer.store.StoreListTest.names;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityBooking;
import com.veldafen.customer.ui.activity.ActivityBranchStoreList;
import com.veldafen.customer.ui.activity.ActivityComments;
import com.veldafen.customer.ui.activity.ActivityMap;
import com.veldafen.customer.ui.activity.ActivitySelectTechnician;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.activity.ActivityTechnicianList;

import org.junit.Test;

import java.util.Arrays;

/** Store detail: its parts and where they lead, like / unlike, booking through the stylist picker. */
public class StoreDetailTest extends AppTestCase {
	static ActivityShangJiaDetail open(long storeId) throws Exception {
		ActivityShangJiaDetail a = start(ActivityShangJiaDetail.class, intent(ActivityShangJiaDetail.class)
				.putExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, storeId));
		await(() -> ((TextView) a.findViewById(R.id.name)).length() > 0 && texts(a.getWindow().getDecorView()).contains("网友评价"));
		return a;
	}

	@Test
	public void detailShowsTheStoreAndOpensItsParts() throws Exception {
		Prefs.putDouble("LAT", 31.2);
		Prefs.putDouble("LON", 121.437);
		ActivityShangJiaDetail a = open(1);
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("青丝美发（人民广场店）", "Tony", "造型总监", "小周",
				"Tony手艺很好，很耐心", "日系空气短发", "立即预约")));

		a.findViewById(R.id.addressAndDistance).performClick();
		// The map intent carries the latitude as a string; the map screen built from that same
		// intent must show the longitude to within 1e-9.
		Intent map = nextStarted(a);
		assertEquals("31.2304", map.getStringExtra(ActivityMap.EXTRA_LAT));
		ActivityMap m = start(ActivityMap.class, map);
		assertEquals(121.4737, ((MapView) m.findViewById(R.id.bmapView)).getMap().getLocationData().longitude, 1e-9);

		a.findViewById(R.id.goToBranchShops).performClick();
		ActivityBranchStoreList branches = start(ActivityBranchStoreList.class, nextStarted(a));
		ListView list = (ListView) branches.findViewById(R.id.pullRefreshListView);
		// Store 1's branch list holds only 青丝美发（静安店）, so position 0 must open store 2.
		await(() -> names(list).equals(Arrays.asList("青丝美发（静安店）")));
		list.performItemClick(null, 0, 0);
		assertEquals(2, nextStarted(branches).getLongExtra(ActivityShangJiaDetail.EXTRA_STORE_ID, -1));

		a.findViewById(R.id.titleMeiFaShi).performClick();
		ActivityTechnicianList people = start(ActivityTechnicianList.class, nextStarted(a));
		ListView stylists = (ListView) people.findViewById(R.id.pullRefreshListView);
		await(() -> names(stylists).equals(Arrays.asList("Tony", "Kevin", "小周")));
		// Position 1 in the order Tony, Kevin, 小周 is Kevin, expected as stylist 12.
		stylists.performItemClick(null, 1, 1);
		assertEquals(12, nextStarted(people).getLongExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, -1));

		click(a.findViewById(R.id.technicianContainer), "小周");
		assertEquals(16, nextStarted(a).getLongExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, -1));
		click(a.findViewById(R.id.pingjia), "网友评价");
		assertEquals(1, nextStarted(a).getLongExtra(ActivityComments.EXTRA_STORE_ID, -1));
	}

	@Test
	public void likeShowsAndTogglesTheStoresState() throws Exception {
		synchronized (server.state) {
			// Removing this user's kind 1 favourite for store 2 first makes the test start
			// unliked, whatever earlier tests left behind.
			server.state.favs.remove(fav("13800000002", 1, 2));
		}
		login("13800000002", "123456");
		ActivityShangJiaDetail a = open(2);
		assertEquals(R.drawable.icon_unliked, icon(a));
		a.findViewById(R.id.titleBarRImage).performClick();
		// The wait needs both the server record and the liked icon, so the tap must reach the
		// server and also update the title bar image.
		await(() -> fav("13800000002", 1, 2) != null && icon(a) == R.drawable.icon_liked);

		// A fresh screen for the same store must load the liked state on its own; tapping it again
		// deletes the record and restores the unliked icon.
		ActivityShangJiaDetail again = open(2);
		await(() -> icon(again) == R.drawable.icon_liked);
		again.findViewById(R.id.titleBarRImage).performClick();
		await(() -> fav("13800000002", 1, 2) == null && icon(again) == R.drawable.icon_unliked);
	}

	@Test
	public void bookingPicksAStylistThenOpensTheBookingScreen() throws Exception {
		ActivityShangJiaDetail a = open(1);
		a.findViewById(R.id.bookBtn).performClick();
		// Without a login, the booking button opens the login screen, which is matched by class
		// name.
		assertEquals("com.veldafen.customer.ui.activity.ActivityLogin", nextStarted(a).getComponent().getClassName());

		login("13800000002", "123456");
		a.findViewById(R.id.bookBtn).performClick();
		// After login the picker is started for a result, so the test runs the picker from that
		// intent and later feeds its reply back.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		ActivitySelectTechnician select = start(ActivitySelectTechnician.class, pick);
		ListView stylists = (ListView) select.findViewById(R.id.pullRefreshListView);
		await(() -> names(stylists).size() == 3);
		assertTrue(texts(stylists).contains("高级发型师"));
		stylists.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// Handing the picker's result intent back as the reply to the pick request makes the
		// detail screen start booking with store 1 and stylist 12.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		Intent booking = nextStarted(a);
		assertEquals(ActivityBooking.class.getName(), booking.getComponent().getClassName());
		assertEquals(1, booking.getLongExtra(ActivityBooking.EXTRA_STORE_ID, -1));
		assertEquals(12, booking.getLongExtra(ActivityBooking.EXTRA_TECHNI_ID, -1));
	}
}
