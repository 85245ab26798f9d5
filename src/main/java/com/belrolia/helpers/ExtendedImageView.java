/*
 * An ImageView subclass that only passes its two constructors to ImageView and adds nothing else.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ExtendedImageView extends ImageView {
	public ExtendedImageView(Context context) {
		super(context);
	}

	public ExtendedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
