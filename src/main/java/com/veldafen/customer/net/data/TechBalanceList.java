package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * One balance movement with its amount and business type.
 */
public class TechBalanceList extends BaseData {
	public long amount;
	public String time;
	public String businessType;
}
