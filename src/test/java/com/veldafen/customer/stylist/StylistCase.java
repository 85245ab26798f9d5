package com.veldafen.customer.stylist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityRegister;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Helpers of the stylist tests: a fresh account, photos from the camera, menu choices. */
abstract class StylistCase extends AppTestCase {
	private static int serial;

	/** Registers a new mobile through the register screen and logs in with it; returns the mobile. */
	protected String newUser() throws Exception {
		String mobile = String.format("137%04d%04d", (System.nanoTime() / 1000) % 10000, ++serial);
		ActivityRegister reg = start(ActivityRegister.class, intent(ActivityRegister.class));
		type(reg, R.id.username, mobile);
		reg.findViewById(R.id.sendVerifyCode).performClick();
		await(() -> server.lastSmsCode(mobile) != null);
		type(reg, R.id.verifyCode, server.lastSmsCode(mobile));
		type(reg, R.id.password, "123456");
		reg.findViewById(R.id.submit).performClick();
		await(() -> server.state.userByMobile(mobile) != null);
		relogin(mobile);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return mobile;
	}

	/** A new user whom the server has made a stylist of store 1 (as approving an application does); returns the technician. */
	protected State.Tech newStylist() throws Exception {
		String mobile = newUser();
		State.User user = server.state.userByMobile(mobile);
		State.Join join = new State.Join();
		join.userId = user.id;
		join.storeId = 1;
		join.nickName = "新人" + user.id;
		synchronized (server.state) {
			server.state.joins.add(join);
		}
		server.approveTechnician(user.id);
		relogin(mobile);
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
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, days);
			o.serTime = String.format("%tF %02d:00:00", day, hour);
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

	/** Logs in again (registering already marks the user logged in): the user data is then fresh. */
	private static void relogin(String mobile) throws Exception {
		Prefs.putBoolean("USER_LOGIN", false);
		login(mobile, "123456");
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps row i of the open action menu (DialogListAction). */
	protected static void choose(int i) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(com.veldafen.frame.R.id.actionContainer)).getChildAt(i).performClick();
	}

	/** The device's media store: a scan answers the file's own uri; a query lists the photos taken. */
	public static class Media extends ContentProvider {
		static final List<String> photos = new ArrayList<String>();

		@Override
		public Bundle call(String authority, String method, String arg, Bundle in) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(Paths.TMP_IMAGE)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String path : photos) cursor.addRow(new Object[] {path, "camera"});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Taps the view, takes a photo of one colour with the camera, and crops it when the screen asks. */
	protected static void takePhoto(Activity a, View view, int color) throws Exception {
		Robolectric.buildContentProvider(Media.class).create("media");
		view.performClick();
		choose(0);
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		new File(Paths.TMP_IMAGE).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(Paths.TMP_IMAGE)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent camera = nextStarted(a);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted(a);
		if (crop != null) {
			shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		}
	}
}
