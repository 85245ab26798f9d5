package com.belrolia.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.veldafen.frame.R;

/**
 * The line above a PullRefreshLayout's content: the indicator and the text of the pull state.
 */
public class PullRefreshHeader extends TextView {
	static final int PULL = 0;
	static final int RELEASE = 1;
	static final int REFRESHING = 2;
	private static final int[] TEXTS = { R.string.pull_to_refresh, R.string.release_can_refresh, R.string.refreshing };

	public PullRefreshHeader(Context context) {
		this(context, null);
	}

	public PullRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.pull_refresh_indicator, 0, 0, 0);
		setState(PULL);
	}

	void setState(int state) {
		setText(TEXTS[state]);
	}
}
