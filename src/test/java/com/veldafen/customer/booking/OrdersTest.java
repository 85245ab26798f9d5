/*
 * Walks orders after booking: the my-orders tabs by status, the detail screen and cancelling, the
 * stylist's reschedule, confirm and served steps, the review, paging and two screens on their own.
 * The stylist's steps are made by logging in as the stylist account and sending requests through
 * BookingFlow.send, which carries the saved session, then logging back in as the customer. tab
 * opens my orders fresh on one tab each time, so every count reflects the server's current state.
 * Checks read list rows, toasts, order status on the server and the judges it stores.
 */
package com.veldafen.customer.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolia.helpers.RatingBar;
import com.obvivik.customer.R;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.CreateStoreOrderReq;
import com.veldafen.customer.net.req.TechniConfirmOrderReq;
import com.veldafen.customer.net.req.TechniServedOrderReq;
import com.veldafen.customer.ui.activity.ActivityConfirmComplete;
import com.veldafen.customer.ui.activity.ActivityCustomerManageOrders;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderComment;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderDetail;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.widget.OrderProgressView;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.utils.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import backend.State;

import backend.TestPayments;

/** Job 3: my orders by status, detail, cancel, the stylist's moves (time, confirm, served), review. */
public class OrdersTest extends BookingFlow {
	/** The rows of my orders' tab (0 all, 1 to pay, 2 to confirm, 3 to experience, 4 to review). */
	private ListView tab(int tab) throws Exception {
		// The screen's VIEW_TYPE is 1-based while the flipper's children are 0-based, so tab 2 is
		// opened with 3 and read from child 2.
		ActivityCustomerManageOrders orders = start(ActivityCustomerManageOrders.class,
				intent(ActivityCustomerManageOrders.class).putExtra(ActivityCustomerManageOrders.VIEW_TYPE, tab + 1));
		final ViewGroup page = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.viewFlipper)).getChildAt(tab);
		final ListView list = (ListView) page.findViewById(R.id.pullRefreshListView);
		// Waits until the page's animator shows child 1, then lays out the rows so their views can
		// be read and clicked.
		await(() -> ((android.widget.ViewAnimator) page).getDisplayedChild() == 1);
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void ordersByStatusAndCancellingAnUnpaidOne() throws Exception {
		newUser("123456");
		// A new user's payment leaves the order unpaid, so it lists under tab 1 and not under tab
		// 2.
		String no = bookAndPay(4);
		ListView toPay = tab(1);
		assertEquals(1, toPay.getAdapter().getCount());
		assertTrue(texts(toPay).containsAll(java.util.Arrays.asList("待付款", "立即支付")));
		// The row's action button opens the detail for this order number.
		toPay.getChildAt(0).findViewById(R.id.action).performClick();
		assertEquals(no, nextStarted((android.app.Activity) toPay.getContext()).getStringExtra(ActivityCustomerOrderDetail.ORDER_NO));
		assertEquals(0, tab(2).getAdapter().getCount());

		final ActivityCustomerOrderDetail d = detail(no);
		d.findViewById(R.id.btn_left).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> d.findViewById(R.id.ll_canceled).getVisibility() == View.VISIBLE);
		assertEquals(7, status(no));
		// Once cancelled the order leaves tab 1 and shows in tab 0 as 已取消 with 查看订单.
		assertEquals(0, tab(1).getAdapter().getCount());
		assertTrue(texts(tab(0)).containsAll(java.util.Arrays.asList("已取消", "查看订单")));

		final ActivityCustomerOrderDetail none = start(ActivityCustomerOrderDetail.class,
				intent(ActivityCustomerOrderDetail.class).putExtra(ActivityCustomerOrderDetail.ORDER_NO, no + "0"));
		await(none::isFinishing);
	}

	@Test
	public void theStylistMovesTheOrderAndTheCustomerReviewsIt() throws Exception {
		String me = newUser("123456");
		final String no = bookAndPay(5);
		// Marking it paid moves the order to tab 2.
		TestPayments.markPaid(server, no);
		assertTrue(texts(tab(2)).contains("待确认"));

		login("13900000001", "123456");
		// Opened with an order number, the time picker reschedules that order: the toast reads
		// 修改成功 and the server's time ends with the picked slot.
		ActivitySelectTime time = start(ActivitySelectTime.class, intent(ActivitySelectTime.class).putExtra("order_no", no));
		TextView slot = freeSlot(time, 6);
		slot.performClick();
		await(time::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.state) {
			assertTrue(server.state.order(no).serTime.endsWith(" " + slot.getText() + ":00"));
		}
		TechniConfirmOrderReq confirm = new TechniConfirmOrderReq();
		confirm.orderNo = no;
		// The stylist's confirm moves the order to the customer's tab 3.
		assertTrue(send(confirm).result);
		login(me, "123456");
		assertTrue(texts(tab(3)).contains("待体验"));

		login("13900000001", "123456");
		TechniServedOrderReq served = new TechniServedOrderReq();
		served.orderNo = no;
		// The served step carries its photos as a JSON array with one file URL on the backend's
		// base address.
		served.thumb = "[\"" + backend.Backend.BASE + "files/seed-o9.png\"]";
		assertTrue(send(served).result);
		login(me, "123456");
		ListView toReview = tab(4);
		assertTrue(texts(toReview).contains("待评价"));
		toReview.getChildAt(0).findViewById(R.id.action).performClick();
		final ActivityCustomerOrderComment c = start(ActivityCustomerOrderComment.class, nextStarted((android.app.Activity) toReview.getContext()));
		// Total score 5, and the four rating bars set to 4.
		c.findViewById(R.id.ev_total_score_5).performClick();
		for (int id : new int[] {R.id.ratingHuanJing, R.id.ratingJiShu, R.id.ratingFuWu, R.id.ratingYanZhi}) {
			((RatingBar) c.findViewById(id)).setPoint(4);
		}
		((TextView) c.findViewById(R.id.text)).setText("剪得很好");
		c.findViewById(R.id.addMyImage).performClick();
		takePhoto(c);
		// Pointing the client at port 1 on localhost makes the submit fail: the toast reads 发布失败
		// and the dialog is dismissed; the real address is then restored and the same screen
		// submits again.
		MYClient.initialize(RuntimeEnvironment.getApplication(), MYFinals.PARTNER_ID, MYFinals.APP_KEY, "http://127.0.0.1:1/");
		c.findViewById(R.id.submit).performClick();
		await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		MYClient.initialize(RuntimeEnvironment.getApplication(), MYFinals.PARTNER_ID, MYFinals.APP_KEY, MYFinals.SERVER_MAIN);
		c.findViewById(R.id.submit).performClick();
		await(c::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// A posted review sets status 5 and stores a judge for this order with score 5 and two
		// pictures, and tab 4 is empty again.
		assertEquals(5, status(no));
		synchronized (server.state) {
			State.Judge j = server.state.judges.get(server.state.judges.size() - 1);
			assertEquals(no, j.orderNo);
			assertEquals(5, j.totalScore);
			assertEquals(2, j.upPics.size());
		}
		assertEquals(0, tab(4).getAdapter().getCount());

		ActivityCustomerOrderDetail d = detail(no);
		// From the detail, the right button opens the posted review read-only: the text is shown,
		// submit is gone and score 5 is selected.
		d.findViewById(R.id.btn_right).performClick();
		final ActivityCustomerOrderComment view = start(ActivityCustomerOrderComment.class, nextStarted(d));
		await(() -> "剪得很好".equals(text(view, R.id.text)));
		assertEquals(View.GONE, view.findViewById(R.id.submit).getVisibility());
		assertTrue(view.findViewById(R.id.ev_total_score_5).isSelected());
	}

	@Test
	public void myOrdersLoadTheNextPageAtTheEnd() throws Exception {
		newUser("123456");
		String date = date(40);
		for (int i = 0; i < 21; i++) {
			CreateStoreOrderReq req = new CreateStoreOrderReq();
			req.storeId = 1;
			req.techId = 12;
			req.xjcId = 301;
			req.xjcType = 1;
			req.sex = 2;
			req.mobile = "13600000000";
			req.suName = "paging";
			// Each order gets its own half-hour slot on one day: i 0 is 09:00, i 1 is 09:30, i 2
			// is 10:00, up to i 20 at 19:00.
			req.serTime = String.format(Locale.ROOT, "%s %02d:%02d:00", date, 9 + i / 2, i % 2 * 30);
			assertTrue(send(req).result);
		}
		final ListView all = tab(0);
		// The first page holds 20 rows; scrolling to row 19 and laying out again loads the 21st.
		assertEquals(20, all.getAdapter().getCount());
		all.setSelection(19);
		shadowOf(all).populateItems();
		await(() -> all.getAdapter().getCount() == 21);
	}

	@Test
	public void theConfirmScreenKeepsThePhotoItTook() throws Exception {
		ActivityConfirmComplete confirm = start(ActivityConfirmComplete.class, intent(ActivityConfirmComplete.class));
		File saved = new File(Paths.SAV_IMAGE);
		// An absent folder counts as zero files, so the check works on the first run too.
		int before = saved.exists() ? saved.list().length : 0;
		confirm.findViewById(R.id.image2).performClick();
		takePhoto(confirm);
		// Taking a photo on the confirm screen saves exactly one new file in SAV_IMAGE.
		assertEquals(before + 1, saved.list().length);
	}

	/** The progress bar fills up to its last selected step, also when a later setData moves it. */
	@Test
	public void orderProgressFillsToTheLastSelectedStep() {
		OrderProgressView progress = new OrderProgressView(RuntimeEnvironment.getApplication());
		View fore = progress.findViewById(R.id.fore);
		progress.setData(true, "下单", true, "支付", true, "确认", false, "完成");
		progress.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		progress.layout(0, 0, 800, progress.getMeasuredHeight());
		// Laid out 800 px wide, the track is 600 wide; three selected steps fill 402 of it, and
		// after setData with all four selected and a new layout, 600.
		assertEquals(402, fore.getWidth());
		assertEquals(600, progress.findViewById(R.id.back).getWidth());
		progress.setData(true, "下单", true, "支付", true, "确认", true, "完成");
		progress.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		progress.layout(0, 0, 800, progress.getMeasuredHeight());
		assertEquals(600, fore.getWidth());
	}
}
