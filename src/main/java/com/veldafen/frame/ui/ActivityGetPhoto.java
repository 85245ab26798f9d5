/*
 * Base activity that gets one photo from the camera or the gallery and hands it to onGetPhoto,
 * which subclasses override. doGetPhoto records the crop setting and shows a two-choice dialog.
 * The camera writes to Paths.TMP_IMAGE, while the gallery returns a content URI. onActivityResult
 * decodes the image, and unless cropping is off it parks the bitmap in MemCache under
 * mImageNameInMemCache and starts ActivityImageCropper. A successful crop result reads the bitmap
 * back from MemCache under that same key.
 */
package com.veldafen.frame.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.MemCache;
import com.belrolia.helpers.StringHelper;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.frame.utils.Paths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

public class ActivityGetPhoto extends ActivityBase {
	/**
	 * Request codes let onActivityResult tell the camera, gallery and crop results apart.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 1024;
	public static final int REQUEST_CODE_GET_PHOTO = 1025;
	public static final int REQUEST_CODE_CROP_PHOTO = 1026;
	public final float CROP_SIZE_HEAD = 1.0f;
	/**
	 * A sentinel compared with != in onActivityResult; passing it to doGetPhoto skips cropping.
	 */
	public final float NO_CROP = -1.0f;
	public static final int KITKAT_TAKEPHOTO = 3;
	public float cropRectPercent;
	/**
	 * A 16-character random key, created on the first pick and reused for every later pick in this
	 * activity.
	 */
	public String mImageNameInMemCache;

	/**
	 * 获取照片
	 * 
	 * @param cropRectPercent
	 *            裁剪后的图像相对初始图像中裁剪框的百分比，ActivityGetPhoto.NO_CROP表示按照image
	 *            原样返回
	 */
	protected void doGetPhoto(float cropRectPercent) {
		// Stored so onActivityResult, which runs later, knows whether to crop.
		this.cropRectPercent = cropRectPercent;
		DialogListAction dialog = new DialogListAction(this);
		dialog.setActions("拍照", "从相册选择");
		dialog.setOnUserActionListener(new DialogBase.OnUserActionListener() {
			@Override
			public void onUserAction(int actionCode, Object data) {
				if (mImageNameInMemCache == null) {
					mImageNameInMemCache = StringHelper.random(16);
				}

				// data is the index of the chosen action, matching the order given to setActions:
				// 0 is the camera and 1 is the gallery.
				int position = (Integer) data;

				switch (position) {
				case 0: {
					Intent getImageByCamera = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// With EXTRA_OUTPUT the camera writes the image to this file, so the result is
					// decoded from the path rather than from the returned intent.
					getImageByCamera.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Paths.TMP_IMAGE)));
					startActivityForResult(getImageByCamera,
							REQUEST_CODE_TAKE_PHOTO);
				}
					break;
				case 1: {

					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
					getImage.setType("image/*");
					startActivityForResult(getImage, REQUEST_CODE_GET_PHOTO);
				}

					break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 获取相册里的多张照片
	 * 
	 * @param count
	 */
	protected void doGetMultiImages(int count) {

	}

	/**
	 * 已获取到图片
	 * 
	 * @param bitmap
	 * @param cropRectPercent
	 */
	protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {

	}

	/**
	 * 获取相册多张图片成功
	 * 
	 * @param bitmaps
	 */
	protected void onGetMultiPhotos(List<Bitmap> bitmaps) {

	}

	private void goToCropImage(Bitmap image) {
		MemCache.putObject(mImageNameInMemCache, image);
		Intent intent = new Intent(this, ActivityImageCropper.class);
		intent.putExtra("IMAGE_NAME_IN_MEM_CACHE", mImageNameInMemCache);
		intent.putExtra("crop_rect_percent", cropRectPercent);
		startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		switch (requestCode) {
		case REQUEST_CODE_TAKE_PHOTO: {
			if (resultCode == RESULT_OK) {
				try {
					String pathOfFile = Paths.TMP_IMAGE;
					// Size limit of 2048 * 1024 = 2,097,152 bytes passed to the decoder.
					int maxDataSize = 2048 * 1024;
					bitmap = ImageHelper.decodeFileRestrictDataSize(pathOfFile,
							maxDataSize);
					// Rotates according to the file's EXIF orientation so the bitmap appears
					// upright.
					bitmap = ImageHelper.rotateByExifInfo(bitmap, pathOfFile);
					if (cropRectPercent != NO_CROP) {
						goToCropImage(bitmap);
						return;
					} else {
						onGetPhoto(bitmap, cropRectPercent);
					}
				} catch (Exception ex) {
					ToastHelper.show("获取拍摄的图片出错！");
				}

			}
		}
			break;
		case REQUEST_CODE_GET_PHOTO: {
			if (resultCode == RESULT_OK) {
				try {
					ContentResolver resolver = getContentResolver();
					// The gallery returns the chosen image as a content URI, and the resolver
					// loads it.
					Uri uri = data.getData();
					bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);

					if (cropRectPercent != NO_CROP) {
						goToCropImage(bitmap);
						return;
					} else {
						onGetPhoto(bitmap, cropRectPercent);
					}
				} catch (Exception ex) {
					ToastHelper.show("获取相册图片出错！");
				}

			}
		}
			break;
		case REQUEST_CODE_CROP_PHOTO: {
			if (resultCode == RESULT_OK) {
				// Reads back the entry under the same key that goToCropImage filled.
				bitmap = (Bitmap) MemCache.getObject(mImageNameInMemCache);
				onGetPhoto(bitmap, cropRectPercent);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into a cache folder on external storage, using the
	 * current time in milliseconds as the file name. It returns the file only when compress
	 * reports success, and null otherwise or when the file cannot be opened.
	 */
	private File processCropImage(Bitmap image) {
		// 保存图片文件
		File tmp = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/cache/");
		if (!tmp.exists()) {
			// mkdir creates only this last folder level.
			tmp.mkdir();
		}
		final File file = new File(tmp.getAbsolutePath() + "/"
				+ Calendar.getInstance().getTimeInMillis() + ".jpg");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			if (image.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				return file;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}
}
