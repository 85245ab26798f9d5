/*
 * Books through the real store, technician, service, extra, time and pay screens, using the
 * BookingFlow helpers to replay each picker's result into the booking screen. Checks land on the
 * displayed prices, the CreateOrderInfo handed to the pay screen, and the order status and balance
 * on the server. Prices are checked as shown in yuan and stored in cents, so ￥106.00 matches a
 * settlePrice of 10600. One test sets the server's schedulePast, and an @After step sets it back
 * to 0 once each test ends.
 */
package com.veldafen.customer.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.obvivik.customer.R;
import com.veldafen.customer.net.data.CreateOrderInfo;
import com.veldafen.customer.net.req.BalancePayOrderReq;
import com.veldafen.customer.net.res.BalancePayOrderRes;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderDetail;
import com.veldafen.customer.ui.activity.ActivityListCoupon;
import com.veldafen.customer.ui.activity.ActivityPay;
import com.veldafen.customer.ui.activity.ActivitySelectTechnician;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import backend.TestPayments;

/** Jobs 1 and 2: book with services, extras and a slot; pay through Alipay (never paid) or the balance. */
public class BookingTest extends BookingFlow {
	/**
	 * Runs after every test, so a schedule with past days set by one test cannot leak into the
	 * tests after it.
	 */
	@After
	public void listNoPastDays() {
		synchronized (server.state) {
			server.state.schedulePast = 0;
		}
	}

	@Test
	public void bookAStylistOfTheStoreWithAnExtraAndAFreeSlot() throws Exception {
		login("13800000001", "123456");
		ActivityShangJiaDetail store = start(ActivityShangJiaDetail.class, intent(ActivityShangJiaDetail.class).putExtra("EXTRA_STORE_ID", 1L));
		store.findViewById(R.id.bookBtn).performClick();
		Intent select = nextStarted(store);
		ActivitySelectTechnician techs = start(ActivitySelectTechnician.class, select);
		final ListView list = (ListView) techs.findViewById(R.id.pullRefreshListView);
		// The list is read only after more than one technician row has loaded; row 0 is then
		// picked and its result returned to the store screen, which starts the booking.
		await(() -> list.getAdapter().getCount() > 1);
		shadowOf(list).performItemClick(0);
		shadowOf(store).receiveResult(select, shadowOf(techs).getResultCode(), shadowOf(techs).getResultIntent());
		openBooking(nextStarted(store));

		// The technician has three base services, in this order.
		assertEquals("[洗剪吹, 烫发, 总监洗剪吹]", texts(booking.findViewById(R.id.svcContainer)).toString());
		// Row 1 is the first real extra of group 0 (row 0 is none); it must show in the extras
		// area.
		pickExtra(0, 1);
		assertTrue(texts(booking.findViewById(R.id.flayout_value_added_service)).contains("深层护理"));
		assertEquals("￥106.00", text(booking, R.id.currentPrice));
		String slot = pickTime(1);
		assertEquals(date(1), text(booking, R.id.date));
		booking.findViewById(R.id.manRadio).performClick();
		Intent payIntent = bookIt();

		CreateOrderInfo info = (CreateOrderInfo) payIntent.getSerializableExtra(ActivityPay.ORDER_INFO);
		// The order carries the extra's id "401", base 301, technician 11, and sex 1 from the man
		// radio.
		assertEquals("401", info.table.produceIds);
		assertEquals(301, info.table.xjcId);
		assertEquals(11, info.table.techId);
		assertEquals(1, info.table.sex);
		// The service time is the chosen day, the slot's HH:mm and ":00" seconds.
		assertEquals(date(1) + " " + slot + ":00", info.table.serTime);
		assertEquals(10600, info.settlePrice);
		ActivityPay pay = start(ActivityPay.class, payIntent);
		// The pay screen lists the combined service name, time, stylist, store, and both prices:
		// ￥146.00 and ￥106.00.
		assertTrue(texts(pay.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"洗剪吹+深层护理", info.table.serTime, "Tony", "青丝美发（人民广场店）", "￥146.00", "￥106.00")));
	}

	@Test
	public void extrasAddToTheChosenBaseAndTheFormIsChecked() throws Exception {
		login("13800000001", "123456");
		openBooking();
		((ViewGroup) booking.findViewById(R.id.svcContainer)).getChildAt(2).performClick();
		assertEquals("￥128.00", text(booking, R.id.price));
		pickExtra(0, 2);
		pickExtra(1, 1);
		assertEquals("￥176.00", text(booking, R.id.currentPrice));
		assertEquals("￥246.00", text(booking, R.id.sourcePrice));
		// The prices trace the adding: base 128 with both extras is 176, clearing group 0 leaves
		// 148, so group 0's row 2 added 28 and group 1's row 1 added 20.
		pickExtra(0, 0);
		assertEquals("￥148.00", text(booking, R.id.currentPrice));

		// The form checks the time before the name: no time gives the time toast, then an empty
		// name gives the name toast.
		booking.findViewById(R.id.bookBtn).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		pickTime(2);
		type(booking, R.id.nameEditor, "");
		booking.findViewById(R.id.bookBtn).performClick();
		assertEquals("请输入预约人姓名", ShadowToast.getTextOfLatestToast());
		type(booking, R.id.nameEditor, "小美");
		CreateOrderInfo info = (CreateOrderInfo) bookIt().getSerializableExtra(ActivityPay.ORDER_INFO);
		// Only group 1's extra "403" remains, on base 303, and without the man radio the sex is 2.
		assertEquals("403", info.table.produceIds);
		assertEquals(303, info.table.xjcId);
		assertEquals(14800, info.settlePrice);
		assertEquals(2, info.table.sex);
	}

	@Test
	public void alipayAnswersNotPaidAndTheOrderStaysUnpaidUntilPaid() throws Exception {
		newUser("123456");
		openBooking();
		String slot = pickTime(2);
		String no = pay(bookIt());
		// The order string given to PayTask names the order and the amount "58.00"; the order
		// stays at status 0.
		assertTrue(PayTask.lastOrderInfo.contains(no) && PayTask.lastOrderInfo.contains("\"58.00\""));
		assertEquals(0, status(no));
		final ActivityCustomerOrderDetail d = detail(no);
		assertEquals("立即付款", text(d, R.id.btn_right));
		assertTrue(texts(d.findViewById(R.id.tv_final_pay)).contains("58.00"));
		assertTrue(texts(d.getWindow().getDecorView()).contains("首单立减10元"));

		// Clearing it lets the next wait see the second pay attempt, started from the detail's pay
		// button.
		PayTask.lastOrderInfo = null;
		d.findViewById(R.id.btn_right).performClick();
		await(() -> PayTask.lastOrderInfo != null && PayTask.lastOrderInfo.contains(no));
		// The pause lets any reply to that attempt arrive before the checks that nothing changed.
		Thread.sleep(200);
		await(() -> true);
		assertEquals(0, status(no));
		assertEquals("立即付款", text(d, R.id.btn_right));
		BalancePayOrderReq balance = new BalancePayOrderReq();
		balance.order_no = no;
		// Paying the same order from the balance is refused with 2003 and the status stays 0.
		assertEquals(2003, ((BalancePayOrderRes) send(balance)).errCode);
		assertEquals(0, status(no));

		ActivitySelectTime time = start(ActivitySelectTime.class, intent(ActivitySelectTime.class).putExtra(ActivitySelectTime.EXTRA_TECHNI_ID, 11L));
		// The unpaid order still holds its slot, so the first free slot on that day is now a
		// different one.
		assertNotEquals(slot, freeSlot(time, 2).getText().toString());

		// After the server marks it paid, a pull to refresh turns the buttons into 联系商家 and 取消订单.
		TestPayments.markPaid(server, no);
		pull(d.findViewById(R.id.pullRefreshLayout));
		await(() -> "联系商家".equals(text(d, R.id.btn_right)));
		assertEquals("取消订单", text(d, R.id.btn_left));
	}

	@Test
	public void balancePayTakesTheMoneyAndCancellingGivesItBack() throws Exception {
		login("13800000001", "123456");
		long before = balance("13800000001");
		String no = bookAndPay(3);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, status(no));
		// The balance is kept in cents: 6800 is ￥68.00 taken for the order.
		assertEquals(before - 6800, balance("13800000001"));
		final ActivityListCoupon wallet = start(ActivityListCoupon.class, intent(ActivityListCoupon.class));
		// Shown in yuan with two decimals: a balance of 100000 after the 6800 is taken shows
		// 932.00.
		final String shown = String.format(Locale.ROOT, "%.2f", (before - 6800) / 100.0);
		await(() -> shown.equals(text(wallet, R.id.yuE)));

		final ActivityCustomerOrderDetail d = detail(no);
		assertEquals("联系商家", text(d, R.id.btn_right));
		d.findViewById(R.id.btn_left).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> d.findViewById(R.id.ll_canceled).getVisibility() == View.VISIBLE);
		// Confirming the cancel gives status 7 and returns the full amount to the balance.
		assertEquals(7, status(no));
		assertEquals(before, balance("13800000001"));
	}

	/** A schedule that lists past days first: each tab of the picker gives its own day; pay tapped twice makes one order. */
	@Test
	public void pastDaysGetNoTabAndPayTappedTwiceMakesOneOrder() throws Exception {
		String me = newUser("123456");
		synchronized (server.state) {
			// With two past days listed first, tab 1 of the picker must still give date(1), so the
			// tabs skip the past days.
			server.state.schedulePast = 2;
		}
		openBooking();
		pickTime(1);
		assertEquals(date(1), text(booking, R.id.date));
		ActivityPay pay = start(ActivityPay.class, bookIt());
		// Two taps before the first reply is handled must still give exactly one order for this
		// user.
		pay.findViewById(R.id.pay).performClick();
		pay.findViewById(R.id.pay).performClick();
		await(pay::isFinishing);
		synchronized (server.state) {
			long user = server.state.userByMobile(me).id;
			assertEquals(1, server.state.orders.stream().filter(o -> o.userId == user).count());
		}
	}
}
