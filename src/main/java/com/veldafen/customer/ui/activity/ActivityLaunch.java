/*
 * Runs a launch screen that reveals eight text images in turn, with each animation's end starting
 * the next. After the last one ends, a stored first-run flag chooses between an introduction
 * screen and the main screen. The introduction's result then decides whether to go on to main or
 * close. A token request callback also stores session and token and makes the same choice, but
 * only once textIndex shows the animations are done.
 */
package com.veldafen.customer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.belrolia.helpers.AnimationHelper;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.req.GetRandTokenReq;
import com.veldafen.customer.net.res.GetRandTokenRes;
import com.veldafen.customer.utils.DLog;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;
import com.umeng.analytics.MobclickAgent;

public class ActivityLaunch extends ActivityBase implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * Request code that onActivityResult matches to recognise the introduction's result.
	 */
	private final int REQUEST_INTRODUCTION = 0;
	public final static String SHOW_WELCOME_PAGE = "SHOW_WELCOME_PAGE";

	private ExtendedImageView[] ivTexts;
	/**
	 * Index of the image being animated; it reaches ivTexts.length only after the last animation
	 * ends.
	 */
	private int textIndex = 0;
	private RPCInfo tokenInfo;

	private void setShowWelcomePage() {
		boolean show = getIntent().getBooleanExtra(SHOW_WELCOME_PAGE, true);
		if (show) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// Analytics debug mode is switched on, automatic activity duration tracking is off, and a
		// start event is logged on each creation.
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		UMengManager.getInstance().onEvent(getApplicationContext(), UMengManager.ENUM_EVENT_ID.start);
		initView();
	}

	/**
	 * 进入主界面
	 */
	private void gotoMain() {
		// Main is started before close(), so the next screen is already requested when this one
		// goes away.
		final Intent intent = new Intent(this, ActivityMain.class);
		startActivity(intent);
		close();
	}


	private void initView() {
		// The array size and the literal 8 in translateToVisible's argument must change together;
		// that argument runs from 8 for index 0 down to 1 for index 7.
		ivTexts = new ExtendedImageView[8];
		ivTexts[0] = (ExtendedImageView) findViewById(R.id.iv_text_1);
		ivTexts[1] = (ExtendedImageView) findViewById(R.id.iv_text_2);
		ivTexts[2] = (ExtendedImageView) findViewById(R.id.iv_text_3);
		ivTexts[3] = (ExtendedImageView) findViewById(R.id.iv_text_4);
		ivTexts[4] = (ExtendedImageView) findViewById(R.id.iv_text_5);
		ivTexts[5] = (ExtendedImageView) findViewById(R.id.iv_text_6);
		ivTexts[6] = (ExtendedImageView) findViewById(R.id.iv_text_7);
		ivTexts[7] = (ExtendedImageView) findViewById(R.id.iv_text_8);
		AnimationHelper.translateToVisible(ivTexts[textIndex], 8 - textIndex, ActivityLaunch.this);
	}

	private void getToken() {
		GetRandTokenReq tokenReq = new GetRandTokenReq();
		tokenInfo = MYClient.doRequest(tokenReq, new RPCListener() {

			@Override
			public void onRequestOK(RPCInfo rpcInfo, Object data) {
				// Replies are matched by identity against tokenInfo. The navigation step runs here
				// only if every animation has already finished; otherwise onAnimationEnd handles
				// it.
				if (rpcInfo == tokenInfo) {
					GetRandTokenRes tokenRes = (GetRandTokenRes) data;
					DLog.d("devdebug", "putToken");
					Prefs.putObject("USER_SESSION", tokenRes.session);
					Prefs.putObject("USER_TOKEN", tokenRes.token);
					if(textIndex >= ivTexts.length){
						// The flag defaults to true, so the first launch shows the introduction
						// and then writes false, and later launches go straight to main.
						if(Prefs.getBoolean("V110",true)){
							startActivityForResult(new Intent(ActivityLaunch.this, IntroductionActivity.class), REQUEST_INTRODUCTION);
							Prefs.putBoolean("V110", false);
						}else{
							gotoMain();
						}
					}
				}
			}

			@Override
			public void onRequestER(RPCInfo rpcInfo, Exception ex) {
				gotoMain();
			}

		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// The index is incremented before the check, so the eighth end gives textIndex 8. That
		// equals the length and triggers navigation instead of another animation.
		textIndex++;
		if (textIndex < ivTexts.length) {
			AnimationHelper.translateToVisible(ivTexts[textIndex], 8 - textIndex, ActivityLaunch.this);
		} else {
			if(Prefs.getBoolean("V110",true)){
				startActivityForResult(new Intent(ActivityLaunch.this, IntroductionActivity.class), REQUEST_INTRODUCTION);
				Prefs.putBoolean("V110", false);
			}else{
				gotoMain();
			}
		
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_INTRODUCTION){
			// Any other result, including the RESULT_CANCELED from backing out, closes the launch
			// screen instead of opening main.
			if(resultCode == Activity.RESULT_OK){
				gotoMain();
			}else{
				close();
			}
		}
	}
	
}
