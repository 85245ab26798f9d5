package com.belrolia.helpers;

public class Province extends AddrInfo
{
	private static final long serialVersionUID = 6177519453310281472L;
}
