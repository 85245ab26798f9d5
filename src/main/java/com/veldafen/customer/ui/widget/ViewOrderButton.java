/*
 * A list-item button with an icon, a label and a red dot, inflated from widget_view_order_button
 * on top of the bg_com_list_item background. The imageResource and text attributes are read once
 * at construction, and setters can change the icon, the label and the dot afterwards.
 */
package com.veldafen.customer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.obvivik.customer.R;

/**
 * 带图片、文字和红点的订单按钮
 */
public class ViewOrderButton extends RelativeLayout
{
	private ExtendedImageView mImage;
	private ExtendedTextView mText;
	private ExtendedImageView mRedDot;

	public ViewOrderButton(Context context)
	{
		super(context);
		resolveAttrs(context, null);
	}

	public ViewOrderButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resolveAttrs(context, attrs);
	}

	public ViewOrderButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		resolveAttrs(context, attrs);
	}

	private void resolveAttrs(Context context, AttributeSet attrs)
	{
		// The background is set before inflating; the inflated children are drawn over it.
		setBackgroundResource(R.drawable.bg_com_list_item);
		inflate(context, R.layout.widget_view_order_button, this);

		mImage = (ExtendedImageView)findViewById(R.id.image);
		mText = (ExtendedTextView)findViewById(R.id.text);
		mRedDot = (ExtendedImageView)findViewById(R.id.redDot);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewOrderButton);
		// When imageResource is unset, the resource id 0 is passed on.
		setImage(array.getResourceId(R.styleable.ViewOrderButton_imageResource, 0));
		setText(array.getString(R.styleable.ViewOrderButton_text));
		array.recycle();
	}

	/** 设置按钮图片 */
	public void setImage(int resourceId)
	{
		mImage.setImageResource(resourceId);
	}

	/** 设置按钮文字 */
	public void setText(String text)
	{
		mText.setText(text);
	}

	/**
	 * 设置红点
	 * @param display 显隐
	 */
	public void setRedDot(boolean display)
	{
		// INVISIBLE keeps the dot's space when hidden, so the other views do not shift when it
		// toggles.
		mRedDot.setVisibility(display ? VISIBLE : INVISIBLE);
	}
}
