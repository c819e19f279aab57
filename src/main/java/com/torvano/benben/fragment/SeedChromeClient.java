/*
 * Mirrors web page load progress onto the seed fragment's progress bar and hides the bar once
 * loading is complete.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载进度显示在进度条上, 加载完成后隐藏
 */
class SeedChromeClient extends WebChromeClient {
	final DirectSeedFragment fragment;

	SeedChromeClient(DirectSeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		// Progress runs from 0 to 100, so the bar is hidden at 100 and shown again when a new load
		// reports less.
		fragment.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
