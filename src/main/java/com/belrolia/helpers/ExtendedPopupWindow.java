/*
 * A PopupWindow that tracks its own visibility in a flag. Each show override calls the platform
 * method first and then sets the flag, and dismiss clears it, so isShow reports what these
 * overrides last did.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class ExtendedPopupWindow extends PopupWindow {
	
	/**
	 * Starts false and is set only after a super show call returns, so an exception from the
	 * platform leaves it false.
	 */
	private boolean isShowing = false;
	
	public ExtendedPopupWindow(Context context) {
		super(context);
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		
		isShowing = true;
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		
		isShowing = true;
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		
		isShowing = true;
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		
		isShowing = true;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		isShowing = false;
	}
	
	public boolean isShow() {
		return isShowing;
	}
	
}
