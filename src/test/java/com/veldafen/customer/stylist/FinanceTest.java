/*
 * Drives the stylist's finance screens under Robolectric against the fake server, whose
 * `server.state` the tests change directly and then read back. The first test opens the balance
 * list with no records, seeds one income and one payout, and reopens it to see rows. It also
 * checks that the payment logs show the payout's status text. The second test shows that an
 * account without a technician role is turned away from the payment logs. The third test follows
 * the clicks from statistics to withdrawal and from brand settlement to finance info, where a
 * saved photo and a submit lead to the result screen.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import com.veldafen.customer.ui.activity.ActivityBrandSettle;
import com.veldafen.customer.ui.activity.ActivityBusinessStat;
import com.veldafen.customer.ui.activity.ActivityFinanceInfo;
import com.veldafen.customer.ui.activity.ActivitySubmitResult;
import com.veldafen.customer.ui.activity.ActivityWithdrawCash;
import com.veldafen.customer.ui.activity.PaymentLogsActivity;
import com.veldafen.customer.ui.activity.TechBalanceListActivity;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.State;

public class FinanceTest extends StylistCase {
	@Test
	public void balanceDetailAndPaymentLogs() throws Exception {
		State.Tech tech = newStylist();
		TechBalanceListActivity empty = start(TechBalanceListActivity.class, intent(TechBalanceListActivity.class));
		await(() -> empty.findViewById(R.id.tv_no_logs).getVisibility() == View.VISIBLE);
		// Seeded under the lock on `server.state`, the same lock the `StylistCase` helpers take
		// when they add users, joins and orders.
		synchronized (server.state) {
			State.Income income = new State.Income();
			income.techId = tech.id;
			// Amounts are in hundredths: 12345 has to appear in the list as 123.45, as checked
			// below.
			income.amount = 12345;
			income.time = "2024-06-01 12:00:00";
			income.businessType = "服务收入 T1";
			server.state.incomes.add(income);
			State.Payout payout = new State.Payout();
			payout.techId = tech.id;
			payout.amount = 5000;
			// Status 1 with its status text is what the payment logs are expected to show.
			payout.status = 1;
			payout.statusDes = "审核中";
			payout.time = "2024-06-02 12:00:00";
			server.state.payouts.add(payout);
		}
		// A second instance is started because the first one already loaded while the server held
		// no records; only a new load sees the seeded income.
		TechBalanceListActivity balance = start(TechBalanceListActivity.class, intent(TechBalanceListActivity.class));
		View list = balance.findViewById(R.id.pullRefreshListView);
		await(() -> texts(list).contains("服务收入 T1"));
		assertTrue(texts(list).toString().contains("123.45"));
		// Once rows exist, the empty-list message has to be hidden again.
		assertEquals(View.GONE, balance.findViewById(R.id.tv_no_logs).getVisibility());

		PaymentLogsActivity logs = start(PaymentLogsActivity.class, intent(PaymentLogsActivity.class));
		// The payout seeded above, found through its status description rather than its amount.
		await(() -> texts(logs.findViewById(R.id.pullRefreshListView)).contains("审核中"));
	}

	@Test
	public void paymentLogsOnlyForStylists() throws Exception {
		// This account is used elsewhere as a customer, so it has no technician record.
		login("13800000002", "123456");
		PaymentLogsActivity logs = start(PaymentLogsActivity.class, intent(PaymentLogsActivity.class));
		// The refusal happens during start, so both the toast and the finishing state can be
		// checked without waiting.
		assertEquals(logs.getString(R.string.message_error_not_techni), ShadowToast.getTextOfLatestToast());
		assertTrue(logs.isFinishing());
	}

	@Test
	public void statisticsWithdrawBrandSettleAndFinanceInfo() throws Exception {
		// No login or new stylist here, so these screens run with whatever session the test case
		// already has.
		ActivityBusinessStat stat = start(ActivityBusinessStat.class, intent(ActivityBusinessStat.class));
		stat.findViewById(R.id.tiXian).performClick();
		ActivityWithdrawCash cash = start(ActivityWithdrawCash.class, nextStarted(stat));
		// Runs the main looper one second ahead so that delayed work on the withdraw screen can
		// finish before the flipper is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After that second, the flipper must be showing its third child (index 2).
		assertEquals(2, ((ViewFlipper) cash.findViewById(R.id.viewFlipper)).getDisplayedChild());

		ActivityBrandSettle brand = start(ActivityBrandSettle.class, intent(ActivityBrandSettle.class));
		brand.findViewById(R.id.confirmApply).performClick();
		ActivityFinanceInfo info = start(ActivityFinanceInfo.class, nextStarted(brand));
		// `list()` returns null while the image directory does not exist yet, so the expected
		// count is 1 in that case and one more than before otherwise.
		String[] saved = new File(Paths.SAV_IMAGE).list();
		takePhoto(info, info.findViewById(R.id.addYingYeZhiZhao));
		assertEquals(saved == null ? 1 : saved.length + 1, new File(Paths.SAV_IMAGE).list().length);
		info.findViewById(R.id.submit).performClick();
		// After a photo has been taken, submit has to start the result screen instead of staying
		// on the form.
		Intent next = nextStarted(info);
		assertEquals(ActivitySubmitResult.class.getName(), next.getComponent().getClassName());
	}
}
