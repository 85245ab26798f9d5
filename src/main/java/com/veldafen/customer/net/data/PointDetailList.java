package com.veldafen.customer.net.data;

import java.util.List;

import unnamed.BaseData;

/**
 * Point history; list may be null when empty.
 */
public class PointDetailList extends BaseData {
	public List<ScoreDetailItem> list;
}
