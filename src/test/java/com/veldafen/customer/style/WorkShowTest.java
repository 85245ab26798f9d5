/*
 * Tests the work show screen for style 201: the shown details, the links to the map, reviews,
 * stylist and booking, and how the booking bar behaves. Device location is set first so the store
 * distance text has a fixed value. Booking goes to login until the user has logged in. A missing
 * style leaves the screen's taps doing nothing.
 */
package com.veldafen.customer.style;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityBooking;
import com.veldafen.customer.ui.activity.ActivityComments;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.ActivityMap;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.activity.ActivityWorkShow;
import com.veldafen.customer.ui.fragment.FragmentBookBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WorkShowTest extends AppTestCase {
	@Test
	public void workShowShowsTheStyleAndLeadsToMapReviewsStylistAndBooking() throws Exception {
		// Fixed device location, which the distance in "1.1km" is measured from.
		Prefs.putDouble("LAT", 31.2404);
		Prefs.putDouble("LON", 121.4737);
		ActivityWorkShow show = start(ActivityWorkShow.class, intent(ActivityWorkShow.class).putExtra(ActivityWorkShow.STYLE_ID, 201L));
		await(() -> texts(show.getWindow().getDecorView()).contains("日系空气短发"));
		List<String> texts = texts(show.getWindow().getDecorView());
		assertEquals(2, ((ViewPager) show.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertTrue(texts.contains("128.00"));
		assertTrue(texts.contains("Tony"));
		assertTrue(texts.contains("青丝美发（人民广场店） 1.1km"));
		assertTrue(texts.contains("Tony手艺很好，很耐心"));

		show.findViewById(R.id.goToMap).performClick();
		// The store's latitude reaches the map as a String.
		assertEquals("31.2304", next(show, ActivityMap.class).getStringExtra("EXTRA_LAT"));
		show.findViewById(R.id.commentTitle).performClick();
		assertEquals(201L, next(show, ActivityComments.class).getLongExtra(ActivityComments.EXTRA_STYLE_ID, 0));
		show.findViewById(R.id.layout_techni).performClick();
		assertEquals(11L, next(show, ActivityShouYiRenDetail.class).getLongExtra("EXTRA_TECHNI_ID", 0));
		// Not logged in, booking opens login instead.
		show.findViewById(R.id.bookBtn).performClick();
		next(show, ActivityLogin.class);

		login("13800000001", "123456");
		show.findViewById(R.id.bookBtn).performClick();
		Intent booking = next(show, ActivityBooking.class);
		assertEquals(201L, booking.getLongExtra(ActivityBooking.EXTRA_STYLE_ID, 0));
		assertEquals(11L, booking.getLongExtra("EXTRA_TECHNI_ID", 0));
		assertEquals(1L, booking.getLongExtra("EXTRA_STORE_ID", 0));
		// The price 128.00 travels as 12800, in hundredths.
		assertEquals(12800L, booking.getLongExtra("EXTRA_STYLE_PRICE", 0));
	}

	@Test
	public void bookBarKeepsAVisibilitySetBeforeItsView() throws Exception {
		FragmentBookBar bar = new FragmentBookBar();
		// Set while the fragment has no view yet; the button must still be GONE once the view
		// exists.
		bar.setVisibility(View.GONE);
		ActivityWorkShow show = start(ActivityWorkShow.class, intent(ActivityWorkShow.class).putExtra(ActivityWorkShow.STYLE_ID, 201L));
		show.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commit();
		// Runs the add now, so getView() is no longer null.
		show.getSupportFragmentManager().executePendingTransactions();
		assertEquals(View.GONE, bar.getView().findViewById(R.id.bookBtn).getVisibility());
	}

	@Test
	public void bookingBarAndStylistRowWaitForTheDetail() throws Exception {
		login("13800000001", "123456");
		ActivityWorkShow show = start(ActivityWorkShow.class, intent(ActivityWorkShow.class).putExtra(ActivityWorkShow.STYLE_ID, 999999L));
		// Style 999999 doesn't exist, so the detail never loads, and the two taps below must start
		// nothing.
		await(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
		show.findViewById(R.id.bookBtn).performClick();
		show.findViewById(R.id.layout_techni).performClick();
		assertNull(nextStarted(show));
	}
}
