package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * One points change with its description and date.
 */
public class ScoreDetailItem extends BaseData {
	public long score;
	public String description;
	public String createDate;
}
