package com.veldafen.frame.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldafen.frame.R;

/**
 * A menu of actions sliding up from the bottom. Tapping action i reports (i + 1, Integer i) to
 * the listener and closes the menu; cancel only closes it.
 */
public class DialogListAction extends DialogBase
       implements View.OnClickListener {

	private String[] mActions = new String[0];

	public DialogListAction(Context context) {
		super(context);
	}

	/**
	 * The labels, top to bottom; set before show.
	 */
	public void setActions(String... actions) {
		mActions = actions;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogAnimationSlide);
		setContentView(R.layout.dialog_list_action);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup container = (ViewGroup) findViewById(R.id.actionContainer);
		for (int i = 0; i < mActions.length; i++) {
			View item = mLayoutInflater.inflate(R.layout.group_action_item, container, false);
			((TextView) item.findViewById(R.id.actionText)).setText(mActions[i]);
			item.setTag(i);
			item.setOnClickListener(this);
			container.addView(item);
		}
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer && mListener != null) {
			int index = (Integer) v.getTag();
			mListener.onUserAction(index + 1, index);
		}
		dismiss();
	}
}
