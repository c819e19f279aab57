/*
 * Pull-to-refresh reloads the start page and resets the shared static page counter to 1. Load-more
 * advances the counter first, so from page 1 it requests page 2.
 */
package com.torvano.benben.activity;

class LoadMoreListener implements me.maxwin.view.XListView.IXListViewListener {
	final FriendsCircleActivity activity;
	LoadMoreListener(FriendsCircleActivity activity){
		this.activity= activity;
	}
	@Override
	public void onRefresh() {
		activity.loadDynamics(activity.startPage);
		FriendsCircleActivity.currentPage = 1;
	}

	@Override
	public void onLoadMore() {
		FriendsCircleActivity.currentPage++;
		activity.loadDynamics(FriendsCircleActivity.currentPage);
	}
}
