/*
 * Send button of the comment reply box. An empty input only shows a prompt toast. Otherwise the
 * listener builds a reply comment from the adapter's reply target and signed-in member. It appends
 * that comment to the list for immediate display, hides the box, and then posts the reply for the
 * comment the originating CommentClickListener points at.
 */
package com.torvano.benben.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;

class ReplySendListener implements View.OnClickListener{
	final CommentClickListener listener;
	final EditText input;
	
	ReplySendListener(CommentClickListener listener, EditText editText) {
		this.listener = listener;
		this.input = editText;
	}

	@Override
	public void onClick(View v) {
		String repText = input.getText().toString();
		if (TextUtils.isEmpty(repText)) {
			Toast.makeText(listener.adapter.context, "随便说两句吧！", Toast.LENGTH_SHORT).show();
		}else{
			// CommentDynamic is an inner class three levels deep, so each enclosing instance has
			// to be created first.
			CommentDynamic comDynamic = new FriendsCircleDynamicBean().new FriendsCircleDatas().new FriendsCircleDynamic().new CommentDynamic();
			comDynamic.content = repText;
			comDynamic.byNickname = listener.adapter.replyToNick;
			comDynamic.byName = listener.adapter.replyToName;
			comDynamic.memberName = listener.adapter.memberName;
			comDynamic.memberNickname = listener.adapter.userNick;
			comDynamic.commentType = "1";
			// The reply is added locally before the network call. It goes at the end of the list,
			// so the comment at listener.position is unchanged for sendComment.
			listener.adapter.comments.add(comDynamic);
			listener.adapter.replyBox.setVisibility(View.GONE);
			listener.adapter.notifyDataSetChanged();
			// sendComment does nothing beyond a toast when offline, but the local copy stays in
			// the list.
			listener.adapter.sendComment(listener.position, repText,"insert");
			input.setText("");
		}
	}
}
