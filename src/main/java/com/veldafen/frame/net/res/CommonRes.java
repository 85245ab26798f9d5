/*
 * Base reply type filled by Gson; MYClient sets session and then calls the empty urlDecode.
 */
package com.veldafen.frame.net.res;

import com.belrolia.helpers.Codec;

import java.io.Serializable;

public class CommonRes implements Codec.URLDecodeAble, Serializable {

	public int errCode;
	public String errMsg;
	public String nowtime;
	public boolean result;
	public String session;

	@Override
	public void urlDecode() {
	}
}
