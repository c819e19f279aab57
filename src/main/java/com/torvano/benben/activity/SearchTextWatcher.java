/*
 * Rebuilds the chat room search results on every edit of the search box and points the activity's
 * room adapter at either the full list or the matches, so the list follows the text without a
 * search tap.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.easemob.chat.EMChatRoom;

/**
 * 输入关键字时只显示名称包含它的聊天室, 清空时显示全部
 */
class SearchTextWatcher implements TextWatcher {
	final PublicChatRoomsActivity activity;

	SearchTextWatcher(PublicChatRoomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty box stores null rather than "", and both the filter and the adapter below read
		// null as "show every room".
		activity.keyword = s.length() > 0 ? s.toString() : null;
		activity.searchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.searchResults.clear();
		for (EMChatRoom room : activity.chatRooms) {
			// The match is a case-sensitive substring test: keyword "ab" keeps "Lab" but not "AB".
			// A room with a null name shows only when there is no keyword.
			if (activity.keyword == null || (room.getName() != null && room.getName().contains(activity.keyword))) {
				activity.searchResults.add(room);
			}
		}
		if (activity.chatRoomAdapter != null) {
			activity.chatRoomAdapter.rooms = activity.keyword == null ? activity.chatRooms : activity.searchResults;
			activity.chatRoomAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
