/*
 * Tests MYClient's request path against the local backend. send hands a request to
 * MYClient.doRequest with a listener whose two callbacks both go through done. done stores the
 * answer and records whether it arrived on the main looper, and send returns once that answer is
 * set. The tests cover: typed responses; the session carried over from login; the method derived
 * from the request's class; the fallback to CommonRes; failures for a wrong password and a closed
 * port; and an ImageUploader round trip whose stored bytes are fetched back and compared.
 */
package com.veldafen.customer.net;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.StreamReader;
import com.google.gson.Gson;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.GetBannerReq;
import com.veldafen.customer.net.req.GetRandTokenReq;
import com.veldafen.customer.net.req.ListXXXServiceReq;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.req.UserLoginReq;
import com.veldafen.customer.net.res.GetBannerRes;
import com.veldafen.customer.net.res.GetRandTokenRes;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.customer.net.res.UserLoginRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.utils.ImageUploader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

public class NetworkTest extends AppTestCase {
	/**
	 * Written by done and polled by send. It is cleared before each request so that an earlier
	 * answer cannot end the wait.
	 */
	private Object reply;
	/**
	 * Whether the latest callback ran on the main looper's thread.
	 */
	private boolean onMain;
	/**
	 * Volatile so that a write from the uploader's callback thread is seen by the await that polls
	 * it.
	 */
	private volatile boolean uploaded;

	/** Sends as the screens do; returns the Res (onRequestOK) or the Exception (onRequestER). */
	private Object send(CommonReq req) throws Exception {
		reply = null;
		MYClient.doRequest(req, new RPCListener() {
			public void onRequestOK(RPCInfo info, Object data) {
				done(data);
			}

			public void onRequestER(RPCInfo info, Exception e) {
				done(e);
			}
		});
		await(() -> reply != null);
		return reply;
	}

	private void done(Object data) {
		// Checked inside the callback, so the later assertion reflects the thread MYClient
		// delivered on.
		onMain = Looper.myLooper() == Looper.getMainLooper();
		reply = data;
	}

	private UserLoginRes login(String password) throws Exception {
		UserLoginReq req = new UserLoginReq();
		req.mobile = "13800000002";
		// The password goes out as its UTF-8 MD5 string, not as typed.
		req.pwd = SecurityHelper.getMD5String(password, "utf-8");
		return (UserLoginRes) send(req);
	}

	@Test
	public void signedRequestComesBackOnMainThreadAsItsRes() throws Exception {
		GetBannerRes res = (GetBannerRes) send(new GetBannerReq());
		assertTrue(onMain);
		assertTrue(res.errMsg, res.result);
		synchronized (server.state) {
			// The response must carry as many banners as the server holds.
			assertEquals(server.state.banners.size(), res.data.size());
		}
	}

	@Test
	public void loginSessionIsSentWithTheNextRequest() throws Exception {
		UserInfoReq req = new UserInfoReq();
		req.session = login("123456").session;
		UserInfoRes res = (UserInfoRes) send(req);
		assertTrue(res.errMsg, res.result);
		assertEquals("13800000002", res.data.mobile);
	}

	@Test
	public void requestWithoutMethodGoesToItsDerivedPath() throws Exception {
		GetRandTokenReq req = new GetRandTokenReq();
		GetRandTokenRes res = (GetRandTokenRes) send(req);
		// With method unset, sending fills it from the request's class: GetRandTokenReq yields
		// "getRandToken".
		assertEquals("getRandToken", req.method);
		assertTrue(res.errMsg, res.result);
		synchronized (server.state) {
			assertTrue(server.state.sessions.containsKey(res.token));
		}
	}

	@Test
	public void requestWithoutItsOwnResComesBackAsCommonRes() throws Exception {
		ListXXXServiceReq req = new ListXXXServiceReq();
		req.method = "store/SearchList";
		// This request has no Res class of its own, so the reply arrives as a plain CommonRes.
		Object res = send(req);
		assertEquals(CommonRes.class, res.getClass());
		assertTrue(((CommonRes) res).errMsg, ((CommonRes) res).result);
	}

	@Test
	public void refusedAndUnreachable() throws Exception {
		assertFalse(login("wrong").result);
		int port;
		// Port 0 obtains a free port; once the socket closes nothing listens there, so the next
		// request is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Re-initialising MYClient sends the later request in this test to that dead port.
		MYClient.initialize(RuntimeEnvironment.getApplication(), MYFinals.PARTNER_ID, MYFinals.APP_KEY, "http://127.0.0.1:" + port + "/");
		// The refused connection comes back through onRequestER as the exception, still on the
		// main thread.
		assertTrue(send(new GetBannerReq()) instanceof Exception);
		assertTrue(onMain);
	}

	@Test
	public void uploadedImageIsServedBack() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Both callbacks set uploaded so that the wait also ends on failure; success is then
		// judged from the JSON result.
		ImageUploader uploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload", bitmap, login("123456").session) {
			public void onSuccess() {
				uploaded = true;
			}

			public void onError(Exception e) {
				uploaded = true;
			}
		};
		uploader.start();
		await(() -> uploaded);
		ImageUploadRes res = new Gson().fromJson(uploader.getResult(), ImageUploadRes.class);
		assertTrue(res.result);
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The bytes match only if the uploader sent a JPEG at quality 90 and the server stored and
		// served it unaltered.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, sent);
		byte[] served = StreamReader.readAllBytes(new URL(res.data.url).openStream());
		assertTrue(Arrays.equals(sent.toByteArray(), served));
	}
}
