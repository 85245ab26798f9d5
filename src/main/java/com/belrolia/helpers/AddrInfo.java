/*
 * A serializable base that gives each place type a public name field.
 */
package com.belrolia.helpers;

import java.io.Serializable;

public class AddrInfo implements Serializable
{
	private static final long serialVersionUID = 1430510066647726850L;
	
	/**
	 * Other classes read this field directly.
	 */
	public String name;
}
