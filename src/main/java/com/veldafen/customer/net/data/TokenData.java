package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Holds only the token returned by the server.
 */
public class TokenData extends BaseData {
	public String token;
}
