/*
 * Loads one page of public chat rooms for PublicChatRoomsActivity. The server fetch runs on a
 * worker thread, and both success and failure are applied on the main thread. Page size and cursor
 * come from the activity, and showPage writes the next cursor back, so successive tasks walk the
 * pages in order.
 */
package com.torvano.benben.activity;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMCursorResult;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

import java.util.List;

/**
 * 在子线程中取下一页公开聊天室, 在界面线程中显示
 */
class ChatRoomLoadTask implements Runnable {
	final PublicChatRoomsActivity activity;

	ChatRoomLoadTask(PublicChatRoomsActivity activity) {
		this.activity = activity;
		// Set in the constructor, on the creating thread, so isLoading is already true before the
		// worker thread starts.
		activity.isLoading = true;
	}

	@Override
	public void run() {
		try {
			final EMCursorResult<EMChatRoom> result = EMChatManager.getInstance().fetchPublicChatRoomsFromServer(activity.pageSize, activity.cursor);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showPage(result);
				}
			});
		} catch (final EaseMobException e) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// On failure the loading flag and both indicators are reset, so the list no
					// longer shows a load in progress.
					activity.isLoading = false;
					activity.loadingBar.setVisibility(View.INVISIBLE);
					activity.footerView.setVisibility(View.GONE);
					AppUtils.showToast(activity, activity.getString(R.string.load_chatroom_failed));
				}
			});
		}
	}

	void showPage(EMCursorResult<EMChatRoom> result) {
		List<EMChatRoom> rooms = result.getData();
		activity.chatRooms.addAll(rooms);
		activity.cursor = result.getCursor();
		// More pages are assumed only when a cursor came back and the page was full. With pageSize
		// 20, 20 rooms plus a cursor means more pages; 13 rooms means this was the last one.
		activity.hasMore = activity.cursor != null && rooms.size() == activity.pageSize;
		// The first page creates and attaches the adapter; later pages only notify it, because the
		// adapter holds this same chatRooms list.
		if (activity.isFirstLoad) {
			activity.isFirstLoad = false;
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.chatRoomAdapter = new ChatRoomAdapter(activity, activity.chatRooms);
			activity.listView.setAdapter(activity.chatRoomAdapter);
		} else {
			activity.chatRoomAdapter.notifyDataSetChanged();
		}
		// 还有下一页时底部显示"加载中", 滚到底部时加载
		activity.footerView.setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
		activity.isLoading = false;
	}
}
