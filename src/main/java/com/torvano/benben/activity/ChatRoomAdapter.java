package com.torvano.benben.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatRoom;
import com.torvano.benben.R;

import java.util.List;

/**
 * 聊天室列表(全部或搜索结果)
 */
class ChatRoomAdapter extends BaseAdapter {
	final Context context;
	List<EMChatRoom> rooms;

	ChatRoomAdapter(Context context, List<EMChatRoom> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public EMChatRoom getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.row_chat_room, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
		return convertView;
	}
}
