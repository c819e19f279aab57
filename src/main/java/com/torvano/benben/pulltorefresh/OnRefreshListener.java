/*
 * Callback for PullToRefreshBase, called once a pull in either direction is released past its
 * threshold. The view then stays refreshing until onRefreshComplete is called.
 */
package com.torvano.benben.pulltorefresh;

import android.view.View;

/**
 * Called when a pull passes the threshold: down at the top, or up at the bottom.
 */
public interface OnRefreshListener<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
