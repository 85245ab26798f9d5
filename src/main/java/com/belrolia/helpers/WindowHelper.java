/*
 * Static screen and soft-keyboard helpers; the keyboard calls reach InputMethodManager through the
 * view's context.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WindowHelper {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideSoftInput(View view) {
		// The input method learns which window to hide the keyboard for from the view's window
		// token, so the view must be attached to a window.
		imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Focuses the view first, because the keyboard only opens for the focused view.
	 */
	public static void showSoftInput(View view) {
		view.requestFocus();
		imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager imm(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
