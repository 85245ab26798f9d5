/*
 * Points-history response wrapping a list of ScoreDetailItem entries.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class PointDetailList extends CommonData {
	public List<ScoreDetailItem> list;
}
