/*
 * Follows a paid order through a stylist's order management and checks each step on the server's
 * order object. The first test opens the pending orders from the main screen and confirms the
 * order (status 2). It then changes its time through the time picker, completes it with a photo
 * (status 4) and opens the finished works. Because Robolectric does not deliver activity results
 * on its own, each child screen's result is handed back with `receiveResult`. The second test
 * shows that completing needs at least one photo and is refused while the order is still only paid
 * (status 1).
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.activity.ActivityTechnicianManageOrders;
import com.veldafen.customer.ui.activity.OrderConfirmDoneActivity;
import com.veldafen.customer.ui.activity.WorkImagesActivity;
import com.belrolia.helpers.TabLayout;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

public class OrdersTest extends StylistCase {
	@Test
	public void confirmChangeTimeServeAndSeeWorks() throws Exception {
		// Technician 11, two days ahead at 10:00, with status 1 (paid, not yet confirmed).
		State.Order order = paidOrder(11, 2, 10);
		// This account's order list has to contain technician 11's order, as the waits below
		// require.
		login("13900000001", "123456");
		ActivityMain main = start(ActivityMain.class, intent(ActivityMain.class));
		((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(2).performClick();
		View decor = main.getWindow().getDecorView();
		// Waits until the profile tab has loaded: the role switch is visible and the wallet entry
		// is shown.
		await(() -> main.findViewById(R.id.switchType).getVisibility() == View.VISIBLE && texts(decor).contains("我的钱包"));
		main.findViewById(R.id.switchType).performClick();
		await(() -> texts(decor).contains("待确认订单"));
		click(decor, "待确认订单");
		// The pending-orders entry starts the order manager from the main screen, so it is taken
		// from main's started intents.
		ActivityTechnicianManageOrders a = start(ActivityTechnicianManageOrders.class, nextStarted(main));
		// Rows are found by the customer name (`suName`) because `paidOrder` makes each name
		// unique.
		ListView list = (ListView) a.findViewById(R.id.pullRefreshListView);
		await(() -> row(list, order.suName) != null);
		row(list, order.suName).findViewById(R.id.action2).performClick();
		// `action2` on a pending row asks for confirmation; the dialog's yes button sends the
		// request.
		ShadowDialog.getLatestDialog().findViewById(com.veldafen.frame.R.id.yes).performClick();
		// Confirmed means status 2 on the server, and the row leaves the pending tab once it
		// reloads.
		await(() -> order.status == 2 && row(list, order.suName) == null);

		((TabLayout) a.findViewById(R.id.selector)).setSelectedItem(2);
		// Tab 2 lists confirmed orders; the row there offers the complete action, and `action1`
		// changes the time.
		await(() -> row(list, order.suName) != null && texts(row(list, order.suName)).contains("确认完成"));
		row(list, order.suName).findViewById(R.id.action1).performClick();
		// Kept to prove below that picking a slot really moved the service time.
		String old = order.serTime;
		Intent change = nextStarted(a);
		ActivitySelectTime select = start(ActivitySelectTime.class, change);
		freeSlot(select, 3).performClick();
		// The picker sets `RESULT_OK` only after the server has accepted the new time.
		await(() -> shadowOf(select).getResultCode() == Activity.RESULT_OK);
		assertNotEquals(old, order.serTime);
		// Handing the result back makes the manager reload, so the row must then show the new
		// `serTime`.
		shadowOf(a).receiveResult(change, Activity.RESULT_OK, null);
		await(() -> row(list, order.suName) != null && texts(row(list, order.suName)).contains(order.serTime));

		// On a confirmed row, `action2` opens the completion screen.
		row(list, order.suName).findViewById(R.id.action2).performClick();
		Intent done = nextStarted(a);
		OrderConfirmDoneActivity confirm = start(OrderConfirmDoneActivity.class, done);
		takePhoto(confirm, confirm.findViewById(R.id.addMyImage));
		confirm.findViewById(R.id.tv_confirm).performClick();
		await(() -> shadowOf(confirm).getResultCode() == Activity.RESULT_OK);
		// Completing with one photo moves the order to status 4 and stores exactly that photo.
		assertEquals(4, order.status);
		assertEquals(1, order.effectPics.size());
		shadowOf(a).receiveResult(done, Activity.RESULT_OK, null);

		((TabLayout) a.findViewById(R.id.selector)).setSelectedItem(3);
		await(() -> row(list, order.suName) != null && texts(row(list, order.suName)).contains("查看作品"));
		row(list, order.suName).findViewById(R.id.action1).performClick();
		Intent works = nextStarted(a);
		assertEquals(WorkImagesActivity.class.getName(), works.getComponent().getClassName());
		// The works screen gets the same picture list the server holds, passed in the intent
		// extra.
		assertEquals(order.effectPics, works.getStringArrayListExtra(WorkImagesActivity.PICS));
		WorkImagesActivity images = start(WorkImagesActivity.class, works);
		assertEquals(1, ((ListView) images.findViewById(R.id.lv_images)).getAdapter().getCount());
	}

	@Test
	public void servingNeedsPhotosAndAConfirmedOrder() throws Exception {
		// Technician 12, three days ahead at 11:00; left at status 1 so the server refuses
		// completion.
		State.Order order = paidOrder(12, 3, 11);
		login("13900000002", "123456");
		OrderConfirmDoneActivity done = start(OrderConfirmDoneActivity.class,
				intent(OrderConfirmDoneActivity.class).putExtra(OrderConfirmDoneActivity.ORDER_NO, order.orderNo));
		// Without a photo the check happens in the screen itself, so the toast is there at once
		// and no request is made.
		done.findViewById(R.id.tv_confirm).performClick();
		assertEquals("至少上传一张图片！", ShadowToast.getTextOfLatestToast());
		takePhoto(done, done.findViewById(R.id.addMyImage));
		done.findViewById(R.id.tv_confirm).performClick();
		// With a photo the request goes out, and the server answers that the order state has
		// changed.
		await(() -> "订单状态已变化，请刷新".equals(ShadowToast.getTextOfLatestToast()));
		// A refused completion changes nothing: the status stays 1, no pictures are stored and the
		// screen stays open for another try.
		assertEquals(1, order.status);
		assertTrue(order.effectPics.isEmpty());
		assertFalse(done.isFinishing());
	}
}
