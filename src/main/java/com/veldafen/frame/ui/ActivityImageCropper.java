/*
 * Shows a bitmap taken from MemCache under the name passed in the intent and lets the user crop it
 * in an ImageCropper view. The back image closes with RESULT_CANCELED. The right title button
 * writes the cropped bitmap back into MemCache under that same name and closes with RESULT_OK. The
 * caller therefore passes the image in, and reads the result back, through MemCache by one shared
 * name.
 */
package com.veldafen.frame.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ImageCropper;
import com.belrolia.helpers.MemCache;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.frame.R;

public class ActivityImageCropper extends ActivityBase
       implements View.OnClickListener {
	
	public static final String IMAGE_CROP_RECT_PERCENT  = "crop_rect_percent";
	public static final String IMAGE_NAME_IN_MEM_CACHE  = "IMAGE_NAME_IN_MEM_CACHE";
    
	private ImageCropper mImageCropper;

	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		mTitleBarText.setText("剪切图片");
		mTitleBarLImage.setImageResource(R.drawable.icon_com_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRButton.setText("完成");
		mTitleBarRButton.setOnClickListener(this);
	}
	
	/**
	 * Runs from onCreate after setContentView, so the imageCropper view exists when findViewById
	 * looks it up. Both colours are ARGB: the crop area is fully transparent and the cover is a
	 * partly opaque black.
	 */
	private void setImageCropper(float cropRectPercent) {
		String imageName = mIntent.getStringExtra(IMAGE_NAME_IN_MEM_CACHE);
		Bitmap bitmap = (Bitmap) MemCache.getObject(imageName);
		mImageCropper = (ImageCropper) findViewById(R.id.imageCropper);
		mImageCropper.setInitCropRectPercent(cropRectPercent);
		mImageCropper.setBitmap(bitmap);
		mImageCropper.setCropDrawable(new ColorDrawable(0x00000000));
		mImageCropper.setCoverDrawable(new ColorDrawable(0xa0000000));
		mImageCropper.setCropRatio(1.0f);
		mImageCropper.setCropBorderWidth(UnitHelper.dipToPx(this, 0));
		mImageCropper.setMinCropDrawableRectSideLength(UnitHelper.dipToPx(this, 100));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);
        setTitleBar();
        // Stays 1 both when there is no intent and when the intent lacks the extra.
        float cropRectPercent = 1f;
        if(getIntent() != null) {
        	cropRectPercent = getIntent().getFloatExtra(IMAGE_CROP_RECT_PERCENT, 1);
        }
        setImageCropper(cropRectPercent);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.titleBarLImage) {
			close(RESULT_CANCELED);
		} else if(viewId == R.id.titleBarRButton) {
			// Reuses the incoming name as the key, so the cropped bitmap replaces the original
			// MemCache entry and the caller finds the result under the name it supplied.
			String imageName = mIntent.getStringExtra(IMAGE_NAME_IN_MEM_CACHE);
			Bitmap bitmap = mImageCropper.getCroppedBitmap();
			MemCache.putObject(imageName, bitmap);
			close(RESULT_OK);
		}
	}
}
