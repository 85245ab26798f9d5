package com.veldafen.customer.utils;

import java.util.ArrayList;

/**
 * The photo selection shared by ActivityAlbum and the screens that pick several photos:
 * tempListCheckedBitmap is the album's working set, tempSelectBitmap the confirmed selection.
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> tempListCheckedBitmap = new ArrayList<ImageItem>();
}
