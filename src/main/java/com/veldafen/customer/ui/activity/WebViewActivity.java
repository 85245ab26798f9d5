package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

/**
 * Shows a page in a WebView: extra "url" (http or file:///android_asset/...), optional
 * "url_params" appended to it, optional "title" (else the page's own title). Links open inside.
 */
public class WebViewActivity extends ActivityBase implements View.OnClickListener {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		final String title = mIntent.getStringExtra("title");
		if (title != null) mTitleBarText.setText(title);

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (title == null) mTitleBarText.setText(pageTitle);
			}
		});
		String params = mIntent.getStringExtra("url_params");
		mWebView.loadUrl(mIntent.getStringExtra("url") + (params == null ? "" : params));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleBarLImage) close();
	}

	/**
	 * Back goes back in the page history first.
	 */
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) mWebView.goBack();
		else close();
	}
}
