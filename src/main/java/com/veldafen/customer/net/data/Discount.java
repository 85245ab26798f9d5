/*
 * Response data holding a discount's long id and its text content.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class Discount extends CommonData{
	public long id;
	public String content;
}
