package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Balance, unchecked bills and the payout account.
 */
public class TechBalance extends BaseData {
	public long techBalance;// 技师余额
	public long noCheckBill;// 未核对账单
	public String aliName;
	public String alipay;
}
