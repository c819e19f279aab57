/*
 * Connects the swipe-to-refresh gesture of PlatformFragment2 to its refreshNotices method, so each
 * pull calls it.
 */
package com.torvano.benben.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * SwipeRefreshLayout
 * 
 */
class PlatformRefreshListener implements OnRefreshListener {

	final PlatformFragment2 fragment;

	PlatformRefreshListener(PlatformFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshNotices();
	}

}
