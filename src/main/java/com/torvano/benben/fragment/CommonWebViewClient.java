package com.torvano.benben.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章中的链接在本WebView内打开
 */
class CommonWebViewClient extends WebViewClient {

	final CommonFragment fragment;

	CommonWebViewClient(CommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
