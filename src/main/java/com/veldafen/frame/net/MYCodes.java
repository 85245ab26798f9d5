/*
 * Integer response codes agreed with the server, grouped in ranges by leading digit: 1 and 2, then
 * 1001–1002, 2001–2011, 3001–3005 and 4001. Each constant's meaning is given only by its name.
 */
package com.veldafen.frame.net;

/**
 * 约定的一些响应代码
 * 
 */
public class MYCodes {
	public static final int CODE_UNKONW = 1;
	public static final int CODE_VERCODE = 2;
	public static final int CODE_ARGS_MISS = 1001;
	public static final int CODE_SIGNFAILD = 1002;
	public static final int CODE_INNERR = 2001;
	public static final int CODE_MONEY_ERR = 2002;
	public static final int CODE_FUND_SHORT = 2003;
	public static final int CODE_SESSION_EXPIRE = 2011;
	public static final int CODE_USER_EXIST = 3001;
	public static final int CODE_USER_NOEXIST = 3002;
	public static final int CODE_DB_ERR = 3003;
	public static final int CODE_RECORD_NOEXIST = 3004;
	public static final int CODE_RECORD_EXIST = 3005;
	public static final int CODE_ORDER_CANCELED = 4001;
}
