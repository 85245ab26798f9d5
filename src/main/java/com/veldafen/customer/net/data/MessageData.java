/*
 * Push message payload that PushReceiver parses with Gson. It holds title and content for display,
 * refKey, a group code matching one of the GROUP constants, and a contentType.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class MessageData extends CommonData {
	
	public static final int GROUP_USER = 1;
	public static final int GROUP_TECHNI = 2;
	public static final int GROUP_PAYMENT_LOGS = 3;
	public static final int GROUP_TECHNI_BALANCE = 4;
	public static final int GROUP_STYLE_COMMENT = 5;
	public static final int GROUP_POSTED_COMMENT = 6;
	
	public static final int CONTENT_TYPE_TECHINI_NEW_ORDER = 20;// 技师新订单
	public static final int CONTENT_TYPE_TECHNI_ORDER_CANCEL = 21;// 顾客取消订单
	public static final int CONTENT_TYPE_TECHNI_ORDER_UN_CONFIRM_CANCEL = 22;// 接单未成交取消订单
	
	/**
	 * An int field that Gson does not set stays 0, so a message whose JSON omits contentType reads
	 * as this value.
	 */
	public static final int CONTENT_TYPE_APP_UPDATE = 0;// app升级
	
	public String title;
	public String content;
	public String refKey;
	public int group;
	public int contentType;
	
}
