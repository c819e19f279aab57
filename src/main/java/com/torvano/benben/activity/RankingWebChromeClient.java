/*
 * Web chrome client for the ranking page: it copies the page title into the activity's title text
 * and toggles the loading and action views as the page loads.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvano.benben.utils.AppUtils;

class RankingWebChromeClient extends WebChromeClient {

	final APPRankingActivity activity;

	RankingWebChromeClient(APPRankingActivity appRankingActivity) {
		activity=appRankingActivity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		AppUtils.log( "ProductDetailActivity-----WebView的title----" + title);
		activity.titleText.setText(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// At 100 the loading view hides and the action view is shown and made clickable. Below 100
		// only the loading view is shown, so the action view keeps its last state.
		if (newProgress == 100) {
			activity.loadingView.setVisibility(View.GONE);
			activity.actionView.setVisibility(View.VISIBLE);
			activity.actionView.setClickable(true);
		} else {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
}
