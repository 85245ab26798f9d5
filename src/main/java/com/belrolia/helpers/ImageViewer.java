package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap fitted and centred; pinch zooms (up to 4 times the fit), a drag moves a zoomed
 * image, a double tap fits it again and a single tap is a click.
 */
public class ImageViewer extends View {
	private static final float MAX_ZOOM = 4f;
	private Bitmap mBitmap;
	private final Matrix mMatrix = new Matrix();
	private final Paint mPaint = new Paint();
	private final RectF mRect = new RectF();
	private float mFitScale = 1f;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public ImageViewer(Context context) {
		this(context, null);
	}

	public ImageViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = currentScale();
				float factor = Math.max(mFitScale, Math.min(scale * detector.getScaleFactor(), mFitScale * MAX_ZOOM)) / scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInView();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				mMatrix.postTranslate(-dx, -dy);
				keepInView();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				fit();
				return true;
			}
		});
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		fit();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setMultiSamplingEnabled(boolean enabled) {
		mPaint.setFilterBitmap(enabled);
		invalidate();
	}

	/**
	 * Back to the whole image, fitted and centred.
	 */
	void fit() {
		mMatrix.reset();
		if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
			mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			mFitScale = currentScale();
		}
		invalidate();
	}

	private float currentScale() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF imageRect() {
		mRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		mMatrix.mapRect(mRect);
		return mRect;
	}

	/**
	 * Centres the image along a side where it is smaller than the view, and otherwise leaves no
	 * gap at the edges.
	 */
	private void keepInView() {
		if (mBitmap == null) {
			return;
		}
		RectF r = imageRect();
		float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX() : Math.max(Math.min(0, -r.left), getWidth() - r.right);
		float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY() : Math.max(Math.min(0, -r.top), getHeight() - r.bottom);
		mMatrix.postTranslate(dx, dy);
		invalidate();
	}

	/**
	 * True while a zoomed image can still move that way, so a pager around it lets the drag
	 * through.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (mBitmap == null) {
			return false;
		}
		RectF r = imageRect();
		return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		}
	}
}
