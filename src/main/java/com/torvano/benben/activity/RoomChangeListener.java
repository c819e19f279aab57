/*
 * Keeps PublicChatRoomsActivity's lists in step with chat room events: a destroyed room is removed
 * from the full list and the search results, then the adapter is refreshed.
 */
package com.torvano.benben.activity;

import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMChatRoomChangeListener;

import java.util.Iterator;
import java.util.List;

/**
 * 聊天室被解散时从列表中移除; 成员的进出不影响列表
 */
class RoomChangeListener implements EMChatRoomChangeListener {
	final PublicChatRoomsActivity activity;

	RoomChangeListener(PublicChatRoomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatRoomDestroyed(final String roomId, String roomName) {
		// The lists and adapter are changed on the UI thread, whatever thread the event arrives
		// on.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				remove(activity.chatRooms, roomId);
				remove(activity.searchResults, roomId);
				if (activity.chatRoomAdapter != null) {
					activity.chatRoomAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void remove(List<EMChatRoom> rooms, String roomId) {
		// The iterator's remove allows deleting during the loop without a
		// ConcurrentModificationException, and every room with that id goes, duplicates included.
		for (Iterator<EMChatRoom> it = rooms.iterator(); it.hasNext();) {
			if (it.next().getId().equals(roomId)) {
				it.remove();
			}
		}
	}

	@Override
	public void onMemberJoined(String roomId, String participant) {
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String participant) {
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String participant) {
	}
}
