package com.veldafen.customer.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * One picked photo: a server image (imageUrl), a local file (imagePath, thumbnailPath) or a
 * bitmap in memory (a camera shot).
 */
public class ImageItem {
	public String imageUrl;
	public String imagePath;
	public String thumbnailPath;
	private Bitmap bitmap;
	private SoftReference<Bitmap> decoded;

	/**
	 * The bitmap set on the item, else the local file decoded once and kept only while memory
	 * allows (so that a grid does not hold every photo at upload size). Uploads read it.
	 */
	public Bitmap getBitmap() {
		if (bitmap != null || imagePath == null) return bitmap;
		Bitmap file = decoded == null ? null : decoded.get();
		if (file == null) {
			file = BitmapCache.decodeFile(imagePath, 1280);
			decoded = new SoftReference<Bitmap>(file);
		}
		return file;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
