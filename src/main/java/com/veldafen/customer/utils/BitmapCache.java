package com.veldafen.customer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.belrolia.helpers.ImageViewer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local photos off the UI thread, scaled down for display (the thumbnail file when it
 * exists, else the photo), keeps them in memory while it can and hands them to the callback on
 * the UI thread, with the source path as params[0].
 */
public class BitmapCache {
	private static final int MAX_SIDE = 480;
	private static final ExecutorService sDecoder = Executors.newFixedThreadPool(2);
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private final HashMap<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	public interface ImageViewerCallback {
		void imageLoad(ImageViewer imageViewer, Bitmap bitmap, Object... params);
	}

	private interface Loaded {
		void done(Bitmap bitmap);
	}

	/**
	 * Shows defaultBitmap (if any) until the photo is decoded.
	 */
	public void displayBmp(final ImageView imageView, String thumbPath, final String sourcePath,
			final ImageCallback callback, Bitmap defaultBitmap) {
		if (!load(thumbPath, sourcePath, new Loaded() {
			@Override
			public void done(Bitmap bitmap) {
				callback.imageLoad(imageView, bitmap, sourcePath);
			}
		}) && defaultBitmap != null) imageView.setImageBitmap(defaultBitmap);
	}

	public void displayBmp(final ImageViewer imageViewer, String thumbPath, final String sourcePath,
			final ImageViewerCallback callback, Bitmap defaultBitmap) {
		if (!load(thumbPath, sourcePath, new Loaded() {
			@Override
			public void done(Bitmap bitmap) {
				callback.imageLoad(imageViewer, bitmap, sourcePath);
			}
		}) && defaultBitmap != null) imageViewer.setBitmap(defaultBitmap);
	}

	/**
	 * Answers at once from memory (returns true), else decodes in the background (returns false).
	 */
	private boolean load(String thumbPath, String sourcePath, final Loaded loaded) {
		final String path = thumbPath != null && new File(thumbPath).exists() ? thumbPath : sourcePath;
		SoftReference<Bitmap> ref = path == null ? null : mCache.get(path);
		if (ref != null && ref.get() != null) {
			loaded.done(ref.get());
			return true;
		}
		sDecoder.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeFile(path, MAX_SIDE);
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) mCache.put(path, new SoftReference<Bitmap>(bitmap));
						loaded.done(bitmap);
					}
				});
			}
		});
		return false;
	}

	/**
	 * The file decoded with the longer side scaled down by powers of two to at most about maxSide;
	 * null when there is no such image.
	 */
	static Bitmap decodeFile(String path, int maxSide) {
		if (path == null || !new File(path).isFile()) return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
