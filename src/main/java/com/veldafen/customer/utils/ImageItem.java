package com.veldafen.customer.utils;

import android.graphics.Bitmap;

/**
 * One picked photo: a server image (imageUrl), a local file (imagePath, thumbnailPath) or a
 * bitmap in memory (a camera shot).
 */
public class ImageItem {
	public String imageUrl;
	public String imagePath;
	public String thumbnailPath;
	private Bitmap bitmap;

	/**
	 * The bitmap set on the item, else the local file decoded (not kept, so that a grid does not
	 * hold every photo at upload size). Uploads read it.
	 */
	public Bitmap getBitmap() {
		return bitmap != null || imagePath == null ? bitmap : BitmapCache.decodeFile(imagePath, 1280);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
