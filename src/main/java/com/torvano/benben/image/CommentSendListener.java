/*
 * Sends the text typed in the shared comment box. It appends the new comment to the row chosen by
 * the last comment tap, refreshes the list, posts the comment, then hides and clears the box.
 * adapter.commentPosition and adapter.selectedFriendId must already have been set by
 * ItemActionListener's comment case.
 */
package com.torvano.benben.image;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;
import com.torvano.benben.search.ProfileManager;

import java.util.ArrayList;

class CommentSendListener implements View.OnClickListener {
    final FriendsCircleAdapter2 adapter;
    final EditText commentInput;

    CommentSendListener(FriendsCircleAdapter2 adapter, EditText commentInput) {
        this.adapter = adapter;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {
        String commentContent = commentInput.getText().toString();
        // Empty input only shows a toast: nothing is added or sent, and the box stays open.
        if (TextUtils.isEmpty(commentContent)) {
            Toast.makeText(adapter.context, "随便说两句吧!!!！", Toast.LENGTH_SHORT).show();
        } else {
            //添加在界面上显示
            CommentDynamic cd = new FriendsCircleDynamicBean().new FriendsCircleDatas().new FriendsCircleDynamic().new CommentDynamic();
            ArrayList<CommentDynamic> comments = adapter.commentLists.get(adapter.commentPosition);
            cd.memberNickname = ProfileManager.getInstance().getNickname();
            cd.memberName = adapter.currentUser;
            cd.content = commentContent;
            cd.commentType = "0";
            // The comment is added locally before the request, so it appears at once whatever the
            // server answers.
            comments.add(cd);
            adapter.notifyDataSetChanged();
            //上传给服务器
            adapter.sendComment(commentContent, adapter.currentUser, adapter.selectedFriendId, "", "insert");
            adapter.commentBox.setVisibility(View.GONE);
            commentInput.setText("");
        }
    }
}
