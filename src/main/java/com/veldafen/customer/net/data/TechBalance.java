/*
 * Technician balance summary with an unchecked-bill value and Alipay account name and id.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechBalance extends CommonData {
	public long techBalance;// 技师余额
	public long noCheckBill;// 未核对账单
	public String aliName;
	public String alipay;
}
