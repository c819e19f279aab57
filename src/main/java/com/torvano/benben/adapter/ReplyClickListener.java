/*
 * Click handler for a comment row, built in one of two modes: with a member name for the name
 * labels, or with a position and the text view for the comment text. Name taps open the user's own
 * circle or another member's profile. Text taps on the user's own comment open the copy and delete
 * dialog. Text taps on anyone else's comment switch to the reply bar and bind its send button to a
 * ReplySubmitListener that carries this listener's position.
 */
package com.torvano.benben.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.utils.AppUtils;

import java.util.List;

class ReplyClickListener implements View.OnClickListener {
	int position;
	final CommentListAdapter adapter;
	TextView nameView;
	private String friendName;

	/**
	 * Comment-text mode: friendName stays null and onClick uses position.
	 */
	public ReplyClickListener(CommentListAdapter adapter, int position,
			TextView nameView) {
		this.adapter = adapter;
		this.position = position;
		this.nameView = nameView;

	}

	/**
	 * Name mode: position and nameView are left unset.
	 */
	public ReplyClickListener(CommentListAdapter adapter, String byName) {
		this.adapter = adapter;
		friendName = byName;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by the clicked view's id; any other id does nothing.
		switch (v.getId()) {
		case R.id.partial_name:
		case R.id.complete_name:
			// friendName is passed to equals as the argument, so a null name counts as another
			// member and opens PersonalActivity.
			if(adapter.userName.equals(friendName)){
				adapter.context.startActivity(new Intent(adapter.context, MyCircleActivity.class));
			}else{
				adapter.context.startActivity(new Intent(adapter.context,PersonalActivity.class).putExtra("membername", friendName));
			}
			break;
		case R.id.comment_content:
			String memberName = adapter.comments.get(position).memberName;
			if (memberName.equals(adapter.userName)) {
				adapter.showOperationDialog(position, adapter.comments);
			} else {
				// Swaps the bottom comment bar for the reply bar until ReplySubmitListener swaps
				// them back.
				adapter.replyLayout.setVisibility(View.VISIBLE);
				adapter.bottomLayout.setVisibility(View.GONE);
				EditText comment2 = (EditText) adapter.replyLayout
						.findViewById(R.id.comment_reply);
				String byName = adapter.comments.get(position).memberName;
				String byNickname = adapter.comments.get(position).memberNickname;
				try {
					String chatByName = AppUtils.getChatUserName(byName,adapter.storeId);
					List<String> contactUserNames = EMContactManager.getInstance().getContactUserNames();
					if(contactUserNames.contains(chatByName)){
						// The hint reads "回复" (reply) followed by the contact name, the nickname,
						// or the member name.
						EaseUserUtils.setUserNickHint(byName, comment2);
					}else if(TextUtils.isEmpty(byNickname)){
						comment2.setHint("回复" + byName);
					}else{
						comment2.setHint("回复"+byNickname);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Button commentSubmit = (Button) adapter.replyLayout
						.findViewById(R.id.comment_reply_submit);
				// Every text tap replaces the send button's listener, so the most recently tapped
				// comment is the reply target.
				commentSubmit.setOnClickListener(new ReplySubmitListener(this,
						comment2));
			}
			break;
		}
	}

}
