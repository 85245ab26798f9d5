/*
 * Shows three text views and a stroke view from widget_dual_text_view, all styled from XML.
 * resolveAttrs first applies the shared attributes to every part, then the per-part attributes.
 * Each part can also be changed afterwards through its own setter. The sizes are handled in pixels
 * throughout, and the spacing and stroke thickness are written straight into the children's
 * existing layout params.
 */
package com.veldafen.customer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrolia.helpers.ExtendedTextView;
import com.obvivik.customer.R;

/**
 * 多文字View，包含三段文字及一条分割线
 */
@Deprecated
public class MultiTextView extends RelativeLayout
{
	private ExtendedTextView mFirstTextView;
	private ExtendedTextView mSecondTextView;
	private ExtendedTextView mThirdTextView;
	private View mStroke;

	public MultiTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		resolveAttrs(context, attrs);
	}

	public MultiTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resolveAttrs(context, attrs);
	}

	public MultiTextView(Context context)
	{
		super(context);
		resolveAttrs(context, null);
	}

	/**
	 * Used by all three constructors; a null attrs, from the code-only constructor, leaves every
	 * part with the layout's values except the stroke, which is hidden by the strokeVisible
	 * default.
	 */
	private void resolveAttrs(Context context, AttributeSet attrs)
	{
		// The inflated layout must give the second and third texts LinearLayout params and the
		// stroke RelativeLayout params, because the casts below depend on this.
		inflate(context, R.layout.widget_dual_text_view, this);

		mFirstTextView = (ExtendedTextView)findViewById(R.id.firstTextView);
		mSecondTextView = (ExtendedTextView)findViewById(R.id.secondTextView);
		mThirdTextView = (ExtendedTextView)findViewById(R.id.thirdTextView);
		mStroke = findViewById(R.id.stroke);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultiTextView);
		// includePadding, textColorAll and textSizeAll are shared defaults for all three texts, and
		// textColorAll is also the stroke colour.
		// Each fallback is the view's current value, so an unset attribute keeps the layout's
		// value.
		mFirstTextView.setIncludeFontPadding(array.getBoolean(R.styleable.MultiTextView_includePadding, true));
		mSecondTextView.setIncludeFontPadding(array.getBoolean(R.styleable.MultiTextView_includePadding, true));
		mThirdTextView.setIncludeFontPadding(array.getBoolean(R.styleable.MultiTextView_includePadding, true));
		setFirstTextColor(array.getColor(R.styleable.MultiTextView_textColorAll, mFirstTextView.getCurrentTextColor()));
		setSecondTextColor(array.getColor(R.styleable.MultiTextView_textColorAll, mSecondTextView.getCurrentTextColor()));
		setThirdTextColor(array.getColor(R.styleable.MultiTextView_textColorAll, mThirdTextView.getCurrentTextColor()));
		// Throws ClassCastException unless the stroke's background in the layout is a
		// ColorDrawable.
		ColorDrawable colorDrawable = (ColorDrawable) mStroke.getBackground();
		setStrokeColor(array.getColor(R.styleable.MultiTextView_textColorAll, colorDrawable.getColor()));
		// getDimension and getTextSize both give pixels, and the size setters use COMPLEX_UNIT_PX,
		// so a fallback size is written back unchanged.
		setFirstTextSize(array.getDimension(R.styleable.MultiTextView_textSizeAll, mFirstTextView.getTextSize()));
		setSecondTextSize(array.getDimension(R.styleable.MultiTextView_textSizeAll, mSecondTextView.getTextSize()));
		setThirdTextSize(array.getDimension(R.styleable.MultiTextView_textSizeAll, mThirdTextView.getTextSize()));
		// Per-text attributes are applied after the shared ones and so override them;
		// keep this order.
		setFirstTextSize(array.getDimension(R.styleable.MultiTextView_firstTextSize, mFirstTextView.getTextSize()));
		setFirstTextColor(array.getColor(R.styleable.MultiTextView_firstTextColor, mFirstTextView.getCurrentTextColor()));
		// An unset text attribute gives null, which the text view shows as empty.
		setFirstText(array.getString(R.styleable.MultiTextView_firstText));
		setSecondTextSize(array.getDimension(R.styleable.MultiTextView_secondTextSize, mSecondTextView.getTextSize()));
		setSecondTextColor(array.getColor(R.styleable.MultiTextView_secondTextColor, mSecondTextView.getCurrentTextColor()));
		setSecondText(array.getString(R.styleable.MultiTextView_secondText));
		setThirdTextSize(array.getDimension(R.styleable.MultiTextView_thirdTextSize, mThirdTextView.getTextSize()));
		setThirdTextColor(array.getColor(R.styleable.MultiTextView_thirdTextColor, mThirdTextView.getCurrentTextColor()));
		setThirdText(array.getString(R.styleable.MultiTextView_thirdText));
		// The gap is the left margin of the later text, so paddingFirstSecond becomes the second
		// text's leftMargin.
		setPaddingBetweenFirstSecond(array.getDimensionPixelSize(R.styleable.MultiTextView_paddingFirstSecond, ((LinearLayout.LayoutParams)mSecondTextView.getLayoutParams()).leftMargin));
		setPaddingBetweenSecondThird(array.getDimensionPixelSize(R.styleable.MultiTextView_paddingSecondThird, ((LinearLayout.LayoutParams)mThirdTextView.getLayoutParams()).leftMargin));
		setStrokeColor(array.getColor(R.styleable.MultiTextView_strokeColor, colorDrawable.getColor()));
		// The stroke's "width" is stored as its layout height, so it sets the line's thickness.
		setStrokeWidth(array.getDimensionPixelSize(R.styleable.MultiTextView_strokeWidth, ((RelativeLayout.LayoutParams)mStroke.getLayoutParams()).height));
		// The stroke stays hidden unless strokeVisible is true.
		setStrokeVisible(array.getBoolean(R.styleable.MultiTextView_strokeVisible, false));
		array.recycle();
	}

	/** 设置第一文字大小 */
	public void setFirstTextSize(float size)
	{
		// The size is read as pixels, so 14 means 14 px and not 14 sp.
		mFirstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** 设置第一文字颜色 */
	public void setFirstTextColor(int color)
	{
		mFirstTextView.setTextColor(color);
	}

	/** 设置第一文字 */
	public void setFirstText(String text)
	{
		mFirstTextView.setText(text);
	}

	/** 设置第二文字大小 */
	public void setSecondTextSize(float size)
	{
		mSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** 设置第二文字颜色 */
	public void setSecondTextColor(int color)
	{
		mSecondTextView.setTextColor(color);
	}

	/** 设置第二文字 */
	public void setSecondText(String text)
	{
		mSecondTextView.setText(text);
	}

	/** 设置第三文字大小 */
	public void setThirdTextSize(float size)
	{
		mThirdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** 设置第三文字颜色 */
	public void setThirdTextColor(int color)
	{
		mThirdTextView.setTextColor(color);
	}

	/** 设置第三文字 */
	public void setThirdText(String text)
	{
		mThirdTextView.setText(text);
	}

	/** 设置第一第二文字间隔 */
	public void setPaddingBetweenFirstSecond(int padding)
	{
		// Edits the existing params object in place; the new margin applies on the view's next
		// layout pass.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mSecondTextView.getLayoutParams();
		params.leftMargin = padding;
	}

	/** 设置第二第三文字间隔 */
	public void setPaddingBetweenSecondThird(int padding)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mThirdTextView.getLayoutParams();
		params.leftMargin = padding;
	}

	/** 设置分割线颜色 */
	public void setStrokeColor(int color)
	{
		mStroke.setBackgroundColor(color);
	}

	/** 设置分割线宽度 */
	public void setStrokeWidth(int width)
	{
		// Writes params.height, which is the stroke's thickness, in place.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mStroke.getLayoutParams();
		params.height = width;
	}

	/** 设置分割线可见性 */
	public void setStrokeVisible(boolean visible)
	{
		// GONE also removes the stroke's space from the layout.
		mStroke.setVisibility(visible ? VISIBLE : GONE);
	}
}
