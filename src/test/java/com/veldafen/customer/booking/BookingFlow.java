package com.veldafen.customer.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityBooking;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderDetail;
import com.veldafen.customer.ui.activity.ActivityPay;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.activity.SelectValueAddedServiceActivity;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;


/** Booking with Tony (store 1, technician 11) and what follows it, through the real screens. */
public abstract class BookingFlow extends AppTestCase {
	protected ActivityBooking booking;

	/** The intent as another activity gets it: through a Parcel, so its lists are copies. */
	static Intent parcelled(Intent in) {
		Parcel p = Parcel.obtain();
		in.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent out = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return out;
	}

	protected void openBooking() throws Exception {
		openBooking(intent(ActivityBooking.class).putExtra(ActivityBooking.EXTRA_STORE_ID, 1L).putExtra(ActivityBooking.EXTRA_TECHNI_ID, 11L));
	}

	protected void openBooking(Intent in) throws Exception {
		booking = start(ActivityBooking.class, in);
		final ViewGroup tabs = (ViewGroup) booking.findViewById(R.id.svcContainer);
		await(() -> tabs.getChildCount() > 0);
	}

	/** Picks row `row` in the picker of extra group `group` (row 0 = none). */
	protected void pickExtra(int group, int row) {
		ViewGroup flow = (ViewGroup) booking.findViewById(R.id.flayout_value_added_service);
		flow.getChildAt(group).findViewById(R.id.layout_service_content).performClick();
		Intent pick = nextStarted(booking);
		SelectValueAddedServiceActivity sel = start(SelectValueAddedServiceActivity.class, parcelled(pick));
		shadowOf((ListView) sel.findViewById(R.id.lv_services)).performItemClick(row);
		shadowOf(booking).receiveResult(pick, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
	}

	/** Picks the first free slot of day tab `day`; returns "HH:mm". */
	protected String pickTime(int day) throws Exception {
		booking.findViewById(R.id.selectTime).performClick();
		Intent t = nextStarted(booking);
		ActivitySelectTime time = start(ActivitySelectTime.class, t);
		TextView slot = freeSlot(time, day);
		slot.performClick();
		shadowOf(booking).receiveResult(t, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		return slot.getText().toString();
	}

	/** Presses book; returns the started pay screen's intent. */
	protected Intent bookIt() throws Exception {
		booking.findViewById(R.id.bookBtn).performClick();
		Intent next = awaitStarted(booking);
		assertEquals(ActivityPay.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Books base service 0 on day tab `day` with no extras and pays; returns the order number. */
	protected String bookAndPay(int day) throws Exception {
		openBooking();
		pickTime(day);
		return pay(bookIt());
	}

	/** Presses pay; returns the order number of the detail that opens. */
	protected String pay(Intent payIntent) throws Exception {
		final ActivityPay pay = start(ActivityPay.class, payIntent);
		pay.findViewById(R.id.pay).performClick();
		Intent next = awaitStarted(pay);
		assertEquals(ActivityCustomerOrderDetail.class.getName(), next.getComponent().getClassName());
		assertTrue(pay.isFinishing());
		return next.getStringExtra(ActivityCustomerOrderDetail.ORDER_NO);
	}

	protected ActivityCustomerOrderDetail detail(final String orderNo) throws Exception {
		final ActivityCustomerOrderDetail d = start(ActivityCustomerOrderDetail.class,
				intent(ActivityCustomerOrderDetail.class).putExtra(ActivityCustomerOrderDetail.ORDER_NO, orderNo));
		await(() -> orderNo.equals(text(d, R.id.orderNum)));
		return d;
	}

	/** Sends a request through the app's client with the logged-in session; returns the reply. */
	protected static CommonRes send(CommonReq req) throws Exception {
		req.session = Prefs.getObject("USER_SESSION");
		final Object[] reply = new Object[1];
		MYClient.doRequest(req, new RPCListener() {
			public void onRequestOK(RPCInfo info, Object data) { reply[0] = data; }
			public void onRequestER(RPCInfo info, Exception e) { reply[0] = e; }
		});
		await(() -> reply[0] != null);
		return (CommonRes) reply[0];
	}

	protected int status(String orderNo) {
		synchronized (server.state) {
			return server.state.order(orderNo).status;
		}
	}

	protected long balance(String mobile) {
		synchronized (server.state) {
			return server.state.userByMobile(mobile).balance;
		}
	}
}
