/*
 * An AddrInfo subtype that adds only its own serialization version id.
 */
package com.belrolia.helpers;

public class Area extends AddrInfo
{
	private static final long serialVersionUID = 67305784817377753L;

}
