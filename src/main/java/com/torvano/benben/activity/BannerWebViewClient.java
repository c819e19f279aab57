/*
 * Keeps links on the current page's host inside the WebView and hands links to any other host to
 * an outside viewer through a view intent.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.torvano.benben.view.InPageWebViewClient;

/**
 * 本站的链接在本WebView内打开; 别的网站的链接交给浏览器, 那里的脚本够不到本页的支付接口
 */
class BannerWebViewClient extends InPageWebViewClient {

	final Activity activity;

	BannerWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri link = Uri.parse(url);
		if (view.getUrl() == null || link.getHost() == null || link.getHost().equals(Uri.parse(view.getUrl()).getHost())) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
		// Returning true stops the WebView from also loading the link it handed out.
		return true;
	}
}
