/*
 * Mirrors web page state into the shopping cart screen. Each received page title replaces the
 * title text. The progress bar shows while a page loads and hides once progress reaches 100.
 * JavaScript alerts fall through to the default handling.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShoppingCartChromeClient extends WebChromeClient {

	final ShoppingCartActivity shoppingCartActivity;

	ShoppingCartChromeClient(ShoppingCartActivity activity) {
		this.shoppingCartActivity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		shoppingCartActivity.titleText.setText(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {

			shoppingCartActivity.progressBar.setVisibility(View.GONE);

		} else {
			shoppingCartActivity.progressBar.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
