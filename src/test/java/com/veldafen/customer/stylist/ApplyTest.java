/*
 * Tests the stylist application for store 1: a photo, a name and an SMS code, then submitting,
 * first with the network off and then with it on. After the server approves, the new user must be
 * a stylist of that store, with the submitted name and an uploaded avatar.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldafen.customer.ui.activity.ActivityApplyForTechnician;
import com.veldafen.customer.ui.activity.ActivitySubmitResult;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

public class ApplyTest extends StylistCase {
	@Test
	public void applyWithPhotoThenApprovedMakesStylistOfStore() throws Exception {
		// A new user, whose mobile is returned for the SMS code.
		String mobile = newUser("123456");
		Intent in = intent(ActivityApplyForTechnician.class).putExtra(ActivityApplyForTechnician.STORE_ID, 1L);
		ActivityApplyForTechnician a = start(ActivityApplyForTechnician.class, in);
		// The store name loads before the form is filled in.
		await(() -> texts(a.findViewById(R.id.storeName)).size() > 0);
		takePhoto(a, a.findViewById(R.id.headPhoto));
		type(a, R.id.name, "新手艺人");
		a.findViewById(R.id.sendVerifyCode).performClick();
		type(a, R.id.verifyCode, smsCode(mobile));

		// The network drops after the photo is up: the join fails, and its progress dialog goes away.
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the device look offline; the saved info is put back at 771.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.confirmApply).performClick();
		await(() -> "技师入驻失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(cm).setActiveNetworkInfo(network);

		a.findViewById(R.id.confirmApply).performClick();
		// The second submit succeeds and opens the result screen.
		assertEquals(ActivitySubmitResult.class.getName(), awaitStarted(a).getComponent().getClassName());
		State.User user = server.state.userByMobile(mobile);
		// Approval happens on the server side, as a reviewer would do it.
		server.approveTechnician(user.id);
		synchronized (server.state) {
			State.Tech tech = server.state.tech(user.techId);
			assertEquals(1, user.userType);
			assertEquals(1L, tech.storeId);
			assertEquals("新手艺人", tech.nickName);
			// The head photo was uploaded, so the avatar is a URL.
			assertTrue(tech.avatar.startsWith("http"));
		}
	}
}
