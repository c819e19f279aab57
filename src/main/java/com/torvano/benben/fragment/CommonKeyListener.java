/*
 * Lets the back key step back through the fragment's WebView history.
 */
package com.torvano.benben.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键: 网页能后退时后退, 否则交给页面处理
 */
class CommonKeyListener implements View.OnKeyListener {

	final CommonFragment fragment;

	CommonKeyListener(CommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment.webView.canGoBack()) {
			// Both the down and up events are consumed, but only the up event steps back, so one
			// press goes back exactly one page.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				fragment.webView.goBack();
			}
			return true;
		}
		// Returning false lets the back key reach the activity.
		return false;
	}
}
