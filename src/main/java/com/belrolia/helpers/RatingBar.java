/*
 * Draws the stars and, when enabled, turns touches into a new point. onMeasure asks for room at
 * the filled drawable's intrinsic height. starSize then derives the real square per star from the
 * laid-out size, and onDraw and onTouchEvent both use it, so touch positions line up with the
 * drawn stars.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldafen.frame.R;

/**
 * A row of count stars (5 unless set), the first point of them filled. With pointByTouch the user
 * sets the point by touching a star, at least 1.
 */
public class RatingBar extends View {
	private int mCount;
	private int mPoint;
	private boolean mPointByTouch;
	private final Drawable mChecked;
	private final Drawable mUnchecked;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		mCount = a.getInt(R.styleable.RatingBar_count, 5);
		mPoint = a.getInt(R.styleable.RatingBar_point, 0);
		mPointByTouch = a.getBoolean(R.styleable.RatingBar_pointByTouch, false);
		a.recycle();
		mChecked = context.getResources().getDrawable(R.drawable.star_fill);
		mUnchecked = context.getResources().getDrawable(R.drawable.star_empty);
	}

	public int getPoint() {
		return mPoint;
	}

	public void setPoint(int point) {
		mPoint = Math.max(0, Math.min(point, mCount));
		invalidate();
	}

	public void setPointByTouch(boolean pointByTouch) {
		mPointByTouch = pointByTouch;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An intrinsic height of -1 (no intrinsic size) counts as 0, which leaves only the
		// padding.
		int size = Math.max(mChecked.getIntrinsicHeight(), 0);
		setMeasuredDimension(resolveSize(size * mCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	/**
	 * The star side is the smaller of the inner height and an equal share of the inner width. For
	 * example, an inner area of 100x30 with 5 stars gives min(30, 20) = 20.
	 */
	private int starSize() {
		return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
				(getWidth() - getPaddingLeft() - getPaddingRight()) / mCount);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = starSize();
		for (int i = 0; i < mCount; i++) {
			Drawable star = i < mPoint ? mChecked : mUnchecked;
			int left = getPaddingLeft() + i * size;
			star.setBounds(left, getPaddingTop(), left + size, getPaddingTop() + size);
			star.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When touch selection is off, or before layout gives the stars a size, the event goes to
		// View's default handling.
		if (!mPointByTouch || starSize() <= 0) {
			return super.onTouchEvent(event);
		}
		// The touch x past the left padding, divided by the star size, gives the zero-based star;
		// adding 1 gives the point. With size 20, x = 45 gives star 2 and point 3. setPoint clamps
		// touches past the last star down to count, and Math.max raises touches left of the
		// padding to 1.
		setPoint(Math.max(1, (int) ((event.getX() - getPaddingLeft()) / starSize()) + 1));
		return true;
	}
}
