package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Discount entry: numeric id and text content only.
 */
public class Discount extends BaseData{
	public long id;
	public String content;
}
