/*
 * Serializable base of every request sent through MYClient.doRequest. Its public fields are
 * serialized by Gson into the signed form body.
 */
package com.veldafen.frame.net.req;

import com.belrolia.helpers.Codec;

import java.io.Serializable;

public abstract class CommonReq implements Codec.URLEncodeAble, Serializable {
	/**
	 * When this is null, doRequest fills it from the class name.
	 */
	public String method;
	public String partnerId;
	public String session;
	public int versionCode;
	public String versionName;
	public String sign;
	public String token;

	@Override
	public void urlEncode() {

	}

	public void setMethod(String method) {
		this.method = method;
	}
}
