/*
 * Handles the bottom bar's send button. Empty input shows a toast. Otherwise a new top-level
 * comment is built, appended to the shared list so it appears at once, posted through the adapter,
 * and the input is cleared.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvano.benben.domain.MeCircleDynamicBean;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic;
import com.torvano.benben.search.ProfileManager;

import java.util.List;

class CommentSubmitListener implements View.OnClickListener {

	final EditText inputText;
	final Context context;
	final List comments;
	final String friendId;
	final CommentListAdapter adapter;
	
	CommentSubmitListener(CommentListAdapter adapter, EditText editText, Context context, List list, String friendId) {
		this.adapter = adapter;
		inputText = editText;
		this.context = context;
		this.comments = list;
		this.friendId = friendId;
		
	}

	@Override
	public void onClick(View v) {
		// Any exception is printed and swallowed, so a failing tap leaves the input text in place.
		try {
			String content = inputText.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(context, "随便说两句吧!!!", Toast.LENGTH_SHORT).show();
			} else {
				// The comment classes are non-static inner classes, so each nesting level needs an
				// enclosing instance. These outer objects exist only to create the comment.
				MeCircleDynamicBean bean = new MeCircleDynamicBean();
				MeCircleDatas datas = bean.new MeCircleDatas();
				MeCircleDynamic dynamic = datas.new MeCircleDynamic();
				CommentDynamic comment = dynamic.new CommentDynamic();
				comment.memberNickname = ProfileManager.getInstance().getNickname();
				comment.memberName = adapter.userName;
				comment.content = content;
				// Type "0" makes getView draw this entry as a plain comment under the user's name.
				comment.commentType = "0";
				// The entry is appended before posting, so it stays visible even when
				// submitComment finds no network.
				comments.add(comment);
				adapter.notifyDataSetChanged();
				adapter.submitComment(content, adapter.userName, friendId, "", "insert");
				inputText.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
