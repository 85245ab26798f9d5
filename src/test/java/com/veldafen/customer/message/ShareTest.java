/*
 * Checks what each entry of DialogShare hands off. WeChat chat and timeline shares are read back
 * from the last request recorded on WXAPIFactory.last. QQ and Weibo shares are read from the
 * intent the screen starts. That intent is a chooser wrapping ACTION_SEND, or a direct send once
 * an app answering ACTION_SEND is registered with the package manager. The dialog is fetched as
 * the latest shown dialog, so each entry is tapped right after a share button or show() has opened
 * it.
 */
package com.veldafen.customer.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.ui.DialogShare;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.NoticeActivity;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The share dialog's entries. */
public class ShareTest extends AppTestCase {
	/**
	 * Casts the last request on the recorded WeChat API; this is meaningful only after a WeChat
	 * entry has been tapped.
	 */
	private static SendMessageToWX.Req sent() {
		return (SendMessageToWX.Req) WXAPIFactory.last.lastReq;
	}

	/**
	 * Fails at once if the latest dialog is not showing, so no entry is tapped on a closed dialog.
	 */
	private static DialogShare shown() {
		DialogShare dialog = (DialogShare) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void mineTabShareRowSharesTheApp() throws Exception {
		login("13800000001", "123456");
		ActivityMain main = start(ActivityMain.class, intent(ActivityMain.class));
		((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(2).performClick();
		// Tab 2 of the main screen holds the share row that opens the dialog.
		main.findViewById(R.id.share).performClick();

		DialogShare dialog = shown();
		dialog.findViewById(R.id.wxShare).performClick();
		// The WeChat entry closes the dialog and sends to the chat scene with the app's main
		// server URL as the page.
		assertFalse(dialog.isShowing());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
		assertEquals("美发预约", sent().message.title);
		assertEquals(MYFinals.SERVER_MAIN, ((WXWebpageObject) sent().message.mediaObject).webpageUrl);
		assertEquals("WECHAT_APP_ID_RELEASE", WXAPIFactory.last.registeredAppId);
		// The stand-in has no WeChat app to hand the share to.
		assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.share).performClick();
		shown().findViewById(R.id.qqShare).performClick();
		// With no QQ present, the QQ entry starts a system chooser around an ACTION_SEND with the
		// same title and URL.
		Intent chooser = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("美发预约", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(MYFinals.SERVER_MAIN, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharedLinkTitlesTextAndImage() throws Exception {
		NoticeActivity screen = start(NoticeActivity.class, intent(NoticeActivity.class));
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// share takes separate titles for chat and timeline. The timeline entry uses the second
		// title, and the 8×8 image becomes non-empty thumbData.
		new DialogShare(screen).share("http://x/post?pid=7", "标题", "朋友圈标题", "内容", image);
		shown().findViewById(R.id.pyqShare).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);
		assertEquals("朋友圈标题", sent().message.title);
		assertEquals("内容", sent().message.description);
		assertEquals("http://x/post?pid=7", ((WXWebpageObject) sent().message.mediaObject).webpageUrl);
		assertTrue(sent().message.thumbData.length > 0);

		DialogShare dialog = new DialogShare(screen);
		dialog.init();
		dialog.share("http://x/style?sid=3", "款式", "款式", "好看", image);
		shown().findViewById(R.id.wbShare).performClick();
		// Weibo is not installed: Android's chooser gets the share.
		Intent send = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		assertEquals("款式", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("好看 http://x/style?sid=3", send.getStringExtra(Intent.EXTRA_TEXT));

		// QQ installed: the share goes to it directly.
		ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
		// An activity with an ACTION_SEND filter for any type makes QQ resolvable, so the same
		// entry now sends straight to that package.
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(qq);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("*/*");
		shadowOf(screen.getPackageManager()).addIntentFilterForActivity(qq, filter);
		// The same dialog object is shown again for the QQ tap.
		dialog.show();
		dialog.findViewById(R.id.qqShare).performClick();
		send = nextStarted(screen);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.tencent.mobileqq", send.getPackage());
	}
}
