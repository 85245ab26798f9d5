/*
 * Declares two no-argument interfaces for objects that URL-encode or URL-decode their own state.
 */
package com.belrolia.helpers;

public class Codec
{
	public interface URLEncodeAble
	{
		public void urlEncode();
	}
	
	public interface URLDecodeAble
	{
		public void urlDecode();
	}
}
