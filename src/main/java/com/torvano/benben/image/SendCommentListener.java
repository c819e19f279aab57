/*
 * Handles the shared send button under the comment input: empty text gets a toast; otherwise a
 * locally built comment is appended to the targeted post, the list is redrawn, the comment is
 * posted to the server, and the input bar is hidden and cleared. The target post comes from
 * adapter.position and adapter.friendId, read at click time.
 */
package com.torvano.benben.image;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.FriendsCircleDynamicBean;

import java.util.List;

class SendCommentListener implements View.OnClickListener {
    final FriendsCircleAdapter adapter;
    final EditText commentInput;

    SendCommentListener(FriendsCircleAdapter adapter, EditText commentInput) {
        this.adapter = adapter;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {
        String content = commentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(adapter.context,"随便说两句吧!!！",Toast.LENGTH_SHORT).show();
        } else {
            // CommentDynamic is an inner class three levels deep, so an instance needs a chain of
            // enclosing instances; the outer ones here are only built to satisfy that.
            FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic createItem = new FriendsCircleDynamicBean().new FriendsCircleDatas().new FriendsCircleDynamic().new CommentDynamic();
            // This is the list inside the post itself, so add changes the post directly; a post
            // whose comments list is null makes add throw.
            List<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic> comments = adapter.dynamics.get(adapter.position).comments;
            createItem.memberNickname= ProfileManager.getInstance().getNickname();
            createItem.memberName=adapter.memberName;
            createItem.content=content;
            createItem.commentType="0";
            comments.add(createItem);
            // The local copy appears right away, before and regardless of the server's response.
            adapter.notifyDataSetChanged();
            adapter.sendComment(content, adapter.memberName, adapter.friendId, "", "insert");
            adapter.rootView.setVisibility(View.GONE);
            commentInput.setText("");
        }
    }
}
