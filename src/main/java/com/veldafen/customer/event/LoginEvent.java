/*
 * Event pairing an integer type with a string code, both set at construction.
 */
package com.veldafen.customer.event;

public class LoginEvent {
	public int mType = -1;
	public String mCode = null;
	
	public LoginEvent(int type, String code) {
		mType = type;
		mCode = code;
	}
}
