/*
 * An EditText subclass that only passes its two constructors through, and adds no behaviour.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendedEditText extends EditText {
	public ExtendedEditText(Context context) {
		super(context);
	}

	public ExtendedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
