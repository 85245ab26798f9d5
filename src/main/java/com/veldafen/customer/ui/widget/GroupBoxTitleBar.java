/*
 * Builds a horizontal, centred title row inflated from widget_group_box_title_bar, which holds a
 * title, a count text and an arrow. Every constructor routes through resolveAttrs, which reads the
 * XML attributes once; the public setters can later replace any of the three values.
 */
package com.veldafen.customer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivik.customer.R;

/**
 * 分组标题条
 */
@Deprecated
public class GroupBoxTitleBar extends LinearLayout
{
	private TextView mTitle;
	private TextView mCount;
	private ImageView mArrow;

	public GroupBoxTitleBar(Context context)
	{
		super(context);
		resolveAttrs(context, null);
	}

	public GroupBoxTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resolveAttrs(context, attrs);
	}

	public GroupBoxTitleBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		resolveAttrs(context, attrs);
	}

	/**
	 * When created from code, attrs is null and obtainStyledAttributes returns only defaults, so
	 * the title and count get null text and the arrow stays visible.
	 */
	private void resolveAttrs(Context context, AttributeSet attrs)
	{
		// Orientation and gravity are set before inflating, and inflate attaches the layout's
		// children directly to this view.
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.widget_group_box_title_bar, this);

		mTitle = (TextView) findViewById(R.id.title);
		mCount = (TextView) findViewById(R.id.count);
		mArrow = (ImageView) findViewById(R.id.arrow);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GroupBoxTitleBar);
		mTitle.setText(array.getString(R.styleable.GroupBoxTitleBar_title));
		mCount.setText(array.getString(R.styleable.GroupBoxTitleBar_countText));
		// The arrow is shown unless showArrow is false. When hidden it is GONE, so it takes no
		// space in the row.
		mArrow.setVisibility(array.getBoolean(R.styleable.GroupBoxTitleBar_showArrow, true) ? VISIBLE : GONE);
		// Recycling returns the TypedArray to the system, so it must not be read after this line.
		array.recycle();
	}

	/**
	 * 设置文字标题
	 * @param title 标题
	 */
	public void setTitleText(String title)
	{
		mTitle.setText(title);
	}

	/**
	 * 设置数字标题
	 * @param count 数量
	 */
	public void setCountText(String count)
	{
		mCount.setText(count);
	}

	/**
	 * 设置箭头显隐
	 * @param visible 显隐
	 */
	public void setArrowVisibility(boolean visible)
	{
		mArrow.setVisibility(visible ? VISIBLE : GONE);
	}
}
