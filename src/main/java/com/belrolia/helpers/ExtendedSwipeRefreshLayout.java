/*
 * A SwipeRefreshLayout whose canChildScrollUp answer can be forced. While the flag is true, which
 * is its initial value, the child is always reported as scrollable, so the pull-to-refresh gesture
 * does not start.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExtendedSwipeRefreshLayout extends SwipeRefreshLayout {
	
	private boolean canChildScrollUp = true;
	
	public ExtendedSwipeRefreshLayout(Context context) {
		super(context);
	}
	
	public ExtendedSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean canChildScrollUp() {
		// Setting the flag false hands the decision back to the platform check rather than forcing
		// false.
		if (!canChildScrollUp)
			return super.canChildScrollUp();
		return canChildScrollUp;
	}
	
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return super.onInterceptHoverEvent(event);
	}
	
	public void setCanChildScrollUp(boolean canChildScrollUp) {
		this.canChildScrollUp = canChildScrollUp;
	}
	
}
