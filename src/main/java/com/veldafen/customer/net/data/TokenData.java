/*
 * Response carrying a single token string.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TokenData extends CommonData {
	public String token;
}
