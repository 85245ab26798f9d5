package com.belrolia.helpers;

import android.app.Dialog;
import android.content.Context;

import com.veldafen.frame.R;

/**
 * A dialog with no title or frame of its own (style EmptyDialog); the content brings its look.
 */
public class EmptyDialog extends Dialog {
	public EmptyDialog(Context context) {
		super(context, R.style.EmptyDialog);
	}
}
