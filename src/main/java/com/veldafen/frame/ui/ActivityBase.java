/*
 * Base activity that keeps every live instance in a static list and registers it with EventPoster
 * between onCreate and onDestroy. It reports resume and pause to MobclickAgent and commits Prefs
 * on each pause. Each setContentView overload rebinds the standard title-bar views by fixed IDs,
 * so those fields are usable only after a subclass sets its content. It also offers a single
 * reusable progress dialog, and routes back presses and finishing through close.
 */
package com.veldafen.frame.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.veldafen.frame.R;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity 基类，建议所有本项目用的 Activity 继承此类
 * 
 */
public class ActivityBase extends FragmentActivity implements EventPoster.EventListener {
	/**
	 * Created lazily by the first onCreate and shared by all instances; each activity adds itself
	 * on create and removes itself on destroy.
	 */
	protected static List<ActivityBase> sInstances;
	protected Intent mIntent;
	protected Handler mHandler;
	protected FragmentManager mFragmentManager;
	protected LayoutInflater mLayoutInflater;
	protected ContentResolver mContentResolver;
	protected View mRootView;
	protected View mTitleBarRoot;
	protected ExtendedTextView mTitleBarText;
	protected ExtendedTextView mTitleBarLButton;
	protected ExtendedTextView mTitleBarRButton;
	protected ExtendedImageView mTitleBarBg;
	protected ExtendedImageView mTitleBarLImage;
	protected ExtendedImageView mTitleBarRImage;
	private ProgressDialog mProgressDialog;
	
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sInstances == null) {
			sInstances = new LinkedList<ActivityBase>();
		}

		sInstances.add(this);
		mHandler = new Handler();
		// Holds the intent the activity was started with at creation time.
		mIntent = getIntent();
		mFragmentManager = getSupportFragmentManager();
		mLayoutInflater = getLayoutInflater();
		mContentResolver = getContentResolver();
		EventPoster.register(this);
	}

	/**
	 * Looks up views by fixed IDs; a layout without one of these IDs leaves that field null, so
	 * subclasses must not use it.
	 */
	private void setViews() {
		mRootView = findViewById(R.id.activityRoot);
		mTitleBarRoot = findViewById(R.id.titleBarRoot);
		mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);
		mTitleBarLButton = (ExtendedTextView) findViewById(R.id.titleBarLButton);
		mTitleBarRButton = (ExtendedTextView) findViewById(R.id.titleBarRButton);
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);
		mTitleBarRImage = (ExtendedImageView) findViewById(R.id.titleBarRImage);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setViews();
	}

	public void setContentView(View view) {
		super.setContentView(view);
		setViews();
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		setViews();
	}

	protected void onPause() {
		MobclickAgent.onPause(this);
		// Pending preference changes are committed every time an activity leaves the foreground.
		Prefs.commit();
		super.onPause();
	}

	/**
	 * 请用 close 方法
	 */
	public void finish() {
		super.finish();
	}

	/**
	 * 结束此 Activity
	 */
	public void close() {
		// Single exit point used by the close overloads and by back presses.
		finish();
	}

	/**
	 * 结束此 Activity 并指定返回结果
	 * 
	 * @param result
	 */
	public void close(int result) {
		// The result must be set before finishing, otherwise the caller does not receive it.
		setResult(result);
		close();
	}

	/**
	 * 结束此 Activity 并指定返回结果
	 * 
	 * @param result
	 * @param data
	 */
	public void close(int result, Intent data) {
		setResult(result, data);
		close();
	}

	/**
	 * 关闭整个界面
	 */
	public void onBackPressed() {
		// Replaces the default back handling with close, so subclasses overriding close also
		// change what back does.
		close();
	}

	/**
	 * Empty by default; subclasses override it to react to posted events.
	 */
	@Override
	public void onEvent(int eventCode, Object data) {

	}

	@Override
	protected void onDestroy() {
		// Unregistering here balances the register call in onCreate.
		EventPoster.unregister(this);
		sInstances.remove(this);
		super.onDestroy();
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	public void showProgressDialog(int id) {
		showProgressDialog(id, true);
	}

	/**
	 * The dialog is created only on the first call, so the message and cancelable given then stay
	 * in use. showProgressDialog("A"), dismiss and then showProgressDialog("B") shows "A" again.
	 */
	public void showProgressDialog(String message, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(message);
		}

		mProgressDialog.show();
	}

	public void showProgressDialog(int id, boolean cancelable) {
		showProgressDialog(getString(id), cancelable);
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or none is showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
