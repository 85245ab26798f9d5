package com.veldafen.customer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from MediaStore, grouped by folder, for the album picker. The
 * screens that pick photos put their server images and camera shots into netImageBucket and
 * takePhotoBucket; these come first in the list, so that they can be unticked too.
 */
public class AlbumHelper {
	public static ImageBucket netImageBucket = new ImageBucket();
	public static ImageBucket takePhotoBucket = new ImageBucket();

	private static AlbumHelper sInstance;
	private Context mContext;
	private List<ImageBucket> mMediaBuckets;

	public static synchronized AlbumHelper getHelper() {
		if (sInstance == null) sInstance = new AlbumHelper();
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
	}

	/**
	 * MediaStore is read once and kept, so the same ImageItem stands for a photo on every visit
	 * (the selection is compared by identity); refresh reads it again.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || mMediaBuckets == null) mMediaBuckets = readMediaStore();
		List<ImageBucket> buckets = new ArrayList<ImageBucket>();
		for (ImageBucket own : new ImageBucket[] { netImageBucket, takePhotoBucket }) {
			if (own != null && own.imageList != null && !own.imageList.isEmpty()) buckets.add(own);
		}
		buckets.addAll(mMediaBuckets);
		return buckets;
	}

	private List<ImageBucket> readMediaStore() {
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String bucketId = cursor.getString(1);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						buckets.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imagePath = cursor.getString(0);
					bucket.imageList.add(item);
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
