package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred with a crop rectangle of a fixed width/height ratio on it. A
 * drag inside the rectangle moves it, a drag from near its lower right corner resizes it; it stays
 * on the image and no side gets shorter than the minimum. The cover drawable darkens the image
 * outside the rectangle, the crop drawable lies inside it.
 */
public class ImageCropper extends View {
	private Bitmap mBitmap;
	private float mInitPercent = 1f;
	private float mRatio = 1f;
	private float mMinSide;
	private Drawable mCropDrawable;
	private Drawable mCoverDrawable;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF mImage = new RectF();
	private final RectF mCrop = new RectF();
	private boolean mResizing;
	private float mLastX;
	private float mLastY;

	public ImageCropper(Context context) {
		this(context, null);
	}

	public ImageCropper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
	}

	/**
	 * The first rectangle's size as a part (0 to 1) of the largest one that fits on the image.
	 */
	public void setInitCropRectPercent(float percent) {
		mInitPercent = percent;
		place();
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		place();
	}

	public void setCropDrawable(Drawable drawable) {
		mCropDrawable = drawable;
		invalidate();
	}

	public void setCoverDrawable(Drawable drawable) {
		mCoverDrawable = drawable;
		invalidate();
	}

	/**
	 * Width divided by height.
	 */
	public void setCropRatio(float ratio) {
		mRatio = ratio;
		place();
	}

	public void setCropBorderWidth(float width) {
		mBorderPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setMinCropDrawableRectSideLength(float length) {
		mMinSide = length;
	}

	/**
	 * The part of the bitmap under the rectangle, at the bitmap's own resolution.
	 */
	public Bitmap getCroppedBitmap() {
		float scale = mBitmap.getWidth() / mImage.width();
		int x = Math.max(0, Math.round((mCrop.left - mImage.left) * scale));
		int y = Math.max(0, Math.round((mCrop.top - mImage.top) * scale));
		int w = Math.max(1, Math.min(Math.round(mCrop.width() * scale), mBitmap.getWidth() - x));
		int h = Math.max(1, Math.min(Math.round(mCrop.height() * scale), mBitmap.getHeight() - y));
		return Bitmap.createBitmap(mBitmap, x, y, w, h);
	}

	private void place() {
		if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
			float w = mBitmap.getWidth() * scale;
			float h = mBitmap.getHeight() * scale;
			mImage.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			float cw = Math.min(w, h * mRatio) * Math.max(0f, Math.min(mInitPercent, 1f));
			float ch = cw / mRatio;
			mCrop.set(mImage.centerX() - cw / 2, mImage.centerY() - ch / 2, mImage.centerX() + cw / 2, mImage.centerY() + ch / 2);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float grip = Math.max(mCrop.width() / 4, UnitHelper.dipToPx(getContext(), 24));
			mResizing = Math.abs(x - mCrop.right) < grip && Math.abs(y - mCrop.bottom) < grip;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (mResizing) {
				float w = Math.max(mCrop.width() + Math.max(x - mLastX, (y - mLastY) * mRatio), Math.max(mMinSide, mMinSide * mRatio));
				w = Math.min(w, Math.min(mImage.right - mCrop.left, (mImage.bottom - mCrop.top) * mRatio));
				mCrop.right = mCrop.left + w;
				mCrop.bottom = mCrop.top + w / mRatio;
			} else {
				float dx = Math.max(mImage.left - mCrop.left, Math.min(x - mLastX, mImage.right - mCrop.right));
				float dy = Math.max(mImage.top - mCrop.top, Math.min(y - mLastY, mImage.bottom - mCrop.bottom));
				mCrop.offset(dx, dy);
			}
			invalidate();
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		canvas.drawBitmap(mBitmap, null, mImage, mPaint);
		if (mCoverDrawable != null) {
			canvas.save();
			canvas.clipOutRect(mCrop);
			mCoverDrawable.setBounds(0, 0, getWidth(), getHeight());
			mCoverDrawable.draw(canvas);
			canvas.restore();
		}
		if (mCropDrawable != null) {
			mCropDrawable.setBounds((int) mCrop.left, (int) mCrop.top, (int) mCrop.right, (int) mCrop.bottom);
			mCropDrawable.draw(canvas);
		}
		if (mBorderPaint.getStrokeWidth() > 0) {
			canvas.drawRect(mCrop, mBorderPaint);
		}
	}
}
