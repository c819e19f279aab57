/*
 * Opens ChatActivity for a tapped chat room, passing its id as userId with chatType 3.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatRoom;

/**
 * 点击聊天室: 进入聊天(chatType 3)
 */
class RoomItemClickListener implements AdapterView.OnItemClickListener {
	final PublicChatRoomsActivity activity;

	RoomItemClickListener(PublicChatRoomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not an EMChatRoom, null included, is ignored.
		if (item instanceof EMChatRoom) {
			activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("chatType", 3)
					.putExtra("userId", ((EMChatRoom) item).getId()));
		}
	}
}
