/*
 * Picks a contact from the inherited list. selectContact stores the tapped user and asks for
 * confirmation, and ForwardConfirmListener, given this activity, can then use selectedUser and
 * forwardMsgId.
 */
package com.torvano.benben.activity;

import android.os.Bundle;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.torvano.benben.R;

/**
 * 转发消息: 选择联系人, 确认后打开与其的聊天并发出该消息(extra forward_msg_id)
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
	EaseUser selectedUser;
	String forwardMsgId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forwardMsgId = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void selectContact(int position) {
		// Overwritten on every tap; the dialog's listener sees the latest choice.
		selectedUser = contactAdapter.getItem(position);
		new EaseAlertDialog(this, null, getString(R.string.confirm_forward_to, selectedUser.getNick()), null,
				new ForwardConfirmListener(this), true).show();
	}
}
