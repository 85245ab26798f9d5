/*
 * Photo-picking counterpart of BaseActivity. getToken makes the activity itself the listener, and
 * onRequestOK stores the session and token in Prefs only for that request. clearLoginInfo removes
 * the user data, starts the main screen and then the login screen, and then closes the activities
 * held in sInstances.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.req.GetRandTokenReq;
import com.veldafen.customer.net.res.GetRandTokenRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityGetPhoto;

public class GetPhotoBaseActivity extends ActivityGetPhoto implements RPCListener  {
	
	private RPCInfo tokenInfo ;

	public void getToken() {
		GetRandTokenReq req = new GetRandTokenReq();
		tokenInfo = MYClient.doRequest(req, this);
	}
	
	public void clearLoginInfo() {
		MYUtils.removeUserInfoFromPrefs();
		startActivity(new Intent(this, ActivityMain.class));
		startActivity(new Intent(this, ActivityLogin.class));
		MYUtils.closeAllActivities(sInstances);
	}

	@Override
	public void onRequestOK(RPCInfo rpcinfo, Object response) {
		if (rpcinfo == tokenInfo) {
			GetRandTokenRes res = (GetRandTokenRes) response;
			Prefs.putObject("USER_SESSION", res.session);
			Prefs.putObject("USER_TOKEN", res.token);
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcinfo, Exception ex) {
		
	}

	
}
