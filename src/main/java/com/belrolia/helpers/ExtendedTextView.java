/*
 * When enabled, onDraw fills a round rectangle over the whole view with its own paint, then lets
 * TextView draw the text on top. Each setter redraws the view.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldafen.frame.R;

/**
 * A TextView that can draw a filled round rectangle behind its text (drawRoundRect, roundRectColor,
 * roundRectRadius), e.g. for tag chips.
 */
public class ExtendedTextView extends TextView {
	private boolean mDrawRoundRect;
	private float mRoundRectRadius;
	/**
	 * Anti-aliasing smooths the curved corners.
	 */
	private final Paint mRoundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public ExtendedTextView(Context context) {
		this(context, null);
	}

	public ExtendedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedTextView);
		mDrawRoundRect = a.getBoolean(R.styleable.ExtendedTextView_drawRoundRect, false);
		// The default colour 0 is fully transparent, so nothing shows unless roundRectColor is
		// set.
		mRoundRectPaint.setColor(a.getColor(R.styleable.ExtendedTextView_roundRectColor, 0));
		mRoundRectRadius = a.getDimension(R.styleable.ExtendedTextView_roundRectRadius, 0);
		a.recycle();
	}

	public void setDrawRoundRect(boolean drawRoundRect) {
		mDrawRoundRect = drawRoundRect;
		invalidate();
	}

	public void setRoundRectColor(int color) {
		mRoundRectPaint.setColor(color);
		invalidate();
	}

	public void setRoundRectRadius(float radius) {
		mRoundRectRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawRoundRect) {
			// The canvas is already shifted by the scroll offset, so adding the offset keeps the
			// rectangle on the view's own bounds while the text scrolls.
			mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
			canvas.drawRoundRect(mRect, mRoundRectRadius, mRoundRectRadius, mRoundRectPaint);
		}
		// Drawn after the rectangle, so the text lies on top of it.
		super.onDraw(canvas);
	}
}
