package com.veldafen.customer.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.veldafen.customer.ui.activity.ActivityRegister;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.activity.SelectValueAddedServiceActivity;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.utils.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/** Booking with Tony (store 1, technician 11) and what follows it, through the real screens. */
public abstract class BookingFlow extends AppTestCase {
	protected ActivityBooking booking;

	/** The phone's media store, as far as a camera intent's file output asks it (a scan). */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg == null ? "x" : arg)));
			out.putParcelable("uri", Uri.fromFile(new File(arg == null ? "x" : arg)));
			return out;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The intent as another activity gets it: through a Parcel, so its lists are copies. */
	static Intent parcelled(Intent in) {
		Parcel p = Parcel.obtain();
		in.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent out = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return out;
	}

	/** A new customer (balance 0) registered through the app and logged in. */
	protected String newUser() throws Exception {
		final String mobile = "136" + String.format("%08d", new Random().nextInt(100000000));
		ActivityRegister reg = start(ActivityRegister.class, intent(ActivityRegister.class));
		((TextView) reg.findViewById(R.id.username)).setText(mobile);
		reg.findViewById(R.id.sendVerifyCode).performClick();
		await(() -> server.lastSmsCode(mobile) != null);
		((TextView) reg.findViewById(R.id.verifyCode)).setText(server.lastSmsCode(mobile));
		((TextView) reg.findViewById(R.id.password)).setText("123456");
		reg.findViewById(R.id.submit).performClick();
		await(reg::isFinishing);
		loginAs(mobile);
		return mobile;
	}

	/** Logs in as a user (login() waits for USER_LOGIN, so it is cleared first). */
	protected static void loginAs(String mobile) throws Exception {
		Prefs.putBoolean("USER_LOGIN", false);
		Prefs.putObject("USER_DATA", null);
		login(mobile, "123456");
		await(() -> Prefs.getObject("USER_DATA") != null);
		while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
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

	/** The first offered slot of day tab `day` in a loaded time picker. */
	protected static TextView freeSlot(ActivitySelectTime time, int day) throws Exception {
		final ViewGroup slots = (ViewGroup) time.findViewById(R.id.timeContainer);
		await(() -> slots.getChildCount() > 0);
		((ViewGroup) time.findViewById(R.id.daySelector)).getChildAt(day).performClick();
		for (int i = 0; i < slots.getChildCount(); i++) {
			View v = slots.getChildAt(i).findViewById(R.id.text);
			if (v.hasOnClickListeners()) return (TextView) v;
		}
		throw new AssertionError("no free slot");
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
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(booking)) != null);
		assertEquals(ActivityPay.class.getName(), next[0].getComponent().getClassName());
		return next[0];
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
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(pay)) != null);
		assertEquals(ActivityCustomerOrderDetail.class.getName(), next[0].getComponent().getClassName());
		assertTrue(pay.isFinishing());
		return next[0].getStringExtra(ActivityCustomerOrderDetail.ORDER_NO);
	}

	protected ActivityCustomerOrderDetail detail(final String orderNo) throws Exception {
		final ActivityCustomerOrderDetail d = start(ActivityCustomerOrderDetail.class,
				intent(ActivityCustomerOrderDetail.class).putExtra(ActivityCustomerOrderDetail.ORDER_NO, orderNo));
		await(() -> orderNo.equals(text(d, R.id.orderNum)));
		return d;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Sends a request through the app's client with the logged-in session; returns the reply. */
	protected static CommonRes send(CommonReq req) throws Exception {
		req.session = (String) Prefs.getObject("USER_SESSION");
		final Object[] reply = new Object[1];
		MYClient.doRequest(req, new RPCListener() {
			public void onRequestOK(RPCInfo info, Object data) { reply[0] = data; }
			public void onRequestER(RPCInfo info, Exception e) { reply[0] = e; }
		});
		await(() -> reply[0] != null);
		return (CommonRes) reply[0];
	}

	/** Clicks the nearest clickable view that shows the text. */
	protected static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	/** A photo taken with the camera for the screen that asked for one (its menu is showing). */
	protected static void takePhoto(Activity a) throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = nextStarted(a);
		File file = new File(Paths.TMP_IMAGE);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** A finger pulling the view down by 400 px. */
	protected static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 410; y += 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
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
