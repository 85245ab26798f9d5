// Stand-in for the com.zcw ToggleButton library's switch: a rounded track with a spot at the left (off) or right
// (on); a click toggles it, and toggle(), toggleOn() and toggleOff() all report the new state to the listener.
// Colours and border width come from the XML attrs of com.veldafen.frame.R.styleable.ToggleButton.
package com.zcw.togglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veldafen.frame.R;

public class ToggleButton extends View {
	public interface OnToggleChangedListener {
		void onToggle(boolean on);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final int mOnColor, mOffColor, mOffBorderColor, mSpotColor;
	private final float mBorderWidth;
	private boolean mOn;
	private OnToggleChangedListener mListener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
		mOnColor = a.getColor(R.styleable.ToggleButton_onColor, Color.parseColor("#4ebb7f"));
		mOffColor = a.getColor(R.styleable.ToggleButton_offColor, Color.WHITE);
		mOffBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, Color.parseColor("#dadbda"));
		mSpotColor = a.getColor(R.styleable.ToggleButton_spotColor, Color.WHITE);
		mBorderWidth = a.getDimension(R.styleable.ToggleButton_borderWidth, 2 * getResources().getDisplayMetrics().density);
		a.recycle();
		setClickable(true);
	}

	public void setOnToggleChangedListener(OnToggleChangedListener listener) {
		mListener = listener;
	}

	public boolean isToggleOn() {
		return mOn;
	}

	public void toggle() {
		set(!mOn);
	}

	public void toggleOn() {
		set(true);
	}

	public void toggleOff() {
		set(false);
	}

	private void set(boolean on) {
		mOn = on;
		// The switch redraws straight away in its new state, with the spot already at its end. The
		// library's switch instead slides the spot across with a spring animation.
		invalidate();
		if (mListener != null) mListener.onToggle(on);
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), r = h / 2;
		mRect.set(0, 0, getWidth(), h);
		mPaint.setColor(mOn ? mOnColor : mOffBorderColor);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		if (!mOn) {
			mRect.inset(mBorderWidth, mBorderWidth);
			mPaint.setColor(mOffColor);
			canvas.drawRoundRect(mRect, r - mBorderWidth, r - mBorderWidth, mPaint);
		}
		mPaint.setColor(mSpotColor);
		canvas.drawCircle(mOn ? getWidth() - r : r, r, r - mBorderWidth, mPaint);
	}
}
