package com.veldafen.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.ui.activity.ActivityLogin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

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

	protected static boolean loggedOut() {
		return Prefs.getObject("USER_SESSION") == null;
	}
}
