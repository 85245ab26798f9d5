/*
 * Shows a settings screen with a cache-size row, a phone row, the app version and a user-agreement
 * link. onCreate sets up the title bar and views and only then starts a CacheCleaner over
 * Paths.CONTENT, so mClearCache exists before any state callback writes to it. Each CacheCleaner
 * state reaches onCacheCleanerStateChanged and is turned into the cache row's text on the UI
 * thread. Clicks from the back icon and all rows arrive in onClick, where clearing the cache first
 * asks for confirmation in a yes/no dialog.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.CacheCleaner;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.PackageHelper;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.ui.DialogYesNo;
import com.veldafen.frame.ui.widget.ListItemView;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

public class ActivityOtherSettings extends ActivityBase implements View.OnClickListener, CacheCleaner.CacheCleanerListener {

	private ListItemView mClearCache;
	private ListItemView mPhone;
	private ExtendedTextView mVersion;
	private ExtendedTextView mUserAgreement;

	private CacheCleaner mCacheCleaner;
	private ExtendedLinearLayout mActivityRoot;



	private void setTitleBar() {
		mTitleBarText.setText("其他设置");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mClearCache = (ListItemView) findViewById(R.id.clearCache);
		mPhone = (ListItemView) findViewById(R.id.phone);
		mVersion = (ExtendedTextView) findViewById(R.id.version);
		mUserAgreement = (ExtendedTextView) findViewById(R.id.userAgreement);

		mClearCache.setOnClickListener(this);
		// The same number is written again as a literal in onClick, so a change must be made in
		// both places to keep the displayed and dialled numbers equal.
		mPhone.setText("4000-123-456");
		mPhone.setOnClickListener(this);
		mVersion.setText("Version " + PackageHelper.getPackageVersionName(this));
		mUserAgreement.setOnClickListener(this);
	}

	@Override
	public void onCacheCleanerStateChanged(final CacheCleaner.CacheCleanerState state) {
		// The state is captured as a final parameter so the Runnable can apply it to views on the
		// UI thread, whatever thread the cleaner reports from.
		runOnUiThread(new Runnable() {
			public void run() {
				switch (state) {
				case BeginComputeSize:
					mClearCache.setText("正在计算大小...");
					break;

				case EndComputeSize:
					mClearCache.setText(mCacheCleaner.getCacheSizeFormatedM() + " MB");
					break;

				case BeginClean:
					// The row stays disabled after Finished, so each screen instance can start one
					// clean.
					mClearCache.setEnabled(false);
					mClearCache.setText("正在清除缓存...");
					break;

				case Finished:
					// The text is set to a fixed zero rather than measured again after cleaning.
					mClearCache.setText("0.0 MB");
					break;
				}
			}
		});
	}

	private void setCacheCleaner() {
		mCacheCleaner = new CacheCleaner(Paths.CONTENT, this);
		mCacheCleaner.beginComputeSize();
	}

	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_settings);

		setTitleBar();
		setViews();
		setCacheCleaner();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			close();
			break;

		case R.id.clearCache:
			DialogYesNo dialogYesNo = new DialogYesNo(this);
			dialogYesNo.setMessageText("确认要清除缓存吗？");
			dialogYesNo.setNoText("取消");
			dialogYesNo.setYesText("确认");
			dialogYesNo.setOnUserActionListener(new DialogBase.OnUserActionListener() {
				public void onUserAction(int action, Object data) {
					switch (action) {
					case DialogYesNo.ACTION_YES:
						// Cleaning starts only on ACTION_YES; any other dialog action leaves the
						// cache alone.
						mCacheCleaner.beginClean();
						break;
					}
				}
			});
			dialogYesNo.show();
			break;

		case R.id.phone:
			DeviceHelper.callPhone(this, "4000-123-456");
			break;
		case R.id.userAgreement: {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/agreement.html");
			startActivity(intent);
			break;
		}
		}
	}

}
