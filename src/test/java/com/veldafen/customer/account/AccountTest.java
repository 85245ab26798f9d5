/*
 * Drives the account screens end to end under Robolectric, against a server in the same JVM whose
 * state the tests read and change only while holding its lock. Each test starts a screen, types
 * and clicks, then checks toasts, the login keys saved in Prefs and the users and sessions on the
 * server. A lapsed session is made by deleting server sessions, and a dropped network by clearing
 * the active network in the ConnectivityManager shadow. Where a failure must land between the
 * server handling a request and the app reading its reply, untilServer waits on server state
 * without running the main looper, and the change is made in that gap.
 */
package com.veldafen.customer.account;

import static com.veldafen.customer.FakeMedia.jpeg;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.app.Configs;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.activity.*;
import com.veldafen.frame.ui.ActivityEditText;
import com.veldafen.frame.ui.ActivityImageCropper;
import com.veldafen.frame.utils.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import backend.State;

/** Account jobs: login, register and enrich, password, account settings, phone, other settings, server switch. */
public class AccountTest extends AppTestCase {
	/**
	 * Throws NullPointerException if the activity has no view with this id, so a wrong id fails
	 * the test at once instead of passing silently.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Reads under the server's lock because the server thread changes this state; returns null for
	 * a number with no account, which later tests assert after a failed register or a phone
	 * change.
	 */
	private State.User user(String mobile) {
		synchronized (server.state) {
			return server.state.userByMobile(mobile);
		}
	}

	/** Waits for the server without running the main looper, so the app has not yet seen its reply. */
	private void untilServer(Callable<Boolean> condition) throws Exception {
		// The deadline is 10 s; the condition is polled every 20 ms and always checked under the
		// server's lock, so it sees the state between two server updates, never halfway through
		// one.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			synchronized (server.state) {
				if (condition.call()) return;
			}
			// Fails with "timed out" only after a false check, so a condition that turns true at
			// the last poll still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Ends the user's sessions on the server, as when they lapse. */
	private void endSessions(String mobile) {
		// Sessions map a token to a user id, so dropping every entry whose value is this id ends
		// all of the user's sessions at once, whichever screen holds them.
		long id = user(mobile).id;
		synchronized (server.state) {
			server.state.sessions.values().removeIf(v -> v == id);
		}
	}

	/** Answers the cropper that the photo screen started, as the user tapping 完成. */
	private static void crop(Activity photoScreen) {
		// The photo screen has already started the cropper; its intent is replayed into a real
		// cropper, the title bar's right button is tapped, and only the result code goes back,
		// with null data.
		Intent cropIntent = nextStarted(photoScreen);
		ActivityImageCropper cropper = start(ActivityImageCropper.class, cropIntent);
		cropper.findViewById(R.id.titleBarRButton).performClick();
		shadowOf(photoScreen).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), null);
	}

	@Test
	public void loginAnswersTheScreenThatAskedForIt() throws Exception {
		MessageCommentActivity comments = start(MessageCommentActivity.class, intent(MessageCommentActivity.class));
		// Opened without a login, the comment screen asks for one with startActivityForResult,
		// which is why the login's result can be fed back to it below.
		Intent asked = shadowOf(comments).getNextStartedActivityForResult().intent;
		assertEquals(ActivityLogin.class.getName(), asked.getComponent().getClassName());
		ActivityLogin login = login(asked, "13800000002", "123456");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(Prefs.getBoolean("USER_LOGIN", false));
		assertEquals("13800000002", ((UserData) Prefs.getObject("USER_DATA")).mobile);
		String token = Prefs.getObject("USER_TOKEN");
		// The saved session is "SID=" plus the saved token, and the server maps that token to the
		// user's id.
		assertEquals("SID=" + token, Prefs.getObject("USER_SESSION"));
		synchronized (server.state) {
			assertEquals(user("13800000002").id, (long) server.state.sessions.get(token));
		}
		// Handing RESULT_OK back must leave the comment screen open and showing its content, not
		// finishing it.
		shadowOf(comments).receiveResult(asked, shadowOf(login).getResultCode(), null);
		assertFalse(comments.isFinishing());
		assertEquals("评论", text(comments, R.id.titleBarText));
		assertTrue(texts(comments.getWindow().getDecorView()).contains("评论"));
	}

	@Test
	public void loginChecksTheFormAndShowsTheServersRefusal() throws Exception {
		ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
		// A ten-digit number is refused locally by the mobile check, before any request is sent.
		type(login, R.id.username, "1380000000");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		assertEquals("手机号码输入不正确！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username, "13800000002");
		// A five-character password is refused locally too; no request goes out, so the login
		// button stays enabled.
		type(login, R.id.password, "12345");
		click(login, R.id.login);
		assertEquals("密码输入不正确！", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.login).isEnabled());
		// 654321 passes both local checks and reaches the server: the button is disabled while the
		// request runs and enabled again after the refusal toast.
		type(login, R.id.password, "654321");
		click(login, R.id.login);
		assertFalse(login.findViewById(R.id.login).isEnabled());
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.findViewById(R.id.login).isEnabled());
		assertFalse(Prefs.getBoolean("USER_LOGIN", false));

		// The login goes through but the session lapses before the user info is read: refused, shown, button back.
		endSessions("13800000002");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		// The login has been handled once its session exists; ending it before the app reads the
		// reply makes the following user-info request meet a lapsed session.
		untilServer(() -> server.state.sessions.containsValue(user("13800000002").id));
		endSessions("13800000002");
		await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.findViewById(R.id.login).isEnabled());
		assertFalse(Prefs.getBoolean("USER_LOGIN", false));
	}

	@Test
	public void registerWithSmsCodeThenEnrichTheAccount() throws Exception {
		ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
		click(login, R.id.titleBarRButton);
		final ActivityRegister reg = follow(login, ActivityRegister.class);
		String mobile = newMobile();
		type(reg, R.id.username, mobile);
		click(reg, R.id.sendVerifyCode);
		String code = smsCode(mobile);
		// After a code is sent the button shows the 60 s countdown and is disabled until it ends.
		await(() -> "60s".equals(text(reg, R.id.sendVerifyCode)));
		assertFalse(reg.findViewById(R.id.sendVerifyCode).isEnabled());
		type(reg, R.id.verifyCode, code);
		type(reg, R.id.password, "abcdef");
		click(reg, R.id.submit);
		await(reg::isFinishing);
		assertNotNull(Prefs.getObject("USER_TOKEN"));
		assertTrue(Prefs.getBoolean("USER_LOGIN", false));

		final ActivityEnrichAccount enrich = follow(reg, ActivityEnrichAccount.class);
		click(enrich, R.id.headPhoto);
		// Choice 1 of the avatar menu starts an ACTION_GET_CONTENT request, which is answered with
		// a file URI as a gallery would.
		choose(1);
		Intent gallery = nextStarted(enrich);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File jpeg = new File(enrich.getCacheDir(), "pick.jpg");
		jpeg(jpeg);
		shadowOf(enrich).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		crop(enrich);
		type(enrich, R.id.nickName, "小新");
		assertTrue(enrich.findViewById(R.id.submit).isEnabled());

		// A refused upload or save is shown as such and leaves the screen open.
		String session = Prefs.getObject("USER_SESSION");
		// A made-up session makes the avatar upload fail; the progress dialog must be gone and the
		// screen still open, then the real session is put back.
		Prefs.putObject("USER_SESSION", "SID=lapsed");
		click(enrich, R.id.submit);
		await(() -> "图片上传失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Prefs.putObject("USER_SESSION", session);
		// The file count before the upload lets the wait below see the new avatar land on the
		// server; ending the sessions right after it makes the profile save that follows fail as
		// expired.
		int files = server.state.files.size();
		click(enrich, R.id.submit);
		untilServer(() -> server.state.files.size() > files);
		endSessions(mobile);
		await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(enrich.isFinishing());
		// A fresh login gives a live session, so the third submit uploads and saves, finishes the
		// screen and starts ActivityMain.
		login(mobile, "abcdef");

		click(enrich, R.id.submit);
		await(enrich::isFinishing);
		assertEquals(ActivityMain.class.getName(), nextStarted(enrich).getComponent().getClassName());
		State.User user = user(mobile);
		assertEquals("小新", user.nickName);
		synchronized (server.state) {
			// The avatar is stored as a URL whose last path segment is the key of the uploaded
			// file on the server.
			assertNotNull(server.state.files.get(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)));
		}
	}

	@Test
	public void wrongOrMissingSmsCodeIsRefused() throws Exception {
		ActivityRegister reg = start(ActivityRegister.class, intent(ActivityRegister.class));
		String mobile = newMobile();
		type(reg, R.id.username, mobile);
		type(reg, R.id.password, "abcdef");
		// Submitting before any code has been sent is refused locally with the verify_code_error
		// string.
		click(reg, R.id.submit);
		assertEquals(reg.getString(R.string.verify_code_error), ShadowToast.getTextOfLatestToast());
		click(reg, R.id.sendVerifyCode);
		String code = smsCode(mobile);
		// Always differs from the real code: if the server's code is 000000 the test types 111111,
		// otherwise 000000.
		type(reg, R.id.verifyCode, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.submit);
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(reg.findViewById(R.id.submit).isEnabled());
		// A refused code must not create the account.
		assertNull(user(mobile));
	}

	@Test
	public void forgottenPasswordThenChangePasswordFromSettings() throws Exception {
		String mobile = newUser("abcdef");
		ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
		click(login, R.id.forgetPassword);
		final ActivityFindPassword find = follow(login, ActivityFindPassword.class);
		type(find, R.id.username, mobile);
		click(find, R.id.sendVerifyCode);
		type(find, R.id.verifyCode, smsCode(mobile));
		type(find, R.id.password, "newpass1");
		// Removing the saved user data lets the next wait see the reset's own login write it
		// again.
		Prefs.remove("USER_DATA");
		click(find, R.id.submit);
		await(() -> Prefs.getObject("USER_DATA") != null);
		assertEquals(ActivityMain.class.getName(), nextStarted(find).getComponent().getClassName());
		assertEquals(mobile, ((UserData) Prefs.getObject("USER_DATA")).mobile);

		ActivityAccountManage settings = start(ActivityAccountManage.class, intent(ActivityAccountManage.class));
		click(settings, R.id.editPassword);
		final ActivityFindPassword change = follow(settings, ActivityFindPassword.class);
		// Opened from account settings, the screen fills in the logged-in number and locks the
		// field.
		assertEquals(mobile, text(change, R.id.username));
		assertFalse(change.findViewById(R.id.username).isEnabled());
		click(change, R.id.sendVerifyCode);
		type(change, R.id.verifyCode, smsCode(mobile));
		type(change, R.id.password, "newpass2");
		String before = Prefs.getObject("USER_TOKEN");
		click(change, R.id.submit);
		await(change::isFinishing);
		// A changed password gives a new token, and the new password then logs in.
		assertNotEquals(before, Prefs.getObject("USER_TOKEN"));
		login(mobile, "newpass2");

		// The reset goes through but the network drops before the login after it: the failure shows, submit is back.
		ActivityFindPassword again = start(ActivityFindPassword.class, intent(ActivityFindPassword.class));
		type(again, R.id.username, mobile);
		click(again, R.id.sendVerifyCode);
		type(again, R.id.verifyCode, smsCode(mobile));
		type(again, R.id.password, "newpass3");
		click(again, R.id.submit);
		// Once the server no longer holds an SMS code for the number, the reset has been handled;
		// the network is then cut before the app's login after it, so the reset screen shows its
		// failure and enables submit again.
		untilServer(() -> server.lastSmsCode(mobile) == null);
		shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		await(() -> "找回密码失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.findViewById(R.id.submit).isEnabled());
	}

	@Test
	public void accountSettingsChangeAvatarNicknameSexThenLogOut() throws Exception {
		String mobile = newUser("abcdef");
		final ActivityAccountManage settings = start(ActivityAccountManage.class, intent(ActivityAccountManage.class));
		// The settings screen shows the logged-in number somewhere in its view tree.
		assertTrue(texts(settings.getWindow().getDecorView()).contains(mobile));

		click(settings, R.id.editHeadPhoto);
		takePhoto(settings);
		crop(settings);
		// The avatar is done only when the server's avatar and the one saved in USER_DATA are the
		// same non-null value.
		await(() -> user(mobile).avatar != null && user(mobile).avatar.equals(((UserData) Prefs.getObject("USER_DATA")).avatar));

		click(settings, R.id.editNickName);
		Intent editIntent = nextStarted(settings);
		ActivityEditText editor = start(ActivityEditText.class, editIntent);
		// An empty nickname disables the editor's confirm button.
		type(editor, R.id.editor, "");
		assertFalse(editor.findViewById(R.id.titleBarRButton).isEnabled());
		type(editor, R.id.editor, "新昵称");
		click(editor, R.id.titleBarRButton);
		// The editor's result intent carries the new name back; settings saves it on the server
		// and in USER_DATA.
		shadowOf(settings).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		await(() -> "新昵称".equals(((UserData) Prefs.getObject("USER_DATA")).nickName));
		assertEquals("新昵称", user(mobile).nickName);

		click(settings, R.id.editSex);
		choose(1);
		// Choice 1 in the sex menu stores 2 on the server and in USER_DATA, and the screen shows
		// 女.
		await(() -> ((UserData) Prefs.getObject("USER_DATA")).sex == 2);
		assertEquals(2, user(mobile).sex);
		assertTrue(texts(settings.getWindow().getDecorView()).contains("女"));

		final String token = Prefs.getObject("USER_TOKEN");
		// Log out clears the login flag and saved user data at once, starts the login screen and
		// then ActivityMain in that order, finishes settings, and the server later drops the old
		// token.
		click(settings, R.id.logout);
		assertFalse(Prefs.getBoolean("USER_LOGIN", true));
		assertNull(Prefs.getObject("USER_DATA"));
		assertEquals(ActivityLogin.class.getName(), nextStarted(settings).getComponent().getClassName());
		assertEquals(ActivityMain.class.getName(), nextStarted(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		await(() -> {
			synchronized (server.state) {
				return !server.state.sessions.containsKey(token);
			}
		});
	}

	@Test
	public void changePhoneVerifiesTheOldNumberThenSetsTheNewOne() throws Exception {
		String mobile = newUser("abcdef");
		final ActivityChangePhone change = start(ActivityChangePhone.class, intent(ActivityChangePhone.class));
		// The current number is filled in before the old number is verified.
		assertEquals(mobile, text(change, R.id.phoneEditor));
		click(change, R.id.sendVerifyCode);
		String code = smsCode(mobile);
		// The wrong code is refused and the number field stays locked.
		type(change, R.id.verifyCodeEditor, code.equals("000000") ? "111111" : "000000");
		click(change, R.id.button);
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.findViewById(R.id.phoneEditor).isEnabled());
		// The right code for the old number unlocks the field so a new number can be typed.
		type(change, R.id.verifyCodeEditor, code);
		click(change, R.id.button);
		await(() -> change.findViewById(R.id.phoneEditor).isEnabled());

		String newMobile = newMobile();
		type(change, R.id.phoneEditor, newMobile);
		click(change, R.id.sendVerifyCode);
		type(change, R.id.verifyCodeEditor, smsCode(newMobile));
		click(change, R.id.button);
		await(change::isFinishing);
		assertEquals(newMobile, ((UserData) Prefs.getObject("USER_DATA")).mobile);
		// The account moves: the old number finds no user and the new one does, and USER_DATA
		// holds the new number.
		assertNull(user(mobile));
		assertNotNull(user(newMobile));
	}

	@Test
	public void otherSettingsCacheHotlineVersionAgreement() throws Exception {
		File junk = new File(Paths.BMP_CACHE, "junk");
		junk.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
			// 3 << 20 is 3,145,728 bytes, so the cache label must read at least 3 MB before it is
			// cleared.
			f.setLength(3 << 20);
		}
		final ActivityOtherSettings settings = start(ActivityOtherSettings.class, intent(ActivityOtherSettings.class));
		// The label ends in " MB"; its first word is parsed as a number, so 3.0 MB or more passes.
		await(() -> texts(settings.findViewById(R.id.clearCache)).stream().anyMatch(t -> t.endsWith(" MB") && Double.parseDouble(t.split(" ")[0]) >= 3));
		assertTrue(texts(settings.getWindow().getDecorView()).contains("Version 1.1.0"));
		click(settings, R.id.clearCache);
		// Clearing asks first; tapping yes empties the cache, the label drops to 0.0 MB and the
		// file is deleted.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		await(() -> texts(settings.findViewById(R.id.clearCache)).contains("0.0 MB"));
		assertFalse(junk.exists());

		click(settings, R.id.phone);
		Intent dial = nextStarted(settings);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The hotline tap opens the dialer with the number, not a direct call.
		assertEquals("tel:4000-123-456", dial.getDataString());

		click(settings, R.id.userAgreement);
		WebViewActivity web = follow(settings, WebViewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("file:///android_asset/agreement.html", url);
		// Opening the asset throws IOException if agreement.html is not packaged, so the URL above
		// points at a real file.
		web.getAssets().open("agreement.html").close();
	}

	@Test
	public void serverSwitchOnLongPressAsksForAnAnonymousToken() throws Exception {
		Configs.DEBUG = true;
		ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
		login.findViewById(R.id.activityRoot).performLongClick();
		ActivitySelectUrl select = follow(login, ActivitySelectUrl.class);
		// Picking the stage server saves 2 as server_type and points SERVER_MAIN at STAGE_SERVER.
		select.findViewById(R.id.rb_stage).performClick();
		assertEquals(2, Prefs.getInt("server_type", 0));
		assertEquals(MYFinals.STAGE_SERVER, MYFinals.SERVER_MAIN);
		await(() -> Prefs.getObject("USER_TOKEN") != null);
		assertEquals("SID=" + Prefs.getObject("USER_TOKEN"), Prefs.getObject("USER_SESSION"));
		synchronized (server.state) {
			// The token fetched after the switch is anonymous: the server maps it to user id 0.
			assertEquals(0L, (long) server.state.sessions.get(Prefs.<String>getObject("USER_TOKEN")));
		}
	}
}
