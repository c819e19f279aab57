/*
 * Routes link loads in the cart web view and swaps in a bundled error page when loading fails.
 * cartToken holds the last URL this client loaded, and a link that matches it is treated as a
 * request to go back.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingCartWebViewClient extends WebViewClient {

	final ShoppingCartActivity shoppingCartActivity;

	ShoppingCartWebViewClient(ShoppingCartActivity activity) {
		this.shoppingCartActivity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the same URL again navigates back instead
		if ((shoppingCartActivity.cartToken != null) && (url != null)
				&& url.equals(shoppingCartActivity.cartToken)) {
			shoppingCartActivity.webView.goBack();
			return true;
		} else {
			view.loadUrl(url);
			shoppingCartActivity.cartToken = url;
			return true;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.setBackgroundColor(Color.WHITE);
		view.loadUrl("file:///android_asset/errorpage.html");
	}
}
