/*
 * Drives three account screens and reads the text, tab selection and toasts that follow: the
 * coupon wallet, the points screen with its score detail, and the my-activities screen. Each test
 * begins with newUser or login, starts its screen, then waits for text that only appears once the
 * server has answered. The points test chains two screens. The points screen's right title button
 * records an intent, and that intent then starts the score detail screen, so the detail shows the
 * score the sign-in just earned.
 */
package com.veldafen.customer.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvivik.customer.R;
import com.veldafen.customer.ui.activity.ActivityListCoupon;
import com.veldafen.customer.ui.activity.MyActivitesActivity;
import com.veldafen.customer.ui.activity.PointXboxActivity;
import com.veldafen.customer.ui.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 4: coupons (wallet), points (tasks, sign-in, score, detail), my activities. */
public class WalletTest extends BookingFlow {
	@Test
	public void walletShowsTheBalanceAndItsCouponTabs() throws Exception {
		newUser("123456");
		final ActivityListCoupon wallet = start(ActivityListCoupon.class, intent(ActivityListCoupon.class));
		// Waiting for the new user's "0.00" balance means the wallet's first load is done before
		// the tabs are touched.
		await(() -> "0.00".equals(text(wallet, R.id.yuE)));
		ViewGroup tabs = (ViewGroup) wallet.findViewById(R.id.tab);
		tabs.getChildAt(1).performClick();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void signingInOnceADayAddsPointsToTheScoreAndItsDetail() throws Exception {
		newUser("123456");
		final PointXboxActivity points = start(PointXboxActivity.class, intent(PointXboxActivity.class));
		final ListView tasks = (ListView) points.findViewById(R.id.lv_point_xbox);
		// Both the four task rows and the zero total must be present before populateItems, or the
		// item clicks below would hit an unfilled list.
		await(() -> tasks.getAdapter().getCount() == 4 && "0".equals(text(points, R.id.tv_total_point)));
		shadowOf(tasks).populateItems();
		assertTrue(texts(tasks).containsAll(Arrays.asList("每日签到", "+5  每日1次", "发布晒体验")));
		// Row 1 is the daily sign-in task. The first tap takes the total from 0 to 5, the "+5" the
		// row advertises, and shows a success toast.
		shadowOf(tasks).performItemClick(1);
		await(() -> "5".equals(text(points, R.id.tv_total_point)));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toast lets the check below tell whether a second tap on the same
		// day shows any toast at all.
		ShadowToast.reset();
		shadowOf(tasks).performItemClick(1);
		// A refused repeat sign-in has no visible sign to wait for, so a fixed pause and an
		// always-true await give any answer time to arrive.
		Thread.sleep(300);
		await(() -> true);
		assertNull(ShadowToast.getTextOfLatestToast());

		points.findViewById(R.id.titleBarRButton).performClick();
		final ScoreDetailActivity detail = start(ScoreDetailActivity.class, nextStarted(points));
		final ListView log = (ListView) detail.findViewById(R.id.lv_score);
		// The detail must show the same total of 5 and two log rows before its list is filled for
		// reading.
		await(() -> log.getAdapter().getCount() == 2 && "5".equals(text(detail, R.id.tv_total_score)));
		shadowOf(log).populateItems();
		assertTrue(texts(log).contains("每日签到"));
	}

	@Test
	public void myActivitiesAndTheOnesIJoined() throws Exception {
		login("13800000001", "123456");
		final MyActivitesActivity mine = start(MyActivitesActivity.class, intent(MyActivitesActivity.class));
		final ViewGroup flipper = (ViewGroup) mine.findViewById(R.id.viewFlipper);
		await(() -> texts(flipper).contains("新品烫发试做"));
		assertTrue(texts(flipper).containsAll(Arrays.asList("免费剪发体验", "已结束", "进行中")));
		((ViewGroup) mine.findViewById(R.id.tab_type)).getChildAt(1).performClick();
		// Tab 1 lists the activities the user joined. Its approval status appears while the first
		// tab's entry is no longer in the flipper.
		await(() -> texts(flipper).contains("已通过，请到店体验"));
		assertFalse(texts(flipper).contains("新品烫发试做"));
	}
}
