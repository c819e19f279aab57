/*
 * Shows the fragment's progress bar while a page loads, and hides it when the progress value,
 * which runs from 0 to 100, reaches 100.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载中显示进度条, 到100隐藏
 */
class CommonChromeClient extends WebChromeClient {

	final CommonFragment fragment;

	CommonChromeClient(CommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		fragment.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
	}
}
