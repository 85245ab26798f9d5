/*
 * A broadcast receiver that, on any intent, creates a WeChat API handle with no app id and then
 * registers the app under the id from Configs.
 */
package com.veldafen.customer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(Configs.wechatAppId());
	}
}
