/*
 * Keeps the owning activity; all link handling is inherited from InPageWebViewClient.
 */
package com.torvano.benben.activity;

import android.app.Activity;

import com.torvano.benben.view.InPageWebViewClient;

/**
 * 网页中的链接都在本WebView内打开
 */
class BannerWebViewClient extends InPageWebViewClient {

	final Activity activity;

	BannerWebViewClient(Activity activity) {
		this.activity = activity;
	}
}
