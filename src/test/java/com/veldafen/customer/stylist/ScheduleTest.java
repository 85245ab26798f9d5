/*
 * Tests the booking-time screen of technician 12, logged in with that stylist's account. The
 * `book` field holds the screen that is open, and `slot` and `wholeDay` read from it, so `open`
 * (or a direct start) must come first. The tests rest single half-hour slots, rest a whole day and
 * clear a weekday from the fixed weekly pattern. They also check that an offline appointment takes
 * slots and blocks resting. Other tests cover a schedule that lists past days first, and a screen
 * whose load failed. `restore` runs after each test and puts the shared server state back, because
 * tests change technician 12's weekdays and the number of past days.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.ui.activity.ActivityAddBook;
import com.veldafen.customer.ui.activity.ActivityBookTime;
import com.veldafen.customer.ui.activity.ActivitySelectWeekDays;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;

/** Kevin's (id 12) schedule: half-hour slots, whole rest days, weekdays and offline appointments. */
public class ScheduleTest extends StylistCase {
	/**
	 * The booking screen under test; reassigned by each `open` or direct start.
	 */
	private ActivityBookTime book;

	@After
	public void restore() {
		synchronized (server.state) {
			// One test clears weekday 3, so all seven are set free again for the next test.
			server.state.tech(12).fixFree = Arrays.asList(1, 1, 1, 1, 1, 1, 1);
			// Only one test lists past days; resetting this to 0 keeps the other tests' tab
			// indexes matching `date(n)`.
			server.state.schedulePast = 0;
		}
	}

	/**
	 * The argument is the tab index 0 to 6; the screen has loaded once its day selector has all
	 * seven tabs.
	 */
	private void open(int day) throws Exception {
		login("13900000002", "123456");
		book = start(ActivityBookTime.class, intent(ActivityBookTime.class));
		// Clicking a tab before the tabs exist would miss, hence the wait for seven children.
		await(() -> ((ViewGroup) book.findViewById(R.id.daySelector)).getChildCount() == 7);
		((ViewGroup) book.findViewById(R.id.daySelector)).getChildAt(day).performClick();
	}

	/** The slot button showing the time on the chosen day, found after each reload. */
	private View slot(String time) {
		ViewGroup slots = (ViewGroup) book.findViewById(R.id.timeContainer);
		for (int i = 0; i < slots.getChildCount(); i++) {
			View text = slots.getChildAt(i).findViewById(R.id.text);
			// Returns the text view itself, so a reload that rebuilds the slots gives a different
			// object; `restAtTen` relies on that.
			if (texts(text).contains(time)) return text;
		}
		return null;
	}

	private ToggleButton wholeDay() {
		return (ToggleButton) book.findViewById(R.id.toggleWholeDay);
	}

	/** Taps the 10:00 slot and its first action; waits until the server has it at rest (or not) and the slots reloaded. */
	private void restAtTen(State.Tech kevin, String day, boolean rest) throws Exception {
		// The old view is kept so the wait can tell that the slot list was rebuilt, not only that
		// the server changed.
		View before = slot("10:00");
		before.performClick();
		choose(0);
		// Waiting for the server alone could let the next step act on slots that are about to be
		// replaced.
		await(() -> kevin.restSlots.contains(day + " 10:00") == rest && slot("10:00") != before);
	}

	@Test
	public void restSlotsRestDayAndWeekdays() throws Exception {
		// Tab 5 is `date(5)`, five days ahead.
		open(5);
		State.Tech kevin = server.state.tech(12);
		String day = date(5);
		restAtTen(kevin, day, true);
		restAtTen(kevin, day, false);

		// Same reload check as for single slots: whole-day rest rebuilds the slots and turns the
		// switch on.
		View twelve = slot("12:00");
		wholeDay().performClick();
		await(() -> kevin.restDays.contains(day) && slot("12:00") != twelve && wholeDay().isToggleOn());
		View restTwelve = slot("12:00");
		wholeDay().performClick();
		await(() -> !kevin.restDays.contains(day) && slot("12:00") != restTwelve && !wholeDay().isToggleOn());

		book.findViewById(R.id.selectWeekDays).performClick();
		Intent pick = nextStarted(book);
		ActivitySelectWeekDays week = start(ActivitySelectWeekDays.class, pick);
		ViewGroup selector = (ViewGroup) week.findViewById(R.id.selector);
		// All seven weekdays start free, so index 3 is selected, and clicking it clears it.
		assertTrue(selector.getChildAt(3).isSelected());
		selector.getChildAt(3).performClick();
		week.findViewById(R.id.titleBarRButton).performClick();
		await(() -> shadowOf(week).getResultCode() == Activity.RESULT_OK);
		// Clearing index 3 and confirming gives the pattern 1,1,1,0,1,1,1 on the server.
		assertEquals(Arrays.asList(1, 1, 1, 0, 1, 1, 1), kevin.fixFree);
		shadowOf(book).receiveResult(pick, Activity.RESULT_OK, null);
		// After the result is handed back, the screen reloads and hides weekday 3.
		await(() -> ((ViewGroup) book.findViewById(R.id.weekDays)).getChildAt(3).getVisibility() == View.GONE);
	}

	@Test
	public void offlineAppointmentTakesSlotsAndBlocksRestDay() throws Exception {
		String day = date(6);
		// The start time comes in the intent, and login happens only after the screen exists.
		ActivityAddBook add = start(ActivityAddBook.class, intent(ActivityAddBook.class).putExtra(ActivityAddBook.START_TIME, day + " 15:00:00"));
		login("13900000002", "123456");
		type(add, R.id.name, "王先生");
		add.findViewById(R.id.titleBarRButton).performClick();
		// The phone is checked before the services: with only a name filled in, the phone error
		// comes first.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.phone, "13611112222");
		add.findViewById(R.id.titleBarRButton).performClick();
		assertEquals("请选择服务内容", ShadowToast.getTextOfLatestToast());
		((ViewGroup) add.findViewById(R.id.serviceContentSelect)).getChildAt(0).performClick();
		((ViewGroup) add.findViewById(R.id.addedServiceContentSelect)).getChildAt(0).performClick();
		View wheel = add.findViewById(R.id.wheelView);
		// A touch 40 dp below the wheel's centre selects the next value, and the time field then
		// reads 1.0.
		float below = wheel.getHeight() / 2f + 40 * add.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, below, 0));
		assertEquals("1.0", texts(add.findViewById(R.id.time)).get(0));
		add.findViewById(R.id.titleBarRButton).performClick();
		await(() -> shadowOf(add).getResultCode() == Activity.RESULT_OK);
		State.Tech kevin = server.state.tech(12);
		// From 15:00 with 1.0 chosen, the server holds the customer's name, phone and both
		// services at 15:30, and nothing at 16:00.
		assertEquals("王先生 13611112222 洗剪吹,烫发", kevin.offline.get(day + " 15:30"));
		assertFalse(kevin.offline.containsKey(day + " 16:00"));

		open(6);
		// A slot taken by the offline appointment gets no click listener.
		assertFalse(slot("15:30").hasOnClickListeners());
		// A paid order on the same day at 17:00, so that slot cannot be rested and the day cannot
		// become a rest day.
		paidOrder(12, 6, 17);
		slot("17:00").performClick();
		choose(0);
		// The refusal comes from the server, hence the wait; the slot stays out of `restSlots`.
		await(() -> "该时段已有预约".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(kevin.restSlots.contains(day + " 17:00"));
		wholeDay().performClick();
		// The whole-day refusal is shown at once, the switch stays off and the server is not
		// changed.
		assertEquals("今天已有订单，不能设置为全天休息。", ShadowToast.getTextOfLatestToast());
		assertFalse(wholeDay().isToggleOn());
		assertFalse(kevin.restDays.contains(day));
	}

	/** A schedule that lists past days first: they get no tab, and each tab shows, changes and rests its own day. */
	@Test
	public void pastDaysListedFirstLeaveEachTabOnItsDay() throws Exception {
		synchronized (server.state) {
			// The server now lists two past days before today; tab 1 must still stand for
			// `date(1)` and not for an earlier listed day.
			server.state.schedulePast = 2;
		}
		open(1);
		State.Tech kevin = server.state.tech(12);
		String day = date(1);
		restAtTen(kevin, day, true);
		// After the reload the selected tab must still be the one the test chose.
		assertTrue(((ViewGroup) book.findViewById(R.id.daySelector)).getChildAt(1).isSelected());
		View rest = slot("10:00");
		wholeDay().performClick();
		await(() -> kevin.restDays.contains(day) && slot("10:00") != rest && wholeDay().isToggleOn());
		wholeDay().performClick();
		// Turning the rest day off again also leaves 10:00 free, so resting the whole day replaced
		// the single rested slot.
		await(() -> !kevin.restDays.contains(day) && !kevin.restSlots.contains(day + " 10:00"));
	}

	/** A load that fails (no network): the switch sends nothing and the weekday picker opens with no day. */
	@Test
	public void theControlsStayUsableAfterAFailedLoad() throws Exception {
		login("13900000002", "123456");
		MYClient.initialize(RuntimeEnvironment.getApplication(), MYFinals.PARTNER_ID, MYFinals.APP_KEY, "http://127.0.0.1:1/");
		book = start(ActivityBookTime.class, intent(ActivityBookTime.class));
		await(() -> "网络连接出错了...".equals(ShadowToast.getTextOfLatestToast()));
		// Two clicks on the switch after the failed load must not crash the screen.
		wholeDay().performClick();
		wholeDay().performClick();
		book.findViewById(R.id.selectWeekDays).performClick();
		// With no loaded schedule, the weekday picker still opens.
		assertEquals(ActivitySelectWeekDays.class.getName(), nextStarted(book).getComponent().getClassName());
	}
}
