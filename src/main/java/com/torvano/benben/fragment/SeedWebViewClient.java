package com.torvano.benben.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 直播广场的链接都在本页打开
 */
class SeedWebViewClient extends WebViewClient {
	final DirectSeedFragment fragment;

	SeedWebViewClient(DirectSeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
