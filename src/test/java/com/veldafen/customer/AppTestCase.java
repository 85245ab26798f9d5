package com.veldafen.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.customer.R;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.frame.utils.Paths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.State;

/** Shared set-up: the backend stand-in runs in-process; replies arrive on the main looper. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
	protected Backend server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
	}

	/** Runs the main looper until the condition holds (requests are answered on worker threads). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The next activity the given one started, or null. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the given activity has started another; returns that one's intent. */
	protected static Intent awaitStarted(Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(activity)) != null);
		return next[0];
	}

	/** The next activity the given one started, checked to be of this type. */
	protected static Intent next(Activity from, Class<?> type) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the next activity the given one started, checked to be of this type. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		return start(type, next(from, type));
	}

	/** Texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.add(text.toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Logs in through the app's own login screen; returns when the user data is stored. */
	protected static void login(String mobile, String password) throws Exception {
		login(intent(ActivityLogin.class), mobile, password);
	}

	/**
	 * Fills and submits the login screen started with this intent; returns it once it closes (it stores
	 * the user data, marks the login and closes with RESULT_OK in one answer).
	 */
	protected static ActivityLogin login(Intent in, String mobile, String password) throws Exception {
		ActivityLogin login = start(ActivityLogin.class, in);
		type(login, com.obvivik.customer.R.id.username, mobile);
		type(login, com.obvivik.customer.R.id.password, password);
		login.findViewById(com.obvivik.customer.R.id.login).performClick();
		await(login::isFinishing);
		return login;
	}

	private static int mobiles;

	/** A mobile that no user has and no code was sent to (counted up, past any the server has seen). */
	protected String newMobile() {
		synchronized (server.state) {
			while (true) {
				String mobile = String.format("135%08d", ++mobiles);
				if (server.state.userByMobile(mobile) == null && server.lastSmsCode(mobile) == null) return mobile;
			}
		}
	}

	/** A new account made through the register screen, then logged in (user data stored); returns its mobile. */
	protected String newUser(String password) throws Exception {
		String mobile = newMobile();
		register(mobile, password);
		login(mobile, password);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the enrich screen register started
		return mobile;
	}

	/** Registers the mobile through the register screen, which logs the new user in. */
	protected void register(String mobile, String password) throws Exception {
		Activity reg = start(com.veldafen.customer.ui.activity.ActivityRegister.class,
				intent(com.veldafen.customer.ui.activity.ActivityRegister.class));
		type(reg, com.obvivik.customer.R.id.username, mobile);
		reg.findViewById(com.obvivik.customer.R.id.sendVerifyCode).performClick();
		type(reg, com.obvivik.customer.R.id.verifyCode, smsCode(mobile));
		type(reg, com.obvivik.customer.R.id.password, password);
		reg.findViewById(com.obvivik.customer.R.id.submit).performClick();
		await(reg::isFinishing);
	}

	/** The SMS code the server stand-in sent the mobile, once it has sent one. */
	protected String smsCode(String mobile) throws Exception {
		await(() -> server.lastSmsCode(mobile) != null);
		return server.lastSmsCode(mobile);
	}

	/** Taps row i of the action menu (DialogListAction) that is showing. */
	protected static void choose(int row) {
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.obvivik.customer.R.id.actionContainer)).getChildAt(row).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Chooses the camera in the photo menu that is showing and answers it with a photo. */
	protected static void takePhoto(Activity a) throws Exception {
		FakeMedia.install();
		choose(0);
		Intent camera = nextStarted(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		FakeMedia.jpeg(new File(Paths.TMP_IMAGE));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** A pull gesture on a pull-to-refresh layout. */
	protected static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900},
				{MotionEvent.ACTION_UP, 900}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		}
	}

	/** Finds the visible view showing exactly this text under root (the first in layout order). */
	protected static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the view showing this text, or its nearest ancestor that takes clicks. */
	protected static void click(View root, String text) {
		View view = withText(root, text);
		assertNotNull("no view shows " + text, view);
		while (!view.hasOnClickListeners() && view != root) view = (View) view.getParent();
		view.performClick();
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

	/** The date this many days from today, as yyyy-MM-dd. */
	protected static String date(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
	}

	/** The server's first comment with this text, or null. */
	protected State.Comment comment(String text) {
		synchronized (server.state) {
			return server.state.comments.stream().filter(c -> text.equals(c.text)).findFirst().orElse(null);
		}
	}

	/** The user's favourite of this kind (as State.Fav: 1 store, 2 stylist, ...) and object on the server, or null. */
	protected State.Fav fav(String mobile, int kind, long objectId) {
		synchronized (server.state) {
			long user = server.state.userByMobile(mobile).id;
			return server.state.favs.stream().filter(f -> f.userId == user && f.kind == kind && f.objectId == objectId).findFirst().orElse(null);
		}
	}

	/** The drawable the title bar's right image (the like icon) was made from. */
	protected static int icon(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.titleBarRImage)).getDrawable()).getCreatedFromResId();
	}
}
