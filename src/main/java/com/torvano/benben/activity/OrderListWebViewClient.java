/*
 * Keeps OrderListActivity's link navigation inside the WebView and shows a bundled error page when
 * a load fails.
 */
package com.torvano.benben.activity;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderListWebViewClient extends WebViewClient{

		final OrderListActivity activity;
		
		OrderListWebViewClient(OrderListActivity activity){
			this.activity=activity;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// sessionToken holds the last URL loaded here; a request for that same URL steps the
			// shared static webView back instead of loading it again.
			if (activity.sessionToken != null && url != null && url.equals(activity.sessionToken))
			{
				OrderListActivity.webView.goBack();
			}else{
				view.loadUrl(url);
				activity.sessionToken = url;
			}
			
			// Returning true tells the WebView the navigation was handled here, since loadUrl was
			// already called or goBack used.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			view.setBackgroundColor(Color.WHITE);
			// The white background shows while the local asset errorpage.html loads in place of
			// the failed page.
			view.loadUrl("file:///android_asset/errorpage.html");
		}
	}
