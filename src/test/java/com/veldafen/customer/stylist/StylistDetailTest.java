/*
 * Tests the stylist detail screen. `open` starts it for a technician id and waits until the store
 * name and the reviews header are shown. Booking sends a logged-out visitor to the login screen,
 * and after login it starts the booking screen with the stylist's store and id. The like icon adds
 * and removes a favourite record on the server, and its image follows. When a stylist opens his
 * own page, both the booking button and the like icon are hidden.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityBooking;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;

import org.junit.Test;

import java.util.Arrays;

/** Stylist detail: information and works, booking, like / unlike, and one's own page. */
public class StylistDetailTest extends AppTestCase {
	/**
	 * Package-visible and static so that other tests can open the detail screen the same way.
	 */
	static ActivityShouYiRenDetail open(long techId) throws Exception {
		ActivityShouYiRenDetail a = start(ActivityShouYiRenDetail.class, intent(ActivityShouYiRenDetail.class)
				.putExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, techId));
		// Both texts come from the loaded data, so their presence means the detail request has
		// finished.
		await(() -> texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("青丝美发（人民广场店）", "网友评价")));
		return a;
	}

	@Test
	public void detailShowsTheStylistAndBooksWithHisStore() throws Exception {
		ActivityShouYiRenDetail a = open(12);
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("Kevin", "高级发型师", "5年", "男士油头、渐变", "锁骨发", "侧背头", "立即预约")));
		a.findViewById(R.id.bookBtn).performClick();
		// With no session, booking leads to the login screen instead of booking.
		assertEquals(ActivityLogin.class.getName(), nextStarted(a).getComponent().getClassName());

		login("13800000002", "123456");
		a.findViewById(R.id.bookBtn).performClick();
		Intent booking = nextStarted(a);
		assertEquals(ActivityBooking.class.getName(), booking.getComponent().getClassName());
		// -1 is the default when the extra is missing; technician 12 books with store 1.
		assertEquals(1, booking.getLongExtra(ActivityBooking.EXTRA_STORE_ID, -1));
		assertEquals(12, booking.getLongExtra(ActivityBooking.EXTRA_TECHNI_ID, -1));
	}

	@Test
	public void likeAndUnlikeTheStylist() throws Exception {
		synchronized (server.state) {
			// The favourite is removed first so the test always starts with the stylist not liked.
			server.state.favs.remove(fav("13800000002", 2, 13));
		}
		login("13800000002", "123456");
		ActivityShouYiRenDetail a = start(ActivityShouYiRenDetail.class, intent(ActivityShouYiRenDetail.class)
				.putExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, 13L));
		ImageView likeIcon = (ImageView) a.findViewById(R.id.titleBarRImage);
		// On another stylist's page the like icon is shown.
		assertTrue(likeIcon.isShown());
		likeIcon.performClick();
		// Both the server record and the icon drawable must change, so the icon follows the
		// server's answer.
		await(() -> fav("13800000002", 2, 13) != null && icon(a) == R.drawable.icon_liked);
		likeIcon.performClick();
		await(() -> fav("13800000002", 2, 13) == null && icon(a) == R.drawable.icon_unliked);
	}

	@Test
	public void ownPageHidesBookingAndLike() throws Exception {
		// Technician 12's own account, so `open(12)` is his own page.
		login("13900000002", "123456");
		ActivityShouYiRenDetail a = open(12);
		assertEquals(View.GONE, a.findViewById(R.id.bookBtn).getVisibility());
		assertFalse(a.findViewById(R.id.titleBarRImage).isShown());
		// The same account still sees the booking button on another stylist's page.
		assertTrue(open(11).findViewById(R.id.bookBtn).isShown());
	}
}
