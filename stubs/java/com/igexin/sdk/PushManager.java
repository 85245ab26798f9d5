// Stand-in for the Getui push SDK's PushManager: a client id kept per install, feedback recorded in `feedback`,
// and deliverPayload() delivering a pass-through message as the push service does (the broadcast PushReceiver reads).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	/** Feedback sent, oldest first, as "taskid messageid actionid". */
	public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** This install's client id, made on first use and kept in the app's preferences. */
	public synchronized String getClientid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
		String cid = sp.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", cid).apply();
		}
		return cid;
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		feedback.add(taskId + " " + messageId + " " + actionId);
		return true;
	}

	/**
	 * Delivers a pass-through message: broadcasts "com.igexin.sdk.action." + the manifest meta-data PUSH_APPID
	 * to this app, with extras action 10001 (message data), payload, taskid and messageid.
	 */
	public void deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
		Bundle meta;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Intent intent = new Intent("com.igexin.sdk.action." + meta.get("PUSH_APPID"));
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload);
		intent.putExtra("taskid", taskId);
		intent.putExtra("messageid", messageId);
		context.sendBroadcast(intent);
	}
}
