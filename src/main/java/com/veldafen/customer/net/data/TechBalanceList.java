/*
 * One balance movement: amount, time and business type string.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechBalanceList extends CommonData {
	public long amount;
	public String time;
	public String businessType;
}
