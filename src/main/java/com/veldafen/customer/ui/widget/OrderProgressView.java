/*
 * Draws a four-step order progress bar: a background track and a foreground fill, laid out under
 * four icons and labels. setData sets each step's selected state and label, picks a percentage
 * from the selected steps, and then requests a layout. onMeasure turns that percentage into the
 * widths of the two bars before the children are measured.
 */
package com.veldafen.customer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvivik.customer.R;

/**
 * 订单进度条
 */
public class OrderProgressView extends FrameLayout
{
	private View mProgressBackground;
	private View mProgressForeground;
	/**
	 * The fill percentage, one of 0, 33, 67 or 100; it starts at 0.
	 */
	private int mProgress;

	public OrderProgressView(Context context)
	{
		super(context);
		resolveAttrs(context, null);
	}

	public OrderProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resolveAttrs(context, attrs);
	}

	public OrderProgressView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		resolveAttrs(context, attrs);
	}

	private void resolveAttrs(Context context, AttributeSet attrs)
	{
		inflate(context, R.layout.widget_order_progress_view, this);

		mProgressBackground = findViewById(R.id.back);
		mProgressForeground = findViewById(R.id.fore);
	}

	/**
	 * 设置数据
	 */
	public void setData(boolean selected0, String text0, boolean selected1, String text1, boolean selected2, String text2, boolean selected3, String text3)
	{
		findViewById(R.id.image0).setSelected(selected0);
		findViewById(R.id.image1).setSelected(selected1);
		findViewById(R.id.image2).setSelected(selected2);
		findViewById(R.id.image3).setSelected(selected3);
		((TextView)findViewById(R.id.text0)).setText(text0);
		((TextView)findViewById(R.id.text1)).setText(text1);
		((TextView)findViewById(R.id.text2)).setText(text2);
		((TextView)findViewById(R.id.text3)).setText(text3);

		// Later checks overwrite earlier ones, so the last selected step wins; selected0 and
		// selected2 together give 67. If no step is selected, the previous value is kept.
		if(selected0) mProgress = 0;
		if(selected1) mProgress = 33;
		if(selected2) mProgress = 67;
		if(selected3) mProgress = 100;

		// Forces onMeasure to recompute the bar widths for the new progress.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: a width of 400 with no padding gives a track of 300 px, 50 px from the left; at
		// 67 the fill is 67 * 300 / 100 = 201 px. Integer division rounds down.
		int clientWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int broadWidth = clientWidth * 3 / 4;
		int narrowWidth = mProgress * broadWidth / 100;
		LayoutParams broadParams = (LayoutParams)mProgressBackground.getLayoutParams();
		broadParams.width = broadWidth;
		broadParams.leftMargin = clientWidth * 1 / 8;
		LayoutParams narrowParams = (LayoutParams)mProgressForeground.getLayoutParams();
		narrowParams.width = narrowWidth;
		narrowParams.leftMargin = clientWidth * 1 / 8;
		// The params are changed before super.onMeasure, so the children are measured with the new
		// widths.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
