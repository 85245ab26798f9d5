package com.veldafen.customer.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belrolia.helpers.StringConverter;

/**
 * Pays an order through Alipay's PayTask and reports its answer to the delegate on the UI thread.
 * Amounts are in fen.
 */
public class AlipayUtil {
	/** resultStatus of a completed payment. */
	private static final String STATUS_PAID = "9000";

	private static AlipayUtil sInstance;

	public interface AlipayDelegate {
		void payCallBack(String status, String memo, String result);
	}

	public static synchronized AlipayUtil getInstance() {
		if (sInstance == null) sInstance = new AlipayUtil();
		return sInstance;
	}

	public static boolean payResult(String status) {
		return STATUS_PAID.equals(status);
	}

	/**
	 * PayTask blocks until Alipay answers, so it runs on a worker thread.
	 */
	public void pay(String orderNo, long amount, final Activity activity, final AlipayDelegate delegate) {
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&total_fee=\""
				+ StringConverter.money(amount) + "\"";
		new Thread() {
			@Override
			public void run() {
				final String answer = new PayTask(activity).pay(orderInfo);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						delegate.payCallBack(field(answer, "resultStatus"), field(answer, "memo"), field(answer, "result"));
					}
				});
			}
		}.start();
	}

	/**
	 * A value of PayTask's answer "resultStatus={..};memo={..};result={..}", or "" if absent.
	 */
	private static String field(String answer, String key) {
		int start = answer == null ? -1 : answer.indexOf(key + "={");
		if (start < 0) return "";
		start += key.length() + 2;
		int end = answer.indexOf("};", start);
		if (end < 0) end = answer.lastIndexOf('}');
		return end < start ? "" : answer.substring(start, end);
	}
}
