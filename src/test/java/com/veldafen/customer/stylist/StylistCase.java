package com.veldafen.customer.stylist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldafen.customer.AppTestCase;

import backend.State;

import java.util.Calendar;

/** Helpers of the stylist tests: a fresh account, photos from the camera. */
abstract class StylistCase extends AppTestCase {
	/** A new user whom the server has made a stylist of store 1 (as approving an application does); returns the technician. */
	protected State.Tech newStylist() throws Exception {
		String mobile = newUser("123456");
		State.User user = server.state.userByMobile(mobile);
		State.Join join = new State.Join();
		join.userId = user.id;
		join.storeId = 1;
		join.nickName = "新人" + user.id;
		synchronized (server.state) {
			server.state.joins.add(join);
		}
		server.approveTechnician(user.id);
		login(mobile, "123456");
		return server.state.tech(user.techId);
	}

	/** A paid order (status 1) of a new customer with a stylist, days ahead at hh:00; returns it. */
	protected State.Order paidOrder(long techId, int days, int hour) {
		synchronized (server.state) {
			State.User customer = new State.User();
			customer.id = 900000000L + System.nanoTime() % 100000000L;
			customer.mobile = "136" + customer.id;
			server.state.users.add(customer);
			State.Order o = new State.Order();
			o.orderNo = "T" + System.nanoTime();
			o.userId = customer.id;
			o.techId = techId;
			o.storeId = 1;
			o.suName = "顾客" + customer.id;
			o.mobile = customer.mobile;
			o.serTime = String.format("%s %02d:00:00", date(days), hour);
			o.createTime = String.format("%tF %<tT", Calendar.getInstance());
			o.serve.add("洗剪吹");
			o.settle = 6800;
			o.status = 1;
			server.state.orders.add(o);
			return o;
		}
	}

	/** The shown row (a child of the list) that has the text, or null. */
	protected static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		return null;
	}

	/** Taps the view, takes a photo with the camera, and crops it when the screen asks. */
	protected static void takePhoto(Activity a, View view) throws Exception {
		view.performClick();
		takePhoto(a);
		Intent crop = nextStarted(a);
		if (crop != null) {
			shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		}
	}
}
