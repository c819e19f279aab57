/*
 * Shows the favorites page progress bar while the web view reports less than 100 percent loaded,
 * and hides it once loading reaches 100.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FavoritesWebChromeClient extends WebChromeClient {
	final FavoritesActivity activity;
	FavoritesWebChromeClient(FavoritesActivity activity){
		this.activity= activity;
	}
	@Override
	public void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		
	}
	
}
