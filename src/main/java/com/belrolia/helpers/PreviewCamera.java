package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the camera preview widget: the device camera (and QR detection) is not rebuilt
 * here. It is a plain dark view that fills the place where the preview would be.
 */
public class PreviewCamera extends View {
	public PreviewCamera(Context context) {
		this(context, null);
	}

	public PreviewCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF202020);
	}
}
