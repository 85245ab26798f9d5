/*
 * A load starts by clearing the view to the empty drawable. A URL load asks Cache for the current
 * state and applies it, then keeps the returned CacheInfo in mInfo so that later reports can be
 * matched to it. A file load decodes the image at once on the calling thread. Drawing clips to a
 * rounded rectangle inside the padding, then paints the back drawable and then either the bitmap
 * or a fallback drawable.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veldafen.frame.R;

/**
 * Shows one image that it loads itself: from a URL through Cache, or from a local file. Until the
 * image is there it shows the empty drawable, and the error drawable when loading failed; the back
 * drawable lies under all of them.
 */
public class BitmapView extends View implements InfoListener {
	private Scale mScale = Scale.CenterCrop;
	private Drawable mBack;
	private Drawable mEmpty;
	private Drawable mError;
	private float mRoundCornerRadius;
	private Bitmap mBitmap;
	private boolean mFailed;
	private CacheInfo mInfo;
	/**
	 * This paint is used only for the bitmap; setUseDefaultFilter switches its bitmap filtering
	 * when the image is scaled.
	 */
	private final Paint mPaint = new Paint();
	private final RectF mRect = new RectF();
	private final Path mPath = new Path();

	public BitmapView(Context context) {
		this(context, null);
	}

	public BitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BitmapView);
		// The attribute value is used as an index into Scale.values(), so the XML values must
		// follow the enum's declaration order.
		mScale = Scale.values()[a.getInt(R.styleable.BitmapView_scaleType, mScale.ordinal())];
		mBack = a.getDrawable(R.styleable.BitmapView_backDrawable);
		mEmpty = a.getDrawable(R.styleable.BitmapView_emptyDrawable);
		mError = a.getDrawable(R.styleable.BitmapView_errorDrawable);
		mRoundCornerRadius = a.getDimension(R.styleable.BitmapView_roundCornerRadius, 0);
		a.recycle();
	}

	/**
	 * An empty or null url shows the empty drawable.
	 */
	public void loadFromURLSource(String url) {
		// Clearing mInfo first makes any report still pending from an earlier load fail the
		// identity check in onBitmapInfoChange.
		mInfo = null;
		show(null, false);
		if (url != null && url.length() > 0) {
			mInfo = Cache.get(new URLSource(url), this);
			// A bitmap already in memory comes back READY and shows at once. A load still running
			// leaves the empty drawable in place until a report arrives.
			apply(mInfo);
		}
	}

	public void loadFromFileSource(String path) {
		mInfo = null;
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// An unreadable or missing file decodes to null and shows the error drawable. It also
		// drops any URL load still pending.
		show(bitmap, bitmap == null);
	}

	/**
	 * Cache reports on a loader thread; only the report of the latest load is shown.
	 */
	@Override
	public void onBitmapInfoChange(final CacheInfo info) {
		post(new Runnable() {
			@Override
			public void run() {
				// The check runs on the view's thread, and it compares identity, so it must use
				// the same CacheInfo instance that Cache.get returned.
				if (info == mInfo) {
					apply(info);
				}
			}
		});
	}

	private void apply(CacheInfo info) {
		// LOADING changes nothing here. Data progress reports redraw nothing.
		if (info.getProgress() == CacheInfo.READY) {
			show(info.getBitmap(), false);
		} else if (info.getProgress() == CacheInfo.FAILED) {
			show(null, true);
		}
	}

	void show(Bitmap bitmap, boolean failed) {
		mBitmap = bitmap;
		mFailed = failed;
		invalidate();
	}

	public void setScale(Scale scale) {
		mScale = scale;
		invalidate();
	}

	public void setEmptyDrawableResource(int resId) {
		mEmpty = getResources().getDrawable(resId);
		invalidate();
	}

	public void setErrorDrawableResource(int resId) {
		mError = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBackDrawable(Drawable drawable) {
		mBack = drawable;
		invalidate();
	}

	public void setUseDefaultFilter(boolean useDefaultFilter) {
		mPaint.setFilterBitmap(useDefaultFilter);
		invalidate();
	}

	public void setRoundCornerRadius(float radius) {
		mRoundCornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The content area inside the padding is used by the clip, the drawables and the bitmap
		// alike.
		mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.save();
		// A radius of 0 or less draws square corners without clipping.
		if (mRoundCornerRadius > 0) {
			mPath.reset();
			mPath.addRoundRect(mRect, mRoundCornerRadius, mRoundCornerRadius, Path.Direction.CW);
			canvas.clipPath(mPath);
		}
		// The back drawable is painted first, so the image or fallback lies over it.
		draw(canvas, mBack);
		if (mBitmap != null) {
			CanvasHelper.drawBitmapByScale(canvas, mBitmap, mScale, mRect, mPaint);
		} else {
			draw(canvas, mFailed ? mError : mEmpty);
		}
		// Restores the canvas, so the rounded clip ends with this view's content.
		canvas.restore();
	}

	private void draw(Canvas canvas, Drawable drawable) {
		if (drawable != null) {
			// Bounds are truncated to whole pixels. For example, a left edge of 12.7 becomes 12.
			drawable.setBounds((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
			drawable.draw(canvas);
		}
	}
}
