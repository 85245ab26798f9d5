/*
 * One points-history line: amount, description and creation date.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class ScoreDetailItem extends CommonData {
	public long score;
	public String description;
	public String createDate;
}
