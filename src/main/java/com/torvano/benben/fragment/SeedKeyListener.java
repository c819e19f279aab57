/*
 * Back key handling for the seed web view: a back press moves the page back in its history when it
 * has one. Otherwise the key is left for the host to handle.
 */
package com.torvano.benben.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键: 网页能后退时后退, 否则交给界面处理
 */
class SeedKeyListener implements View.OnKeyListener {
	final DirectSeedFragment fragment;

	SeedKeyListener(DirectSeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of a back press is consumed; returning false for the up event or
		// an empty history lets the screen handle back normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && fragment.webView.canGoBack()) {
			fragment.webView.goBack();
			return true;
		}
		return false;
	}
}
