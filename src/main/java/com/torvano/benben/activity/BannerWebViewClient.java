package com.torvano.benben.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页中的链接都在本WebView内打开
 */
class BannerWebViewClient extends WebViewClient {

	final Activity activity;

	BannerWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
