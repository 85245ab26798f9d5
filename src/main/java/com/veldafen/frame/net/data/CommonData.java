/*
 * Serializable base for data objects with URL encode and decode hooks; both are empty here.
 */
package com.veldafen.frame.net.data;

import com.belrolia.helpers.Codec;

import java.io.Serializable;

public class CommonData implements Codec.URLDecodeAble, Codec.URLEncodeAble, Serializable {

	@Override
	public void urlEncode() {

	}

	@Override
	public void urlDecode() {

	}
}
