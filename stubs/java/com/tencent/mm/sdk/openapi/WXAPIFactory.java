// Stand-in for the WeChat SDK's WXAPIFactory: the API it makes keeps the registered app id and the last request; the WeChat
// app is not on this device, so sendReq sends nothing, answers false and no response (a payment least of all) comes back.
// The last API made is kept in `last`, so a run can read what was registered and sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static Api last;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return last = new Api();
	}

	public static class Api implements IWXAPI {
		public String registeredAppId;
		public BaseReq lastReq;

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			lastReq = req;
			return false;
		}
	}
}
