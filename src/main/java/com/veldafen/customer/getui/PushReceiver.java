/*
 * Handles push broadcasts for one action code. It acknowledges the push, then parses the payload
 * JSON into MessageData. If the app has a live current activity, it replaces any shown dialog and
 * posts event 4. It then puts a status-bar notification that opens ActivityMain. Last, it posts a
 * new-message notification through NotificationCenter, whether or not parsing succeeded.
 */
package com.veldafen.customer.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.PushManager;
import com.belrolia.helpers.EventPoster;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.MessageData;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

import unnamed.CancelButtonListener;
import unnamed.CustomAlertDialog;
import com.veldafen.customer.utils.DLog;
import unnamed.NotificationCenter;
import unnamed.ShowButtonListener;

public class PushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only broadcasts whose extras hold an Integer under "action" are handled; a missing
		// bundle or a non-integer value is silently ignored.
		if (bundle != null && bundle.get("action") != null
				&& bundle.get("action") instanceof Integer) {
			int action = bundle.getInt("action");
			switch (action) {
			// Only this action value is acted on. The feedback below is sent before the payload is
			// checked, so it goes out even when the payload is absent or unparseable.
			case 10001:
				// 获取透传（payload）数据
				byte[] payload = bundle.getByteArray("payload");
				// 获取taskid
				String taskid = bundle.getString("taskid");
				// 获取messageid
				String messageId = bundle.getString("messageid");
				// 发送回执
				PushManager mgr = PushManager.getInstance();
				mgr.sendFeedbackMessage(context, taskid, messageId, 90001);
				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);
					DLog.d("leedebug", "push receiver:" + data);
					// 解析消息
					MessageData messageData;
					try {
						// Gson returns null for an empty string, which the null check below skips.
						// Malformed JSON throws JsonParseException, caught at the end, which skips
						// both the dialog and the notification.
						messageData = new Gson().fromJson(data,
								MessageData.class);
						if (messageData != null) {
							// 如果在app的时候收到消息弹出信息框
							if (MYApp.getInstance() != null
									&& MYApp.getInstance().currentActivity != null) {
								// 显示收到推送消息的信息
								final MYApp app = MYApp.getInstance();
								final ActivityBase activity = MYApp
										.getInstance().currentActivity;
								// Re-checked so that no dialog is attached to a finishing
								// activity; the event below is still posted in that case.
								if (app.currentActivity != null
										&& !app.currentActivity.isFinishing()) {
									// Only one dialog is kept on the app object, so a newer push
									// replaces the older dialog instead of stacking on it.
									if (app.alertDialog != null
											&& app.alertDialog.isShowing()) {
										app.alertDialog.dismiss();
									}
									// Comment pushes (groups 5 and 6) skip the dialog but still
									// get the status-bar notification; event 4 is posted once, below.
									if (messageData.group != MessageData.GROUP_POSTED_COMMENT
											&& messageData.group != MessageData.GROUP_STYLE_COMMENT) {
										app.alertDialog = new CustomAlertDialog(
												activity);
										app.alertDialog
												.setTitle(messageData.title);
										app.alertDialog
												.setMessage(messageData.content);
										app.alertDialog.setCancelable(true);
										app.alertDialog
												.setCanceledOnTouchOutside(true);
										app.alertDialog.setButton(
												DialogInterface.BUTTON_NEGATIVE,
												app.getString(R.string.cancel),
												new CancelButtonListener(app));
										app.alertDialog
												.setButton(
														DialogInterface.BUTTON_POSITIVE,
														app.getString(R.string.show),
														new ShowButtonListener(
																app,
																messageData,
																activity));
										app.alertDialog.show();
									}
								}
								EventPoster
										.post(4);
							}
							// 在通知栏显示消息
							Intent intentClick = new Intent(context,
									ActivityMain.class);
							intentClick.putExtra("messageData", messageData);
							// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
							// replaces its extras, so tapping the notification opens ActivityMain
							// with the latest message.
							PendingIntent pi = PendingIntent.getActivity(
									context, 0, intentClick,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Bitmap bitmapDefault = BitmapFactory
									.decodeResource(context.getResources(),
											R.drawable.icon_launcher);
							NotificationCompat.Builder builder = new NotificationCompat.Builder(
									context)
									.setSmallIcon(R.drawable.icon_launcher)
									.setSmallIcon(R.drawable.icon_launcher, 2)
									.setLargeIcon(bitmapDefault)
									.setContentTitle(messageData.title)
									.setContentText(messageData.content);
							builder.setContentIntent(pi);
							builder.setDefaults(Notification.DEFAULT_SOUND);
							builder.setAutoCancel(true);
							NotificationManager notificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							// Fixed id 1, so each push replaces the previous notification instead
							// of adding a new one.
							notificationManager.notify(1, builder.build());
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
				}
				// Runs for every broadcast with this action, even with no payload or after a parse
				// failure.
				NotificationCenter
						.getInstance()
						.postNotification(
								"kNewMessageNotification");
				break;
			
			default:
				break;
			}
		}
	}
}
