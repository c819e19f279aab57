/*
 * Lists chat rooms by name through ItemListAdapter, which asks items() for the data and bind() for
 * each row. It keeps the caller's list itself rather than a copy, so adding to that list and
 * calling notifyDataSetChanged shows new rooms without a new adapter.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatRoom;
import com.torvano.benben.R;
import com.torvano.benben.adapter.ItemListAdapter;

import java.util.List;

/**
 * 聊天室列表(全部或搜索结果)
 */
class ChatRoomAdapter extends ItemListAdapter<EMChatRoom> {
	List<EMChatRoom> rooms;

	ChatRoomAdapter(Context context, List<EMChatRoom> rooms) {
		super(context, R.layout.row_chat_room);
		this.rooms = rooms;
	}

	@Override
	protected List<EMChatRoom> items() {
		return rooms;
	}

	@Override
	protected void bind(View row, EMChatRoom room, int position) {
		((TextView) row.findViewById(R.id.name)).setText(room.getName());
	}
}
