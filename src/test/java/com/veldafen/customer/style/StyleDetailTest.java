/*
 * Tests the style detail screen: likes, favourites, comments with replies, deleting comments,
 * sharing to WeChat, and taps before the detail has loaded. open() waits until the title is
 * filled, which marks the detail as loaded. Tests that log in through the screen clear the title
 * first, so the same wait detects the reload after the login result. Server state is checked under
 * the lock on server.state after each action.
 */
package com.veldafen.customer.style;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.DialogShare;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.StyleDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

import backend.State;

public class StyleDetailTest extends AppTestCase {
	private long userId(String mobile) {
		synchronized (server.state) {
			// Holds the state lock while looking up a user by mobile.
			return server.state.userByMobile(mobile).id;
		}
	}

	private static StyleDetailActivity open(long styleId) throws Exception {
		StyleDetailActivity a = start(StyleDetailActivity.class, intent(StyleDetailActivity.class).putExtra("style_id", styleId));
		// An empty title means the detail hasn't arrived yet.
		await(() -> text(a, R.id.tv_title).length() > 0);
		return a;
	}

	/** Types into the comment box that a tap opened and sends it; returns when the list shows it. */
	private static void send(StyleDetailActivity a, String text) throws Exception {
		// The box has to be open already, from a tap on the bottom bar or on a row.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_comment).getVisibility());
		((TextView) a.findViewById(R.id.et_comment)).setText(text);
		a.findViewById(R.id.btn_commit).performClick();
		// Matches on the end of a row's text, since the row may put more text before the comment.
		await(() -> texts(a.findViewById(R.id.layout_comment_list)).stream().anyMatch(t -> t.endsWith(text)));
		assertEquals(View.GONE, a.findViewById(R.id.layout_comment).getVisibility());
	}

	@Test
	public void likeCollectCommentReplyAndShareAStyle() throws Exception {
		StyleDetailActivity a = open(204);
		a.findViewById(R.id.layout_collect).performClick();
		Intent login = next(a, ActivityLogin.class);
		// Request code 1010 is the one that receiveResult below has to answer.
		assertEquals(1010, shadowOf(a).getNextStartedActivityForResult().requestCode);
		login("13800000002", "123456");
		long user = userId("13800000002");
		((TextView) a.findViewById(R.id.tv_title)).setText("");
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		await(() -> text(a, R.id.tv_title).length() > 0);

		int likes;
		synchronized (server.state) {
			// The like count before the tap, so the label can be checked against count + 1.
			likes = server.state.style(204).acclaims.size();
		}
		a.findViewById(R.id.layout_acclaim).performClick();
		await(() -> text(a, R.id.tv_acclaim).equals("已点赞"));
		assertEquals(String.valueOf(likes + 1), text(a, R.id.tv_like_count));
		synchronized (server.state) {
			assertTrue(server.state.style(204).acclaims.contains(user));
		}

		a.findViewById(R.id.layout_collect).performClick();
		await(() -> text(a, R.id.tv_collect).equals("已收藏"));
		synchronized (server.state) {
			// Favourites of kind 3 for style 204 must hold exactly one entry for this user, and
			// none once it is toggled off.
			assertEquals(1, server.state.favs.stream().filter(f -> f.userId == user && f.kind == 3 && f.objectId == 204).count());
		}
		a.findViewById(R.id.layout_collect).performClick();
		await(() -> text(a, R.id.tv_collect).equals("收藏"));
		synchronized (server.state) {
			assertEquals(0, server.state.favs.stream().filter(f -> f.userId == user && f.kind == 3 && f.objectId == 204).count());
		}

		a.findViewById(R.id.tv_bottom_comment).performClick();
		send(a, "这个发型很适合夏天");
		State.Comment comment = comment("这个发型很适合夏天");
		assertEquals(204, comment.targetId);
		assertEquals(user, comment.userId);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.layout_comment_list);
		View row = list.getChildAt(0);
		// The new comment is row 0 and is selected.
		assertTrue(row.isSelected());
		row.performClick();
		// A reply made from a tapped row takes that comment's id as its rootId.
		send(a, "自己回复一下");
		assertEquals(comment.id, comment("自己回复一下").rootId);

		ViewGroup images = (ViewGroup) a.findViewById(R.id.imageContainer);
		// Waits for the first image, since the thumbData checked at the end has to be present.
		await(() -> ((ImageView) images.getChildAt(0)).getDrawable() != null);
		a.findViewById(R.id.btn_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogShare && share.isShowing());
		share.findViewById(R.id.wxShare).performClick();
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.last.lastReq;
		// The shared page is the share base URL followed by the style id, here 204.
		assertEquals(AppConfig.getShareBaseUrl() + 204, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
		assertTrue(sent.message.title.contains("《" + text(a, R.id.tv_title) + "》"));
		assertEquals(text(a, R.id.tv_content), sent.message.description);
		assertNotNull(sent.message.thumbData);
	}

	@Test
	public void onlyOwnCommentsDeleteAndOnlyAfterConfirming() throws Exception {
		login("13800000002", "123456");
		StyleDetailActivity a = open(201);
		a.findViewById(R.id.tv_bottom_comment).performClick();
		send(a, "稍后删除的评论");
		ViewGroup list = (ViewGroup) a.findViewById(R.id.layout_comment_list);
		// Row 1 holds another user's seeded comment, and its long click isn't handled.
		assertEquals("想剪这个", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
		assertFalse(list.getChildAt(1).performLongClick());

		assertTrue(list.getChildAt(0).performLongClick());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除这条评论吗？", shadowOf(dialog).getMessage().toString());
		// Cancelling closes the dialog and keeps the comment.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNotNull(comment("稍后删除的评论"));

		list.getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> !texts(list).contains("稍后删除的评论"));
		assertNull(comment("稍后删除的评论"));
		assertTrue(texts(list).contains("想剪这个"));
	}

	@Test
	public void loginFromLikeReloadsAndTapsWaitForTheDetail() throws Exception {
		StyleDetailActivity a = open(204);
		a.findViewById(R.id.layout_acclaim).performClick();
		Intent login = next(a, ActivityLogin.class);
		login("13800000002", "123456");
		((TextView) a.findViewById(R.id.tv_title)).setText("");
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		await(() -> text(a, R.id.tv_title).length() > 0);

		// Style 999999 doesn't exist, so the detail never loads.
		StyleDetailActivity none = start(StyleDetailActivity.class, intent(StyleDetailActivity.class).putExtra("style_id", 999999L));
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("作品不存在"));
		none.findViewById(R.id.tv_name).performClick();
		none.findViewById(R.id.bitmapView).performClick();
		none.findViewById(R.id.layout_acclaim).performClick();
		// None of the three taps may start a screen while the detail is missing.
		assertNull(nextStarted(none));
	}
}
