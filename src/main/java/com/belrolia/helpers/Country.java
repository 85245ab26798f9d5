/*
 * A named place holding a list of provinces that can be searched by partial name.
 */
package com.belrolia.helpers;

import java.util.List;

public class Country extends AddrInfo
{
	private static final long serialVersionUID = 2666504806266675570L;
	
	public List<Province> provinces;
	
	/**
	 * Returns the first province whose name contains provinceName as a substring, or null if none
	 * does. provinces must be non-null.
	 */
	public Province findProvince(String provinceName)
	{
		for(Province province : this.provinces)
		{
			if(province.name.contains(provinceName))
				return province;
		}
		
		return null;
	}
}
