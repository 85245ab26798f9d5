/*
 * onMeasure measures every child and then runs flow without placing anything, to find the content
 * size. onLayout runs the same flow with the real content width and places each child. Both passes
 * share one wrapping rule, so the lines found in layout match the ones measured. The layout
 * parameter overrides make every child carry margins, which flow depends on.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.veldafen.frame.R;

/**
 * Lays its children out left to right in lines that wrap at its width, with horizontalSpacing
 * between children and verticalSpacing between lines. Children may be selected by taps (see
 * TouchSelect).
 */
public class FlowLayout extends ViewGroup {
	private int mHorizontalSpacing;
	private int mVerticalSpacing;
	private TouchSelect mTouchSelect;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
		mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
		if (a.getBoolean(R.styleable.FlowLayout_enableTouchSelect, false)) {
			// Here the third TouchSelect argument is always false; only ExtendedLinearLayout reads
			// containSplitter.
			mTouchSelect = new TouchSelect(this, a.getBoolean(R.styleable.FlowLayout_multipleSelectMode, false), false);
		}
		a.recycle();
	}

	public int getHorizontalSpacing() {
		return mHorizontalSpacing;
	}

	public int[] getSelectIndices() {
		return TouchSelect.getSelectIndices(this);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (mTouchSelect != null) {
			mTouchSelect.onViewAdded(child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			// No width is marked as used, so each child may be measured as wide as the whole
			// layout.
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		int padX = getPaddingLeft() + getPaddingRight();
		// With no width limit everything stays on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - padX;
		int[] size = flow(maxWidth, false);
		// resolveSize fits the wanted size to the parent's spec. For EXACTLY the given size wins,
		// and for AT_MOST the smaller of the two.
		setMeasuredDimension(resolveSize(size[0] + padX, widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout uses the width actually given, which can differ from the one measured.
		flow(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/**
	 * Goes through the lines, placing the children when layout is set; returns the content's
	 * width and height.
	 */
	private int[] flow(int maxWidth, boolean layout) {
		// x is where the next child starts in the current line, and width is the widest line end
		// seen so far.
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Gone children take no space and add no spacing.
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test puts a child wider than maxWidth alone on its own line rather than
			// wrapping forever. With maxWidth 100, spacing 10 and three children 40 wide, the
			// first two sit at x 0 and 50, and the third wraps because 100 + 40 > 100.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				// Margins are counted in w and h but lie outside the child's own bounds.
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			// Spacing after the last child of a line is not counted in the width.
			width = Math.max(width, x + w);
			x += w + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// The last line's height is added here, since only wraps add to y.
		return new int[] { width, y + lineHeight };
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Margin parameters are required because flow casts every child's parameters to them.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// This is what lets margins set in XML be read for children of this layout.
		return new MarginLayoutParams(getContext(), attrs);
	}
}
