/*
 * Makes every link that a page follows load inside the same WebView, so it never leaves it.
 */
package com.torvano.benben.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页中的链接都在本WebView内打开
 */
public class InPageWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
