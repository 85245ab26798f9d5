package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Favourite state plus the id of the favourite record.
 */
public class CheckFavorites extends BaseData {
	public int favCount;
	public int favId;
	
	/**
	 * True only when favCount is exactly 1; 0 or any other count gives false.
	 */
	public boolean isFavorite() {
		return favCount == 1;
	}
}
