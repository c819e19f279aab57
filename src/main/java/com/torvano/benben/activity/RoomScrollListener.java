/*
 * Loads the next page of public chat rooms when the list comes to rest at its end.
 */
package com.torvano.benben.activity;

import android.widget.AbsListView;

/**
 * 滚到底部且还有下一页时加载
 */
class RoomScrollListener implements AbsListView.OnScrollListener {
	final PublicChatRoomsActivity activity;

	RoomScrollListener(PublicChatRoomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Needs the last row visible, more pages, no load in progress and no search keyword, so
		// search results never page and a load is never started twice.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.hasMore && !activity.isLoading && activity.keyword == null) {
			activity.loadChatRooms();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
