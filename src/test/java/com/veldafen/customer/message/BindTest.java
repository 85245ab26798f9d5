/*
 * Checks WeChat-based sign-up on the bind-phone screen, plus the bind-accounts, more, report and
 * QR-scan pages, by driving real views and reading the backend's in-memory state. The first test
 * triggers WeChat registration with a refresh broadcast. It then requests an SMS code, types the
 * code the server last issued, and confirms that the new user, its openid and the returned session
 * token agree. bindPhoneChecks walks the screen's checks in a fixed order: bad format, missing
 * code, the full countdown, a wrong code, then no network. Each step relies on the screen state
 * the previous one left behind. server.state is only read while holding its lock.
 */
package com.veldafen.customer.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.belrolia.helpers.PreviewCamera;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityBindAccounts;
import com.veldafen.customer.ui.activity.ActivityBindPhone;
import com.veldafen.customer.ui.activity.ActivityQRCodeScan;
import com.veldafen.customer.ui.activity.ActivityReport;
import com.veldafen.customer.ui.activity.HomeMoreActivity;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.State;

/** WeChat registration, binding a phone to a WeChat account, the bind-accounts page and the remaining pages. */
public class BindTest extends AppTestCase {
	@Test
	public void weChatRegistersAndPhoneIsBound() throws Exception {
		// Clearing the recorded API first makes the await below prove that the broadcast itself
		// caused the registration.
		WXAPIFactory.last = null;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		await(() -> WXAPIFactory.last != null && "WECHAT_APP_ID_RELEASE".equals(WXAPIFactory.last.registeredAppId));

		String mobile = newMobile();
		ActivityBindPhone screen = start(ActivityBindPhone.class, intent(ActivityBindPhone.class).putExtra("openid", "wx-open-1"));
		TextView send = screen.findViewById(R.id.sendVerifyCode);
		type(screen, R.id.phoneEditor, mobile);
		send.performClick();
		// The send button becomes a 60-second countdown and stays disabled; advancing the main
		// looper by 1000 ms must tick the label to 59.
		await(() -> "60".equals(send.getText().toString()));
		assertFalse(send.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("59", send.getText().toString());

		// server.lastSmsCode supplies the code issued to this mobile, so the bind goes through
		// without any SMS being read.
		type(screen, R.id.verifyCodeEditor, server.lastSmsCode(mobile));
		screen.findViewById(R.id.button).performClick();
		await(screen::isFinishing);
		// The screen finishes with result code 1001 and hands back a token, which the server's
		// sessions map must tie to the new user's id.
		assertEquals(1001, shadowOf(screen).getResultCode());
		String token = shadowOf(screen).getResultIntent().getStringExtra("token");
		synchronized (server.state) {
			State.User user = server.state.userByMobile(mobile);
			assertEquals("wx-open-1", user.openid);
			// user.id is boxed to Long so that it compares equal to the map's value as an object.
			assertEquals((Long) user.id, server.state.sessions.get(token));
		}
	}

	@Test
	public void bindPhoneChecks() throws Exception {
		ActivityBindPhone screen = start(ActivityBindPhone.class, intent(ActivityBindPhone.class).putExtra("openid", "wx-open-2"));
		TextView send = screen.findViewById(R.id.sendVerifyCode);
		// Seven digits fail the local format check, so a toast appears and no countdown starts,
		// leaving the button enabled.
		type(screen, R.id.phoneEditor, "1380000");
		send.performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isEnabled());

		String mobile = newMobile();
		type(screen, R.id.phoneEditor, mobile);
		// A valid mobile with an empty code stops at the missing-code toast before any request is
		// sent.
		screen.findViewById(R.id.button).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		// The countdown ends with the button enabled again for a resend.
		send.performClick();
		await(() -> !send.isEnabled());
		// Sixty-one seconds outlast the whole 60-second countdown, after which the label returns
		// to its initial text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());

		// A wrong code binds nothing and leaves the screen open.
		type(screen, R.id.verifyCodeEditor, "000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000");
		screen.findViewById(R.id.button).performClick();
		// This progress dialog is kept and checked again below, because the no-network tap is
		// expected to show the same dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		assertFalse(screen.isFinishing());
		synchronized (server.state) {
			assertNull(server.state.userByMobile(mobile));
		}

		// With no network the request fails: the message shows and the loading dialog goes away.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.findViewById(R.id.button).performClick();
		// The dialog is up as soon as the tap returns. It must close when the failed request's
		// answer brings the failure toast.
		assertTrue(progress.isShowing());
		await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
	}

	@Test
	public void bindAccountsUnbindDialogAndOtherPagesOpen() throws Exception {
		ActivityBindAccounts accounts = start(ActivityBindAccounts.class, intent(ActivityBindAccounts.class));
		// Each page is recognised by a title text in its decor view rather than by an id.
		assertTrue(texts(accounts.getWindow().getDecorView()).contains("账号管理"));
		accounts.findViewById(R.id.bindAlipay).performClick();
		Dialog unbind = ShadowDialog.getLatestDialog();
		assertTrue(texts(unbind.getWindow().getDecorView()).contains("确定要解除绑定吗？"));
		// The confirm button's id comes from the frame library's R class, not the app's.
		unbind.findViewById(com.veldafen.frame.R.id.yes).performClick();
		assertFalse(unbind.isShowing());
		accounts.findViewById(R.id.titleBarLImage).performClick();
		assertTrue(accounts.isFinishing());

		HomeMoreActivity more = start(HomeMoreActivity.class, intent(HomeMoreActivity.class));
		assertTrue(texts(more.getWindow().getDecorView()).contains("更多"));
		more.findViewById(R.id.titleBarLImage).performClick();
		assertTrue(more.isFinishing());

		assertTrue(texts(start(ActivityReport.class, intent(ActivityReport.class)).getWindow().getDecorView()).contains("举报"));

		ActivityQRCodeScan scan = start(ActivityQRCodeScan.class, intent(ActivityQRCodeScan.class));
		assertTrue(texts(scan.getWindow().getDecorView()).contains("扫描二维码"));
		// Only the preview's type is checked; no camera frames are fed to it.
		assertTrue(scan.findViewById(R.id.cameraPreview) instanceof PreviewCamera);
		scan.findViewById(R.id.titleBarLImage).performClick();
		assertTrue(scan.isFinishing());
	}
}
