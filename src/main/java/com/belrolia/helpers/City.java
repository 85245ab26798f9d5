/*
 * A named place holding a list of Area entries that can be searched by partial name.
 */
package com.belrolia.helpers;

import java.util.List;

public class City extends AddrInfo
{
	private static final long serialVersionUID = 1873396939979391927L;
	public List<Area> areas;
	
	/**
	 * Returns the first area whose name contains areaName as a substring, or null if none does.
	 * areas must be non-null.
	 */
	public Area findArea(String areaName)
	{
		for(Area area : this.areas)
		{
			if(area.name.contains(areaName))
				return area;
		}
		
		return null;
	}
}
