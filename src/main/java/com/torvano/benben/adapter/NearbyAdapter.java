/*
 * Builds its list once, in the constructor, from every conversation EMChatManager holds. It keeps
 * one-to-one conversations that have a last message and whose peer is not among BenBenHelper's
 * contacts. The list is not refreshed later, so a new adapter is needed to pick up new
 * conversations or new friends. Each row shows the avatar, member name and message digest, and
 * opens ChatActivity.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.ChatActivity;
import com.torvano.benben.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近打招呼的人: 与非好友的单聊会话(头像、名字、最后一条消息), 点击进入聊天
 */
public class NearbyAdapter extends ItemListAdapter<EMConversation> {
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();

	public NearbyAdapter(Context context) {
		super(context, R.layout.row_say_hello);
		Map<String, EaseUser> contacts = BenBenHelper.getInstance().getContacts();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// The contact lookup uses the member-name form of the chat user name. With no contact
			// map, no one counts as a friend.
			boolean friend = contacts != null && contacts.containsKey(AppUtils.toMemberName(conversation.getUserName()));
			// Conversations with no last message are dropped, because each row shows that
			// message's digest.
			if (!conversation.isGroup() && !friend && conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
	}

	@Override
	protected List<EMConversation> items() {
		return conversations;
	}

	@Override
	protected void bind(View convertView, final EMConversation conversation, int position) {
		EaseUserUtils.setUserAvatar(context, conversation.getUserName(), (ImageView) convertView.findViewById(R.id.avatar));
		// 非好友: 名字是会员名(聊天用户名去掉店铺id), 与SayHelloActivity打开的聊天相同
		final String memberName = AppUtils.toMemberName(conversation.getUserName());
		((TextView) convertView.findViewById(R.id.name)).setText(memberName);
		((TextView) convertView.findViewById(R.id.message)).setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), context));
		// The listener is replaced on every bind, so a reused row opens the conversation it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userId carries the chat user name that identifies the conversation, and
				// member_name carries the name to display.
				context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", conversation.getUserName())
						.putExtra("member_name", memberName));
			}
		});
	}
}
