/*
 * Exercises the unread marks on the messages screen, the notice and comment pages, and push
 * handling. Server-side notices and comments are seeded under the state lock. Pushes are injected
 * through PushManager.deliverPayload, and each counts as processed once its acknowledgement line
 * appears in the manager's feedback list. While a screen is in front, a push raises an AlertDialog
 * kept in MYApp.alertDialog and posts notification id 1. The tests read both and follow what the
 * dialog buttons start. pushRules pauses its only screen to check that, with MYApp.currentActivity
 * null, a push only posts a notification.
 */
package com.veldafen.customer.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.MessageData;
import com.veldafen.customer.ui.activity.ActivityCustomerManageOrders;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.MessageCommentActivity;
import com.veldafen.customer.ui.activity.MyMessageActivity;
import com.veldafen.customer.ui.activity.NoticeActivity;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

import backend.State;

/** Message marks, the notice and comment pages, and pushes. */
public class MessageTest extends AppTestCase {
	/**
	 * The seeded account these tests log in as; newNoticeAndComment looks the user up by this
	 * number.
	 */
	private static final String MOBILE = "13800000002";

	/** A notice as the server issues it on an order event, and a comment by another user. */
	private void newNoticeAndComment() {
		// Both records are added while holding the state lock. The comment's author id 101 differs
		// from its recipient, making it someone else's comment on this user.
		synchronized (server.state) {
			long userId = server.state.userByMobile(MOBILE).id;
			State.Notice n = new State.Notice();
			n.userId = userId;
			n.group = 1;
			n.title = "订单已确认";
			server.state.notices.add(n);
			State.Comment c = new State.Comment();
			c.userId = 101;
			c.toUserId = userId;
			server.state.comments.add(c);
		}
	}

	/**
	 * The message id is the task id prefixed with "m-", which is why acknowledgements are matched
	 * as "t1 m-t1 90001". The payload is sent as UTF-8 bytes so the Chinese text survives.
	 */
	private static void push(String taskId, String json) {
		PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), taskId, "m-" + taskId,
				json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Every check reads notification id 1. The later title checks in pushRules show that each new
	 * push replaces what an earlier one posted there.
	 */
	private static Notification notification() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Logging in from the comments page is AccountTest.loginAnswersTheScreenThatAskedForIt. */
	@Test
	public void commentsPageGoesBackWhenLoginIsLeft() throws Exception {
		MessageCommentActivity left = start(MessageCommentActivity.class, intent(MessageCommentActivity.class));
		// The comments page starts a login for result. Cancelling that login must finish the
		// comments page itself.
		shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(left.isFinishing());
	}

	@Test
	public void pushShowsDialogNotificationAndTurnsMarksOn() throws Exception {
		login(MOBILE, "123456");
		newNoticeAndComment();
		final MyMessageActivity messages = start(MyMessageActivity.class, intent(MyMessageActivity.class));
		// The messages screen must already be the app's current activity before any push arrives.
		assertSame(messages, MYApp.getInstance().currentActivity);
		await(() -> shown(messages, R.id.iv_new_notice) && shown(messages, R.id.iv_new_comment));
		// The marks from the server open the notices and the comments; seen, they go off until a push brings the counts again.
		messages.findViewById(R.id.layout_notice).performClick();
		assertFalse(shown(messages, R.id.iv_new_notice));
		Intent notices = nextStarted(messages);
		assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
		assertTrue(texts(start(NoticeActivity.class, notices).getWindow().getDecorView()).contains("通知"));
		messages.findViewById(R.id.layout_comment).performClick();
		assertFalse(shown(messages, R.id.iv_new_comment));
		Intent comments = nextStarted(messages);
		assertTrue(texts(start(MessageCommentActivity.class, comments).getWindow().getDecorView()).contains("评论"));
		assertFalse(shown(messages, R.id.iv_new_notice) || shown(messages, R.id.iv_new_comment));
		while (nextStarted(messages) != null) ;
		// The loop above drained every intent started so far, so the final nextStarted sees only
		// what the dialog's positive button opens.
		push("t1", "{\"title\":\"订单已确认\",\"content\":\"请按时到店\",\"group\":1,\"refKey\":\"2024\"}");
		await(() -> PushManager.getInstance().feedback.contains("t1 m-t1 90001"));

		// The dialog must be both the latest shown and the one MYApp keeps, since confirming it
		// later must empty that field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertSame(dialog, MYApp.getInstance().alertDialog);
		assertEquals("订单已确认", shadowOf(dialog).getTitle().toString());
		assertEquals("请按时到店", shadowOf(dialog).getMessage().toString());

		Notification n = notification();
		assertEquals("请按时到店", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens ActivityMain carrying the push as a MessageData, with its
		// refKey "2024" kept.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityMain.class.getName(), open.getComponent().getClassName());
		assertEquals("2024", ((MessageData) open.getSerializableExtra("messageData")).refKey);

		// The push brings the counts back, so the marks that opening the two pages cleared show
		// again.
		await(() -> shown(messages, R.id.iv_new_notice) && shown(messages, R.id.iv_new_comment));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> !dialog.isShowing());
		assertNull(MYApp.getInstance().alertDialog);
		// Confirming this group-1 push opens the orders screen.
		assertEquals(ActivityCustomerManageOrders.class.getName(), nextStarted(messages).getComponent().getClassName());
	}

	@Test
	public void pushRules() throws Exception {
		// A bare controller is used so the test can later pause the screen and leave no activity
		// in front.
		ActivityController<NoticeActivity> screen = Robolectric.buildActivity(NoticeActivity.class).setup();
		NoticeActivity notices = screen.get();
		// A comment push (group 5 or 6) shows no dialog, but is acknowledged and notified.
		push("c5", "{\"title\":\"新评论\",\"content\":\"有人评论了你\",\"group\":5}");
		await(() -> PushManager.getInstance().feedback.contains("c5 m-c5 90001"));
		// A null latest dialog here means the group-5 push raised none.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("新评论", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// Cancel closes the dialog and opens nothing.
		push("u1", "{\"title\":\"余额变动\",\"content\":\"到账\",\"group\":4}");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> !dialog.isShowing());
		assertNull(MYApp.getInstance().alertDialog);
		// Unlike the positive button in the other test, cancel starts no screen.
		assertNull(nextStarted(notices));

		// With no screen in front the push is only notified.
		screen.pause();
		// With currentActivity null after the pause, the push below must leave the latest dialog
		// unchanged and only post a notification.
		assertNull(MYApp.getInstance().currentActivity);
		push("b1", "{\"title\":\"后台消息\",\"content\":\"x\",\"group\":1}");
		await(() -> PushManager.getInstance().feedback.contains("b1 m-b1 90001"));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("后台消息", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// A payload that is not a message is acknowledged and shows nothing.
		push("bad", "not json");
		await(() -> PushManager.getInstance().feedback.contains("bad m-bad 90001"));
		// The notification keeps the previous title, so the malformed payload posted nothing even
		// though it was acknowledged.
		assertEquals("后台消息", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
