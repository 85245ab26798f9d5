package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veldafen.frame.R;

/**
 * A spinner: the loading drawable, centred, turning a step each frame while shown.
 */
public class LoadingView extends View {
	private static final int FRAME_TIME = 80;
	private static final int FRAME_DEGREES = 30;
	private final Drawable mDrawable;
	private int mDegrees;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDrawable = context.getResources().getDrawable(R.drawable.loading);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(Math.max(mDrawable.getIntrinsicWidth(), 0), widthMeasureSpec),
				resolveSize(Math.max(mDrawable.getIntrinsicHeight(), 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		mDrawable.setBounds(left, top, left + size, top + size);
		canvas.save();
		canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
		mDrawable.draw(canvas);
		canvas.restore();
		if (isShown()) {
			mDegrees = (mDegrees + FRAME_DEGREES) % 360;
			postInvalidateDelayed(FRAME_TIME);
		}
	}
}
