/*
 * Send button of the reply bar: builds a reply to the comment at the stored position, appends it
 * to the shared list, posts it through the adapter, then brings back the bottom bar and clears the
 * field.
 */
package com.torvano.benben.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvano.benben.domain.MeCircleDynamicBean;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic;

class ReplySubmitListener implements View.OnClickListener{

	final EditText inputText;
	final ReplyClickListener listener;
	
	ReplySubmitListener(ReplyClickListener listener, EditText editText) {
		this.listener = listener;
		inputText = editText;
	}

	@Override
	public void onClick(View v) {
		String content = inputText.getText().toString();
		// Empty input only shows a toast, and the reply bar stays open.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(listener.adapter.context, "随便说两句吧！", Toast.LENGTH_SHORT).show();
		} else {
			MeCircleDynamicBean bean = new MeCircleDynamicBean();
			MeCircleDatas datas = bean.new MeCircleDatas();
			MeCircleDynamic dynamic = datas.new MeCircleDynamic();
			CommentDynamic comment = dynamic.new CommentDynamic();
			comment.content = content;
			// The target's memberName and memberNickname become the new reply's byName and
			// byNickname, so getView shows whom it answers.
			MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic commentDynamic = (CommentDynamic) listener.adapter.comments.get(listener.position);
			String memberName2 = commentDynamic.memberName;
			String byNickname2 = listener.adapter.comments.get(listener.position).memberNickname;
			// The nickname is the one the adapter read in its constructor, not one fetched now.
			comment.memberNickname = listener.adapter.nickName;
			comment.memberName = listener.adapter.userName;
			comment.byName = memberName2;
			comment.byNickname = byNickname2;
			// Type "1" makes getView draw this entry as a reply, with both names shown.
			comment.commentType = "1";
			// The reply is appended at the end, so listener.position still points at the target
			// when replyComment reads it.
			listener.adapter.comments.add(comment);
			listener.nameView.setText(content);
			listener.adapter.notifyDataSetChanged();
			listener.adapter.replyComment(listener.position, content, "insert");
			// Restores the bottom bar as the default input once the reply is sent.
			listener.adapter.replyLayout.setVisibility(View.GONE);
			listener.adapter.bottomLayout.setVisibility(View.VISIBLE);
			inputText.setText("");
		}
		
	}

}
