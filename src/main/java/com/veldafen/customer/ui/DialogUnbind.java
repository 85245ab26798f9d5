package com.veldafen.customer.ui;

import android.content.Context;

import com.veldafen.frame.ui.DialogYesNo;

/**
 * Asks before unbinding an account; the listener gets ACTION_YES for unbind, ACTION_NO for cancel.
 */
public class DialogUnbind extends DialogYesNo {

	public DialogUnbind(Context context) {
		super(context);
		setMessageText("确定要解除绑定吗？");
		setNoText("取消");
		setYesText("解除绑定");
	}
}
