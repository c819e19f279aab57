/*
 * Feeds the chat ListView from the fragment's conversation. refresh swaps in the conversation's
 * full message list, getItemViewType sorts each message into sent text, received text, call record
 * or video, and getView builds the matching row. Avatar and name come from the contact data. In a
 * greeting chat, the name and avatar passed in by the greeting page take over for the other side.
 */
package com.torvano.benben.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.torvano.benben.R;
import com.torvano.benben.widget.ChatRowVoiceCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表: 文字和视频消息显示发送者的头像和名字, 通话记录用ChatRowVoiceCall
 */
class ChatMessageAdapter extends BaseAdapter {
	/**
	 * There are four types, 0 to 3, so getViewTypeCount returns 4; a recycled view only comes back
	 * for a row of the same type.
	 */
	static final int TYPE_SENT = 0, TYPE_RECEIVED = 1, TYPE_CALL = 2, TYPE_VIDEO = 3;
	final ChatFragment fragment;
	/**
	 * Stays empty until ChatFragment calls refresh.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	ChatMessageAdapter(ChatFragment fragment) {
		this.fragment = fragment;
	}

	void refresh() {
		messages = fragment.conversation.getAllMessages();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift as messages are added.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		// Call flags are checked before the message type, so a call record is TYPE_CALL whatever
		// its type or direction.
		if (message.getBooleanAttribute("is_voice_call", false) || message.getBooleanAttribute("is_video_call", false)) {
			return TYPE_CALL;
		}
		if (message.getType() == EMMessage.Type.VIDEO) {
			return TYPE_VIDEO;
		}
		// Only messages that are neither calls nor videos reach this point; both video directions
		// share one type.
		return message.direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		int type = getItemViewType(position);
		if (type == TYPE_CALL) {
			// 语音/视频、收/发的通话记录布局不同, 不复用
			ChatRowVoiceCall row = new ChatRowVoiceCall(fragment.getActivity(), message, position, this);
			row.setUpView(message, position);
			return row;
		}
		// A recycled view has the same type, so it already has the right layout.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), type == TYPE_VIDEO ? R.layout.row_video_message
					: type == TYPE_SENT ? R.layout.row_sent_message : R.layout.row_received_message, null);
		}
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_userid);
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		EaseUserUtils.setUserAvatar(fragment.getActivity(), message.getFrom(), avatarView);
		EaseUserUtils.setUserNick(message.getFrom(), nameView);
		// In a greeting chat, only messages from the other side get the passed-in name and avatar.
		if (fragment.memberName != null && message.getFrom().equals(fragment.toChatUsername)) {
			// 打招呼的聊天: 对方的会员名和头像由打招呼页带来
			nameView.setText(fragment.memberName);
			// An empty avatar or the literal text "null" is skipped, which leaves the avatar set
			// just above.
			if (!TextUtils.isEmpty(fragment.memberAvatar) && !"null".equals(fragment.memberAvatar)) {
				ImageLoader.getInstance().displayImage("http://www.app-server.example/data/upload/mobile/useravatar/" + fragment.memberAvatar, avatarView);
			}
		}
		if (type == TYPE_VIDEO) {
			// Length is stored in seconds and shown through milliseconds: 2 becomes 2000 before
			// formatting.
			VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
			((TextView) convertView.findViewById(R.id.chatting_length_iv)).setText(DateUtils.toTime(videoBody.getLength() * 1000));
			((TextView) convertView.findViewById(R.id.chatting_size_iv)).setText(TextFormater.getDataSize(videoBody.getVideoFileLength()));
			// Video rows stop here, since they have no text content to fill.
			return convertView;
		}
		contentView.setText(message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage()
				: EaseCommonUtils.getMessageDigest(message, fragment.getActivity()));
		return convertView;
	}
}
