// Stand-in for the Alipay SDK's PayTask: no payment is made; pay() keeps the order info and always answers
// "cancelled" (resultStatus 6001) in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The order info of the last pay() call. */
	public static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
