/*
 * Starts forwarding a plain text chat message by opening ForwardMessageActivity with its message
 * id.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.torvano.benben.activity.ForwardMessageActivity;

/**
 * 长按文字消息: 选择联系人转发
 */
class ForwardLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatFragment fragment;

	ForwardLongClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		EMMessage message = fragment.adapter.getItem(position);
		// Call records can be text messages, so both the message type and the row type are
		// checked; returning false leaves the long press unconsumed.
		if (message.getType() != EMMessage.Type.TXT || fragment.adapter.getItemViewType(position) == ChatMessageAdapter.TYPE_CALL) {
			return false;
		}
		// Only the message id travels. The same forward_msg_id key is what ChatFragment reads in
		// order to resend the text.
		fragment.startActivity(new Intent(fragment.getActivity(), ForwardMessageActivity.class)
				.putExtra("forward_msg_id", message.getMsgId()));
		return true;
	}
}
