/*
 * Withdrawal log entry; status is PAYMENT_ING (1, under review), PAYMENT_SUCCESS (2) or
 * PAYMENT_FAILED (3), with statusDes as its text.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechPaymentLog extends CommonData {
	public static final int PAYMENT_ING = 1;
	public static final int PAYMENT_SUCCESS = 2;
	public static final int PAYMENT_FAILED = 3;
	
	public int status;// 1为正在审核，2为提现成功，3为提现失败
	public String statusDes;
	public long amount;
	public String time;
}
