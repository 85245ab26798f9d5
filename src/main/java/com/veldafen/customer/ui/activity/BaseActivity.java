/*
 * Adds token fetching and session-expiry handling on top of ActivityBase. getToken sends a token
 * request with its own listener, which stores the returned session and token in Prefs. The
 * activity's own onRequestOK treats every response as a CommonRes. On the session-expire code it
 * shows a toast and calls clearLoginInfo, which removes the user data from Prefs and opens
 * ActivityLogin.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.req.GetRandTokenReq;
import com.veldafen.customer.net.res.GetRandTokenRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.MYCodes;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.ActivityBase;

public class BaseActivity extends ActivityBase implements RPCListener{
	
	private RPCInfo tokenInfo ;

	public void getToken() {
		GetRandTokenReq req = new GetRandTokenReq();
		tokenInfo = MYClient.doRequest(req, new RPCListener() {
			@Override
			public void onRequestOK(RPCInfo rpcinfo, Object response) {
				// If getToken runs again before a reply arrives, tokenInfo is replaced and only
				// the latest reply passes this check.
				if (rpcinfo == tokenInfo) {
					GetRandTokenRes res = (GetRandTokenRes) response;
					Prefs.putObject("USER_SESSION", res.session);
					Prefs.putObject("USER_TOKEN", res.token);
				}
			}

			@Override
			public void onRequestER(RPCInfo rpcinfo, Exception ex) {
			}
		});
	}
	
	public void clearLoginInfo() {
		MYUtils.removeUserInfoFromPrefs();
		startActivity(new Intent(this, ActivityLogin.class));
	}

	@Override
	public void onRequestOK(RPCInfo rpcinfo, Object response) {
		CommonRes commonRes = (CommonRes)response;
		if (commonRes.errCode == MYCodes.CODE_SESSION_EXPIRE) {
			ToastHelper.show("登录已过期，请重新登录。");
			clearLoginInfo();
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcinfo, Exception ex) {
		
	}
	
	
}
