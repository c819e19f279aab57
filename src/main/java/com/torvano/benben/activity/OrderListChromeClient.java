/*
 * Shows OrderListActivity's progress bar while its web page loads and hides it once progress
 * reaches 100.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderListChromeClient extends WebChromeClient{

		final OrderListActivity activity;
		
		OrderListChromeClient(OrderListActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Only exactly 100 hides the bar; every lower value, such as the low values of a new
			// load, shows it again.
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
