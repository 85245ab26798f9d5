package com.belrolia.helpers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * One-shot view animations. The view takes its end visibility at once; an invisible view still
 * draws while its animation runs.
 */
public class AnimationHelper {
	private static final int TRANSLATE_DURATION = 250;

	public static void fadeToVisible(View view, int startOffset, int duration) {
		view.setVisibility(View.VISIBLE);
		start(view, new AlphaAnimation(0f, 1f), startOffset, duration, null);
	}

	public static void fadeToInvisible(View view, int startOffset, int duration) {
		view.setVisibility(View.INVISIBLE);
		start(view, new AlphaAnimation(1f, 0f), startOffset, duration, null);
	}

	/**
	 * Slides the view up into place from distance times its own height below, then reports the
	 * end to listener.
	 */
	public static void translateToVisible(View view, int distance, Animation.AnimationListener listener) {
		view.setVisibility(View.VISIBLE);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, distance, Animation.RELATIVE_TO_SELF, 0f);
		start(view, animation, 0, TRANSLATE_DURATION, listener);
	}

	private static void start(View view, Animation animation, int startOffset, int duration,
			Animation.AnimationListener listener) {
		animation.setStartOffset(startOffset);
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
