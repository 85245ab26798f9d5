/*
 * Favorite-check response; isFavorite holds only when favCount is exactly 1.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class CheckFavorites extends CommonData {
	public int favCount;
	public int favId;
	
	public boolean isFavorite() {
		return favCount == 1;
	}
}
