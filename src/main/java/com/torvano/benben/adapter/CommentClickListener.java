/*
 * Handles taps on the three text views of a comment row built by FriendsCircleCommentAdapter.
 * Which field the listener uses depends on the constructor. The name-based constructor fills
 * commenterName and serves the comment_content and comment_nick views. Tapping either view opens
 * the signed-in member's own circle page, or the personal page of another member. The
 * position-based constructor serves the common_name view. It opens the copy/delete menu for the
 * member's own comment. For any other comment it points the adapter's shared reply box at that
 * comment's author and wires the send button.
 */
package com.torvano.benben.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;
import com.torvano.benben.utils.AppUtils;

import java.util.List;

class CommentClickListener implements View.OnClickListener{
	final FriendsCircleCommentAdapter adapter;
	private String commenterName;
	/**
	 * Set only by the int constructor and otherwise left at 0. ReplySendListener reads it to find
	 * the comment being replied to.
	 */
	int position;
	
	public CommentClickListener(FriendsCircleCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	/**
	 * Used for the name views. The argument is a member name, and position stays 0.
	 */
	public CommentClickListener(FriendsCircleCommentAdapter adapter, String freindId) {
		this.adapter = adapter;
		this.commenterName = freindId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_content:
			Intent meIntent = new Intent(adapter.context,MyCircleActivity.class);
			Intent otherIntent = new Intent(adapter.context,PersonalActivity.class);
			if (adapter.memberName.equals(commenterName)) {
				adapter.context.startActivity(meIntent);
			} else {
				otherIntent.putExtra("membername", commenterName);
				adapter.context.startActivity(otherIntent);
			}
			break;
		case R.id.common_name:
			// The common_name view shows the comment body, so tapping the text of a comment lands
			// here.
			CommentDynamic comm = adapter.comments.get(position);
			String name = comm.memberName;
			if(name.equals(adapter.memberName)){
				// The member's own comment opens the copy/delete menu instead of a reply.
				adapter.showCommentMenu(position,adapter.comments);
			}else{
				adapter.replyBox.setVisibility(View.VISIBLE);
				adapter.replyToNick = adapter.comments.get(position).memberNickname;
				adapter.replyToName = adapter.comments.get(position).memberName;
				adapter.replyBox.setVisibility(View.VISIBLE);
				adapter.replyToNick = adapter.comments.get(position).memberNickname;
				adapter.replyToName = adapter.comments.get(position).memberName;
				final EditText replyToedit = (EditText) adapter.replyBox.findViewById(R.id.comment_text);
				try {
					// Contact membership is checked against the chat user name built from the
					// member name and the store id. A contact's hint comes from EaseUserUtils; for
					// others the hint is built from the nickname, or from the member name when no
					// nickname is present.
					final String toName = AppUtils.getChatUserName(adapter.replyToName, adapter.storeId);
					List<String> contacts = EMContactManager.getInstance().getContactUserNames();
					if (contacts.contains(toName)) {
						EaseUserUtils.setUserNickHint(adapter.replyToName,replyToedit);
					} else {
						// An empty nickname and the literal text "null" both count as missing.
						if (!TextUtils.isEmpty(adapter.replyToNick) && !"null".equals(adapter.replyToNick)) {
							replyToedit.setHint("回复"+adapter.replyToNick);
						}else{
							replyToedit.setHint("回复"+adapter.replyToName);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Button replyToButton = (Button) adapter.replyBox.findViewById(R.id.click);
				// The new listener replaces any earlier one on the shared send button, so a send
				// goes to the comment tapped most recently.
				replyToButton.setOnClickListener(new ReplySendListener(this,replyToedit));
			}
			break;
		case R.id.comment_nick:
			Intent nickMyIntent = new Intent(adapter.context,MyCircleActivity.class);
			Intent nickFriendIntent = new Intent(adapter.context,PersonalActivity.class);
			if (adapter.memberName.equals(commenterName)) {
				adapter.context.startActivity(nickMyIntent);
			} else {
				nickFriendIntent.putExtra("membername", commenterName);
				adapter.context.startActivity(nickFriendIntent);
			}
			break;
		default:
			break;
		}
	}
	
}
